/*
 * Settings screen for a PIN retry limit, applied to the lock screen or the app lock screen
 * depending on an int TYPE extra. Two radio buttons choose between no limit and a user-set count,
 * and a NumberPicker holding 1 to 50 is visible only while the count option is checked. Panel
 * clicks and checked-change listeners keep the two buttons exclusive by setting both explicitly.
 * OK writes the status flag, plus the count when the limit is chosen, to the PINRetryPref store
 * matching TYPE, then closes. Cancel closes without writing.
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

public class LockscreenPINRetrySettingActivity extends SherlockActivity {

	/**
	 * 1 means lock screen and 2 means app lock screen; with the extra absent it stays 0 and no
	 * preference branch runs.
	 */
	private int intentType = 0;
	
	private RelativeLayout none_panel;
	private RelativeLayout user_panel;
	private RadioButton none;
	private RadioButton user;
	private NumberPicker user_np;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

    	//BugSenseHandler
        BugSenseHandler.initAndStartSession(this.getApplicationContext(), "YOUR_BUGSENSE_API_KEY");
		
        
		setContentView(R.layout.lockscreen_pin_retry_setting_activity);
		overridePendingTransition(R.anim.left_in, R.anim.left_out);
		
		intentType = getIntent().getIntExtra("TYPE", 0);
		
		
		none_panel = (RelativeLayout) findViewById(R.id.lockscreen_pin_retry_setting_activity_none_RELATIVELAYOUT);
		user_panel = (RelativeLayout) findViewById(R.id.lockscreen_pin_retry_setting_activity_user_RELATIVELAYOUT);
		none = (RadioButton) findViewById(R.id.lockscreen_pin_retry_setting_activity_none_RADIOBUTTON);
		user = (RadioButton) findViewById(R.id.lockscreen_pin_retry_setting_activity_user_RADIOBUTTON);
		
		user_np = (NumberPicker) findViewById(R.id.lockscreen_pin_retry_setting_activity_user_NUMBERPICKER);
		// The count range is 1 to 50, so a saved limit is at least 1.
		user_np.setMaxValue(50);
		user_np.setMinValue(1);
		
		// The stored count is loaded even when the limit is off, so switching to the count option
		// shows the last saved number.
		if( intentType == 1 ){
			user_np.setValue(SLSPreferencesUtils.PINRetryPref.getLockScreenPINRetryCount(getApplicationContext()));
		}else if( intentType == 2 ){
			user_np.setValue(SLSPreferencesUtils.PINRetryPref.getAppLockScreenPINRetryCount(getApplicationContext()));
		}
		
		user_np.setFocusable(true);
		user_np.setFocusableInTouchMode(true);
		
		if( intentType == 1 ){
			if( SLSPreferencesUtils.PINRetryPref.getLockScreenPINRetryStatus(getApplicationContext()) == true ){
				none.setChecked(false);
				user.setChecked(true);
				
				// INVISIBLE rather than GONE keeps the picker's space in the layout, so nothing
				// shifts when the option changes.
				user_np.setVisibility(RelativeLayout.VISIBLE);
			}else{
				none.setChecked(true);
				user.setChecked(false);
				
				user_np.setVisibility(RelativeLayout.INVISIBLE);
			}
		}else if( intentType == 2 ){
			if( SLSPreferencesUtils.PINRetryPref.getAppLockScreenPINRetryStatus(getApplicationContext()) == true ){
				none.setChecked(false);
				user.setChecked(true);
				
				user_np.setVisibility(RelativeLayout.VISIBLE);
			}else{
				none.setChecked(true);
				user.setChecked(false);
				
				user_np.setVisibility(RelativeLayout.INVISIBLE);
			}
		}
		
		
		// The cancel and OK areas belong to this unattached action bar view, which is set as the
		// custom view further down.
		View actionView = View.inflate(getApplicationContext(), R.layout.lockscreen_pin_retry_setting_actionbar, null);
		RelativeLayout actionBarMainSelector = (RelativeLayout) actionView.findViewById(R.id.lockscreen_pin_retry_setting_actionbar_mainSelector_RELATIVELAYOUT);
		RelativeLayout actionBarOKSelector = (RelativeLayout) actionView.findViewById(R.id.lockscreen_pin_retry_setting_actionbar_okselector_RELATIVELAYOUT);
		actionBarMainSelector.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		actionBarOKSelector.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if( intentType == 1 ){
					// With no limit chosen, only the status flag is cleared; the saved count stays
					// as it was and reappears next time.
					if( none.isChecked() ){
						SLSPreferencesUtils.PINRetryPref.setLockScreenPINRetryStatus(getApplicationContext(), false);
						finish();
					}else{
						// Both the flag and the picker's count are written, so the count always
						// matches what was on screen at the press.
						SLSPreferencesUtils.PINRetryPref.setLockScreenPINRetryStatus(getApplicationContext(), true);
						SLSPreferencesUtils.PINRetryPref.setLockScreenPINRetryCount(getApplicationContext(), user_np.getValue());
						finish();
					}
				}else if( intentType == 2 ){
					if( none.isChecked() ){
						SLSPreferencesUtils.PINRetryPref.setAppLockScreenPINRetryStatus(getApplicationContext(), false);
						finish();
					}else{
						SLSPreferencesUtils.PINRetryPref.setAppLockScreenPINRetryStatus(getApplicationContext(), true);
						SLSPreferencesUtils.PINRetryPref.setAppLockScreenPINRetryCount(getApplicationContext(), user_np.getValue());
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
		
		// Tapping anywhere on a row selects that option, including its radio button and the
		// picker's visibility.
		user_panel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				none.setChecked(false);
				user.setChecked(true);
				
				user_np.setVisibility(RelativeLayout.VISIBLE);
			}
		});
		none_panel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				none.setChecked(true);
				user.setChecked(false);
				
				user_np.setVisibility(RelativeLayout.INVISIBLE);
			}
		});
		
		// A trace of tapping none while user is checked: this listener fires with true and calls
		// user.setChecked(false). That fires user's listener with false, which does nothing. Then
		// none.setChecked(true) is already true, so it raises no callback. The two listeners
		// therefore cannot loop.
		none.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if( isChecked == true ){
					none.setChecked(true);
					user.setChecked(false);
					user_np.setVisibility(RelativeLayout.INVISIBLE);
				}
			}
		});
		
		// Mirror of the listener above; events with isChecked false are ignored, which is what
		// stops the mutual setChecked calls from recursing.
		user.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if( isChecked == true ){
					none.setChecked(false);
					user.setChecked(true);
					user_np.setVisibility(RelativeLayout.VISIBLE);
				}
			}
		});
	}
	@Override
	public void finish() {
		super.finish();
		// Exit slide for every close path, set after super.finish() so it applies to this exit.
		overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
	}
}
