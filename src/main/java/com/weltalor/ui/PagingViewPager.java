/*
 * Makes both touch entry points depend on pagingEnabled, so that with paging off the pager neither
 * takes touches from its children nor scrolls itself.
 */
package com.weltalor.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager that swipes between pages only while paging is enabled.
 */
public class PagingViewPager extends ViewPager {

	private boolean pagingEnabled = true;

	public PagingViewPager(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	public boolean getPagingEnabled() {
		return pagingEnabled;
	}

	@Override
	public boolean onInterceptTouchEvent(final MotionEvent event) {
		// With paging off this returns false, so children keep every touch, and super isn't
		// called, so the pager tracks no drag.
		return getPagingEnabled() && super.onInterceptTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		return getPagingEnabled() && super.onTouchEvent(event);
	}
}
