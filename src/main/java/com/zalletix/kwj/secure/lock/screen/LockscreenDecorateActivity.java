/*
 * Serves as the lock screen decoration menu: seven rows open separate screens through SLSUIUtils,
 * and six rows toggle whether an element is hidden. The hide checkboxes are not clickable; each
 * one is flipped by its surrounding row's click handler, which also writes the new value to
 * LockScreenDecoratePref right away. Because the box and the preference change in the same step,
 * reopening the screen shows what was saved. There is no save step; the action bar's main area
 * only closes the activity.
 */
package com.zalletix.kwj.secure.lock.screen;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.bugsense.trace.BugSenseHandler;
import com.zalletix.kwj.secure.lock.screen.utils.SLSPreferencesUtils;
import com.zalletix.kwj.secure.lock.screen.utils.SLSUIUtils;

public class LockscreenDecorateActivity extends SherlockActivity {

	/**
	 * Each of these seven rows opens its own decoration screen when tapped.
	 */
	private RelativeLayout ampm_panel;
	private RelativeLayout time_panel;
	private RelativeLayout date_panel;
	private RelativeLayout alarm_panel;
	private RelativeLayout lossofcontact_panel;
	private RelativeLayout hint_panel;
	private RelativeLayout background_panel;

	private RelativeLayout mainSelector;

	/**
	 * Rows that wrap the hide checkboxes; a tap anywhere on a row toggles its box.
	 */
	private RelativeLayout hide_ampm_panel;
	private RelativeLayout hide_time_panel;
	private RelativeLayout hide_date_panel;
	private RelativeLayout hide_alarm_panel;
	private RelativeLayout hide_lossofcontact_panel;
	private RelativeLayout hide_hint_panel;

	/**
	 * Display only: set from preferences in onCreate and changed afterwards only by the row
	 * handlers.
	 */
	private CheckBox hide_ampm;
	private CheckBox hide_time;
	private CheckBox hide_date;
	private CheckBox hide_alarm;
	private CheckBox hide_lossofcontact;
	private CheckBox hide_hint;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		BugSenseHandler.initAndStartSession(getApplicationContext(),
				"BUGSENSE_API_KEY");

		setContentView(R.layout.lockscreen_decorate_activity);

		// Entry animation; the overridden finish plays the matching exit.
		overridePendingTransition(R.anim.left_in, R.anim.left_out);

		View actionView = View.inflate(getApplicationContext(),
				R.layout.lockscreen_decorate_actionbar, null);

		// Looked up on actionView because it lives in the custom action bar layout, not in the
		// content view.
		mainSelector = (RelativeLayout) actionView
				.findViewById(R.id.lockscreen_decorate_actionbar_mainSelector_RELATIVELAYOUT);

		mainSelector.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		ampm_panel = (RelativeLayout) findViewById(R.id.lockscreen_decorate_activity_ampm_RELATIVELAYOUT);
		time_panel = (RelativeLayout) findViewById(R.id.lockscreen_decorate_activity_time_RELATIVELAYOUT);
		date_panel = (RelativeLayout) findViewById(R.id.lockscreen_decorate_activity_date_RELATIVELAYOUT);
		alarm_panel = (RelativeLayout) findViewById(R.id.lockscreen_decorate_activity_alarm_RELATIVELAYOUT);
		lossofcontact_panel = (RelativeLayout) findViewById(R.id.lockscreen_decorate_activity_lossofcontact_RELATIVELAYOUT);
		hint_panel = (RelativeLayout) findViewById(R.id.lockscreen_decorate_activity_hint_RELATIVELAYOUT);
		background_panel = (RelativeLayout) findViewById(R.id.lockscreen_decorate_activity_background_RELATIVELAYOUT);

		ActionBar ab = getSupportActionBar();
		ab.setDisplayShowHomeEnabled(false);
		ab.setDisplayShowTitleEnabled(false);
		ab.setDisplayShowCustomEnabled(true);
		ab.setCustomView(actionView);

		ampm_panel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each opener row hands the application context to SLSUIUtils, which opens the
				// matching screen.
				SLSUIUtils.openLockScreenDecorateAMPM(getApplicationContext());
			}
		});

		time_panel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SLSUIUtils.openLockScreenDecorateTime(getApplicationContext());
			}
		});

		date_panel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				SLSUIUtils.openLockScreenDecorateDate(getApplicationContext());
			}
		});

		alarm_panel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				SLSUIUtils.openLockScreenDecorateAlarm(getApplicationContext());
			}
		});

		lossofcontact_panel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				SLSUIUtils
						.openLockScreenDecorateLossOfContact(getApplicationContext());
			}
		});

		hint_panel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Hint and background both pass 1 as a second argument; the other openers take
				// only a context.
				SLSUIUtils.openLockScreenDecorateHint(getApplicationContext(),
						1);
			}
		});

		background_panel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SLSUIUtils.openLockScreenDecorateBackground(
						getApplicationContext(), 1);
			}
		});

		hide_ampm_panel = (RelativeLayout) findViewById(R.id.lockscreen_decorate_activity_hide_ampm_RELATIVELAYOUT);

		hide_time_panel = (RelativeLayout) findViewById(R.id.lockscreen_decorate_activity_hide_time_RELATIVELAYOUT);

		hide_date_panel = (RelativeLayout) findViewById(R.id.lockscreen_decorate_activity_hide_date_RELATIVELAYOUT);

		hide_alarm_panel = (RelativeLayout) findViewById(R.id.lockscreen_decorate_activity_hide_alarm_RELATIVELAYOUT);

		hide_lossofcontact_panel = (RelativeLayout) findViewById(R.id.lockscreen_decorate_activity_hide_lossofcontact_RELATIVELAYOUT);

		hide_hint_panel = (RelativeLayout) findViewById(R.id.lockscreen_decorate_activity_hide_hint_RELATIVELAYOUT);

		hide_ampm = (CheckBox) findViewById(R.id.lockscreen_decorate_activity_hide_ampm_CHECKBOX);
		hide_time = (CheckBox) findViewById(R.id.lockscreen_decorate_activity_hide_time_CHECKBOX);
		hide_date = (CheckBox) findViewById(R.id.lockscreen_decorate_activity_hide_date_CHECKBOX);
		// These three ids end in _SWITCH but are cast to CheckBox, so the views in the layout must
		// be a CheckBox or a subclass, or this throws ClassCastException.
		hide_alarm = (CheckBox) findViewById(R.id.lockscreen_decorate_activity_hide_alarm_SWITCH);
		hide_lossofcontact = (CheckBox) findViewById(R.id.lockscreen_decorate_activity_hide_lossofcontact_SWITCH);
		hide_hint = (CheckBox) findViewById(R.id.lockscreen_decorate_activity_hide_hint_SWITCH);

		// Making the box unclickable lets taps fall through to its row, so every change goes
		// through the handler that also writes the preference.
		hide_ampm.setClickable(false);
		hide_ampm
				.setChecked(SLSPreferencesUtils.LockScreenDecoratePref
						.getLockScreenHideAMPM(getApplicationContext()));

		hide_time.setClickable(false);
		hide_time
				.setChecked(SLSPreferencesUtils.LockScreenDecoratePref
						.getLockScreenHideTime(getApplicationContext()));

		hide_date.setClickable(false);
		hide_date
				.setChecked(SLSPreferencesUtils.LockScreenDecoratePref
						.getLockScreenHideDate(getApplicationContext()));

		hide_alarm.setClickable(false);
		hide_alarm
				.setChecked(SLSPreferencesUtils.LockScreenDecoratePref
						.getLockScreenHideAlarm(getApplicationContext()));

		hide_lossofcontact.setClickable(false);
		hide_lossofcontact
				.setChecked(SLSPreferencesUtils.LockScreenDecoratePref
						.getLockScreenHideLossOfContact(getApplicationContext()));

		hide_hint.setClickable(false);
		hide_hint
				.setChecked(SLSPreferencesUtils.LockScreenDecoratePref
						.getLockScreenHideHint(getApplicationContext()));

		// The box's current state decides the new value: a checked AM/PM box becomes unchecked and
		// false is saved, and an unchecked box becomes checked and true is saved.
		hide_ampm_panel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (hide_ampm.isChecked()) {
					hide_ampm.setChecked(false);
					SLSPreferencesUtils.LockScreenDecoratePref
							.setLockScreenHideAMPM(getApplicationContext(),
									false);
				} else {
					hide_ampm.setChecked(true);
					SLSPreferencesUtils.LockScreenDecoratePref
							.setLockScreenHideAMPM(getApplicationContext(),
									true);
				}
			}
		});

		// Same toggle for the time element: the box is flipped and the preference gets the same
		// new value.
		hide_time_panel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (hide_time.isChecked()) {
					hide_time.setChecked(false);
					SLSPreferencesUtils.LockScreenDecoratePref
							.setLockScreenHideTime(getApplicationContext(),
									false);
				} else {
					hide_time.setChecked(true);
					SLSPreferencesUtils.LockScreenDecoratePref
							.setLockScreenHideTime(getApplicationContext(),
									true);
				}
			}
		});

		// Same toggle for the date element, saved as soon as the row is tapped.
		hide_date_panel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (hide_date.isChecked()) {
					hide_date.setChecked(false);
					SLSPreferencesUtils.LockScreenDecoratePref
							.setLockScreenHideDate(getApplicationContext(),
									false);
				} else {
					hide_date.setChecked(true);
					SLSPreferencesUtils.LockScreenDecoratePref
							.setLockScreenHideDate(getApplicationContext(),
									true);
				}
			}
		});

		// Same toggle for the alarm element; its box comes from a _SWITCH id but is handled as a
		// CheckBox.
		hide_alarm_panel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (hide_alarm.isChecked()) {
					hide_alarm.setChecked(false);
					SLSPreferencesUtils.LockScreenDecoratePref
							.setLockScreenHideAlarm(getApplicationContext(),
									false);
				} else {
					hide_alarm.setChecked(true);
					SLSPreferencesUtils.LockScreenDecoratePref
							.setLockScreenHideAlarm(getApplicationContext(),
									true);
				}
			}
		});

		// Same toggle for the loss of contact element, again with a CheckBox cast from a _SWITCH
		// id.
		hide_lossofcontact_panel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (hide_lossofcontact.isChecked()) {
					hide_lossofcontact.setChecked(false);
					SLSPreferencesUtils.LockScreenDecoratePref
							.setLockScreenHideLossOfContact(
									getApplicationContext(), false);
				} else {
					hide_lossofcontact.setChecked(true);
					SLSPreferencesUtils.LockScreenDecoratePref
							.setLockScreenHideLossOfContact(
									getApplicationContext(), true);
				}
			}
		});

		// Same toggle for the hint element; this is independent of the hint row above, which opens
		// the hint screen.
		hide_hint_panel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (hide_hint.isChecked()) {
					hide_hint.setChecked(false);
					SLSPreferencesUtils.LockScreenDecoratePref
							.setLockScreenHideHint(getApplicationContext(),
									false);
				} else {
					hide_hint.setChecked(true);
					SLSPreferencesUtils.LockScreenDecoratePref
							.setLockScreenHideHint(getApplicationContext(),
									true);
				}
			}
		});
	}

	@Override
	public void finish() {
		super.finish();

		// Called after super.finish so it sets the closing transition, reversing the entry
		// animation used in onCreate.
		overridePendingTransition(android.R.anim.slide_in_left,
				android.R.anim.slide_out_right);
	}
}
