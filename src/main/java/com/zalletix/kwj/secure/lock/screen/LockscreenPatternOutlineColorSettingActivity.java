/*
 * Lets the user pick one of ten pattern outline colors for either the lock screen or the app lock
 * screen, and stores the choice as a code from 1 to 10. onCreate reads the "TYPE" extra, which
 * decides which preference is loaded and later written. It then checks the radio button matching
 * the stored code and wires the row panels and radio buttons so that exactly one stays checked.
 * The OK view in the action bar writes the code of the checked button and closes. The other action
 * bar view closes without writing. Both paths leave through the overridden finish so the exit
 * animation plays.
 */
package com.zalletix.kwj.secure.lock.screen;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.bugsense.trace.BugSenseHandler;
import com.lk2.invention.lab.exception.PatternOutlineCodeFormatException;
import com.zalletix.kwj.secure.lock.screen.utils.SLSPreferencesUtils;

/**
 * Every lookup, load branch and save branch walks the ten colors in the same fixed order, orange,
 * yellow, green, darkgreen, skyblue, blue, darkblue, purple, pink, white, which is what ties each
 * button to its stored code 1 to 10.
 */
public class LockscreenPatternOutlineColorSettingActivity extends SherlockActivity {

	/**
	 * View in the custom action bar that closes the screen without saving anything.
	 */
	private RelativeLayout mainSelector; 
	/**
	 * Radio buttons for the ten colors. They are not in a shared group, so the listeners below are
	 * what keep only one of them checked.
	 */
	private RadioButton orange, yellow, green, darkgreen, skyblue, blue, darkblue, purple, pink, white;
	/**
	 * Row containers around each radio button, so that a tap anywhere on a row selects that row's
	 * color.
	 */
	private RelativeLayout orange_panel,
	yellow_panel, green_panel, darkgreen_panel, skyblue_panel, blue_panel, darkblue_panel, purple_panel, pink_panel, white_panel ;
	/**
	 * Set from the "TYPE" extra in onCreate, which falls back to 3 when the extra is missing. For
	 * any value other than 1 or 2, no button is preselected and OK closes the screen without
	 * writing a preference.
	 */
	private int intentType = 0; /* 1 : Lockscreen PatternOutlineColor Setting
	2 : App Lockscreen PatternOutlineColor Setting
	 * */
	private RelativeLayout okSelector ;

	/**
	 * Builds the whole screen in one pass: the action bar, the view lookups, the initial check
	 * state from preferences, and then all click and check listeners. Listeners are attached only
	 * after the initial state is set, so that setup does not trigger them.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Starts the crash-reporting session first, so it is already running for everything else
		// done here.
		BugSenseHandler.initAndStartSession(getApplicationContext(), "YOUR_BUGSENSE_API_KEY");
		setContentView(R.layout.lockscreen_pattern_outline_color_setting_activity);
		// Entry animation for this screen. The matching exit animation is played in finish.
		overridePendingTransition(R.anim.left_in, R.anim.left_out);
		
		// Inflated with no parent because it becomes the action bar's custom view rather than part
		// of the content layout. The two selectors are looked up on this view, not on the
		// activity.
		View actionView = View.inflate(getApplicationContext(), R.layout.lockscreen_pattern_outline_color_setting_actionbar, null);
		
		ActionBar ab = getSupportActionBar();
		// Hides the home icon and the title so only the custom view shows in the action bar.
		ab.setDisplayShowHomeEnabled(false);
		ab.setDisplayShowTitleEnabled(false);
		ab.setDisplayShowCustomEnabled(true);
		ab.setCustomView(actionView);
		
		// Default of 3 is neither 1 nor 2, so a launch without "TYPE" shows every button unchecked
		// and saves nothing.
		intentType = getIntent().getIntExtra("TYPE", 3);

		// Both selectors live in the inflated action bar view, so findViewById on the activity
		// content would not find them.
		mainSelector = (RelativeLayout) actionView.findViewById(R.id.lockscreen_pattern_outline_color_setting_actionbar_mainSelector_RELATIVELAYOUT);
		okSelector = (RelativeLayout) actionView.findViewById(R.id.lockscreen_pattern_outline_color_setting_actionbar_okselector_RELATIVELAYOUT);

		// Panels and radio buttons come from the content layout set above. setContentView must run
		// before these lookups or they return nothing.
		orange_panel = (RelativeLayout) findViewById(R.id.lockscreen_pattern_outline_color_setting_activity_orange_RELATIVELAYOUT);
		yellow_panel = (RelativeLayout) findViewById(R.id.lockscreen_pattern_outline_color_setting_activity_yellow_RELATIVELAYOUT);
		green_panel = (RelativeLayout) findViewById(R.id.lockscreen_pattern_outline_color_setting_activity_green_RELATIVELAYOUT);
		darkgreen_panel = (RelativeLayout) findViewById(R.id.lockscreen_pattern_outline_color_setting_activity_darkgreen_RELATIVELAYOUT);
		skyblue_panel = (RelativeLayout) findViewById(R.id.lockscreen_pattern_outline_color_setting_activity_skyblue_RELATIVELAYOUT);
		blue_panel = (RelativeLayout) findViewById(R.id.lockscreen_pattern_outline_color_setting_activity_blue_RELATIVELAYOUT);
		darkblue_panel = (RelativeLayout) findViewById(R.id.lockscreen_pattern_outline_color_setting_activity_darkblue_RELATIVELAYOUT);
		purple_panel = (RelativeLayout) findViewById(R.id.lockscreen_pattern_outline_color_setting_activity_purple_RELATIVELAYOUT);
		pink_panel = (RelativeLayout) findViewById(R.id.lockscreen_pattern_outline_color_setting_activity_pink_RELATIVELAYOUT);
		white_panel = (RelativeLayout) findViewById(R.id.lockscreen_pattern_outline_color_setting_activity_white_RELATIVELAYOUT);
		
		// Radio buttons in the same color order as the panels. Their positions here match the
		// codes used in both the load and save blocks.
		orange = (RadioButton) findViewById(R.id.lockscreen_pattern_outline_color_setting_activity_orange_RADIOBUTTON);
		yellow = (RadioButton) findViewById(R.id.lockscreen_pattern_outline_color_setting_activity_yellow_RADIOBUTTON);
		green = (RadioButton) findViewById(R.id.lockscreen_pattern_outline_color_setting_activity_green_RADIOBUTTON);
		darkgreen = (RadioButton) findViewById(R.id.lockscreen_pattern_outline_color_setting_activity_darkgreen_RADIOBUTTON);
		skyblue = (RadioButton) findViewById(R.id.lockscreen_pattern_outline_color_setting_activity_skyblue_RADIOBUTTON);
		blue = (RadioButton) findViewById(R.id.lockscreen_pattern_outline_color_setting_activity_blue_RADIOBUTTON);
		darkblue = (RadioButton) findViewById(R.id.lockscreen_pattern_outline_color_setting_activity_darkblue_RADIOBUTTON);
		purple = (RadioButton) findViewById(R.id.lockscreen_pattern_outline_color_setting_activity_purple_RADIOBUTTON);
		pink = (RadioButton) findViewById(R.id.lockscreen_pattern_outline_color_setting_activity_pink_RADIOBUTTON);
		white = (RadioButton) findViewById(R.id.lockscreen_pattern_outline_color_setting_activity_white_RADIOBUTTON);
		
		// Lock screen branch. Because no check listener is attached yet, each case sets all ten
		// buttons explicitly rather than relying on one button to clear the rest.
		if(intentType == 1) {
			// The stored code is read again for each comparison, so a stored 7 is fetched seven
			// times before darkblue is chosen.
			if (SLSPreferencesUtils.PatternOutlineColorPref.getLockScreenPatternOutlineColor(
					getApplicationContext()) == 1) {
				orange.setChecked(true);
				yellow.setChecked(false);
				green.setChecked(false);
				darkgreen.setChecked(false);
				skyblue.setChecked(false);
				blue.setChecked(false);
				darkblue.setChecked(false);
				purple.setChecked(false);
				pink.setChecked(false);
				white.setChecked(false);
			} else if(SLSPreferencesUtils.PatternOutlineColorPref.getLockScreenPatternOutlineColor(
					getApplicationContext()) == 2) {
				orange.setChecked(false);
				yellow.setChecked(true);
				green.setChecked(false);
				darkgreen.setChecked(false);
				skyblue.setChecked(false);
				blue.setChecked(false);
				darkblue.setChecked(false);
				purple.setChecked(false);
				pink.setChecked(false);
				white.setChecked(false);
			} else if(SLSPreferencesUtils.PatternOutlineColorPref.getLockScreenPatternOutlineColor(
					getApplicationContext()) == 3) {
				orange.setChecked(false);
				yellow.setChecked(false);
				green.setChecked(true);
				darkgreen.setChecked(false);
				skyblue.setChecked(false);
				blue.setChecked(false);
				darkblue.setChecked(false);
				purple.setChecked(false);
				pink.setChecked(false);
				white.setChecked(false);
			} else if(SLSPreferencesUtils.PatternOutlineColorPref.getLockScreenPatternOutlineColor(
					getApplicationContext()) == 4) {
				orange.setChecked(false);
				yellow.setChecked(false);
				green.setChecked(false);
				darkgreen.setChecked(true);
				skyblue.setChecked(false);
				blue.setChecked(false);
				darkblue.setChecked(false);
				purple.setChecked(false);
				pink.setChecked(false);
				white.setChecked(false);
			} else if(SLSPreferencesUtils.PatternOutlineColorPref.getLockScreenPatternOutlineColor(
					getApplicationContext()) == 5) {
				orange.setChecked(false);
				yellow.setChecked(false);
				green.setChecked(false);
				darkgreen.setChecked(false);
				skyblue.setChecked(true);
				blue.setChecked(false);
				darkblue.setChecked(false);
				purple.setChecked(false);
				pink.setChecked(false);
				white.setChecked(false);
			} else if(SLSPreferencesUtils.PatternOutlineColorPref.getLockScreenPatternOutlineColor(
					getApplicationContext()) == 6) {
				orange.setChecked(false);
				yellow.setChecked(false);
				green.setChecked(false);
				darkgreen.setChecked(false);
				skyblue.setChecked(false);
				blue.setChecked(true);
				darkblue.setChecked(false);
				purple.setChecked(false);
				pink.setChecked(false);
				white.setChecked(false);
			} else if(SLSPreferencesUtils.PatternOutlineColorPref.getLockScreenPatternOutlineColor(
					getApplicationContext()) == 7) {
				orange.setChecked(false);
				yellow.setChecked(false);
				green.setChecked(false);
				darkgreen.setChecked(false);
				skyblue.setChecked(false);
				blue.setChecked(false);
				darkblue.setChecked(true);
				purple.setChecked(false);
				pink.setChecked(false);
				white.setChecked(false);
			} else if(SLSPreferencesUtils.PatternOutlineColorPref.getLockScreenPatternOutlineColor(
					getApplicationContext()) == 8) {
				orange.setChecked(false);
				yellow.setChecked(false);
				green.setChecked(false);
				darkgreen.setChecked(false);
				skyblue.setChecked(false);
				blue.setChecked(false);
				darkblue.setChecked(false);
				purple.setChecked(true);
				pink.setChecked(false);
				white.setChecked(false);
			} else if(SLSPreferencesUtils.PatternOutlineColorPref.getLockScreenPatternOutlineColor(
					getApplicationContext()) == 9) {
				orange.setChecked(false);
				yellow.setChecked(false);
				green.setChecked(false);
				darkgreen.setChecked(false);
				skyblue.setChecked(false);
				blue.setChecked(false);
				darkblue.setChecked(false);
				purple.setChecked(false);
				pink.setChecked(true);
				white.setChecked(false);
			} else {
				orange.setChecked(false);
				yellow.setChecked(false);
				green.setChecked(false);
				darkgreen.setChecked(false);
				skyblue.setChecked(false);
				blue.setChecked(false);
				darkblue.setChecked(false);
				purple.setChecked(false);
				pink.setChecked(false);
				white.setChecked(true);
			}
		} else if(intentType == 2) {
			// As in the lock screen branch, codes 1 to 9 pick orange through pink, and any other
			// stored value falls through to white.
			if (SLSPreferencesUtils.PatternOutlineColorPref.getAppLockScreenPatternOutlineColor(
					getApplicationContext()) == 1) {
				orange.setChecked(true);
				yellow.setChecked(false);
				green.setChecked(false);
				darkgreen.setChecked(false);
				skyblue.setChecked(false);
				blue.setChecked(false);
				darkblue.setChecked(false);
				purple.setChecked(false);
				pink.setChecked(false);
				white.setChecked(false);
			} else if(SLSPreferencesUtils.PatternOutlineColorPref.getAppLockScreenPatternOutlineColor(
					getApplicationContext()) == 2) {
				orange.setChecked(false);
				yellow.setChecked(true);
				green.setChecked(false);
				darkgreen.setChecked(false);
				skyblue.setChecked(false);
				blue.setChecked(false);
				darkblue.setChecked(false);
				purple.setChecked(false);
				pink.setChecked(false);
				white.setChecked(false);
			} else if(SLSPreferencesUtils.PatternOutlineColorPref.getAppLockScreenPatternOutlineColor(
					getApplicationContext()) == 3) {
				orange.setChecked(false);
				yellow.setChecked(false);
				green.setChecked(true);
				darkgreen.setChecked(false);
				skyblue.setChecked(false);
				blue.setChecked(false);
				darkblue.setChecked(false);
				purple.setChecked(false);
				pink.setChecked(false);
				white.setChecked(false);
			} else if(SLSPreferencesUtils.PatternOutlineColorPref.getAppLockScreenPatternOutlineColor(
					getApplicationContext()) == 4) {
				orange.setChecked(false);
				yellow.setChecked(false);
				green.setChecked(false);
				darkgreen.setChecked(true);
				skyblue.setChecked(false);
				blue.setChecked(false);
				darkblue.setChecked(false);
				purple.setChecked(false);
				pink.setChecked(false);
				white.setChecked(false);
			} else if(SLSPreferencesUtils.PatternOutlineColorPref.getAppLockScreenPatternOutlineColor(
					getApplicationContext()) == 5) {
				orange.setChecked(false);
				yellow.setChecked(false);
				green.setChecked(false);
				darkgreen.setChecked(false);
				skyblue.setChecked(true);
				blue.setChecked(false);
				darkblue.setChecked(false);
				purple.setChecked(false);
				pink.setChecked(false);
				white.setChecked(false);
			} else if(SLSPreferencesUtils.PatternOutlineColorPref.getAppLockScreenPatternOutlineColor(
					getApplicationContext()) == 6) {
				orange.setChecked(false);
				yellow.setChecked(false);
				green.setChecked(false);
				darkgreen.setChecked(false);
				skyblue.setChecked(false);
				blue.setChecked(true);
				darkblue.setChecked(false);
				purple.setChecked(false);
				pink.setChecked(false);
				white.setChecked(false);
			} else if(SLSPreferencesUtils.PatternOutlineColorPref.getAppLockScreenPatternOutlineColor(
					getApplicationContext()) == 7) {
				orange.setChecked(false);
				yellow.setChecked(false);
				green.setChecked(false);
				darkgreen.setChecked(false);
				skyblue.setChecked(false);
				blue.setChecked(false);
				darkblue.setChecked(true);
				purple.setChecked(false);
				pink.setChecked(false);
				white.setChecked(false);
			} else if(SLSPreferencesUtils.PatternOutlineColorPref.getAppLockScreenPatternOutlineColor(
					getApplicationContext()) == 8) {
				orange.setChecked(false);
				yellow.setChecked(false);
				green.setChecked(false);
				darkgreen.setChecked(false);
				skyblue.setChecked(false);
				blue.setChecked(false);
				darkblue.setChecked(false);
				purple.setChecked(true);
				pink.setChecked(false);
				white.setChecked(false);
			} else if(SLSPreferencesUtils.PatternOutlineColorPref.getAppLockScreenPatternOutlineColor(
					getApplicationContext()) == 9) {
				orange.setChecked(false);
				yellow.setChecked(false);
				green.setChecked(false);
				darkgreen.setChecked(false);
				skyblue.setChecked(false);
				blue.setChecked(false);
				darkblue.setChecked(false);
				purple.setChecked(false);
				pink.setChecked(true);
				white.setChecked(false);
			} else {
				orange.setChecked(false);
				yellow.setChecked(false);
				green.setChecked(false);
				darkgreen.setChecked(false);
				skyblue.setChecked(false);
				blue.setChecked(false);
				darkblue.setChecked(false);
				purple.setChecked(false);
				pink.setChecked(false);
				white.setChecked(true);
			}
		}
		

		// Cancel path. It closes through the overridden finish, so the exit animation still plays
		// and no preference changes.
		mainSelector.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				finish();
			}

		});
		
		// Save path. It turns the checked button back into its code and writes it to the
		// preference chosen by intentType.
		okSelector.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				try {
					// The first checked button in color order wins. The final else saves 10 both
					// when white is checked and when nothing is checked. For example, if only
					// skyblue is checked, the first four tests fail and code 5 is written.
					if(intentType == 1) {
						if(orange.isChecked()) {
							SLSPreferencesUtils.PatternOutlineColorPref.setLockScreenPatternOutlineColor(
									getApplicationContext(), 
									1);
						} else if(yellow.isChecked()) {
							SLSPreferencesUtils.PatternOutlineColorPref.setLockScreenPatternOutlineColor(
									getApplicationContext(), 
									2);
						} else if(green.isChecked()) {
							SLSPreferencesUtils.PatternOutlineColorPref.setLockScreenPatternOutlineColor(
									getApplicationContext(), 
									3);
						} else if(darkgreen.isChecked()) {
							SLSPreferencesUtils.PatternOutlineColorPref.setLockScreenPatternOutlineColor(
									getApplicationContext(), 
									4);
						} else if(skyblue.isChecked()) {
							SLSPreferencesUtils.PatternOutlineColorPref.setLockScreenPatternOutlineColor(
									getApplicationContext(), 
									5);
						} else if(blue.isChecked()) {
							SLSPreferencesUtils.PatternOutlineColorPref.setLockScreenPatternOutlineColor(
									getApplicationContext(), 
									6);
						} else if(darkblue.isChecked()) {
							SLSPreferencesUtils.PatternOutlineColorPref.setLockScreenPatternOutlineColor(
									getApplicationContext(), 
									7);
						} else if(purple.isChecked()) {
							SLSPreferencesUtils.PatternOutlineColorPref.setLockScreenPatternOutlineColor(
									getApplicationContext(), 
									8);
						} else if(pink.isChecked()) {
							SLSPreferencesUtils.PatternOutlineColorPref.setLockScreenPatternOutlineColor(
									getApplicationContext(), 
									9);
						} else {
							// Covers white and the case of no checked button, so the lock screen
							// preference always receives some code from 1 to 10.
							SLSPreferencesUtils.PatternOutlineColorPref.setLockScreenPatternOutlineColor(
									getApplicationContext(), 
									10);
						}
					} else if(intentType == 2) {
						// Same order and codes as the lock screen save, written to the app lock
						// preference.
						if(orange.isChecked()) {
							SLSPreferencesUtils.PatternOutlineColorPref.setAppLockScreenPatternOutlineColor(
									getApplicationContext(), 
									1);
						} else if(yellow.isChecked()) {
							SLSPreferencesUtils.PatternOutlineColorPref.setAppLockScreenPatternOutlineColor(
									getApplicationContext(), 
									2);
						} else if(green.isChecked()) {
							SLSPreferencesUtils.PatternOutlineColorPref.setAppLockScreenPatternOutlineColor(
									getApplicationContext(), 
									3);
						} else if(darkgreen.isChecked()) {
							SLSPreferencesUtils.PatternOutlineColorPref.setAppLockScreenPatternOutlineColor(
									getApplicationContext(), 
									4);
						} else if(skyblue.isChecked()) {
							SLSPreferencesUtils.PatternOutlineColorPref.setAppLockScreenPatternOutlineColor(
									getApplicationContext(), 
									5);
						} else if(blue.isChecked()) {
							SLSPreferencesUtils.PatternOutlineColorPref.setAppLockScreenPatternOutlineColor(
									getApplicationContext(), 
									6);
						} else if(darkblue.isChecked()) {
							SLSPreferencesUtils.PatternOutlineColorPref.setAppLockScreenPatternOutlineColor(
									getApplicationContext(), 
									7);
						} else if(purple.isChecked()) {
							SLSPreferencesUtils.PatternOutlineColorPref.setAppLockScreenPatternOutlineColor(
									getApplicationContext(), 
									8);
						} else if(pink.isChecked()) {
							SLSPreferencesUtils.PatternOutlineColorPref.setAppLockScreenPatternOutlineColor(
									getApplicationContext(), 
									9);
						} else {
							// Also reached when no button is checked, so the app lock preference
							// is set to white's code 10 in that case too.
							SLSPreferencesUtils.PatternOutlineColorPref.setAppLockScreenPatternOutlineColor(
									getApplicationContext(), 
									10);
						}
					}
					
					// Reached for every intentType. For values other than 1 or 2, nothing was
					// written above, so this only closes the screen.
					finish();
				} catch (PatternOutlineCodeFormatException e) {
					// A format exception from either setter is only logged. The screen still
					// closes, and the user is not told the choice may not have been stored.
					e.printStackTrace();
					finish();
				}
			}
		});
		
		// Tapping the orange row selects code 1. Setting orange to true also fires orange's check
		// listener below, which clears the others a second time with the same result.
		orange_panel.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				orange.setChecked(true);
				yellow.setChecked(false);
				green.setChecked(false);
				darkgreen.setChecked(false);
				skyblue.setChecked(false);
				blue.setChecked(false);
				darkblue.setChecked(false);
				purple.setChecked(false);
				pink.setChecked(false);
				white.setChecked(false);
			}
		});
		
		// Handles a direct tap on the orange radio button. When it becomes checked, it clears the
		// other nine. The clears fire their listeners with false, which do nothing, so the
		// listeners do not loop back. An uncheck is ignored, so tapping an already checked radio
		// button keeps it checked.
		orange.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked) {
					yellow.setChecked(false);
					green.setChecked(false);
					darkgreen.setChecked(false);
					skyblue.setChecked(false);
					blue.setChecked(false);
					darkblue.setChecked(false);
					purple.setChecked(false);
					pink.setChecked(false);
					white.setChecked(false);
				}
			}
		});
		
		// Yellow row, code 2. Every row handler sets all ten buttons, so the end state is exactly
		// one checked no matter which was checked before.
		yellow_panel.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				orange.setChecked(false);
				yellow.setChecked(true);
				green.setChecked(false);
				darkgreen.setChecked(false);
				skyblue.setChecked(false);
				blue.setChecked(false);
				darkblue.setChecked(false);
				purple.setChecked(false);
				pink.setChecked(false);
				white.setChecked(false);
			}
		});
		
		// Yellow radio listener. Like the others, it clears only the nine other buttons and acts
		// only when the button becomes checked.
		yellow.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked) {
					orange.setChecked(false);
					green.setChecked(false);
					darkgreen.setChecked(false);
					skyblue.setChecked(false);
					blue.setChecked(false);
					darkblue.setChecked(false);
					purple.setChecked(false);
					pink.setChecked(false);
					white.setChecked(false);
				}
			}
		});
		
		// Green row, code 3.
		green_panel.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				orange.setChecked(false);
				yellow.setChecked(false);
				green.setChecked(true);
				darkgreen.setChecked(false);
				skyblue.setChecked(false);
				blue.setChecked(false);
				darkblue.setChecked(false);
				purple.setChecked(false);
				pink.setChecked(false);
				white.setChecked(false);
			}
		});
		
		// Green radio listener, which clears the other nine when green becomes checked.
		green.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked) {
					orange.setChecked(false);
					yellow.setChecked(false);
					darkgreen.setChecked(false);
					skyblue.setChecked(false);
					blue.setChecked(false);
					darkblue.setChecked(false);
					purple.setChecked(false);
					pink.setChecked(false);
					white.setChecked(false);
				}
			}
		});
		
		// Darkgreen row, code 4.
		darkgreen_panel.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				orange.setChecked(false);
				yellow.setChecked(false);
				green.setChecked(false);
				darkgreen.setChecked(true);
				skyblue.setChecked(false);
				blue.setChecked(false);
				darkblue.setChecked(false);
				purple.setChecked(false);
				pink.setChecked(false);
				white.setChecked(false);
			}
		});
		
		// Darkgreen radio listener. Its list skips only darkgreen itself, keeping the
		// single-selection rule.
		darkgreen.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked) {
					orange.setChecked(false);
					yellow.setChecked(false);
					green.setChecked(false);
					skyblue.setChecked(false);
					blue.setChecked(false);
					darkblue.setChecked(false);
					purple.setChecked(false);
					pink.setChecked(false);
					white.setChecked(false);
				}
			}
		});
		
		// Skyblue row, code 5.
		skyblue_panel.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				orange.setChecked(false);
				yellow.setChecked(false);
				green.setChecked(false);
				darkgreen.setChecked(false);
				skyblue.setChecked(true);
				blue.setChecked(false);
				darkblue.setChecked(false);
				purple.setChecked(false);
				pink.setChecked(false);
				white.setChecked(false);
			}
		});
		
		// Skyblue radio listener, which clears the other nine on check.
		skyblue.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked) {
					orange.setChecked(false);
					yellow.setChecked(false);
					green.setChecked(false);
					darkgreen.setChecked(false);
					blue.setChecked(false);
					darkblue.setChecked(false);
					purple.setChecked(false);
					pink.setChecked(false);
					white.setChecked(false);
				}
			}
		});
		
		// Blue row, code 6.
		blue_panel.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				orange.setChecked(false);
				yellow.setChecked(false);
				green.setChecked(false);
				darkgreen.setChecked(false);
				skyblue.setChecked(false);
				blue.setChecked(true);
				darkblue.setChecked(false);
				purple.setChecked(false);
				pink.setChecked(false);
				white.setChecked(false);
			}
		});
		
		// Blue radio listener, which clears the other nine on check.
		blue.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked) {
					orange.setChecked(false);
					yellow.setChecked(false);
					green.setChecked(false);
					darkgreen.setChecked(false);
					skyblue.setChecked(false);
					darkblue.setChecked(false);
					purple.setChecked(false);
					pink.setChecked(false);
					white.setChecked(false);
				}
			}
		});
		
		// Darkblue row, code 7.
		darkblue_panel.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				orange.setChecked(false);
				yellow.setChecked(false);
				green.setChecked(false);
				darkgreen.setChecked(false);
				skyblue.setChecked(false);
				blue.setChecked(false);
				darkblue.setChecked(true);
				purple.setChecked(false);
				pink.setChecked(false);
				white.setChecked(false);
			}
		});
		
		// Darkblue radio listener, which clears the other nine on check.
		darkblue.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked) {
					orange.setChecked(false);
					yellow.setChecked(false);
					green.setChecked(false);
					darkgreen.setChecked(false);
					skyblue.setChecked(false);
					blue.setChecked(false);
					purple.setChecked(false);
					pink.setChecked(false);
					white.setChecked(false);
				}
			}
		});
		
		// Purple row, code 8.
		purple_panel.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				orange.setChecked(false);
				yellow.setChecked(false);
				green.setChecked(false);
				darkgreen.setChecked(false);
				skyblue.setChecked(false);
				blue.setChecked(false);
				darkblue.setChecked(false);
				purple.setChecked(true);
				pink.setChecked(false);
				white.setChecked(false);
			}
		});
		
		// Purple radio listener, which clears the other nine on check.
		purple.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked) {
					orange.setChecked(false);
					yellow.setChecked(false);
					green.setChecked(false);
					darkgreen.setChecked(false);
					skyblue.setChecked(false);
					blue.setChecked(false);
					darkblue.setChecked(false);
					pink.setChecked(false);
					white.setChecked(false);
				}
			}
		});
		
		// Pink row, code 9, the last code the save block tests for before its white fallback.
		pink_panel.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				orange.setChecked(false);
				yellow.setChecked(false);
				green.setChecked(false);
				darkgreen.setChecked(false);
				skyblue.setChecked(false);
				blue.setChecked(false);
				darkblue.setChecked(false);
				purple.setChecked(false);
				pink.setChecked(true);
				white.setChecked(false);
			}
		});
		
		// Pink radio listener, which clears the other nine on check.
		pink.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked) {
					orange.setChecked(false);
					yellow.setChecked(false);
					green.setChecked(false);
					darkgreen.setChecked(false);
					skyblue.setChecked(false);
					blue.setChecked(false);
					darkblue.setChecked(false);
					purple.setChecked(false);
					white.setChecked(false);
				}
			}
		});
		
		// White row, code 10. It is saved through the fallback branch rather than through its own
		// isChecked test.
		white_panel.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				orange.setChecked(false);
				yellow.setChecked(false);
				green.setChecked(false);
				darkgreen.setChecked(false);
				skyblue.setChecked(false);
				blue.setChecked(false);
				darkblue.setChecked(false);
				purple.setChecked(false);
				pink.setChecked(false);
				white.setChecked(true);
			}
		});
		
		// White radio listener, which clears the other nine on check. If white is never touched,
		// it can also end up saved as 10 when nothing at all is checked.
		white.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked) {
					orange.setChecked(false);
					yellow.setChecked(false);
					green.setChecked(false);
					darkgreen.setChecked(false);
					skyblue.setChecked(false);
					blue.setChecked(false);
					darkblue.setChecked(false);
					purple.setChecked(false);
					pink.setChecked(false);
				}
			}
		});
		
	}

	/**
	 * Every exit path, cancel, OK and the exception handler, goes through this method, so the
	 * slide-out animation is applied to each of them.
	 */
	public void finish() {
		super.finish();
		// overridePendingTransition only affects the transition when called right after finish, so
		// it must stay after super.finish().
		overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
	}
	
	
	
}
