/*
 * Applies one fixed theme style to the given context; it must run before views are inflated to
 * affect them.
 */
package com.zalletix.kwj.secure.lock.screen.utils;

import android.content.Context;

import com.zalletix.kwj.secure.lock.screen.R;

public class SLSThemeUtils {
	public static void setDefaultTheme(Context context) {
		context.setTheme(R.style.Sherlock___Theme_DarkActionBar);
	}
}
