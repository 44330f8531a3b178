/*
 * Lets the user choose a pattern grid size of 1 to 25 rows and columns, then opens the matching
 * pattern-drawing screen. The "TYPE" extra selects the target: 1 stores the size for the lock
 * screen pattern, 2 stores it for the app lock pattern. The activity registers with
 * AllActivityFinish so it can be finished together with the others in that group.
 */
package com.zalletix.kwj.secure.lock.screen;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.bugsense.trace.BugSenseHandler;
import com.zalletix.kwj.secure.lock.screen.activity.manager.AllActivityFinish;
import com.zalletix.kwj.secure.lock.screen.utils.SLSPreferencesUtils;
import com.zalletix.kwj.secure.lock.screen.utils.SLSUIUtils;

import net.simonvt.numberpicker.NumberPicker;

public class ChoosePatternSizeActivity extends SherlockActivity {
	private NumberPicker pattern_row, pattern_col;
	/**
	 * 0 when the "TYPE" extra is missing. Then the next button does nothing, since only 1 and 2
	 * are handled.
	 */
	private int intentType = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BugSenseHandler.initAndStartSession(getApplicationContext(), "YOUR_BUGSENSE_API_KEY");
		setContentView(R.layout.lockscreen_type_pattern_kind_activity);
		overridePendingTransition(R.anim.left_in, R.anim.left_out);

		AllActivityFinish aaf = AllActivityFinish.getInstance();
		aaf.addActivity(this);

		intentType = getIntent().getIntExtra("TYPE", 0);

		pattern_row = (NumberPicker) findViewById(R.id.lockscreen_type_pattern_kind_activity_pattern_row_NUMBERPICKER);
		pattern_col = (NumberPicker) findViewById(R.id.lockscreen_type_pattern_kind_activity_pattern_col_NUMBERPICKER);

		// Each picker is limited to 1..25, so the stored size is always at least 1x1 and at most
		// 25x25.
		pattern_row.setMaxValue(25);
		pattern_row.setMinValue(1);
		pattern_row.setFocusable(true);
		pattern_row.setFocusableInTouchMode(true);

		pattern_col.setMaxValue(25);
		pattern_col.setMinValue(1);
		pattern_col.setFocusable(true);
		pattern_col.setFocusableInTouchMode(true);

		View actionView = View.inflate(getApplicationContext(), R.layout.lockscreen_type_pattern_kind_actionbar, null);

		ActionBar ab = getSupportActionBar();
		ab.setDisplayShowHomeEnabled(false);
		ab.setDisplayShowTitleEnabled(false);
		ab.setDisplayShowCustomEnabled(true);
		ab.setCustomView(actionView);

		RelativeLayout mainSelector = (RelativeLayout) findViewById(R.id.lockscreen_type_pattern_kind_actionbar_mainSelector_RELATIVELAYOUT);
		RelativeLayout nextSelector = (RelativeLayout) findViewById(R.id.lockscreen_type_pattern_kind_actionbar_next_RELATIVELAYOUT);
		mainSelector.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		nextSelector.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The picker values are stored first, so the drawing screen opened next can read
				// the chosen size.
				if (intentType == 1) {
					SLSPreferencesUtils.setLockScreenPatternSize(getApplicationContext(), pattern_row.getValue(), pattern_col.getValue());
					SLSUIUtils.openLockScreenDrawPattern(getApplicationContext());
				} else if (intentType == 2) {
					SLSPreferencesUtils.AppLockPatternPref.setLockScreenPatternSize(getApplicationContext(), pattern_row.getValue(), pattern_col.getValue());
					SLSUIUtils.openAppLockScreenDrawPattern(getApplicationContext());
				}
			}
		});
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
	}

}
