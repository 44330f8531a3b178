/*
 * Lets the user choose the lock screen AM/PM color with a picker and saves it only when the action
 * bar OK area is tapped. The before panel keeps the saved color for comparison, while
 * onColorChanged copies each picker change into the after panel. Tapping the main action bar area,
 * or leaving any other way, closes the screen without writing anything, and finish plays the
 * closing slide animation in each case.
 */
package com.zalletix.kwj.secure.lock.screen;

import afzkl.development.colorpickerview.view.ColorPanelView;
import afzkl.development.colorpickerview.view.ColorPickerView;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.bugsense.trace.BugSenseHandler;
import com.zalletix.kwj.secure.lock.screen.utils.SLSPreferencesUtils;

public class LockscreenDecorateAMPMSettingActivity extends SherlockActivity
		implements ColorPickerView.OnColorChangedListener {

	/**
	 * Its current value is what the OK handler writes to preferences.
	 */
	private ColorPickerView cpv;
	/**
	 * Keeps the color loaded in onCreate, so the user can compare it with the new choice.
	 */
	private ColorPanelView before_cpv;
	private ColorPanelView after_cpv;
	private RelativeLayout okSelector;
	private RelativeLayout mainSelector;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		BugSenseHandler.initAndStartSession(getApplicationContext(),
				"BUGSENSE_API_KEY");

		setContentView(R.layout.common_color_setting_activity);

		// Entry animation; the overridden finish plays the matching exit.
		overridePendingTransition(R.anim.left_in, R.anim.left_out);

		View actionView = View.inflate(getApplicationContext(),
				R.layout.lockscreen_decorate_ampm_setting_actionbar, null);

		// Both selectors are looked up on actionView because they live in the custom action bar
		// layout, not in the content view.
		mainSelector = (RelativeLayout) actionView
				.findViewById(R.id.lockscreen_decorate_ampm_setting_actionbar_mainSelector_RELATIVELAYOUT);

		okSelector = (RelativeLayout) actionView
				.findViewById(R.id.lockscreen_decorate_ampm_setting_actionbar_okselector_RELATIVELAYOUT);

		cpv = (ColorPickerView) findViewById(R.id.common_color_setting_activity_mainColor_COLORPICKERVIEW);
		before_cpv = (ColorPanelView) findViewById(R.id.common_color_setting_activity_before_COLORPANELVIEW);
		after_cpv = (ColorPanelView) findViewById(R.id.common_color_setting_activity_after_COLORPANELVIEW);

		mainSelector.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		okSelector.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// This is the only place the AM/PM color preference is written; it takes the
				// picker's value at the moment of the tap.
				SLSPreferencesUtils.LockScreenDecoratePref
						.setLockScreenAMPMColor(getApplicationContext(),
								cpv.getColor());
				finish();
			}
		});

		ActionBar ab = getSupportActionBar();
		ab.setDisplayShowHomeEnabled(false);
		ab.setDisplayShowTitleEnabled(false);
		ab.setDisplayShowCustomEnabled(true);
		ab.setCustomView(actionView);

		// after_cpv is also set directly below, so it matches the picker whether or not setColor
		// notifies this listener.
		cpv.setOnColorChangedListener(this);

		// The picker and both panels start at the saved color, so before and after match until the
		// picker moves.
		cpv.setColor(SLSPreferencesUtils.LockScreenDecoratePref
				.getLockScreenAMPMColor(getApplicationContext()));
		before_cpv
				.setColor(SLSPreferencesUtils.LockScreenDecoratePref
						.getLockScreenAMPMColor(getApplicationContext()));
		after_cpv
				.setColor(SLSPreferencesUtils.LockScreenDecoratePref
						.getLockScreenAMPMColor(getApplicationContext()));

	}

	@Override
	public void finish() {
		super.finish();

		// Called after super.finish so it sets the closing transition; the default back key also
		// goes through finish and gets the same animation.
		overridePendingTransition(android.R.anim.slide_in_left,
				android.R.anim.slide_out_right);
	}

	@Override
	public void onColorChanged(int newColor) {
		// Only the after panel follows the picker; the before panel is never updated after
		// onCreate.
		after_cpv.setColor(cpv.getColor());
	}
}
