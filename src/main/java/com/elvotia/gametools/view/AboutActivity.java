/*
 * About screen built on BaseTitleActivity. It inflates its layout after the base root view, sets
 * the title, and wires the declare button to an AboutClickListener. It reports page start and page
 * end to Umeng analytics in onResume and onPause.
 */
package com.elvotia.gametools.view;

import android.view.View;
import android.widget.Button;

import com.umeng.analytics.MobclickAgent;
import com.elvotia.gametools.R;

import org.kymjs.aframe.ui.BindView;

/**
 * 关于界面
 */
public class AboutActivity extends BaseTitleActivity {
	
	@BindView(id = R.id.declare_btn)private Button declareBtn;
	
	@Override
	public void setRootView() {
		super.setRootView();
		setContentView(R.layout.layout_about);
	}
	
	@Override
	protected void initWidget() {
		super.initWidget();
		setTitle(R.string.personal_center_about_label);
		declareBtn.setOnClickListener(declareClickListener);
	}
	
	/**
	 * Created during field initialisation, before initWidget runs, so the listener already exists
	 * when it is attached to declareBtn.
	 */
	private View.OnClickListener declareClickListener = new AboutClickListener(this);

	/**
	 * about页面的统计
	 */
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("AboutView");
	}

	@Override
	public void onPause() {
		super.onPause();
		// Uses the same page name as onPageStart, so the start and end events pair up.
		MobclickAgent.onPageEnd("AboutView");
	}

}
