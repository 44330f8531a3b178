/*
 * Lets the user pick the color of the app title on the lock screen. The picker starts at the
 * stored color, one panel keeps showing that stored color for comparison, and a second panel
 * follows the picker as it moves. The OK area in the custom action bar writes the picker's current
 * color to the app-title color preference and then closes; the other action bar area closes
 * without writing. Every close goes through the overridden finish(), which adds the exit
 * animation.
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

public class AppLockscreenDecorateAppTitleSettingActivity extends SherlockActivity implements OnColorChangedListener {

    private RelativeLayout mainSelector;
    private RelativeLayout okSelector;

    private ColorPickerView cpv;
    private ColorPanelView before_cpv, after_cpv;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Starts the BugSense session first, ahead of the layout, view and preference work below.
        BugSenseHandler.initAndStartSession(getApplicationContext(), "YOUR_BUGSENSE_API_KEY");

        /* Set Content View */
        setContentView(R.layout.common_color_setting_activity);
        // Called right after setContentView so the entering slide applies when this screen opens;
        // finish() sets the matching exit pair.
        overridePendingTransition(R.anim.left_in, R.anim.left_out);

        /* Action Bar */
        View v = View.inflate(getApplicationContext(), R.layout.applockscreen_decorate_apptitle_setting_actionbar, null);
        // These two areas belong to the inflated custom view v, not to the content layout, so they
        // are looked up on v; v becomes the action bar's custom view further down.
        mainSelector = (RelativeLayout) v.findViewById(R.id.applockscreen_decorate_apptitle_setting_actionbar_mainSelector_RELATIVELAYOUT);
        okSelector = (RelativeLayout) v.findViewById(R.id.applockscreen_decorate_apptitle_setting_actionbar_okselector_RELATIVELAYOUT);

        /* Components */
        cpv = (ColorPickerView) findViewById(R.id.common_color_setting_activity_mainColor_COLORPICKERVIEW);
        before_cpv = (ColorPanelView) findViewById(R.id.common_color_setting_activity_before_COLORPANELVIEW);
        after_cpv = (ColorPanelView) findViewById(R.id.common_color_setting_activity_after_COLORPANELVIEW);

        /* Action Bar Main Selector */
        mainSelector.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancel path: leaves without saving, so the stored color keeps its previous value
                // even if the picker was moved.
                finish();
            }
        });

        /* Action Bar OK Selector */
        okSelector.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Saves whatever the picker shows at the moment of the tap; if the picker was
                // never moved, this is the stored value it was given at the end of onCreate.
                SLSPreferencesUtils.AppLockScreenDecoratePref.setLockScreenAppTitleColor(getApplicationContext(), cpv.getColor());
                finish();
            }
        });

        /* Action Bar */
        ActionBar ab = getSupportActionBar();
        ab.setDisplayShowHomeEnabled(false);
        ab.setDisplayShowTitleEnabled(false);
        ab.setDisplayShowCustomEnabled(true);
        ab.setCustomView(v);

        /* Color Picker and Preview Panels */
        cpv.setOnColorChangedListener(this);
        // The picker and both panels start from the stored color, so tapping OK before moving the
        // picker keeps it.
        cpv.setColor(SLSPreferencesUtils.AppLockScreenDecoratePref.getLockScreenAppTitleColor(getApplicationContext()));
        // Set once and never touched again, so this panel keeps showing the color that was stored
        // when the screen opened.
        before_cpv.setColor(SLSPreferencesUtils.AppLockScreenDecoratePref.getLockScreenAppTitleColor(getApplicationContext()));
        after_cpv.setColor(SLSPreferencesUtils.AppLockScreenDecoratePref.getLockScreenAppTitleColor(getApplicationContext()));
    }

    @Override
    public void finish() {

        super.finish();
        // The transition is set after super.finish() so the OK path, the cancel path and any other
        // finish() call all slide out the same way.
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    @Override
    public void onColorChanged(int newColor) {

        // Reads the color back from the picker instead of using newColor; only the after panel
        // changes, so the before panel stays on the stored color.
        after_cpv.setColor(cpv.getColor());
    }
}
