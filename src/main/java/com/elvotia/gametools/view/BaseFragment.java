package com.elvotia.gametools.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.kymjs.aframe.ui.AnnotateUtil;

/**
 * 封装公共方法: the Fragment form of BaseFragmentActivity. onCreateView takes the view from
 * createView, binds the @BindView fields on it (click = true views report to onClick), then runs
 * initData and initViews, and loadInBackground on a new thread.
 */
public abstract class BaseFragment extends Fragment {

	/**
	 * onClick is protected, so the views get this listener instead of the fragment.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Forwards the click to the fragment's own onClick.
			BaseFragment.this.onClick(v);
		}
	};

	/***
	 * 创建View
	 */
	protected abstract View createView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState);

	/**
	 * 初始化数据, the bound views are already set
	 */
	protected void initData() {
	}

	/***
	 * 初始化View控件
	 */
	protected void initViews(View view) {
	}

	/***
	 * 点击事件
	 */
	protected void onClick(View view) {
	}

	/***
	 * 在后台线程中执行的耗时工作
	 */
	protected void loadInBackground() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = createView(inflater, container, savedInstanceState);
		// Binding comes before initData and initViews, so both can use the bound fields.
		AnnotateUtil.initBindView(this, view, clickListener);
		initData();
		initViews(view);
		// A new thread starts each time the view is created, so a recreated view loads again.
		new Thread(new BaseFragmentInitRunnable(this)).start();
		return view;
	}
}
