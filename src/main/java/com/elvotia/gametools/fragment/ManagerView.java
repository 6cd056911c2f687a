/*
 * Shows a two-page ViewPager, one page per tab label, with an edit mode driven through the
 * StateCallback of the visible page. The title's right button enters edit mode. In edit mode the
 * title shows confirm and cancel texts, and swiping and the tab labels are disabled, so the
 * current page cannot change until exitEditStatus restores them. Back presses, the cancel text and
 * the exit callback all leave edit mode on whatever page getCurrentPage returns. The page list is
 * kept across view recreation and attached to each new pager.
 */
package com.elvotia.gametools.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvotia.gametools.R;
import com.elvotia.gametools.callback.StateCallback;
import com.elvotia.gametools.view.AViewPager;
import com.elvotia.gametools.view.MyArchive;
import com.elvotia.gametools.view.ShareArchive;

import java.util.ArrayList;

import org.kymjs.aframe.utils.DensityUtils;

public class ManagerView extends GeneralFragment implements View.OnClickListener, ExitCallback {

    ImageView cursor;
    TextView myArchive, shareArchive;
    private AViewPager mPager;
    /**
     * Half the screen width in pixels, set in initViewPager; e.g. a 1080 px wide screen gives a
     * 540 px cursor, one tab label's width.
     */
    int offset = 0;

    /**
     * Holds the two pages in pager order: index 0 is MyArchive and index 1 is ShareArchive,
     * matching the indexes onClick passes.
     */
    private ArrayList fragments;

    private View.OnClickListener mExitListener = new ManagerViewReturnClickListener(this);

    /**
     * Serves both as the edit button's listener and, in edit mode, as the confirm text's listener.
     */
    private View.OnClickListener mRightBtnListener = new ManagerViewFunctionClickListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        onCreateView(container);
        setTitle(R.string.func_info_title);
        View view = inflater.inflate(R.layout.fragment_manager, container, false);
        mPager = (AViewPager) view.findViewById(R.id.vPager);
        // The pages are added by the adapter below, not restored with the pager's state.
        mPager.setSaveEnabled(false);
        cursor = (ImageView) view.findViewById(R.id.cursor);
        myArchive = (TextView) view.findViewById(R.id.archive_mine);
        myArchive.setOnClickListener(this);
        shareArchive = (TextView) view.findViewById(R.id.archive_shared);
        shareArchive.setOnClickListener(this);
        super.setLeftBtnVisibility(View.GONE);
        super.setRightBtnVisibility(View.VISIBLE);
        super.setRightBtnBackgroud(R.drawable.ic_edit);
        super.setRightBtnText(R.string.btn_edit);
        super.setTitleBtnRight(mRightBtnListener);

        initViewPager();

        return view;
    }

    private void initViewPager() {
        offset = DensityUtils.getScreenW(getActivity()) / 2;
        ViewGroup.LayoutParams lp = cursor.getLayoutParams();
        lp.width = offset;
        cursor.setLayoutParams(lp);

        if (fragments == null) {
            fragments = new ArrayList();
            MyArchive myb = new MyArchive();
            // Each page gets this fragment as its host once, when the list is first built.
            myb.setHost(this);
            fragments.add(myb);
            ShareArchive shareb = new ShareArchive();
            shareb.setHost(this);
            fragments.add(shareb);
        } else {
            // r7 has no child fragment manager: the pages sit in the activity's, still in the
            // last view's pager, so they are taken out and the adapter adds them again.
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            for (Object page : fragments) {
                ft.remove((Fragment) page);
            }
            ft.commit();
        }

        mPager.setAdapter(new ManagerViewPagerAdapter(this, getFragmentManager(), fragments));
        mPager.setOnPageChangeListener(new ManagerViewPageChangeListener(this));
        // Every new view opens on the first page.
        mPager.setCurrentItem(0);
    }

    final void doReturnAction() {
        // Cancel acts only when the page is in edit mode, so a click after leaving it does
        // nothing.
        StateCallback edit = getCurrentPage();
        if (edit.isEditMode()) {
            exitEditStatus(edit);
        }
    }

    final void doFunctionAction() {
        StateCallback edit = getCurrentPage();
        // Toggling works only while the current page can edit. The first press enters edit mode,
        // and the second calls selectAll().
        if (edit.canEdit()) {
            if (!edit.isEditMode()) {
                enterEditStatus(edit);
            } else {
                edit.selectAll();
            }
        }
    }

    public StateCallback getCurrentPage() {
        // Every page must implement StateCallback, or this cast fails.
        return (StateCallback) fragments.get(mPager.getCurrentItem());
    }

    public void enterEditStatus(StateCallback e) {
        setTitle(R.string.func_mzw_upload_ready);
        super.setRightBtnVisibility(View.GONE);
        // The right image button is hidden and a text button with the same listener takes its
        // place, so presses still reach mRightBtnListener.
        super.setTitleRightText(R.string.btn_confirm, mRightBtnListener);
        super.setTitleLeftText(R.string.btn_backup_cancle, mExitListener);
        // Swiping and both tab labels are disabled, so getCurrentPage keeps returning the page
        // that entered edit mode.
        mPager.setHorizontalScrollEnabled(false);
        myArchive.setOnClickListener(null);
        shareArchive.setOnClickListener(null);

        e.enterEditMode();
    }

    public void exitEditStatus(StateCallback e) {
        // The title comes from a numeric resource id here, not an R constant.
        setTitle(2131230844);
        super.setRightBtnVisibility(View.VISIBLE);
        super.setRightBtnBackgroud(R.drawable.ic_edit);
        super.setRightBtnText(R.string.btn_edit);
        super.setTitleBtnRight(mRightBtnListener);
        // Hiding the two text buttons and showing the image button again undoes each title change
        // made by enterEditStatus.
        super.setTitleRightVisibility(View.GONE);
        super.setTitleLeftVisibility(View.GONE);
        mPager.setHorizontalScrollEnabled(true);
        myArchive.setOnClickListener(this);
        shareArchive.setOnClickListener(this);

        e.exitEditMode();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false when Back was used to leave edit mode, and true to let MainFragment go on
        // with its own handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (getCurrentPage().isEditMode()) {
                doReturnAction();
                return false;
            }
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.archive_mine == id) {
            mPager.setCurrentItem(0);
        } else if (R.id.archive_shared == id) {
            mPager.setCurrentItem(1);
        }
    }

    /**
     * Resolves a color resource through this fragment's resources, so the fragment must be
     * attached.
     */
    final int getColor(int id) {
        return getResources().getColor(id);
    }

    @Override
    public void exit() {
        // Unlike doReturnAction, this does not check isEditMode first and always runs the full
        // exit.
        exitEditStatus(getCurrentPage());
    }
}
