package com.elvotia.gametools.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.elvotia.gametools.R;

import java.io.Serializable;

/**
 * Base of the screens shown in MainFragment's container. They share the activity's title bar:
 * onCreateView(ViewGroup) resets it, and the setters below fill it for the screen.
 */
public class GeneralFragment extends Fragment implements Serializable {

    private static final long serialVersionUID = 1L;

    private Button leftBtn;
    private Button rightBtn;
    private TextView titleText;
    private TextView titleLeftText;
    private TextView titleRightText;
    private EditText searchEdit;

    /**
     * Arguments handed over by setBundle before the screen is shown.
     */
    private Object[] bundle;

    /**
     * Finds the title bar in the activity and resets it: title shown, buttons, side texts and the
     * search box hidden, so nothing is left over from the previous screen.
     */
    public void onCreateView(ViewGroup container) {
        // getActivity is null before the fragment is attached. An id missing from the activity's
        // layout makes a call below throw NullPointerException.
        Activity activity = getActivity();
        leftBtn = (Button) activity.findViewById(R.id.left_btn);
        rightBtn = (Button) activity.findViewById(R.id.right_btn);
        titleText = (TextView) activity.findViewById(R.id.title_text);
        titleLeftText = (TextView) activity.findViewById(R.id.title_left_text);
        titleRightText = (TextView) activity.findViewById(R.id.title_right_text);
        searchEdit = (EditText) activity.findViewById(R.id.search_edit);

        titleText.setVisibility(View.VISIBLE);
        leftBtn.setVisibility(View.GONE);
        // Listeners are cleared with the views, so a tap cannot reach the screen that set them.
        leftBtn.setOnClickListener(null);
        rightBtn.setVisibility(View.GONE);
        rightBtn.setOnClickListener(null);
        titleLeftText.setVisibility(View.GONE);
        titleRightText.setVisibility(View.GONE);
        searchEdit.setVisibility(View.GONE);
        // Same for the editor action: the previous screen's search handler is taken off.
        searchEdit.setOnEditorActionListener(null);
        // The watcher of the previous screen is kept as the box's tag, so it can be taken off.
        TextWatcher watcher = (TextWatcher) searchEdit.getTag();
        if (watcher != null) {
            searchEdit.removeTextChangedListener(watcher);
            searchEdit.setTag(null);
        }
    }

    /**
     * Every setter below needs onCreateView(ViewGroup) to have run first; before that the views
     * are null.
     */
    public void setTitle(int resId) {
        titleText.setText(resId);
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public void setTitleVisibility(int visibility) {
        titleText.setVisibility(visibility);
    }

    public void setLeftBtnVisibility(int visibility) {
        leftBtn.setVisibility(visibility);
    }

    public void setRightBtnVisibility(int visibility) {
        rightBtn.setVisibility(visibility);
    }

    public void setRightBtnText(int resId) {
        rightBtn.setText(resId);
    }

    public void setLeftBtnBackgroud(int resId) {
        leftBtn.setBackgroundResource(resId);
    }

    public void setRightBtnBackgroud(int resId) {
        rightBtn.setBackgroundResource(resId);
    }

    public void setTitleBtnLeft(View.OnClickListener listener) {
        leftBtn.setOnClickListener(listener);
    }

    public void setTitleBtnRight(View.OnClickListener listener) {
        rightBtn.setOnClickListener(listener);
    }

    /**
     * Shows the text in place of the left button and sends its taps to the listener.
     */
    public void setTitleLeftText(int resId, View.OnClickListener listener) {
        titleLeftText.setText(resId);
        titleLeftText.setOnClickListener(listener);
        titleLeftText.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the text in place of the right button and sends its taps to the listener.
     */
    public void setTitleRightText(int resId, View.OnClickListener listener) {
        titleRightText.setText(resId);
        titleRightText.setOnClickListener(listener);
        titleRightText.setVisibility(View.VISIBLE);
    }

    public void setTitleLeftVisibility(int visibility) {
        titleLeftText.setVisibility(visibility);
    }

    public void setTitleRightVisibility(int visibility) {
        titleRightText.setVisibility(visibility);
    }

    public void searchEditVisibility(int visibility) {
        searchEdit.setVisibility(visibility);
    }

    public void setEditListener(TextView.OnEditorActionListener listener) {
        searchEdit.setOnEditorActionListener(listener);
    }

    /**
     * Only the last watcher is kept in the tag, so only that one is taken off by onCreateView.
     */
    public void setEditTextChangedListener(TextWatcher watcher) {
        searchEdit.setTag(watcher);
        searchEdit.addTextChangedListener(watcher);
    }

    public void setSearchEditText(String text) {
        searchEdit.setText(text);
        // Puts the cursor at the end of the new text, or at 0 when it is empty.
        searchEdit.setSelection(searchEdit.getText().length());
    }

    public String getSearchEditText() {
        return searchEdit.getText().toString();
    }

    /**
     * Puts the cursor in the search box and opens the keyboard for it.
     */
    public void setEditFocus(Activity activity) {
        searchEdit.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The box has to hold focus, hence requestFocus above. SHOW_IMPLICIT is a request the
        // system may decline.
        imm.showSoftInput(searchEdit, InputMethodManager.SHOW_IMPLICIT);
    }

    public void hideSoftInput(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
    }

    /**
     * The varargs array itself is kept, not copied, so a caller passing an array shares it with
     * this screen.
     */
    public void setBundle(Object... bundle) {
        this.bundle = bundle;
    }

    public Object[] getBundle() {
        return bundle;
    }

    /**
     * Shows the screen in the container in place of this one. The step goes on the back stack,
     * so Back (or a left button calling onBackPressed) returns here.
     */
    public void toIntent(GeneralFragment fragment, Bundle args) {
        // Arguments are set before the transaction adds the fragment. The back stack entry lets
        // Back bring this screen's view back after replace.
        fragment.setArguments(args);
        getFragmentManager().beginTransaction()
                .replace(R.id.container, fragment)
                .addToBackStack(null)
                .commit();
    }

    /**
     * Called by MainFragment with each key; false means the screen has used the key.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // By default the screen has not used the key, so the caller handles it.
        return true;
    }
}
