/*
 * Color-picker screen for the pattern line color of either the lock screen or the app lock screen,
 * chosen by an int TYPE extra. onCreate registers the activity as the picker's listener, then
 * loads the stored color for that target into the picker and both panels, sets up the custom
 * action bar, and wires its cancel and OK areas. onColorChanged keeps the after panel in step with
 * the picker. OK writes the color to the matching PatternLineColorPref entry and closes; cancel
 * closes without writing.
 */
package com.zalletix.kwj.secure.lock.screen;

import afzkl.development.colorpickerview.view.ColorPanelView;
import afzkl.development.colorpickerview.view.ColorPickerView;
import afzkl.development.colorpickerview.view.ColorPickerView.OnColorChangedListener;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.bugsense.trace.BugSenseHandler;
import com.zalletix.kwj.secure.lock.screen.utils.SLSPreferencesUtils;

public class LockscreenPatternLineColorSettingActivity extends SherlockActivity 
																						implements OnColorChangedListener {
	
	private RelativeLayout mainSelector;
	private RelativeLayout okSelector;
	private ColorPickerView cpv;
	private ColorPanelView before_cpv;
	private ColorPanelView after_cpv;
	
	/**
	 * TYPE 1 maps to the lock-screen pattern line color and 2 to the app-lock-screen one; it stays
	 * 0 without the extra, and then neither branch loads or saves.
	 */
	private int intentType = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
    	//BugSenseHandler
        BugSenseHandler.initAndStartSession(this.getApplicationContext(), "YOUR_BUGSENSE_API_KEY");
		
        
		setContentView(R.layout.common_color_setting_activity);
		overridePendingTransition(R.anim.left_in, R.anim.left_out);
		
		intentType = getIntent().getIntExtra("TYPE", 0);
		
		
		// The cancel and OK areas come from this unattached action bar layout, not from the shared
		// color-setting content view.
		View actionView = View.inflate(getApplicationContext(), R.layout.lockscreen_pattern_line_color_setting_actionbar, null);
		mainSelector = (RelativeLayout) actionView.findViewById(R.id.lockscreen_pattern_line_color_setting_actionbar_mainSelector_RELATIVELAYOUT);
		okSelector = (RelativeLayout) actionView.findViewById(R.id.lockscreen_pattern_line_color_setting_actionbar_okselector_RELATIVELAYOUT);
		
		cpv = (ColorPickerView) findViewById(R.id.common_color_setting_activity_mainColor_COLORPICKERVIEW);
		before_cpv = (ColorPanelView) findViewById(R.id.common_color_setting_activity_before_COLORPANELVIEW);
		after_cpv = (ColorPanelView) findViewById(R.id.common_color_setting_activity_after_COLORPANELVIEW);

		// The listener is attached before the stored color is loaded into the picker and the
		// panels; setting the picker does not call it.
		cpv.setOnColorChangedListener(LockscreenPatternLineColorSettingActivity.this);
		
		// All three views get the same stored color, so before and after start identical.
		if( intentType == 1 ){
			cpv.setColor(SLSPreferencesUtils.PatternLineColorPref.getLockScreenPatternLineColor(getApplicationContext()));
			before_cpv.setColor(SLSPreferencesUtils.PatternLineColorPref.getLockScreenPatternLineColor(getApplicationContext()));
			after_cpv.setColor(SLSPreferencesUtils.PatternLineColorPref.getLockScreenPatternLineColor(getApplicationContext()));
		}else if( intentType == 2 ){
			cpv.setColor(SLSPreferencesUtils.PatternLineColorPref.getAppLockScreenPatternLineColor(getApplicationContext()));
			before_cpv.setColor(SLSPreferencesUtils.PatternLineColorPref.getAppLockScreenPatternLineColor(getApplicationContext()));
			after_cpv.setColor(SLSPreferencesUtils.PatternLineColorPref.getAppLockScreenPatternLineColor(getApplicationContext()));
		}
		
		
		// Hides home and title so only the custom view appears in the action bar.
		ActionBar ab = getSupportActionBar();
		ab.setDisplayShowHomeEnabled(false);
		ab.setDisplayShowTitleEnabled(false);
		ab.setDisplayShowCustomEnabled(true);
		ab.setCustomView(actionView);
		
		mainSelector.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		okSelector.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Saves to the store matching intentType, using the picker's value at the moment
				// of the press.
				if( intentType == 1 ){
					SLSPreferencesUtils.PatternLineColorPref.setLockScreenPatternLineColor(getApplicationContext(), cpv.getColor());
					finish();
				}else if( intentType == 2 ){
					SLSPreferencesUtils.PatternLineColorPref.setAppLockScreenPatternLineColor(getApplicationContext(), cpv.getColor());
					finish();
				}
			}
		});
	}
	@Override
	public void finish() {
		super.finish();
		// Runs for both cancel and OK; the transition follows super.finish() so it applies to this
		// close.
		overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
	}
	@Override
	public void onColorChanged(int newColor) {
		// Copies the picker's live color; the before panel keeps the value loaded in onCreate for
		// comparison.
		after_cpv.setColor(cpv.getColor());
	}
}
