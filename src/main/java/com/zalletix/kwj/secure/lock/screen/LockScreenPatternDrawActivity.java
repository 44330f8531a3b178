/*
 * Runs a two-step pattern setup: the user draws a pattern, which is encrypted and held in a
 * temporary preference, and then draws it again to confirm it. isPatternDrawStatus selects the
 * step, and the pattern listener, the action bar selectors and onBackPressed all branch on it. The
 * lock screen service is stopped on entry. It is started again when the user leaves through a
 * selector, but only if one of the service files exists. On a confirmed match, the OK selector
 * replaces the stored pattern file, deletes the PIN file and opens the backup PIN screen.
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
import com.zalletix.kwj.secure.lock.screen.view.LockPatternView;

import java.util.List;

public class LockScreenPatternDrawActivity extends SherlockActivity{
	
	/**
	 * The same seed encrypts both the first and the confirming pattern, so the two results can be
	 * compared as strings.
	 */
	private static final String CRYPTO_SEED_PASSWORD = "1234!@#$";
	private RelativeLayout nextSelector;
	private RelativeLayout mainSelector;
	private RelativeLayout mainSelectorII;
	private RelativeLayout okSelector;
	
	private ActionBar ab;
	private TextView title;
	
	private LockPatternView lockPatternView;
	/**
	 * Step marker: 0 while the first pattern is drawn, 1 while it is confirmed. It becomes 1 only
	 * in the next selector's click handler and is never set back in this class.
	 */
	private int isPatternDrawStatus = 0;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BugSenseHandler.initAndStartSession(getApplicationContext(), "YOUR_BUGSENSE_API_KEY");
		
		this.setContentView(R.layout.lockscreen_pattern_draw_activity);
		overridePendingTransition(R.anim.left_in, R.anim.left_out);
		// Stopping the service keeps the lock screen from running while a new pattern is being
		// set; each selector exit below restarts it.
		this.stopService(new Intent(LockScreenPatternDrawActivity.this, LockScreenService.class));
		
		lockPatternView = (LockPatternView) findViewById(R.id.lockscreen_pattern_draw_activity_LOCKPATTERNVIEW);
		
		AllActivityFinish allActivityFinish = AllActivityFinish.getInstance();
		allActivityFinish.addActivity(this);
		
		View customNav = View.inflate(getApplicationContext(), R.layout.lockscreen_pattern_draw_actionbar, null);
		ab = getSupportActionBar();
		
        ab.setDisplayShowHomeEnabled(false);
        ab.setDisplayShowTitleEnabled(false);
        ab.setDisplayShowCustomEnabled(true);
        ab.setCustomView(customNav);
        
        // These selectors live in the custom action bar view but are found through the activity,
        // so the lookup has to come after setCustomView.
        mainSelector = (RelativeLayout) findViewById(R.id.lockscreen_pattern_draw_actionbar_mainSelector_RELATIVELAYOUT);
        nextSelector = (RelativeLayout) findViewById(R.id.lockscreen_pattern_draw_actionbar_nextselector_RELATIVELAYOUT);
        
        title = (TextView) findViewById(R.id.lockscreen_pattern_draw_activity_title_TEXTVIEW);
        
        // Next stays hidden until a first pattern has been detected.
        nextSelector.setVisibility(View.INVISIBLE);
        
        mainSelector.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//패턴 크기 수정 후 처음 저장할때
				if (SLSPreferencesUtils.getLockScreenTEMPPatternRowSize(getApplicationContext()) != 0 && SLSPreferencesUtils.getLockScreenTEMPPatternColSize(getApplicationContext()) != 0) {
					if(SLSFileUtils.isExistLockScreenServiceFile() || SLSFileUtils.ApplockFile.isExistLockScreenServiceFile()) startService(new Intent(LockScreenPatternDrawActivity.this, LockScreenService.class));
					SLSPreferencesUtils.setLockScreenPatternSize(getApplicationContext(), SLSPreferencesUtils.getLockScreenTEMPPatternRowSize(getApplicationContext()), SLSPreferencesUtils.getLockScreenTEMPPatternColSize(getApplicationContext()));
					finish();
				}
				
				//처음 설정 후 다시 설정하고자 할때
				else {
					if(SLSFileUtils.isExistLockScreenServiceFile() || SLSFileUtils.ApplockFile.isExistLockScreenServiceFile()) startService(new Intent(LockScreenPatternDrawActivity.this, LockScreenService.class));
					
					finish();
				}
			}
		}); 
        
        nextSelector.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// Swapping in the second action bar layout replaces the Next and main selectors
				// with the back and OK selectors of the confirm step.
				View customNav = View.inflate(getApplicationContext(), R.layout.lockscreen_pattern_draw_actionbar_ii, null);
				ab.setCustomView(customNav);
				
				title.setText(getText(R.string.DRAW_PATTERN_HELP_II));
				lockPatternView.clearPattern();
				isPatternDrawStatus = 1;
				
				
				// These lookups must follow setCustomView above, because the views only become
				// reachable once the new layout is attached.
				mainSelectorII = (RelativeLayout) findViewById(R.id.lockscreen_pattern_draw_actionbar_ii_mainSelector_RELATIVELAYOUT);
				okSelector = (RelativeLayout) findViewById(R.id.lockscreen_pattern_draw_actionbar_ii_ok_RELATIVELAYOUT);
				
				mainSelectorII.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						
						//패턴 크기 수정 후 처음 저장할때 뒤로가기 누를때
						if (SLSPreferencesUtils.getLockScreenTEMPPatternRowSize(getApplicationContext()) != 0 && SLSPreferencesUtils.getLockScreenTEMPPatternColSize(getApplicationContext()) != 0) {
							if(SLSFileUtils.isExistLockScreenServiceFile() || SLSFileUtils.ApplockFile.isExistLockScreenServiceFile()) startService(new Intent(LockScreenPatternDrawActivity.this, LockScreenService.class));
							SLSPreferencesUtils.setLockScreenPatternSize(getApplicationContext(), SLSPreferencesUtils.getLockScreenTEMPPatternRowSize(getApplicationContext()), SLSPreferencesUtils.getLockScreenTEMPPatternColSize(getApplicationContext()));
							// Unlike the first-step exit, this one also overwrites the encrypted
							// first pattern with the "RETURN" marker, so leaving the confirm step
							// discards it.
							SLSPreferencesUtils.setLockScreenPatternTEMP(getApplicationContext(), "RETURN");
							finish();
						}
						//처음 설정 후 다시 설정하고자 할때
						else {
							if(SLSFileUtils.isExistLockScreenServiceFile() || SLSFileUtils.ApplockFile.isExistLockScreenServiceFile()) startService(new Intent(LockScreenPatternDrawActivity.this, LockScreenService.class));
							SLSPreferencesUtils.setLockScreenPatternTEMP(getApplicationContext(), "RETURN");
							finish();
						}
					}
				});
				
				// OK is hidden until onPatternDetected finds that the confirming pattern matches
				// the first one.
				okSelector.setVisibility(View.INVISIBLE);
				okSelector.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							String psw = SLSPreferencesUtils.getLockScreenPatternTEMP(getApplicationContext());
							
							// Both the PIN file and the old pattern file are removed before the
							// new one is written, so only the new pattern file remains afterwards.
							SLSFileUtils.deleteLockScreenPINFile();
							SLSFileUtils.deleteLockScreenPatternFile();
							
							// The file receives the bytes of the encrypted pattern string held in
							// the temporary preference, not the raw cells.
							SLSFileUtils.createLockScreenPatternFile(psw.getBytes());
							SLSPreferencesUtils.setLockScreenPatternTEMP(getApplicationContext(), "RETURN");
							// Copies the current pattern row and column sizes into the temporary
							// sizes.
							SLSPreferencesUtils.setLockScreenTempPatternSize(getApplicationContext(), SLSPreferencesUtils.getLockScreenPatternRowSize(getApplicationContext()), SLSPreferencesUtils.getLockScreenPatternColSize(getApplicationContext()));
						} catch (Exception e) {
							System.exit(0);
						}
						
						SLSUIUtils.openLockScreenPatternBackupPIN(getApplicationContext(), 1);
						finish();
					}
				});
			}
		});
        
        lockPatternView.setOnPatternListener(new LockPatternView.OnPatternListener() {
			
			@Override
			public void onPatternStart() {
				// Starting a new first-step pattern overwrites the temporary value with the
				// "RETURN" marker, discarding any earlier first pattern.
				if (isPatternDrawStatus == 0) {
					SLSPreferencesUtils.setLockScreenPatternTEMP(getApplicationContext(), "RETURN");
				}
			}
			
			@Override
			public void onPatternDetected(List<LockPatternView.Cell> pattern) {

				if (isPatternDrawStatus == 0) {
					try {
						// The cell list's string form is encrypted with the fixed seed and kept
						// only in the temporary preference until OK writes it to file.
						String psw = CryptoBinary.encrypt(CRYPTO_SEED_PASSWORD, pattern.toString());
						SLSPreferencesUtils.setLockScreenPatternTEMP(getApplicationContext(), psw);
					} catch (Exception e) {}
					nextSelector.setVisibility(View.VISIBLE);
				}
				else if (isPatternDrawStatus == 1) {
					try {
						// 원래 값 불러오기
						String savedPattern = SLSPreferencesUtils.getLockScreenPatternTEMP(getApplicationContext());
						// If encryption fails, drawnPattern stays empty and is compared in that
						// form.
						String drawnPattern = "";
						try {
							drawnPattern = CryptoBinary.encrypt(CRYPTO_SEED_PASSWORD, pattern.toString());
						} catch (Exception e) {}
						
						// On a match, the view is disabled and the back selector is made
						// unclickable, so OK is the only action left. On a mismatch the view stays
						// enabled and the user can draw again.
						if (savedPattern.matches(drawnPattern)) {
							lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Correct);
							okSelector.setVisibility(View.VISIBLE);
							lockPatternView.setEnabled(false);
							title.setText(getString(R.string.DRAW_PATTERN_HELP_SUCCESS));
							mainSelectorII.setClickable(false);
						}
						else {
							title.setText(getText(R.string.DRAW_PATTERN_HELP_ERROR));
							lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
							okSelector.setVisibility(View.INVISIBLE);

						}
					}catch(Exception e) {
						e.printStackTrace();
					}
				}
			}
			
			@Override
			public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {
			}
			
			@Override
			public void onPatternCleared() {
				// Clearing the drawing hides whichever selector belongs to the current step, so
				// Next or OK only shows for a pattern that is currently detected.
				if (isPatternDrawStatus == 0) {
					nextSelector.setVisibility(View.INVISIBLE);
				}
				else if (isPatternDrawStatus == 1) {
					okSelector.setVisibility(View.INVISIBLE);
				}
			}
		});
	}
	
	@Override
	public void finish() {
		super.finish();
		// Runs on every finish, including those from the selector handlers, so every exit uses the
		// slide-out animation.
		overridePendingTransition(android.R.anim.slide_in_left,android.R.anim.slide_out_right);
	}
	
	@Override
	public void onBackPressed() {
		// super.onBackPressed is never called, so the back key never closes this screen. In step 0
		// it only discards the drawn pattern, and in step 1 it does nothing.
		if (isPatternDrawStatus == 0) {
			lockPatternView.clearPattern();
			SLSPreferencesUtils.setLockScreenPatternTEMP(getApplicationContext(), "RETURN");
			nextSelector.setVisibility(View.INVISIBLE);
		}
		else if (isPatternDrawStatus == 1) {
			
		}
	}
}
