/*
 * Edits the police start count setting: whether it is enabled and, if so, a count from 2 to 20.
 * onCreate loads both values from PolicePref into a None/User pair of radio options and a number
 * picker. The OK selector in the custom action bar writes them back before closing, while the
 * other selector closes without saving. There is a single preference set, so no intent extra is
 * read.
 */
package com.zalletix.kwj.secure.lock.screen;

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

public class LockscreenPoliceStartCountSettingActivity extends SherlockActivity {
	private RadioButton none;
	private RadioButton user;
	private RelativeLayout none_panel;
	private RelativeLayout user_panel;
	private NumberPicker user_np;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Bug Sense Set
		BugSenseHandler.initAndStartSession(getApplicationContext(), "YOUR_BUGSENSE_API_KEY");
		setContentView(R.layout.lockscreen_police_start_count_setting_activity);
		// 화면 효과 적용
		overridePendingTransition(R.anim.left_in, R.anim.left_out);
		// Set UI
		none_panel = (RelativeLayout) findViewById(R.id.lockscreen_police_start_count_setting_activity_none_RELATIVELAYOUT);
		user_panel = (RelativeLayout) findViewById(R.id.lockscreen_police_start_count_setting_activity_user_RELATIVELAYOUT);
		none = (RadioButton) findViewById(R.id.lockscreen_police_start_count_setting_activity_none_RADIOBUTTON);
		user = (RadioButton) findViewById(R.id.lockscreen_police_start_count_setting_activity_user_RADIOBUTTON);
		// NumberPicker Set
		user_np = (NumberPicker) findViewById(R.id.lockscreen_police_start_count_setting_activity_user_NUMBERPICKER);
		// The count ranges from 2 to 20, so the smallest count that can be saved is 2.
		user_np.setMaxValue(20);
		user_np.setMinValue(2);
		user_np.setValue(SLSPreferencesUtils.PolicePref.getLockScreenPoliceStartCount(getApplicationContext()));
		user_np.setFocusable(true);
		user_np.setFocusableInTouchMode(true);
		// Checked state is set before any listener exists, so no change listener fires during
		// setup; the picker is visible only when the user option is on.
		if (SLSPreferencesUtils.PolicePref.getLockScreenPoliceStartCountStatus(getApplicationContext())) {
			none.setChecked(false);
			user.setChecked(true);
			user_np.setVisibility(View.VISIBLE);
		} else {
			none.setChecked(true);
			user.setChecked(false);
			user_np.setVisibility(View.INVISIBLE);
		}
		// Action Bar Set
		View actionView = View.inflate(getApplicationContext(), R.layout.lockscreen_police_start_count_setting_actionbar, null);
		RelativeLayout actionBarMainSelector = (RelativeLayout) actionView.findViewById(R.id.lockscreen_police_start_count_setting_actionbar_mainSelector_RELATIVELAYOUT);
		RelativeLayout actionBarOKSelector = (RelativeLayout) actionView.findViewById(R.id.lockscreen_police_start_count_setting_actionbar_okselector_RELATIVELAYOUT);
		// Closes without writing anything, discarding the choices made on this screen.
		actionBarMainSelector.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		actionBarOKSelector.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// When None is chosen only the status flag is cleared and the stored count is
				// kept; otherwise status true and the picker value are both saved, so choosing 3
				// stores true and 3.
				if (none.isChecked()) {
					// None
					SLSPreferencesUtils.PolicePref.setLockScreenPoliceStartCountStatus(getApplicationContext(), false);
					finish();
				} else {
					// User
					SLSPreferencesUtils.PolicePref.setLockScreenPoliceStartCountStatus(getApplicationContext(), true);
					SLSPreferencesUtils.PolicePref.setLockScreenPoliceStartCount(getApplicationContext(), user_np.getValue());
					finish();
				}
			}
		});
		ActionBar ab = getSupportActionBar();
		ab.setDisplayShowHomeEnabled(false);
		ab.setDisplayShowTitleEnabled(false);
		ab.setDisplayShowCustomEnabled(true);
		ab.setCustomView(actionView);
		// The radio buttons ignore taps themselves, so the choice changes only through the two row
		// panels below.
		none.setClickable(false);
		user.setClickable(false);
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
		// These listeners are still needed because the panel handlers call setChecked. A true
		// event re-asserts the pair and the picker, and the false event from unchecking the
		// partner is ignored, so no loop arises.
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
		// Every call to finish() plays the slide-out animation instead of the default one.
		super.finish();
		overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
	}
}
