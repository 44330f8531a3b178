/*
 * Shows the lock type settings when no lock type is set. It offers two rows that open the pattern
 * size chooser or the PIN setup through SLSUIUtils. The activity registers itself with the
 * AllActivityFinish singleton, and its custom action bar selector just closes it.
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

public class LockscreenTypeNone extends SherlockActivity {

	private RelativeLayout choose_pattern_panel;
	private RelativeLayout pin_panel;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Bug Sense Set
		BugSenseHandler.initAndStartSession(getApplicationContext(), "YOUR_BUGSENSE_API_KEY");
		setContentView(R.layout.lockscreen_type_none_activity);
		// 화면 효과 적용
		overridePendingTransition(R.anim.left_in, R.anim.left_out);

		// Set UI
		choose_pattern_panel = (RelativeLayout) findViewById(R.id.lockscreen_type_none_activity_pattern_RELATIVELAYOUT);
		pin_panel = (RelativeLayout) findViewById(R.id.lockscreen_type_none_activity_pin_RELATIVELAYOUT);
		// addActivtiy(액티비티 저장)
		AllActivityFinish aaf = AllActivityFinish.getInstance();
		// Registered right after the views are found, so the shared AllActivityFinish instance
		// holds this screen, as the PIN type screen also does.
		aaf.addActivity(this);
		// Action Bar Set
		View actionView = View.inflate(getApplicationContext(), R.layout.lockscreen_type_setting_actionbar, null);
		RelativeLayout actionBarMainSelector = (RelativeLayout) actionView.findViewById(R.id.lockscreen_type_setting_actionbar_mainSelector_RELATIVELAYOUT);
		actionBarMainSelector.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		ActionBar ab = getSupportActionBar();
		ab.setDisplayShowHomeEnabled(false);
		ab.setDisplayShowTitleEnabled(false);
		ab.setDisplayShowCustomEnabled(true);
		ab.setCustomView(actionView);

		// 패턴으로 변경
		choose_pattern_panel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Launches with the application context rather than this activity and passes 1 as
				// the second argument, the same value the PIN row uses.
				SLSUIUtils.openChoosePatternSize(getApplicationContext(), 1);
			}
		});
		// 핀으로 변경
		pin_panel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				SLSUIUtils.openLockScreenPIN(getApplicationContext(), 1);
			}
		});
	}

	@Override
	public void finish() {
		// Every call to finish(), including the one from the action bar selector, plays the
		// slide-out animation instead of the default one.
		super.finish();
		overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
	}
}
