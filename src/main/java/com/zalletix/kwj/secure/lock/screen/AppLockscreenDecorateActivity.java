/*
 * Settings screen for the look of the app lock screen. The custom action bar's selector closes it,
 * three rows open the title, hint and background editors through SLSUIUtils, and two rows toggle
 * hide options. Each check box only shows state: its row's click flips the box and writes the
 * matching preference in one step, so box and saved value stay in step.
 */
package com.zalletix.kwj.secure.lock.screen;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.bugsense.trace.BugSenseHandler;
import com.zalletix.kwj.secure.lock.screen.utils.SLSPreferencesUtils.AppLockScreenDecoratePref;
import com.zalletix.kwj.secure.lock.screen.utils.SLSUIUtils;

public class AppLockscreenDecorateActivity extends SherlockActivity {

    private RelativeLayout mainSelector;

    private RelativeLayout title_panel, hint_panel, background_panel;
    private RelativeLayout hide_title_icon_panel, hide_hint_panel;
    private CheckBox hide_title_icon, hide_hint;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BugSenseHandler.initAndStartSession(getApplicationContext(), "YOUR_BUGSENSE_API_KEY");
        setContentView(R.layout.applockscreen_decorate_activity);
        // Slide-in on open; finish plays the reverse slide.
        overridePendingTransition(R.anim.left_in, R.anim.left_out);
        View actionView = View.inflate(getApplicationContext(), R.layout.lockscreen_decorate_actionbar, null);
        // The selector in the custom action bar view works as a back button.
        mainSelector = ((RelativeLayout) actionView.findViewById(R.id.lockscreen_decorate_actionbar_mainSelector_RELATIVELAYOUT));
        mainSelector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        title_panel = (RelativeLayout) findViewById(R.id.applockscreen_decorate_activity_app_title_color_RELATIVELAYOUT);
        hint_panel = (RelativeLayout) findViewById(R.id.applockscreen_decorate_activity_hint_color_RELATIVELAYOUT);
        background_panel = (RelativeLayout) findViewById(R.id.applockscreen_decorate_activity_background_RELATIVELAYOUT);
        // 액션바
        ActionBar ab = getSupportActionBar();
        // Hides the home icon and title so only the custom view shows.
        ab.setDisplayShowHomeEnabled(false);
        ab.setDisplayShowTitleEnabled(false);
        ab.setDisplayShowCustomEnabled(true);
        ab.setCustomView(actionView);
        title_panel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SLSUIUtils.openAppLockScreenDecorateAppTitle(getApplicationContext());
            }
        });
        hint_panel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SLSUIUtils.openLockScreenDecorateHint(getApplicationContext(), 2);
            }
        });
        background_panel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                SLSUIUtils.openLockScreenDecorateBackground(getApplicationContext(), 2);
            }
        });

        hide_title_icon_panel = (RelativeLayout) findViewById(R.id.applockscreen_decorate_activity_hide_app_title_icon_RELATIVELAYOUT);
        hide_hint_panel = (RelativeLayout) findViewById(R.id.applockscreen_decorate_activity_hide_hint_RELATIVELAYOUT);
        hide_title_icon = (CheckBox) findViewById(R.id.applockscreen_decorate_activity_hide_app_title_icon_CHECKBOX);
        hide_hint = (CheckBox) findViewById(R.id.applockscreen_decorate_activity_hide_hint_time_CHECKBOX);

        // The boxes take no clicks, so touches fall to the surrounding rows; their first state
        // comes from the saved preferences.
        hide_title_icon.setClickable(false);
        hide_title_icon.setChecked(AppLockScreenDecoratePref.getLockScreenHideAppTitleAndIcon(getApplicationContext()));
        hide_hint.setClickable(false);
        hide_hint.setChecked(AppLockScreenDecoratePref.getLockScreenHideHint(getApplicationContext()));

        hide_title_icon_panel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the box and saves the new value together; a checked box becomes unchecked
                // and false is stored.
                if (hide_title_icon.isChecked()) {
                    hide_title_icon.setChecked(false);
                    AppLockScreenDecoratePref.setLockScreenHideAppTitleAndIcon(getApplicationContext(), false);
                } else {
                    hide_title_icon.setChecked(true);
                    AppLockScreenDecoratePref.setLockScreenHideAppTitleAndIcon(getApplicationContext(), true);
                }
            }
        });
        hide_hint_panel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hide_hint.isChecked()) {
                    hide_hint.setChecked(false);
                    AppLockScreenDecoratePref.setLockScreenHideHint(getApplicationContext(), false);
                } else {
                    hide_hint.setChecked(true);
                    AppLockScreenDecoratePref.setLockScreenHideHint(getApplicationContext(), true);
                }
            }
        });
    }


    @Override
    public void finish() {
        super.finish();
        // Set after super.finish so this closing animation replaces the default one.
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

}
