/*
 * Color-picker screen for the lock-screen loss-of-contact color, with a single fixed target and no
 * TYPE extra. onCreate builds the custom action bar, registers the activity as the picker's
 * listener, and loads the stored color into the picker and both panels. onColorChanged updates
 * only the after panel. OK writes the picker's color to LockScreenDecoratePref and closes; cancel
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

public class LockscreenDecorateLossOfContactSettingActivity extends SherlockActivity 
																															implements OnColorChangedListener {
	
	private RelativeLayout mainSelector;
	private RelativeLayout okSelector;
	private ColorPickerView cpv;
	private ColorPanelView before_cpv;
	private ColorPanelView after_cpv;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
    	//BugSenseHandler
        BugSenseHandler.initAndStartSession(this.getApplicationContext(), "YOUR_BUGSENSE_API_KEY");
		
        
		setContentView(R.layout.common_color_setting_activity);
		// Enter animation; finish plays the opposite slide on the way out.
		overridePendingTransition(R.anim.left_in, R.anim.left_out);
		
		// The custom action bar layout is inflated unattached, and its two tappable areas are
		// taken from it before it is handed to the action bar.
		View v = View.inflate(getApplicationContext(), R.layout.lockscreen_decorate_lossofcontact_setting_actionbar, null);
		
		mainSelector = (RelativeLayout) v.findViewById(R.id.lockscreen_decorate_lossofcontact_setting_actionbar_mainSelector_RELATIVELAYOUT);
		okSelector = (RelativeLayout) v.findViewById(R.id.lockscreen_decorate_lossofcontact_setting_actionbar_okselector_RELATIVELAYOUT);
		
		cpv = (ColorPickerView) findViewById(R.id.common_color_setting_activity_mainColor_COLORPICKERVIEW);
		before_cpv = (ColorPanelView) findViewById(R.id.common_color_setting_activity_before_COLORPANELVIEW);
		after_cpv = (ColorPanelView) findViewById(R.id.common_color_setting_activity_after_COLORPANELVIEW);
		
		mainSelector.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel: leaves the stored color as it was.
				finish();
			}
		});
		okSelector.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Saves whatever the picker shows at the moment of the press, even if it was never
				// moved, in which case the stored value is written back unchanged.
				SLSPreferencesUtils.LockScreenDecoratePref.setLockScreenLossOfContactColor(getApplicationContext(), cpv.getColor());
				finish();
			}
		});
		
		ActionBar ab = getSupportActionBar();
		ab.setDisplayShowHomeEnabled(false);
		ab.setDisplayShowTitleEnabled(false);
		ab.setDisplayShowCustomEnabled(true);
		ab.setCustomView(v);
		
		cpv.setOnColorChangedListener(LockscreenDecorateLossOfContactSettingActivity.this);
		
		// The picker and both panels start at the stored color, so the after panel only changes
		// once the picker reports a change.
		cpv.setColor(SLSPreferencesUtils.LockScreenDecoratePref.getLockScreenLossOfContactColor(getApplicationContext()));
		before_cpv.setColor(SLSPreferencesUtils.LockScreenDecoratePref.getLockScreenLossOfContactColor(getApplicationContext()));
		after_cpv.setColor(SLSPreferencesUtils.LockScreenDecoratePref.getLockScreenLossOfContactColor(getApplicationContext()));
	}
	@Override
	public void finish() {
		super.finish();
		// The exit transition is set after super.finish() so it applies to this close, whichever
		// handler triggered it.
		overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
	}
	@Override
	public void onColorChanged(int newColor) {
		// Only the after panel follows the picker; before_cpv keeps the color loaded in onCreate.
		after_cpv.setColor(cpv.getColor());
	}
}
