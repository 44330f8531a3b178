/*
 * Stand-in for the de.ankri.views Switch backport, which no Maven registry serves. The platform's
 * own android.widget.Switch does the work; this class only keeps the name the layouts and
 * SLSMainSettingsActivity use.
 */
package de.ankri.views;

import android.content.Context;
import android.util.AttributeSet;

public class Switch extends android.widget.Switch {

	public Switch(Context context) {
		super(context);
	}

	public Switch(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public Switch(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
