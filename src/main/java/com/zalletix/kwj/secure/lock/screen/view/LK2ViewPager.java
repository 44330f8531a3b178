package com.zalletix.kwj.secure.lock.screen.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose swiping can be switched off; pages then change only through setCurrentItem.
 * Swiping is on by default.
 */
public class LK2ViewPager extends ViewPager {

	private boolean isPagingEnabled = true;

	public LK2ViewPager(Context context) {
		super(context);
	}

	public LK2ViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPagingEnabled() {
		isPagingEnabled = true;
	}

	public void setPagingDisabled() {
		isPagingEnabled = false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false without calling super leaves the pager's scroll state untouched, so a
		// disabled pager never moves under a swipe.
		return isPagingEnabled && super.onTouchEvent(event);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// While disabled it never intercepts, so every touch goes on to the views inside the page.
		return isPagingEnabled && super.onInterceptTouchEvent(event);
	}
}
