package com.zalletix.kwj.secure.lock.screen.view;

import android.content.Context;
import android.util.AttributeSet;

import com.zalletix.kwj.secure.lock.screen.utils.SLSPreferencesUtils;

/**
 * The pattern grid of the app lock and its set-up screen: the same view, styled from the app-lock
 * preferences.
 */
public class AppLockPatternView extends LockPatternView {

	public AppLockPatternView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Read once when the view is inflated, so changed preferences show only on a newly made
		// view.
		setStyle(SLSPreferencesUtils.AppLockPatternPref.getLockScreenPatternRowSize(context),
				SLSPreferencesUtils.AppLockPatternPref.getLockScreenPatternColSize(context),
				SLSPreferencesUtils.PatternLineColorPref.getAppLockScreenPatternLineColor(context),
				SLSPreferencesUtils.PatternOutlineColorPref.getAppLockScreenPatternOutlineColor(context),
				SLSPreferencesUtils.PatternLineThicknessPref.getAppLockScreenPatternLineThicknessStatus(context),
				SLSPreferencesUtils.PatternLineThicknessPref.getAppLockScreenPatternLineThicknessCode(context));
	}
}
