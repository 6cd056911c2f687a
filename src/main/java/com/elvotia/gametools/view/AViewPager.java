/*
 * A ViewPager whose touch paging can be switched off. When horizontalScrollEnabled is false, both
 * touch hooks return false, so the pager neither intercepts swipes from its children nor pages by
 * itself. Page changes made through the ViewPager API are not affected.
 */
package com.elvotia.gametools.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 此类用于实现viewPager控制滑动
 */

public class AViewPager extends ViewPager {

	/**
	 * Defaults to true, so the pager acts like a plain ViewPager until
	 * setHorizontalScrollEnabled(false) is called. It is read on every touch event, so a change
	 * takes effect from the next event.
	 */
	private boolean horizontalScrollEnabled= true; //是否可以滑动,true 可以左右滑动

	public AViewPager(Context context) {
		super(context);
	}

	public AViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}


	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// 如果不支持水平滑动，则不处理
		if (!isHorizontalScrollEnabled()) {
			// Returning false leaves the gesture to the child views instead of claiming it as a
			// swipe.
			return false;
		} else {
			return super.onInterceptTouchEvent(event);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 如果不支持水平滑动，则不处理
		if (!isHorizontalScrollEnabled()) {
			// Returning false reports the event as not consumed, so no drag starts.
			return false;
		} else {
			return super.onTouchEvent(event);
		}
	}

	public boolean isHorizontalScrollEnabled() {
		return horizontalScrollEnabled;
	}

	public void setHorizontalScrollEnabled(boolean horizontalScrollEnabled) {
		this.horizontalScrollEnabled = horizontalScrollEnabled;
	}
}
