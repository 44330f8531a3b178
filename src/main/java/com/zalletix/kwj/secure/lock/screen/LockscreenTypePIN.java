/*
 * Shows the settings for the PIN lock type, with rows to switch to a pattern, set up a new PIN,
 * toggle vibration and open the PIN retry screen. The vibrate checkbox is loaded from
 * LockScreenPINPref, and each toggle is saved at once with no confirm step. The other rows hand
 * off to SLSUIUtils helpers, passing the application context and 1. The activity also registers
 * itself with AllActivityFinish.
 */
package com.zalletix.kwj.secure.lock.screen;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.bugsense.trace.BugSenseHandler;
import com.zalletix.kwj.secure.lock.screen.activity.manager.AllActivityFinish;
import com.zalletix.kwj.secure.lock.screen.utils.SLSPreferencesUtils;
import com.zalletix.kwj.secure.lock.screen.utils.SLSUIUtils;

public class LockscreenTypePIN extends SherlockActivity {
	private RelativeLayout choose_pattern_panel;
	private RelativeLayout choose_pin_panel;
	private RelativeLayout vibrate_pin_panel;
	private RelativeLayout pin_retry_panel;
	private CheckBox vibrate_pin;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Bug Sense Set
		BugSenseHandler.initAndStartSession(getApplicationContext(), "YOUR_BUGSENSE_API_KEY");
		setContentView(R.layout.lockscreen_type_pin_setting_activity);
		// 화면 효과 적용
		overridePendingTransition(R.anim.left_in, R.anim.left_out);

		// Set UI
		choose_pattern_panel = (RelativeLayout) findViewById(R.id.lockscreen_type_pin_setting_activity_PATTERN_RELATIVELAYOUT);
		choose_pin_panel = (RelativeLayout) findViewById(R.id.lockscreen_type_pin_setting_activity_PIN_RELATIVELAYOUT);
		vibrate_pin_panel = (RelativeLayout) findViewById(R.id.lockscreen_type_pin_setting_activity_vibrate_RELATIVELAYOUT);
		vibrate_pin = (CheckBox) findViewById(R.id.lockscreen_type_pin_setting_activity_vibrate_CHECKBOX);
		pin_retry_panel = (RelativeLayout) findViewById(R.id.lockscreen_type_pin_setting_activity_retry_pin_RELATIVELAYOUT);

		// addActivtiy(액티비티 저장)
		AllActivityFinish aaf = AllActivityFinish.getInstance();
		// Adds this activity to the shared AllActivityFinish instance before any listener is
		// wired.
		aaf.addActivity(this);
		// Action Bar Set
		View actionView = View.inflate(getApplicationContext(), R.layout.lockscreen_type_setting_actionbar, null);
		RelativeLayout actionBarMainSelector = (RelativeLayout) actionView.findViewById(R.id.lockscreen_type_setting_actionbar_mainSelector_RELATIVELAYOUT);
		actionBarMainSelector.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		ActionBar ab = getSupportActionBar();
		ab.setDisplayShowHomeEnabled(false);
		ab.setDisplayShowTitleEnabled(false);
		ab.setDisplayShowCustomEnabled(true);
		ab.setCustomView(actionView);

		// Mapping
		vibrate_pin.setChecked(SLSPreferencesUtils.LockScreenPINPref.getLockScreenPINVibrate(getApplicationContext()));
		// 패턴으로 변경
		choose_pattern_panel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				SLSUIUtils.openChoosePatternSize(getApplicationContext(), 1);
			}
		});
		// 핀으로 변경
		choose_pin_panel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				SLSUIUtils.openLockScreenPIN(getApplicationContext(), 1);
			}
		});
		// 진동 효과 설정
		vibrate_pin_panel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The panel drives the toggle, not the checkbox: it flips the visible state and
				// writes the same new value, so a checked box becomes unchecked and false is
				// stored.
				if (vibrate_pin.isChecked()) {
					vibrate_pin.setChecked(false);
					SLSPreferencesUtils.LockScreenPINPref.setLockScreenPINVibrate(getApplicationContext(), false);
				} else {
					vibrate_pin.setChecked(true);
					SLSPreferencesUtils.LockScreenPINPref.setLockScreenPINVibrate(getApplicationContext(), true);
				}
			}
		});
		// pin 재도전수
		pin_retry_panel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Opens the PIN retry screen with the same 1 argument that the pattern and PIN
				// rows pass.
				SLSUIUtils.openLockScreenPINRetry(getApplicationContext(), 1);
			}
		});
	}

	@Override
	public void finish() {
		// Every call to finish() plays the slide-out animation instead of the default one.
		super.finish();
		overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
	}
}
