/*
 * Lets the user pick the hint color for either the lock screen or the app lock screen, depending
 * on an int TYPE extra read in onCreate. onCreate builds a custom action bar with cancel and OK
 * areas, registers the activity as the picker's listener, and loads the stored color for the
 * chosen target into the picker and both preview panels. While the user drags, onColorChanged
 * keeps the after panel in step with the picker, and the before panel keeps showing the stored
 * color. OK writes the picker's color to the matching preference and closes. Cancel closes without
 * writing, and finish adds the exit slide animation.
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

public class LockscreenDecorateHintSettingActivity extends SherlockActivity 
																							implements OnColorChangedListener {
	
	private RelativeLayout mainSelector;
	private RelativeLayout okSelector;
	private ColorPickerView cpv;
	private ColorPanelView before_cpv;
	private ColorPanelView after_cpv;
	
	/**
	 * TYPE 1 selects the lock-screen preferences and 2 the app-lock-screen ones; it stays 0 when
	 * the extra is absent, in which case neither if branch in this class runs.
	 */
	private int intentType = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
    	//BugSenseHandler
        BugSenseHandler.initAndStartSession(this.getApplicationContext(), "YOUR_BUGSENSE_API_KEY");
		
        
		setContentView(R.layout.common_color_setting_activity);
		// Plays the enter animation for this screen; finish plays the matching exit pair.
		overridePendingTransition(R.anim.left_in, R.anim.left_out);
		
		intentType = getIntent().getIntExtra("TYPE", 0);
		
		// Inflated without a parent, so the cancel and OK areas are looked up in this view rather
		// than in the content view, and they only show once it becomes the action bar's custom
		// view below.
		View v = View.inflate(getApplicationContext(), R.layout.lockscreen_decorate_hint_setting_actionbar, null);
		
		mainSelector = (RelativeLayout) v.findViewById(R.id.lockscreen_decorate_hint_setting_actionbar_mainSelector_RELATIVELAYOUT);
		okSelector = (RelativeLayout) v.findViewById(R.id.lockscreen_decorate_hint_setting_actionbar_okselector_RELATIVELAYOUT);
		
		cpv = (ColorPickerView) findViewById(R.id.common_color_setting_activity_mainColor_COLORPICKERVIEW);
		before_cpv = (ColorPanelView) findViewById(R.id.common_color_setting_activity_before_COLORPANELVIEW);
		after_cpv = (ColorPanelView) findViewById(R.id.common_color_setting_activity_after_COLORPANELVIEW);
		
		mainSelector.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		okSelector.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if( intentType == 1 ){
					//lock screen
					SLSPreferencesUtils.LockScreenDecoratePref.setLockScreenHintColor(getApplicationContext(), cpv.getColor());
					finish();
				}else if( intentType == 2 ){
					//app lock screen
					SLSPreferencesUtils.AppLockScreenDecoratePref.setLockScreenHintColor(getApplicationContext(), cpv.getColor());
					finish();
				}
			}
		});
		
		ActionBar ab = getSupportActionBar();
		ab.setDisplayShowHomeEnabled(false);
		// Hiding home and title leaves the custom view as the only content of the action bar.
		ab.setDisplayShowTitleEnabled(false);
		ab.setDisplayShowCustomEnabled(true);
		ab.setCustomView(v);
		
		cpv.setOnColorChangedListener(LockscreenDecorateHintSettingActivity.this);
		
		// The picker and both panels start at the stored color so before and after match until the
		// picker moves.
		if( intentType == 1 ){
			cpv.setColor(SLSPreferencesUtils.LockScreenDecoratePref.getLockScreenHintColor(getApplicationContext()));
			before_cpv.setColor(SLSPreferencesUtils.LockScreenDecoratePref.getLockScreenHintColor(getApplicationContext()));
			after_cpv.setColor(SLSPreferencesUtils.LockScreenDecoratePref.getLockScreenHintColor(getApplicationContext()));
		}else if( intentType == 2 ){
			cpv.setColor(SLSPreferencesUtils.AppLockScreenDecoratePref.getLockScreenHintColor(getApplicationContext()));
			before_cpv.setColor(SLSPreferencesUtils.AppLockScreenDecoratePref.getLockScreenHintColor(getApplicationContext()));
			after_cpv.setColor(SLSPreferencesUtils.AppLockScreenDecoratePref.getLockScreenHintColor(getApplicationContext()));
		}
	}
	@Override
	public void finish() {
		// Every close path here goes through this method, and the transition is set after
		// super.finish() so it applies to this exit.
		super.finish();
		overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
	}
	@Override
	public void onColorChanged(int newColor) {
		// Reads the picker rather than newColor; before_cpv is never touched after onCreate, so
		// the two panels contrast stored and chosen colors.
		after_cpv.setColor(cpv.getColor());
	}
}
