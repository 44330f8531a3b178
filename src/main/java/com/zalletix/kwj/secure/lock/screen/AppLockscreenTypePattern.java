/*
 * Settings for the pattern lock screen type. Four check boxes (vibrate while drawing, hide line,
 * hide arrow, hide outline) are loaded from SLSPreferencesUtils.AppLockPref and made
 * non-clickable, so a box changes only when its enclosing panel is tapped; the panel's listener
 * flips the box and writes the new value to the matching preference. The remaining six panels
 * launch other screens through SLSUIUtils with argument 2: pattern size chooser, PIN screen, line
 * color, line thickness, outline color and retry count. onCreate must find every view before the
 * private helpers at the end run, because those helpers use the fields directly.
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

/**
 * Like the PIN and none type screens, it registers with AllActivityFinish and closes through an
 * overridden finish() that adds the exit slide.
 */
public class AppLockscreenTypePattern extends SherlockActivity {

    // ################################################################################################################
    // ################################################################################################################
    // ################################################################################################################

    /* Panels */
    private RelativeLayout choose_pattern_panel, pin_panel;
    /**
     * Tapping this panel toggles draw_pattern_vibrate; the other hide_* panels below pair with the
     * like-named check boxes in the same way.
     */
    private RelativeLayout draw_pattern_vibrate_panel;
    private RelativeLayout hide_pattern_line_panel, hide_pattern_arrow_panel, hide_pattern_outline_panel;
    private RelativeLayout pattern_retry_panel;
    /**
     * These three panels only launch screens; the color and thickness values are not held or shown
     * by this activity.
     */
    private RelativeLayout pattern_line_color_panel, pattern_line_thickness_panel, pattern_outline_color_panel;

    /* Check Boxes */
    private CheckBox draw_pattern_vibrate, hide_pattern_line, hide_pattern_arrow, hide_pattern_outline;

    // ################################################################################################################
    // ################################################################################################################
    // ################################################################################################################

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        BugSenseHandler.initAndStartSession(getApplicationContext(), "YOUR_BUGSENSE_API_KEY");

        /* Set Content View */
        setContentView(R.layout.lockscreen_type_pattern_setting_activity);
        // Enter animation placed right after setContentView; finish() supplies the matching exit
        // pair.
        overridePendingTransition(R.anim.left_in, R.anim.left_out);

        /* Panels */
        choose_pattern_panel = (RelativeLayout) findViewById(R.id.lockscreen_type_pattern_setting_activity_PATTERN_RELATIVELAYOUT);
        pin_panel = (RelativeLayout) findViewById(R.id.lockscreen_type_pattern_setting_activity_PIN_RELATIVELAYOUT);
        draw_pattern_vibrate_panel = (RelativeLayout) findViewById(R.id.lockscreen_type_pattern_setting_activity_vibrate_RELATIVELAYOUT);
        hide_pattern_line_panel = (RelativeLayout) findViewById(R.id.lockscreen_type_pattern_setting_activity_hide_line_RELATIVELAYOUT);
        hide_pattern_arrow_panel = (RelativeLayout) findViewById(R.id.lockscreen_type_pattern_setting_activity_hide_arrow_RELATIVELAYOUT);
        hide_pattern_outline_panel = (RelativeLayout) findViewById(R.id.lockscreen_type_pattern_setting_activity_hide_outline_RELATIVELAYOUT);
        pattern_retry_panel = (RelativeLayout) findViewById(R.id.lockscreen_type_pattern_setting_activity_retry_count_RELATIVELAYOUT);
        pattern_line_color_panel = (RelativeLayout) findViewById(R.id.lockscreen_type_pattern_setting_activity_line_color_RELATIVELAYOUT);
        pattern_line_thickness_panel = (RelativeLayout) findViewById(R.id.lockscreen_type_pattern_setting_activity_line_thickness_RELATIVELAYOUT);
        // All ten panels come from the content layout set above. An id missing from that layout
        // would leave its field null, and attaching a listener to it later would throw a
        // NullPointerException.
        pattern_outline_color_panel = (RelativeLayout) findViewById(R.id.lockscreen_type_pattern_setting_activity_outline_color_RELATIVELAYOUT);

        /* Check Boxes */
        draw_pattern_vibrate = (CheckBox) findViewById(R.id.lockscreen_type_pattern_setting_activity_vibrate_CHECKBOX);
        hide_pattern_line = (CheckBox) findViewById(R.id.lockscreen_type_pattern_setting_activity_hide_line_CHECKBOX);
        // The arrow and outline views have ids ending in _SWITCH but are cast to CheckBox, so the
        // layout must hold CheckBox instances there or the cast throws.
        hide_pattern_arrow = (CheckBox) findViewById(R.id.lockscreen_type_pattern_setting_activity_hide_arrow_SWITCH);
        hide_pattern_outline = (CheckBox) findViewById(R.id.lockscreen_type_pattern_setting_activity_hide_outline_SWITCH);

        /* Not Clickable */
        draw_pattern_vibrate.setClickable(false);
        hide_pattern_line.setClickable(false);
        hide_pattern_arrow.setClickable(false);
        hide_pattern_outline.setClickable(false);

        /* Set Default Values */
        draw_pattern_vibrate.setChecked(SLSPreferencesUtils.AppLockPref.getLockScreenVibratePattern(getApplicationContext()));
        hide_pattern_line.setChecked(SLSPreferencesUtils.AppLockPref.getLockScreenHidePatternLine(getApplicationContext()));
        hide_pattern_arrow.setChecked(SLSPreferencesUtils.AppLockPref.getLockScreenHidePatternArrow(getApplicationContext()));
        hide_pattern_outline.setChecked(SLSPreferencesUtils.AppLockPref.getLockScreenHidePatternOutline(getApplicationContext()));

        /* Activity TRACKER */
        AllActivityFinish aaf = AllActivityFinish.getInstance();
        // Adds this instance to the object from AllActivityFinish.getInstance(), the same call the
        // PIN and none type screens make.
        aaf.addActivity(this);

        // ################################################################################################################
        // ################################################################################################################
        // ################################################################################################################

        /* Action Bar View */
        View actionView = View.inflate(getApplicationContext(), R.layout.lockscreen_type_setting_actionbar, null);

        /* Action Bar Main Selector RelativeLayout */
        RelativeLayout actionBarMainSelector = (RelativeLayout) actionView.findViewById(R.id.lockscreen_type_setting_actionbar_mainSelector_RELATIVELAYOUT);
        actionBarMainSelector.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // Back area: closes through the overridden finish(). Toggle changes were already
                // written on each tap, so nothing is lost.
                finish();
            }
        });

        // ################################################################################################################
        // ################################################################################################################
        // ################################################################################################################

        /* Choose Pattern Panel */
        choose_pattern_panel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // Opens the pattern size chooser with argument 2, the same value every launcher on
                // the type screens passes.
                SLSUIUtils.openChoosePatternSize(getApplicationContext(), 2);
            }
        });

        /* Choose PIN Panel */
        pin_panel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // The route from a pattern lock to a PIN lock: opens the PIN screen with the same
                // argument 2.
                SLSUIUtils.openLockScreenPIN(getApplicationContext(), 2);
            }
        });

        /* Pattern Line Color Panel */
        pattern_line_color_panel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // Line color, line thickness and outline color each open their own screen. This
                // activity keeps no copy of those values, so nothing here needs refreshing when
                // they change.
                SLSUIUtils.openLockScreenPatternLineColor(getApplicationContext(), 2);
            }
        });

        /* Pattern Line Thickness Panel */
        pattern_line_thickness_panel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // Opens the line thickness screen; like the other launchers it uses the
                // application context.
                SLSUIUtils.openLockScreenPatternLineThickness(getApplicationContext(), 2);
            }
        });

        /* Pattern Outline Color Panel */
        pattern_outline_color_panel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // Opens the outline color screen with the same argument 2 as the line color
                // launcher above.
                SLSUIUtils.openLockScreenPatternOutLineColor(getApplicationContext(), 2);
            }
        });

        /* Action Bar */
        ActionBar ab = getSupportActionBar();
        ab.setDisplayShowHomeEnabled(false);
        ab.setDisplayShowTitleEnabled(false);
        ab.setDisplayShowCustomEnabled(true);
        // The home icon and title are switched off, so the inflated layout with its back area is
        // all the action bar shows.
        ab.setCustomView(actionView);

        /* Set Listeners for Panels */
        setPatternVibratePanelClickListener();
        setHidePatternLinePanelClickListener();
        setHidePatternArrowPanelClickListener();
        setHidePatternOutlinePanelClickListener();
        setPatternRetryPanelClickListener();
    }

    @Override
    public void finish() {

        super.finish();
        // Set after super.finish() so the back area and any other close path slide out the same
        // way.
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    // ################################################################################################################
    // ################################################################################################################
    // ################################################################################################################

    /* Pattern Vibrate Panel */
    private void setPatternVibratePanelClickListener() {

        // Attached from onCreate after draw_pattern_vibrate has been found and loaded; the
        // listener reads that field on each tap.
        draw_pattern_vibrate_panel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // The box's state is the current value. For example, a box loaded as true becomes
                // unchecked on this tap, and false is written to the vibrate preference.
                if (draw_pattern_vibrate.isChecked()) {

                    draw_pattern_vibrate.setChecked(false);
                    // Each tap writes at once, so there is no separate save step and leaving the
                    // screen keeps the change.
                    SLSPreferencesUtils.AppLockPref.setLockScreenVibratePattern(getApplicationContext(), false);
                } else {

                    draw_pattern_vibrate.setChecked(true);
                    SLSPreferencesUtils.AppLockPref.setLockScreenVibratePattern(getApplicationContext(), true);
                }

            }
        });
    }

    // ################################################################################################################
    // ################################################################################################################
    // ################################################################################################################

    /* Hide Pattern Line Panel */
    private void setHidePatternLinePanelClickListener() {

        // Same toggle pattern as the vibrate panel, paired with hide_pattern_line and its own
        // preference.
        hide_pattern_line_panel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // Checked goes to unchecked and stores false; unchecked goes to checked and stores
                // true. The box and the stored flag end each tap equal.
                if (hide_pattern_line.isChecked()) {

                    hide_pattern_line.setChecked(false);
                    SLSPreferencesUtils.AppLockPref.setLockScreenHidePatternLine(getApplicationContext(), false);
                } else {

                    hide_pattern_line.setChecked(true);
                    SLSPreferencesUtils.AppLockPref.setLockScreenHidePatternLine(getApplicationContext(), true);
                }
            }
        });
    }

    /* Hide Pattern Arrow Panel */
    private void setHidePatternArrowPanelClickListener() {

        // Toggles hide_pattern_arrow, which works only because the box itself was made
        // non-clickable in onCreate.
        hide_pattern_arrow_panel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // If the box shows true, both the box and the hide-arrow preference become false.
                // Otherwise both become true.
                if (hide_pattern_arrow.isChecked()) {

                    hide_pattern_arrow.setChecked(false);
                    SLSPreferencesUtils.AppLockPref.setLockScreenHidePatternArrow(getApplicationContext(), false);
                } else {

                    hide_pattern_arrow.setChecked(true);
                    SLSPreferencesUtils.AppLockPref.setLockScreenHidePatternArrow(getApplicationContext(), true);
                }

            }
        });
    }

    /* Hide Pattern Outline Panel */
    private void setHidePatternOutlinePanelClickListener() {

        // Last of the four toggles; it pairs the outline panel with hide_pattern_outline and the
        // hide-outline preference.
        hide_pattern_outline_panel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // Flips the outline box and writes the matching value, so the preference always
                // follows what the box shows after the tap.
                if (hide_pattern_outline.isChecked()) {

                    hide_pattern_outline.setChecked(false);
                    SLSPreferencesUtils.AppLockPref.setLockScreenHidePatternOutline(getApplicationContext(), false);
                } else {

                    hide_pattern_outline.setChecked(true);
                    SLSPreferencesUtils.AppLockPref.setLockScreenHidePatternOutline(getApplicationContext(), true);
                }

            }
        });
    }

    // ################################################################################################################
    // ################################################################################################################
    // ################################################################################################################

    /* Retry Panel */
    private void setPatternRetryPanelClickListener() {

        // Called last from onCreate. The retry count is not shown on this screen, so the panel
        // only launches its setting screen.
        pattern_retry_panel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // Opens the pattern retry screen with argument 2, the same value passed by every
                // other launcher here.
                SLSUIUtils.openLockScreenPatternRetry(getApplicationContext(), 2);
            }
        });
    }
}
