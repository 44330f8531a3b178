/*
 * Lets the user choose between automatic and user-set pattern line thickness for either the lock
 * screen or the app lock screen, with the TYPE extra choosing which one. onCreate loads the saved
 * status and thickness code into the radio buttons and seek bar. The two panels only change the
 * choice shown on screen, and nothing is written until the OK selector is pressed. The other
 * selector closes the screen without saving.
 */
package com.zalletix.kwj.secure.lock.screen;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.bugsense.trace.BugSenseHandler;
import com.zalletix.kwj.secure.lock.screen.utils.SLSPreferencesUtils;

public class LockScreenPatternLineThicknessSettingActivity extends SherlockActivity {

	private RelativeLayout auto_panel;
	private RelativeLayout user_panel;
	
	private RadioButton auto;
	private RadioButton user;
	
	private SeekBar user_sb;
	private TextView thin;
	private TextView thick;
	
	/**
	 * With a TYPE other than 1 or 2, nothing is loaded from preferences, and the OK selector
	 * neither saves nor closes the screen.
	 */
	private int intentType = 0; // LockScreen = 1, AppLockScreen = 2
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BugSenseHandler.initAndStartSession(getApplicationContext(), "YOUR_BUGSENSE_API_KEY");
		setContentView(R.layout.lockscreen_pattern_line_thickness_setting_activity);
		overridePendingTransition(R.anim.left_in, R.anim.left_out);
		
		intentType = getIntent().getIntExtra("TYPE", 0);
		
		auto_panel = (RelativeLayout) findViewById(R.id.lockscreen_pattern_line_thickness_setting_activity_auto_RELATIVELAYOUT);
		user_panel = (RelativeLayout) findViewById(R.id.lockscreen_pattern_line_thickness_setting_activity_user_RELATIVELAYOUT);
		
		auto = (RadioButton) findViewById(R.id.lockscreen_pattern_line_thickness_setting_activity_auto_RADIOBUTTON);
		user = (RadioButton) findViewById(R.id.lockscreen_pattern_line_thickness_setting_activity_user_RADIOBUTTON);
		
		thin = (TextView) findViewById(R.id.lockscreen_pattern_line_thickness_setting_activity_user_thin_TEXTVIEW);
		thick = (TextView) findViewById(R.id.lockscreen_pattern_line_thickness_setting_activity_user_thick_TEXTVIEW);
		
		user_sb = (SeekBar) findViewById(R.id.lockscreen_pattern_line_thickness_setting_activity_user_SEEKBAR);
		
		
		if (intentType == 1) {
			// The seek bar progress is the stored thickness code, and the same progress value is
			// written back on OK.
			user_sb.setProgress(SLSPreferencesUtils.PatternLineThicknessPref.getLockScreenPatternLineThicknessCode(getApplicationContext()));
		}
		else if (intentType == 2) {
			user_sb.setProgress(SLSPreferencesUtils.PatternLineThicknessPref.getAppLockScreenPatternLineThicknessCode(getApplicationContext()));
		}
		
		if (intentType == 1) {
			// A status of true means the user-set thickness is in use, so the seek bar and its
			// thin and thick labels are shown; false selects automatic and hides them.
			if (SLSPreferencesUtils.PatternLineThicknessPref.getLockScreenPatternLineThicknessStatus(getApplicationContext()) == true) {
				auto.setChecked(false);
				user.setChecked(true);
				user_sb.setVisibility(View.VISIBLE);
				thin.setVisibility(View.VISIBLE);
				thick.setVisibility(View.VISIBLE);
			}
			else {
				auto.setChecked(true);
				user.setChecked(false);
				user_sb.setVisibility(View.INVISIBLE);
				thin.setVisibility(View.INVISIBLE);
				thick.setVisibility(View.INVISIBLE);
			}
		}
		else if(intentType == 2) {
			if (SLSPreferencesUtils.PatternLineThicknessPref.getAppLockScreenPatternLineThicknessStatus(getApplicationContext()) == true) {
				auto.setChecked(false);
				user.setChecked(true);
				user_sb.setVisibility(View.VISIBLE);
				thin.setVisibility(View.VISIBLE);
				thick.setVisibility(View.VISIBLE);
			}
			else {
				auto.setChecked(true);
				user.setChecked(false);
				user_sb.setVisibility(View.INVISIBLE);
				thin.setVisibility(View.INVISIBLE);
				thick.setVisibility(View.INVISIBLE);
			}
		}
		
		
		View customActionBarView = null;
		customActionBarView = View.inflate(getApplicationContext(),R.layout.lockscreen_pattern_line_thickness_setting_actionbar,null);
		
		// These views are found on the inflated view itself, which is why the lookup works before
		// it is set as the action bar's custom view.
		RelativeLayout actionBarMainSelector = (RelativeLayout) customActionBarView.findViewById(R.id.lockscreen_pattern_line_thickness_setting_actionbar_mainSelector_RELATIVELAYOUT);
		RelativeLayout actionBarOKSelector = (RelativeLayout) customActionBarView.findViewById(R.id.lockscreen_pattern_line_thickness_setting_actionbar_okselector_RELATIVELAYOUT);
		
		actionBarMainSelector.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		}); 
		
		actionBarOKSelector.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Choosing automatic only clears the status flag and leaves the stored thickness
				// code as it was.
				if (auto.isChecked()) {
					
					if (intentType == 1) {
						SLSPreferencesUtils.PatternLineThicknessPref.setLockScreenPatternLineThicknessStatus(getApplicationContext(), false);
						finish();
					}
					else if (intentType == 2) {
						SLSPreferencesUtils.PatternLineThicknessPref.setAppLockScreenPatternLineThicknessStatus(getApplicationContext(), false);
						finish();
					}
				}
				else {
					
					if (intentType == 1) {
						SLSPreferencesUtils.PatternLineThicknessPref.setLockScreenPatternLineThicknessStatus(getApplicationContext(), true);
						// The code is saved together with the status, so it comes from the seek
						// bar only when user-set thickness is chosen.
						SLSPreferencesUtils.PatternLineThicknessPref.setLockScreenPatternLineThicknessCode(getApplicationContext(), user_sb.getProgress());
						finish();
					}
					else if (intentType == 2) {
						SLSPreferencesUtils.PatternLineThicknessPref.setAppLockScreenPatternLineThicknessStatus(getApplicationContext(), true);
						SLSPreferencesUtils.PatternLineThicknessPref.setAppLockScreenPatternLineThicknessCode(getApplicationContext(), user_sb.getProgress());
						finish();
					}
				}
			}
		}); 
		
		
        ActionBar ab = getSupportActionBar();
        ab.setDisplayShowHomeEnabled(false);
        ab.setDisplayShowTitleEnabled(false);
        ab.setDisplayShowCustomEnabled(true);
        ab.setCustomView(customActionBarView);
		
        
        // The panels only flip the radio buttons and the seek bar's visibility. Preferences change
        // only when OK is pressed, so closing with the main selector keeps the old setting.
        user_panel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				auto.setChecked(false);
				user.setChecked(true);
				user_sb.setVisibility(View.VISIBLE);
				thin.setVisibility(View.VISIBLE);
				thick.setVisibility(View.VISIBLE);
			}
		});
		
		auto_panel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				auto.setChecked(true);
				user.setChecked(false);
				user_sb.setVisibility(View.INVISIBLE);
				thin.setVisibility(View.INVISIBLE);
				thick.setVisibility(View.INVISIBLE);
			}
		});
	}
	
	@Override
	public void finish() {
		super.finish();
		// Every close, from either selector, uses the slide-out animation.
		overridePendingTransition(android.R.anim.slide_in_left,android.R.anim.slide_out_right);
	}

	
}
