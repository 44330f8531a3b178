/*
 * Settings screen for the pattern lock options, opened with a slide-in animation and closed with a
 * slide-out. Four toggle rows (vibrate, hide line, hide arrow, hide outline) show their stored
 * preference in a checkbox when the screen is created. On each tap of the surrounding row, the
 * checkbox and the stored value flip together. The other rows (pattern, PIN, line color, line
 * thickness, outline color, retry count) hand off to SLSUIUtils open methods, each given the
 * application context and the value 1. onCreate must look up every view before the helper methods
 * at its end attach their listeners, because those helpers read the fields it sets.
 */
package com.zalletix.kwj.secure.lock.screen;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.bugsense.trace.BugSenseHandler;
import com.zalletix.kwj.secure.lock.screen.activity.manager.AllActivityFinish;
import com.zalletix.kwj.secure.lock.screen.utils.SLSPreferencesUtils;
import com.zalletix.kwj.secure.lock.screen.utils.SLSUIUtils;

//패턴 Panel 설정
public class LockscreenTypePattern extends SherlockActivity{

    /**
     * Row containers found in onCreate. Each of the ten receives a click listener there or in a
     * helper below, so a layout without one of these ids would fail at its setOnClickListener
     * call.
     */
    private RelativeLayout choose_pattern_panel, pattern_retry_panel, pin_panel;
    private RelativeLayout pattern_line_color_panel, pattern_line_thickness_panel;
    private RelativeLayout pattern_outline_color_panel, draw_pattern_vibrate_panel;
    private RelativeLayout hide_pattern_line_panel, hide_pattern_outline_panel, hide_pattern_arrow_panel;
    /**
     * These checkboxes only display state. The rows above own the taps and keep the boxes in step
     * with the stored preferences.
     */
    private CheckBox draw_pattern_vibrate, hide_pattern_line, hide_pattern_arrow, hide_pattern_outline;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BugSenseHandler.initAndStartSession(getApplicationContext(), "YOUR_BUGSENSE_API_KEY");
        setContentView(R.layout.lockscreen_type_pattern_setting_activity);
        
        // Enter animation for this screen. The overridden finish() pairs it with the platform
        // slide animations when leaving.
        overridePendingTransition(R.anim.left_in, R.anim.left_out);
        
        //Panel
        choose_pattern_panel = (RelativeLayout)findViewById(R.id.lockscreen_type_pattern_setting_activity_PATTERN_RELATIVELAYOUT);
        pin_panel = (RelativeLayout)findViewById(R.id.lockscreen_type_pattern_setting_activity_PIN_RELATIVELAYOUT);
        draw_pattern_vibrate_panel = (RelativeLayout)findViewById(R.id.lockscreen_type_pattern_setting_activity_vibrate_RELATIVELAYOUT);
        hide_pattern_line_panel = (RelativeLayout)findViewById(R.id.lockscreen_type_pattern_setting_activity_hide_line_RELATIVELAYOUT);
        hide_pattern_arrow_panel = (RelativeLayout)findViewById(R.id.lockscreen_type_pattern_setting_activity_hide_arrow_RELATIVELAYOUT);
        hide_pattern_outline_panel = (RelativeLayout)findViewById(R.id.lockscreen_type_pattern_setting_activity_hide_outline_RELATIVELAYOUT);
        pattern_retry_panel = (RelativeLayout)findViewById(R.id.lockscreen_type_pattern_setting_activity_retry_count_RELATIVELAYOUT);
        
        pattern_line_color_panel = (RelativeLayout)findViewById(R.id.lockscreen_type_pattern_setting_activity_line_color_RELATIVELAYOUT);
        pattern_line_thickness_panel = (RelativeLayout)findViewById(R.id.lockscreen_type_pattern_setting_activity_line_thickness_RELATIVELAYOUT);
        pattern_outline_color_panel = (RelativeLayout)findViewById(R.id.lockscreen_type_pattern_setting_activity_outline_color_RELATIVELAYOUT);
        
        //CheckBox
        draw_pattern_vibrate = (CheckBox)findViewById(R.id.lockscreen_type_pattern_setting_activity_vibrate_CHECKBOX);
        hide_pattern_line = (CheckBox)findViewById(R.id.lockscreen_type_pattern_setting_activity_hide_line_CHECKBOX);
        hide_pattern_arrow = (CheckBox)findViewById(R.id.lockscreen_type_pattern_setting_activity_hide_arrow_SWITCH);
        hide_pattern_outline = (CheckBox)findViewById(R.id.lockscreen_type_pattern_setting_activity_hide_outline_SWITCH);
        
        // Making the boxes non-clickable lets a tap on a box fall through to its row. Otherwise
        // the box could toggle on its own without the row listener writing the preference.
        draw_pattern_vibrate.setClickable(false);
        hide_pattern_line.setClickable(false);
        hide_pattern_arrow.setClickable(false);
        hide_pattern_outline.setClickable(false);
        
        // Initial states come from the stored preferences, so reopening the screen shows the last
        // saved choices.
        draw_pattern_vibrate.setChecked(SLSPreferencesUtils.getLockScreenVibratePattern(getApplicationContext()));
        hide_pattern_line.setChecked(SLSPreferencesUtils.getLockScreenHidePatternLine(getApplicationContext()));
        hide_pattern_arrow.setChecked(SLSPreferencesUtils.getLockScreenHidePatternArrow(getApplicationContext()));
        hide_pattern_outline.setChecked(SLSPreferencesUtils.getLockScreenHidePatternOutline(getApplicationContext()));
        
        // Registers this activity with the shared AllActivityFinish instance.
        AllActivityFinish aaf = AllActivityFinish.getInstance();
        aaf.addActivity(this);
        
        //actionbar
        View actionView = View.inflate(getApplicationContext(), R.layout.lockscreen_type_setting_actionbar, null);
        RelativeLayout actionBarMainSelector = (RelativeLayout)actionView.findViewById(R.id.lockscreen_type_setting_actionbar_mainSelector_RELATIVELAYOUT);
        
        actionBarMainSelector.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View view) {
                // The back selector in the custom bar closes the screen through the overridden
                // finish(), so the exit animation plays.
                finish();
            }
        });
        
        //패턴 그리기 Panel
        choose_pattern_panel.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View view) {
                // Like the other non-toggle rows, this row stores nothing itself; the opened
                // screen is reached through SLSUIUtils.
                SLSUIUtils.openChoosePatternSize(getApplicationContext(), 1);
            }
        });
        
        //PIN Panel
        pin_panel.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                SLSUIUtils.openLockScreenPIN(getApplicationContext(), 1);
            }
        });
        
        //패턴 그리기 선 색 Panel
        pattern_line_color_panel.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View view) {
                SLSUIUtils.openLockScreenPatternLineColor(getApplicationContext(), 1);
            }
        });
        
        //패턴 그리기 선 두께 Panel
        pattern_line_thickness_panel.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View view) {
                SLSUIUtils.openLockScreenPatternLineThickness(getApplicationContext(), 1);
            }
        });
        
        //패턴 그리기 외부선 색 Panel
        pattern_outline_color_panel.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                SLSUIUtils.openLockScreenPatternOutLineColor(getApplicationContext(), 1);
            }
        });
        
        // getSupportActionBar comes from SherlockActivity. Hiding the home icon and title and
        // enabling the custom view leaves only actionView in the bar.
        ActionBar ab = getSupportActionBar();
        ab.setDisplayShowHomeEnabled(false);
        ab.setDisplayShowTitleEnabled(false);
        ab.setDisplayShowCustomEnabled(true);
        ab.setCustomView(actionView);
        
        // These helpers read the panel and checkbox fields, so they must run after the
        // findViewById calls above.
        setPatternVibratePanelClickListener();
        setHidePatternLinePanelClickListener();
        setHidePatternArrowPanelClickListener();
        setHidePatternOutlinePanelClickListener();
        setPatternRetryPanelClickListener();
       
    }
    
    @Override
    public void finish() {
        // super.finish() comes first; overridePendingTransition right after it replaces the
        // default exit animation for this close.
        super.finish();
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    //PatternVibratePanel 터치 리스너
    private void setPatternVibratePanelClickListener(){
        draw_pattern_vibrate_panel.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View view) {
                // The checkbox state is the source of truth: if it is checked, it becomes
                // unchecked and false is stored; otherwise both become true. Example: a saved true
                // shows checked, one tap shows unchecked and stores false, and a second tap
                // restores true.
                if(draw_pattern_vibrate.isChecked()){
                    draw_pattern_vibrate.setChecked(false);
                    SLSPreferencesUtils.setLockScreenVibratePattern(
                            getApplicationContext(), false);
                } else{
                    draw_pattern_vibrate.setChecked(true);
                    SLSPreferencesUtils.setLockScreenVibratePattern(getApplicationContext(), 
                            true);
                }
            }
        });
    }
    
    //HidePatternLinePanel 터치 리스너
    private void setHidePatternLinePanelClickListener(){
        hide_pattern_line_panel.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View view) {
                // Same flip as the vibrate row, applied to the hide-line preference.
                if(hide_pattern_line.isChecked()){
                    hide_pattern_line.setChecked(false);
                    SLSPreferencesUtils.setLockScreenHidePatternLine(
                            getApplicationContext(), false);
                } else{
                    hide_pattern_line.setChecked(true);
                    SLSPreferencesUtils.setLockScreenHidePatternLine(
                            getApplicationContext(), true);
                }
            }
        });
    }
    
    //HidePatternArrow 터치 리스너
    private void setHidePatternArrowPanelClickListener(){
        hide_pattern_arrow_panel.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View view) {
                // Same flip as the vibrate row, applied to the hide-arrow preference.
                if(hide_pattern_arrow.isChecked()){
                    hide_pattern_arrow.setChecked(false);
                    SLSPreferencesUtils.setLockScreenHidePatternArrow(
                            getApplicationContext(), false);
                } else{
                    hide_pattern_arrow.setChecked(true);
                    SLSPreferencesUtils.setLockScreenHidePatternArrow(
                            getApplicationContext(), true);
                }
            }
        });
    }
    

    //HidePatternOutline 터치 리스너
    private void setHidePatternOutlinePanelClickListener(){
        hide_pattern_outline_panel.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View view) {
                // Same flip as the vibrate row, applied to the hide-outline preference.
                if(hide_pattern_outline.isChecked()){
                    hide_pattern_outline.setChecked(false);
                    SLSPreferencesUtils.setLockScreenHidePatternOutline(
                            getApplicationContext(), false);
                } else{
                    hide_pattern_outline.setChecked(true);
                    SLSPreferencesUtils.setLockScreenHidePatternOutline(
                            getApplicationContext(), true);
                }
            }
        });
    }
    
    //PatternRetrry Panel 터치 리스너
    private void setPatternRetryPanelClickListener(){
        pattern_retry_panel.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // The retry row only hands off to SLSUIUtils; no value is stored on this screen.
                SLSUIUtils.openLockScreenPatternRetry(getApplicationContext(), 1);
            }
        });
    }
}
