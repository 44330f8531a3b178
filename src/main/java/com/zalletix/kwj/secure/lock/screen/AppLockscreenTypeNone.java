/*
 * Lock screen type screen used when no lock type is set. It offers two panels: one opens the
 * pattern size chooser and the other opens the PIN screen, both through SLSUIUtils with the same
 * argument 2 that the PIN and pattern type screens pass. The content layout must be set before the
 * panels are looked up, because findViewById searches that layout and the click listeners are
 * attached to the fields it fills. A custom action bar view supplies the back area, and every
 * close goes through finish() for the exit slide. The activity also registers itself with
 * AllActivityFinish during onCreate.
 */
package com.zalletix.kwj.secure.lock.screen;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.bugsense.trace.BugSenseHandler;
import com.zalletix.kwj.secure.lock.screen.activity.manager.AllActivityFinish;
import com.zalletix.kwj.secure.lock.screen.utils.SLSUIUtils;

public class AppLockscreenTypeNone extends SherlockActivity {

    // ################################################################################################################
    // ################################################################################################################
    // ################################################################################################################

    /* All Views */
    private RelativeLayout choose_pattern_panel;
    /**
     * Like choose_pattern_panel, this is filled in onCreate and only used to attach its click
     * listener.
     */
    private RelativeLayout pin_panel;

    // ################################################################################################################
    // ################################################################################################################
    // ################################################################################################################

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        BugSenseHandler.initAndStartSession(getApplicationContext(), "YOUR_BUGSENSE_API_KEY");

        setContentView(R.layout.lockscreen_type_none_activity);
        // Placed right after setContentView so the entering slide applies to this screen; finish()
        // below sets the exit pair.
        overridePendingTransition(R.anim.left_in, R.anim.left_out);

        /* Finding View By Id */
        choose_pattern_panel = (RelativeLayout) findViewById(R.id.lockscreen_type_none_activity_pattern_RELATIVELAYOUT);
        // Both lookups depend on setContentView above. Without it there is no content to search,
        // and the listeners attached later would be set on null fields.
        pin_panel = (RelativeLayout) findViewById(R.id.lockscreen_type_none_activity_pin_RELATIVELAYOUT);

        /* Activity TRACKER */
        AllActivityFinish aaf = AllActivityFinish.getInstance();
        // Adds this instance to the object returned by AllActivityFinish.getInstance(). The PIN
        // and pattern type screens make the same call from their own onCreate.
        aaf.addActivity(this);

        // ################################################################################################################
        // ################################################################################################################
        // ################################################################################################################

        /* Action Bar View */
        View actionView = View.inflate(getApplicationContext(), R.layout.lockscreen_type_setting_actionbar, null);

        /* Action Bar Main Selector RelativeLayout */
        RelativeLayout actionBarMainSelector = (RelativeLayout) actionView.findViewById(R.id.lockscreen_type_setting_actionbar_mainSelector_RELATIVELAYOUT);
        // Back area in the action bar: it only closes this screen, which runs the overridden
        // finish() and its exit animation.
        actionBarMainSelector.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {

                finish();
            }
        });

        /* Action Bar */
        ActionBar ab = getSupportActionBar();
        ab.setDisplayShowHomeEnabled(false);
        ab.setDisplayShowTitleEnabled(false);
        ab.setDisplayShowCustomEnabled(true);
        // The home icon and title are switched off just above, so the inflated layout is all the
        // action bar shows.
        ab.setCustomView(actionView);

        // ################################################################################################################
        // ################################################################################################################
        // ################################################################################################################

        /* Choose Pattern Panel */
        choose_pattern_panel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // Opens the next screen from the application context rather than from this
                // activity. The argument 2 is the same value passed by every launcher on the three
                // type screens.
                SLSUIUtils.openChoosePatternSize(getApplicationContext(), 2);
            }
        });

        /* Choose PIN Panel */
        pin_panel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // Nothing here calls finish() after launching, so this screen is closed only by
                // its back area or by the system.
                SLSUIUtils.openLockScreenPIN(getApplicationContext(), 2);
            }
        });

    }

    @Override
    public void finish() {

        super.finish();
        // Set after super.finish() so it replaces the default close transition on every path that
        // ends this screen.
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

}
