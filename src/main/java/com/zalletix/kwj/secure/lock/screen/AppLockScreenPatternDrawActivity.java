/*
 * Runs a two-step pattern enrollment. The user draws a pattern, which is encrypted and stashed as
 * a temporary preference. After pressing next, the user redraws it, and the redraw is encrypted
 * the same way and compared with the stash. The isPatternDrawStatus field (0 for the first
 * drawing, 1 for the confirmation) is shared by the pattern listener, the action-bar click
 * handlers and onBackPressed, and decides what each event does. Confirming with OK writes the
 * stash to the pattern file and opens the backup PIN screen. The lock screen service is stopped on
 * create and restarted on cancel when a service file exists.
 */
package com.zalletix.kwj.secure.lock.screen;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.bugsense.trace.BugSenseHandler;
import com.zalletix.kwj.secure.lock.screen.activity.manager.AllActivityFinish;
import com.zalletix.kwj.secure.lock.screen.crypto.CryptoBinary;
import com.zalletix.kwj.secure.lock.screen.utils.SLSFileUtils;
import com.zalletix.kwj.secure.lock.screen.utils.SLSPreferencesUtils;
import com.zalletix.kwj.secure.lock.screen.utils.SLSUIUtils;
import com.zalletix.kwj.secure.lock.screen.view.AppLockPatternView;

import java.util.List;

/**
 * Activity for Drawing Pattern
 */
public class AppLockScreenPatternDrawActivity extends SherlockActivity {
	 /**
	  * Both drawings are encrypted with this same value, and the confirmation compares the two
	  * encrypted strings, so the value must not differ between the steps.
	  */
	 private static final String CRYPTO_SEED_PASSWORD = "1234!@#$"; 
	private RelativeLayout mainSelector, nextSelector, okSelector, mainSelectorII;
	private AppLockPatternView lpv;
	private TextView title;
	private ActionBar ab;
	/**
	 * Set to 1 only by the next handler; the code assigns no other value, so any check for other
	 * values never fires.
	 */
	private int isPatternDrawStatus = 0;
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		BugSenseHandler.initAndStartSession(getApplicationContext(), "YOUR_BUGSENSE_API_KEY");
		setContentView(R.layout.applockscreen_pattern_draw_activity);
		

		this.overridePendingTransition(R.anim.left_in, R.anim.left_out);
		// The service stays stopped while drawing; the cancel handlers restart it if a service
		// file exists, but the OK path does not restart it.
		stopService(new Intent(this, LockScreenService.class));
		lpv = (AppLockPatternView) findViewById(R.id.lockscreen_pattern_draw_activity_APPLOCKPATTERNVIEW);
		AllActivityFinish currentActivity = AllActivityFinish.getInstance();
		currentActivity.addActivity(this);
		// The selectors looked up below carry this layout's id prefix, so they are searched for
		// after setCustomView attaches it.
		View actionView = View.inflate(getApplicationContext(),
				R.layout.lockscreen_pattern_draw_actionbar, null);
		ab = getSupportActionBar();
		
		ab.setDisplayShowHomeEnabled(false);
		ab.setDisplayShowTitleEnabled(false);
		ab.setDisplayShowCustomEnabled(true);
		ab.setCustomView(actionView);
		mainSelector = (RelativeLayout) findViewById(R.id.lockscreen_pattern_draw_actionbar_mainSelector_RELATIVELAYOUT);
		nextSelector = (RelativeLayout) findViewById(R.id.lockscreen_pattern_draw_actionbar_nextselector_RELATIVELAYOUT);
		title = (TextView) findViewById(R.id.lockscreen_pattern_draw_activity_title_TEXTVIEW);
		
		// nextSelector initial is invisible
		nextSelector.setVisibility(View.INVISIBLE);
		
		// When mainSelector clicked, Activity is returned
		mainSelector.setOnClickListener(new View.OnClickListener() {
			// A zero TEMP row or column size is treated as no pending size and the activity just
			// finishes; otherwise the TEMP size is first copied into the real pattern size.
			@Override
			public void onClick(View v) {
				// It means Applock Pattern is not set
				if(SLSPreferencesUtils.AppLockPatternPref.getLockScreenTEMPPatternRowSize(getApplicationContext())==0 || SLSPreferencesUtils.AppLockPatternPref.getLockScreenTEMPPatternColSize(getApplicationContext())==0){
				
					if (SLSFileUtils.isExistLockScreenServiceFile() || SLSFileUtils.ApplockFile.isExistLockScreenServiceFile()) {
						startService(new Intent(
								AppLockScreenPatternDrawActivity.this,
								LockScreenService.class));
					}
					
					// Finish this activity 
					AppLockScreenPatternDrawActivity.this.finish();
				} else {
					if(SLSFileUtils.isExistLockScreenServiceFile() || SLSFileUtils.ApplockFile.isExistLockScreenServiceFile()){
						startService(new Intent(AppLockScreenPatternDrawActivity.this,
								LockScreenService.class));
					}
					
					// For example, a TEMP size of 4 rows and 3 columns becomes the stored pattern
					// size of 4 by 3.
					SLSPreferencesUtils.AppLockPatternPref.setLockScreenPatternSize(getApplicationContext(), SLSPreferencesUtils.AppLockPatternPref.getLockScreenTEMPPatternRowSize(getApplicationContext()), 
							SLSPreferencesUtils.AppLockPatternPref.getLockScreenTEMPPatternColSize(getApplicationContext()));
					
					// Finish this activity 
					AppLockScreenPatternDrawActivity.this.finish();
				}
			
			}

		});
		
		// Next moves to the confirmation step: it swaps in the second action-bar layout, clears
		// the grid and flips the status to 1. Its selectors can be found only after that swap, so
		// they are wired here.
		nextSelector.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				View actionView = View.inflate(getApplicationContext(),
						R.layout.lockscreen_pattern_draw_actionbar_ii, null);
				ab.setCustomView(actionView);
				title.setText(getText(R.string.DRAW_PATTERN_HELP_II));
				lpv.clearPattern();
				// From here on, onPatternDetected compares drawings instead of stashing them.
				isPatternDrawStatus = 1;
				mainSelectorII = (RelativeLayout)findViewById(R.id.lockscreen_pattern_draw_actionbar_ii_mainSelector_RELATIVELAYOUT);
				okSelector = (RelativeLayout) findViewById(R.id.lockscreen_pattern_draw_actionbar_ii_ok_RELATIVELAYOUT);
				
				mainSelectorII.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if(SLSPreferencesUtils.AppLockPatternPref.getLockScreenTEMPPatternRowSize(getApplicationContext())==0 || SLSPreferencesUtils.AppLockPatternPref.getLockScreenTEMPPatternColSize(getApplicationContext())==0){
							if (SLSFileUtils.isExistLockScreenServiceFile() || SLSFileUtils.ApplockFile.isExistLockScreenServiceFile()) {
								startService(new Intent(
										AppLockScreenPatternDrawActivity.this,
										LockScreenService.class));
							}
							
							// Overwrites the stash with the same "RETURN" value written at pattern
							// start and on back press, so the first drawing is dropped on cancel.
							SLSPreferencesUtils.AppLockPatternPref.setLockScreenPatternTEMP(getApplicationContext(), "RETURN");
							// Finish activity
							AppLockScreenPatternDrawActivity.this.finish();
						} else {
							if(SLSFileUtils.isExistLockScreenServiceFile() || SLSFileUtils.ApplockFile.isExistLockScreenServiceFile()){
								startService(new Intent(AppLockScreenPatternDrawActivity.this,
										LockScreenService.class));
							}
							
							SLSPreferencesUtils.AppLockPatternPref.setLockScreenPatternSize(getApplicationContext(), SLSPreferencesUtils.AppLockPatternPref.getLockScreenTEMPPatternRowSize(getApplicationContext()), 
									SLSPreferencesUtils.AppLockPatternPref.getLockScreenTEMPPatternColSize(getApplicationContext()));
							SLSPreferencesUtils.AppLockPatternPref.setLockScreenPatternTEMP(getApplicationContext(), "RETURN");
							AppLockScreenPatternDrawActivity.this.finish();
						}

					}
				});
				// Hidden until a confirmation drawing matches; onPatternCleared hides it again
				// whenever the grid is cleared.
				okSelector.setVisibility(View.INVISIBLE);
				okSelector.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						try {
							// Store the confirmed pattern as the lock pattern file
							String refOriginalPatternFile = SLSPreferencesUtils.AppLockPatternPref.getLockScreenPatternTEMP(getApplicationContext());
							
							// The PIN and pattern files are both deleted before the new pattern
							// file is written from the stashed encrypted string's bytes.
							SLSFileUtils.ApplockFile.deleteLockScreenPINFile();
							SLSFileUtils.ApplockFile.deleteLockScreenPatternFile();
							SLSFileUtils.ApplockFile.createLockScreenPatternFile(refOriginalPatternFile.getBytes());
							SLSPreferencesUtils.AppLockPatternPref.setLockScreenPatternTEMP(getApplicationContext(), "RETURN");
							// Copies the committed size back into the TEMP size, the reverse of
							// what the cancel handlers do.
							SLSPreferencesUtils.AppLockPatternPref.setLockScreenTempPatternSize(getApplicationContext(), 
									SLSPreferencesUtils.AppLockPatternPref.getLockScreenPatternRowSize(getApplicationContext()), 
									SLSPreferencesUtils.AppLockPatternPref.getLockScreenPatternColSize(getApplicationContext()));
							
						} catch (Exception ex) {
							System.exit(0);
						}
						// Runs only after the try block completes, since the catch exits the
						// process.
						SLSUIUtils.openLockScreenPatternBackupPIN(getApplicationContext(), 2);
						AppLockScreenPatternDrawActivity.this.finish();
					}
				});
			}
		});

		lpv.setOnPatternListener(new AppLockPatternView.OnPatternListener() {

			// Only in step 0 does a new stroke reset the stash, so a fresh first drawing replaces
			// any earlier one; during confirmation the stash is left intact.
			public void onPatternStart() {
				if(isPatternDrawStatus==0){
					SLSPreferencesUtils.AppLockPatternPref.setLockScreenPatternTEMP(getApplicationContext(), "RETURN");
				}
			}

			public void onPatternDetected(List<AppLockPatternView.Cell> pattern) {
				if(isPatternDrawStatus==0){
				    	 try {
				    		 
				    		 // The cell list's toString is the encrypted input. If encryption
				    		 // throws, the stash keeps "RETURN" from onPatternStart, and next is
				    		 // still shown.
				    		 final String patternNodeData = CryptoBinary.encrypt(CRYPTO_SEED_PASSWORD, pattern.toString());
				    		 
				    		 // Add Original Pattern TEMP
				    		 SLSPreferencesUtils.AppLockPatternPref.setLockScreenPatternTEMP(getApplicationContext(), patternNodeData);
				    	 } catch(Exception ex){}
					nextSelector.setVisibility(View.VISIBLE);
					
				} else if(isPatternDrawStatus==1){
					try {
					String refOriginalPatternFile = SLSPreferencesUtils.AppLockPatternPref.getLockScreenPatternTEMP(getApplicationContext());
					String patternData= "";
					// patternData stays "" if encryption throws.
					try {
						patternData = CryptoBinary.encrypt(CRYPTO_SEED_PASSWORD, pattern.toString());
					} catch(Exception ex){}
					
					// String.matches reads patternData as a regular expression that must cover the
					// whole stashed string.
					if(refOriginalPatternFile.matches(patternData)){
						// On a match, the grid is disabled and the cancel selector made
						// unclickable, leaving OK as the way forward.
						lpv.setDisplayMode(AppLockPatternView.DisplayMode.Correct);
						okSelector.setVisibility(View.VISIBLE);
						// set Pattern view to disabled
						lpv.setEnabled(false);
						// set title to ok message
						title.setText(getString(R.string.DRAW_PATTERN_HELP_SUCCESS));
						mainSelectorII.setClickable(false);
					} else {
						// On a mismatch, the grid stays enabled, so the user can redraw and be
						// checked again.
						title.setText(getText(R.string.DRAW_PATTERN_HELP_ERROR));
						lpv.setDisplayMode(AppLockPatternView.DisplayMode.Wrong);
						okSelector.setVisibility(View.INVISIBLE);
					}
					} catch(Exception ex){
						ex.printStackTrace();
					}
					
				}

			}

			public void onPatternCellAdded(List<AppLockPatternView.Cell> pattern) {

			}

			// Clearing hides whichever button belongs to the current step: next in step 0, OK in
			// step 1.
			public void onPatternCleared() {
				if(isPatternDrawStatus == 0){
					nextSelector.setVisibility(View.INVISIBLE);
				} else if(isPatternDrawStatus == 1){
					okSelector.setVisibility(View.INVISIBLE);
				}
			}
		});

	}
	
	/**
	 * Every exit path calls finish, so each one plays this slide-out animation.
	 */
	public void finish(){
		super.finish();
		
		// Activity Out Animation
		overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
	}
	/**
	 * super.onBackPressed is never called, so back never closes the activity. In step 0 it
	 * discards the drawing and the stash; in step 1 it does nothing.
	 */
	public void onBackPressed(){
			if(isPatternDrawStatus == 0){
				lpv.clearPattern();
				SLSPreferencesUtils.AppLockPatternPref.setLockScreenPatternTEMP(getApplicationContext(), "RETURN");
				nextSelector.setVisibility(View.INVISIBLE);
			} else 
				if(isPatternDrawStatus == 1){
				}
	}
}
