package com.zalletix.kwj.secure.lock.screen.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The pattern grid of the app lock and its set-up screen.
 */
public class AppLockPatternView extends LockPatternView {

	public AppLockPatternView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
