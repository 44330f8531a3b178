/*
 * Settings for the PIN lock screen type. The user can switch to a pattern lock, open the PIN
 * screen, toggle vibration for PIN entry and open the PIN retry setting. The vibrate check box is
 * loaded from SLSPreferencesUtils.AppLockPref when the screen opens. Each tap on its panel flips
 * the box and writes the new value to the same preference, so box and stored flag stay in step.
 * The other three panels only launch screens through SLSUIUtils with argument 2. As on the sibling
 * type screens, the activity registers with AllActivityFinish and uses a custom action bar whose
 * back area calls finish().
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

public class AppLockscreenTypePIN extends SherlockActivity {

    // ################################################################################################################
    // ################################################################################################################
    // ################################################################################################################

    /* Panels */
    private RelativeLayout choose_pattern_panel, choose_pin_panel, vibrate_pin_panel;
    /**
     * Opens the retry setting screen when tapped; it holds no value of its own here.
     */
    private RelativeLayout pin_retry_panel;

    /* Check Boxes */
    private CheckBox vibrate_pin;

    // ################################################################################################################
    // ################################################################################################################
    // ################################################################################################################

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        BugSenseHandler.initAndStartSession(getApplicationContext(), "YOUR_BUGSENSE_API_KEY");

        /* Set Content View */
        setContentView(R.layout.lockscreen_type_pin_setting_activity);
        // Enter animation for this screen; the exit pair is applied in finish().
        overridePendingTransition(R.anim.left_in, R.anim.left_out);

        /* Panels */
        choose_pattern_panel = (RelativeLayout) findViewById(R.id.lockscreen_type_pin_setting_activity_PATTERN_RELATIVELAYOUT);
        choose_pin_panel = (RelativeLayout) findViewById(R.id.lockscreen_type_pin_setting_activity_PIN_RELATIVELAYOUT);
        vibrate_pin_panel = (RelativeLayout) findViewById(R.id.lockscreen_type_pin_setting_activity_vibrate_RELATIVELAYOUT);
        // Four panels and the check box are found in the content view set above. All of them must
        // be assigned before the listeners further down are attached to them.
        pin_retry_panel = (RelativeLayout) findViewById(R.id.lockscreen_type_pin_setting_activity_retry_pin_RELATIVELAYOUT);

        /* Check Boxes */
        vibrate_pin = (CheckBox) findViewById(R.id.lockscreen_type_pin_setting_activity_vibrate_CHECKBOX);

        /* Activity TRACKER */
        AllActivityFinish aaf = AllActivityFinish.getInstance();
        // Same registration as the other type screens: this instance is added to the object from
        // AllActivityFinish.getInstance().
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

                // Closes the screen through the overridden finish(), so the exit slide runs.
                // Vibration changes were already written on each tap, so nothing is lost.
                finish();
            }
        });

        /* Action Bar */
        ActionBar ab = getSupportActionBar();
        ab.setDisplayShowHomeEnabled(false);
        ab.setDisplayShowTitleEnabled(false);
        ab.setDisplayShowCustomEnabled(true);
        // With the home icon and title turned off, the inflated action bar layout is the only
        // thing shown there.
        ab.setCustomView(actionView);

        // ################################################################################################################
        // ################################################################################################################
        // ################################################################################################################

        /* Vibrate PIN */
        vibrate_pin.setChecked(SLSPreferencesUtils.AppLockPref.getLockScreenPINVibrate(getApplicationContext()));

        // ################################################################################################################
        // ################################################################################################################
        // ################################################################################################################

        /* Choose Pattern Panel */
        choose_pattern_panel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // Opens the pattern size chooser, the route from a PIN lock to a pattern lock. It
                // passes the same 2 as the other type screens.
                SLSUIUtils.openChoosePatternSize(getApplicationContext(), 2);
            }
        });

        /* Choose PIN Panel */
        choose_pin_panel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // Opens the PIN screen with the same argument 2. This screen keeps no PIN data, so
                // nothing here needs refreshing afterwards.
                SLSUIUtils.openLockScreenPIN(getApplicationContext(), 2);
            }
        });

        /* Vibrate PIN */
        vibrate_pin_panel.setOnClickListener(new OnClickListener() {

            // The whole panel acts as the toggle, so a tap anywhere on the row changes the
            // setting.
            @Override
            public void onClick(View v) {

                // The box's current state decides the new value. For example, a box loaded as true
                // from the preference becomes unchecked on the next tap, and false is stored.
                if (vibrate_pin.isChecked()) {

                    vibrate_pin.setChecked(false);
                    // Written on every tap with no separate save step, so leaving by the back area
                    // keeps the change.
                    SLSPreferencesUtils.AppLockPref.setLockScreenPINVibrate(getApplicationContext(), false);

                } else {

                    vibrate_pin.setChecked(true);
                    // Mirror of the branch above: the box is checked and true is stored, so the
                    // view and the preference again hold the same value.
                    SLSPreferencesUtils.AppLockPref.setLockScreenPINVibrate(getApplicationContext(), true);
                }
            }
        });

        /* Retry Panel */
        pin_retry_panel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // Opens the PIN retry screen; the retry value is not read or shown on this screen.
                SLSUIUtils.openLockScreenPINRetry(getApplicationContext(), 2);
            }
        });
    }

    @Override
    public void finish() {

        super.finish();
        // Applied after super.finish() so it overrides the default close animation for every exit
        // path.
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

}
