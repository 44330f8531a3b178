/*
 * Edits a pattern retry limit for one of two preference sets, chosen by the integer TYPE extra: 1
 * reads and writes the lock screen values, 2 the app lock screen values. onCreate loads the stored
 * on/off flag and count into a None/User pair of radio buttons and a number picker, then wires the
 * row panels, radio buttons and custom action bar. Choices stay on screen only until the OK
 * selector writes them back. The other selector closes without saving.
 */
package com.zalletix.kwj.secure.lock.screen;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.bugsense.trace.BugSenseHandler;
import com.zalletix.kwj.secure.lock.screen.utils.SLSPreferencesUtils;

import net.simonvt.numberpicker.NumberPicker;

public class LockscreenPatternRetrySettingActivity extends SherlockActivity {
	private RadioButton none;
	private RadioButton user;
	private RelativeLayout none_panel;
	private RelativeLayout user_panel;
	private NumberPicker user_np;
	/**
	 * Holds the TYPE extra read in onCreate; every load and save branch below tests it against 1
	 * and 2 to pick the preference set.
	 */
	private int intentType = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Bug Sense Set
		BugSenseHandler.initAndStartSession(getApplicationContext(), "YOUR_BUGSENSE_API_KEY");
		setContentView(R.layout.lockscreen_pattern_retry_setting_activity);
		// 화면 효과 적용
		overridePendingTransition(R.anim.left_in, R.anim.left_out);

		// Set UI
		Intent i = getIntent();
		intentType = i.getIntExtra("TYPE", 0);
		none_panel = (RelativeLayout) findViewById(R.id.lockscreen_pattern_outline_color_setting_activity_orange_RELATIVELAYOUT);
		user_panel = (RelativeLayout) findViewById(R.id.lockscreen_pattern_outline_color_setting_activity_green_RELATIVELAYOUT);

		none = (RadioButton) findViewById(R.id.lockscreen_pattern_outline_color_setting_activity_orange_RADIOBUTTON);
		user = (RadioButton) findViewById(R.id.lockscreen_pattern_outline_color_setting_activity_green_RADIOBUTTON);
		// NumberPicker Set
		user_np = (NumberPicker) findViewById(R.id.lockscreen_pattern_retry_setting_activity_user_setting_NUMBERPICKER);
		// The retry count ranges from 1 to 50, and the bounds are set before the stored count is
		// loaded into the picker.
		user_np.setMaxValue(50);
		user_np.setMinValue(1);
		if (intentType == 1) {
			user_np.setValue(SLSPreferencesUtils.PatternRetryPref.getLockScreenPatternRetryCount(getApplicationContext()));
		} else if (intentType == 2) {
			user_np.setValue(SLSPreferencesUtils.PatternRetryPref.getAppLockScreenPatternRetryCount(getApplicationContext()));
		}
		user_np.setFocusable(true);
		user_np.setFocusableInTouchMode(true);
		// INVISIBLE hides the picker but keeps its space in the layout, so the rows do not shift
		// when the choice changes.
		if (intentType == 1) {
			if (SLSPreferencesUtils.PatternRetryPref.getLockScreenPatternRetryStatus(getApplicationContext())) {
				none.setChecked(false);
				user.setChecked(true);
				user_np.setVisibility(View.VISIBLE);
			} else {
				none.setChecked(true);
				user.setChecked(false);
				user_np.setVisibility(View.INVISIBLE);
			}
		} else if (intentType == 2) {
			if (SLSPreferencesUtils.PatternRetryPref.getAppLockScreenPatternRetryStatus(getApplicationContext())) {
				none.setChecked(false);
				user.setChecked(true);
				user_np.setVisibility(View.VISIBLE);
			} else {
				none.setChecked(true);
				user.setChecked(false);
				user_np.setVisibility(View.INVISIBLE);
			}
		}
		// Action Bar Set
		View actionView = View.inflate(getApplicationContext(), R.layout.lockscreen_pattern_retry_setting_actionbar, null);
		RelativeLayout actionBarMainSelector = (RelativeLayout) actionView.findViewById(R.id.lockscreen_pattern_retry_setting_actionbar_mainSelector_RELATIVELAYOUT);
		RelativeLayout actionBarOKSelector = (RelativeLayout) actionView.findViewById(R.id.lockscreen_pattern_retry_setting_actionbar_okselector_RELATIVELAYOUT);
		// Closes without writing anything, so any change made on this screen is dropped.
		actionBarMainSelector.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		actionBarOKSelector.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The None button decides what is saved: if it is checked only the flag is cleared
				// and the stored count is left as it was; otherwise the flag is set and the
				// picker's current value is stored, so picking 7 saves true and 7.
				if (none.isChecked()) {
					// None
					if (intentType == 1) {
						SLSPreferencesUtils.PatternRetryPref.setLockScreenPatternRetryStatus(getApplicationContext(), false);
						finish();
					} else if (intentType == 2) {
						SLSPreferencesUtils.PatternRetryPref.setAppLockScreenPatternRetryStatus(getApplicationContext(), false);
						finish();
					}
				} else {
					// User
					if (intentType == 1) {
						SLSPreferencesUtils.PatternRetryPref.setLockScreenPatternRetryStatus(getApplicationContext(), true);
						SLSPreferencesUtils.PatternRetryPref.setLockScreenPatternRetryCount(getApplicationContext(), user_np.getValue());
						finish();
					} else if (intentType == 2) {
						SLSPreferencesUtils.PatternRetryPref.setAppLockScreenPatternRetryStatus(getApplicationContext(), true);
						SLSPreferencesUtils.PatternRetryPref.setAppLockScreenPatternRetryCount(getApplicationContext(), user_np.getValue());
						finish();
					}
				}
			}
		});
		ActionBar ab = getSupportActionBar();
		ab.setDisplayShowHomeEnabled(false);
		ab.setDisplayShowTitleEnabled(false);
		ab.setDisplayShowCustomEnabled(true);
		ab.setCustomView(actionView);
		// Tapping a whole row selects its option, so the row behaves like its radio button.
		user_panel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// User radio button Check
				none.setChecked(false);
				user.setChecked(true);
				user_np.setVisibility(View.VISIBLE);
			}
		});
		none_panel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// None radio button Check
				none.setChecked(true);
				user.setChecked(false);
				user_np.setVisibility(View.INVISIBLE);
			}
		});
		// Keeps the two buttons exclusive in code and reacts only to a change to true.
		// setChecked(true) on a button that is already checked fires no event, and unchecking the
		// partner fires it with false, which is ignored, so the calls do not loop. The listeners
		// are attached after the initial state is set, so loading the preferences triggers none of
		// them.
		none.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					none.setChecked(true);
					user.setChecked(false);
					user_np.setVisibility(View.INVISIBLE);
				}
			}
		});
		user.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					none.setChecked(false);
					user.setChecked(true);
					user_np.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	@Override
	public void finish() {
		// Every call to finish(), including those from both action bar selectors, plays the
		// slide-out animation instead of the default one.
		super.finish();
		overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
	}
}
