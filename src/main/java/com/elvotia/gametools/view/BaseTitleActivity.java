/*
 * Base activity with a custom title bar: a back area and a right area, each showing either text or
 * an icon, beside a title. setRootView removes the system title. initWidget finds the bar views
 * and sends clicks on both areas to BaseTitleClickListener, which consults interceptBack and calls
 * onRightClick.
 */
package com.elvotia.gametools.view;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvotia.gametools.R;

import org.kymjs.aframe.ui.activity.BaseActivity;

public class BaseTitleActivity extends BaseActivity {

    private TextView titleText;
    
    private RelativeLayout backLayout;
    private ImageView backIcon;
    private TextView backText;
    
    private RelativeLayout rightLayout;
    private ImageView rightIcon;
    private TextView rightText;
    
    protected View.OnClickListener clickListener = new BaseTitleClickListener(this);

    @Override
    public void setRootView() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        
        backLayout = (RelativeLayout) findViewById(R.id.back_layout);
        backIcon = (ImageView) findViewById(R.id.back_icon);
        backText = (TextView) findViewById(R.id.back_text);
        
        titleText = (TextView) findViewById(R.id.title);
        
        rightLayout = (RelativeLayout) findViewById(R.id.right_layout);
        // The right area stays disabled, so taps on it are ignored, until setRightText or
        // setRightIcon gives it content.
        rightLayout.setEnabled(false);
        rightIcon = (ImageView) findViewById(R.id.right_icon);
        rightText = (TextView) findViewById(R.id.right_text);
        
        backLayout.setOnClickListener(clickListener);
        rightLayout.setOnClickListener(clickListener);
    }

    public void setTitle(int resId) {
		titleText.setText(resId);
	}
    
    /**
     * The back text and back icon exclude each other: each setter shows its own view and hides the
     * other with GONE.
     */
    public void setBackText(int resId) {
    	backText.setText(resId);
    	backText.setVisibility(TextView.VISIBLE);
    	backIcon.setVisibility(ImageView.GONE);
    }
    
    public void setBackIcon(int resId) {
    	backIcon.setImageResource(resId);
    	backIcon.setVisibility(ImageView.VISIBLE);
    	backText.setVisibility(TextView.GONE);
    }
    
    public void setRightTextFromRes(int resId) {
    	// The string resource is resolved here so the right text goes through the one path that
    	// also enables the area.
    	setRightText(getResources().getText(resId).toString());
	}
    
    public void setRightText(String text) {
    	rightLayout.setEnabled(true);
    	rightText.setText(text);
    	rightText.setVisibility(TextView.VISIBLE);
    	rightIcon.setVisibility(ImageView.GONE);
    }
    
    public void setRightIcon(int resId) {
    	rightLayout.setEnabled(true);
    	rightIcon.setImageResource(resId);
    	rightText.setVisibility(TextView.GONE);
    	rightIcon.setVisibility(ImageView.VISIBLE);
    }
    
    /**
     * Lets helper listeners such as AboutClickListener get a Context from the activity.
     */
    public Context getActivityContext() { return this; }
    
    public void onRightClick() {}
    
    /**
     * Returning true keeps the activity open when the back area is tapped.
     */
    public boolean interceptBack() {
    	return false;
    }

}
