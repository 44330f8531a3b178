/*
 * Lets the user choose the lock screen date color with a color picker, and saves it only when the
 * OK area of a custom action bar is tapped. onCreate loads the saved date color into the picker
 * and both preview panels, so before and after begin the same; each picker change repaints only
 * the after panel. Both tap areas close through finish, but only OK writes the picked color.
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

public class LockscreenDecorateDateSettingActivity extends SherlockActivity implements OnColorChangedListener{
	
	private RelativeLayout mainSelector, okSelector;
	private ColorPickerView cpv;
	private ColorPanelView before_cpv;
	private ColorPanelView after_cpv;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BugSenseHandler.initAndStartSession(getApplicationContext(), "YOUR_BUGSENSE_API_KEY");
		setContentView(R.layout.common_color_setting_activity);
		
		overridePendingTransition(R.anim.left_in, R.anim.left_out);
		// The tap areas live in this detached action bar view, not in the content layout, so they
		// are found through v and shown once v becomes the custom view.
		View v = View.inflate(getApplicationContext(), R.layout.lockscreen_decorate_date_setting_actionbar, null);
		mainSelector = (RelativeLayout) v.findViewById(R.id.lockscreen_decorate_date_setting_actionbar_mainSelector_RELATIVELAYOUT);
		okSelector = (RelativeLayout) v.findViewById(R.id.lockscreen_decorate_date_setting_actionbar_okselector_RELATIVELAYOUT);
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
				SLSPreferencesUtils.LockScreenDecoratePref.setLockScreenDateColor(getApplicationContext(), cpv.getColor());
				finish();
			}
		});
        
		ActionBar ab = getSupportActionBar();
		ab.setDisplayShowHomeEnabled(false);
	    ab.setDisplayShowTitleEnabled(false);
	    ab.setDisplayShowCustomEnabled(true);
	    ab.setCustomView(v);	
	    cpv.setOnColorChangedListener(this);
	    // The listener is attached before the start color is set, and before_cpv keeps the saved
	    // color for comparison since nothing else repaints it.
	    cpv.setColor(SLSPreferencesUtils.LockScreenDecoratePref.getLockScreenDateColor(getApplicationContext()));
	    before_cpv.setColor(SLSPreferencesUtils.LockScreenDecoratePref.getLockScreenDateColor(getApplicationContext()));
	    after_cpv.setColor(SLSPreferencesUtils.LockScreenDecoratePref.getLockScreenDateColor(getApplicationContext()));
	}
	
	 /**
	  * Every way out, including the system back key, comes through here, so the slide-out
	  * transition replaces the default one each time.
	  */
	 @Override  
	 public void finish() {  
	 super.finish();   
	 overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);  
	 }

	@Override
	public void onColorChanged(int newColor) {
		// Uses the picker's own current color, so the after panel follows the live choice while
		// the stored color waits for OK.
		after_cpv.setColor(cpv.getColor());
	}	
}
