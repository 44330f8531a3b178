/*
 * Runs a two-step PIN setup screen that stops the lock service while it is open. Digits come only
 * from the on-screen keypad. On Next, the first entry is encrypted and stored as a temporary PIN
 * in preferences, and the action bar is swapped for a confirm bar. On OK, the second entry is
 * encrypted with the same key and compared with the stored value. A match replaces the pattern and
 * PIN files with a new PIN file, closes every activity registered with AllActivityFinish, opens
 * the main settings and creates the service file. The TYPE extra picks the lock-screen (1) or
 * app-lock (2) preferences and files.
 */
package com.zalletix.kwj.secure.lock.screen;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.bugsense.trace.BugSenseHandler;
import com.zalletix.kwj.secure.lock.screen.activity.manager.AllActivityFinish;
import com.zalletix.kwj.secure.lock.screen.crypto.CryptoBinary;
import com.zalletix.kwj.secure.lock.screen.utils.SLSFileUtils;
import com.zalletix.kwj.secure.lock.screen.utils.SLSPreferencesUtils;
import com.zalletix.kwj.secure.lock.screen.utils.SLSUIUtils;

public class LockScreenInputPINSettingActivity extends SherlockActivity {
	/**
	 * The same key encrypts both entries, so the stored first entry and the re-encrypted second
	 * entry can match.
	 */
	private static final String CRYPTO_SEED_PASSWORD = "1234!@#$";
	/**
	 * The value comes from the TYPE extra and defaults to 0. For any value other than 1 or 2,
	 * Cancel only restarts the service and Next does nothing.
	 */
	private int intentType = 0;
	private ActionBar actionBar;
	public View actionView;
	public RelativeLayout mainSelector;
	public RelativeLayout mainSelectorII;
	public RelativeLayout nextSelector;
	public RelativeLayout okSelector;
	public ImageButton deletePassword;
	public TextView title;
	private ImageButton password0, password1, password2, password3,
			password4, password5, password6, password7, password8, password9;
	private EditText password_char;
	public ProgressDialog mProgressDialog;

	@Override
	public void onBackPressed() {//Back 버튼 기능 제한
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BugSenseHandler.initAndStartSession(getApplicationContext(),"YOUR_BUGSENSE_API_KEY");
		this.setContentView(R.layout.lockscreen_input_pin_activity);
		this.overridePendingTransition(R.anim.left_in, R.anim.left_out);
		
		// The lock service stays stopped while the PIN is being set. The Cancel handlers restart
		// it only when a service file exists.
		LockScreenInputPINSettingActivity.this.stopService(new Intent(LockScreenInputPINSettingActivity.this, LockScreenService.class));

		intentType = getIntent().getIntExtra("TYPE", 0);

		title = (TextView) findViewById(R.id.lockscreen_input_pin_activity_title_TEXTVIEW);
		password_char = (EditText) findViewById(R.id.lockscreen_input_pin_activity_password_char_EDITTEXT);
		password0 = (ImageButton) findViewById(R.id.lockscreen_input_pin_activity_0_IMAGEBUTTON);
		password1 = (ImageButton) findViewById(R.id.lockscreen_input_pin_activity_1_IMAGEBUTTON);
		password2 = (ImageButton) findViewById(R.id.lockscreen_input_pin_activity_2_IMAGEBUTTON);
		password3 = (ImageButton) findViewById(R.id.lockscreen_input_pin_activity_3_IMAGEBUTTON);
		password4 = (ImageButton) findViewById(R.id.lockscreen_input_pin_activity_4_IMAGEBUTTON);
		password5 = (ImageButton) findViewById(R.id.lockscreen_input_pin_activity_5_IMAGEBUTTON);
		password6 = (ImageButton) findViewById(R.id.lockscreen_input_pin_activity_6_IMAGEBUTTON);
		password7 = (ImageButton) findViewById(R.id.lockscreen_input_pin_activity_7_IMAGEBUTTON);
		password8 = (ImageButton) findViewById(R.id.lockscreen_input_pin_activity_8_IMAGEBUTTON);
		password9 = (ImageButton) findViewById(R.id.lockscreen_input_pin_activity_9_IMAGEBUTTON);
		deletePassword = (ImageButton) findViewById(R.id.lockscreen_input_pin_activity_delete_password_IMAGEBUTTON);

		// The field starts empty and is disabled, so its text changes only through the keypad and
		// delete handlers below.
		password_char.setText("");
		password_char.setEnabled(false);

		// Registering here lets finishAllActivity on a confirmed PIN close this screen along with
		// the others.
		AllActivityFinish aaf = AllActivityFinish.getInstance();
		aaf.addActivity(LockScreenInputPINSettingActivity.this);

		// The first action bar holds Cancel and Next. The confirm bar replaces it only after a
		// non-empty first entry.
		actionView = View.inflate(getApplicationContext(),
				R.layout.lockscreen_input_pin_actionbar, null);
		mainSelector = (RelativeLayout) actionView
				.findViewById(R.id.lockscreen_input_pin_actionbar_mainSelector_RELATIVELAYOUT);
		nextSelector = (RelativeLayout) actionView
				.findViewById(R.id.lockscreen_input_pin_actionbar_nextselector_RELATIVELAYOUT);
		mainSelector.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The service is restarted only if a lock-screen or app-lock service file shows a
				// lock was already enabled.
				if (SLSFileUtils.isExistLockScreenServiceFile() || SLSFileUtils.ApplockFile.isExistLockScreenServiceFile()) {
					LockScreenInputPINSettingActivity.this.startService(new Intent(LockScreenInputPINSettingActivity.this,LockScreenService.class));
				}
				// Cancel writes "return" as the temporary PIN of the chosen type before finishing.
				// With type 0, nothing is written and the screen stays open.
				if (intentType == 1) {
					SLSPreferencesUtils.LockScreenPINPref.setLockScreenTempPIN(getApplicationContext(), "return");
					LockScreenInputPINSettingActivity.this.finish();
				} else if (intentType == 2) {
					SLSPreferencesUtils.AppLockPINPref.setLockScreenTempPIN(getApplicationContext(), "return");
					LockScreenInputPINSettingActivity.this.finish();
				}
			}
		});
		nextSelector.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (intentType == 1) {
					// An empty first entry shows the error toast and stays on the first step.
					if (password_char.getText().length() > 0) {
						
						try {
							title.setText(getString(R.string.DRAW_PATTERN_PIN_HELP_II));

							// The ciphertext, not the typed digits, goes into the lock-screen
							// temporary PIN, where the OK handler reads it back.
							String s = CryptoBinary.encrypt(CRYPTO_SEED_PASSWORD, password_char.getText().toString());

							SLSPreferencesUtils.LockScreenPINPref.setLockScreenTempPIN(getApplicationContext(), s);

							// The field is cleared so the same keypad collects the confirmation
							// entry.
							password_char.setText("");

							View actionViewII = View.inflate(getApplicationContext(),R.layout.lockscreen_input_pin_actionbar_ii, null);

							// actionBar is set at the end of onCreate, before any click can reach
							// this handler, so it is non-null here.
							actionBar.setCustomView(actionViewII);

							mainSelectorII = (RelativeLayout) actionViewII.findViewById(R.id.lockscreen_input_pin_actionbar_ii_mainSelector_RELATIVELAYOUT);
							okSelector = (RelativeLayout) actionViewII.findViewById(R.id.lockscreen_input_pin_actionbar_ii_okselector_RELATIVELAYOUT);

							// Cancel on the confirm bar works like the first-step Cancel for type
							// 1, restarting the service and writing "return".
							mainSelectorII.setOnClickListener(new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											if (SLSFileUtils.isExistLockScreenServiceFile() || SLSFileUtils.ApplockFile.isExistLockScreenServiceFile()) {
												startService(new Intent(LockScreenInputPINSettingActivity.this,LockScreenService.class));
											}
											SLSPreferencesUtils.LockScreenPINPref.setLockScreenTempPIN(getApplicationContext(), "return");
											finish();
										}
							});

							okSelector.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											// This reads back the ciphertext stored when Next was
											// pressed.
											String originalPIN = SLSPreferencesUtils.LockScreenPINPref.getLockScreenTempPIN(getApplicationContext());
											// These bytes of the first entry's ciphertext, in the
											// platform default charset, are what the new PIN file
											// receives.
											byte[] b = originalPIN.getBytes();
											try {
												// A match needs encrypt to return the same string
												// for the same digits and key. For example, entering
												// 1234 twice gives two equal ciphertexts.
												String tempPIN = CryptoBinary.encrypt(CRYPTO_SEED_PASSWORD,password_char.getText().toString());
												
												// An empty confirmation does nothing and shows no
												// toast.
												if (password_char.getText().length() > 0) {
													if (originalPIN.matches(tempPIN)) {
														// Deleting both files first leaves the new PIN file
														// as the only stored lock for the lock screen.
														SLSFileUtils.deleteLockScreenPatternFile();
														SLSFileUtils.deleteLockScreenPINFile();
														
														
														// The order is: write the PIN file, close all
														// registered activities including this one, open the
														// main settings, then create the service file.
														SLSFileUtils.createLockScreenPINFile(b);
														AllActivityFinish aaf = AllActivityFinish.getInstance();//모든 액티비티 종료
														aaf.finishAllActivity();
														SLSUIUtils.openMainSetting(getApplicationContext());
														SLSFileUtils.createLockScreenServiceFile();
													} else {
														// On a mismatch, the stored temporary PIN and the
														// typed text are kept, so the user can edit the
														// entry and press OK again.
														Toast.makeText(getApplicationContext(),getString(R.string.DRAW_PATTERN_PIN_HELP_ERROR_TOAST),Toast.LENGTH_LONG).show();
													}
												}
											} catch (Exception e) {
												e.printStackTrace();
											}
										}
									});
						} catch (Exception ex) {
						}
					} else {
						Toast.makeText(getApplicationContext(),getString(R.string.DRAW_PATTERN_PIN_HELP_ERROR_TOAST),Toast.LENGTH_LONG).show();
					}
				} else if (intentType == 2) {
					// This branch mirrors type 1 step by step but uses AppLockPINPref and the
					// ApplockFile helpers.
					if (password_char.getText().length() > 0) {
						try {
							title.setText(getString(R.string.DRAW_PATTERN_PIN_HELP_II));

							String s = CryptoBinary.encrypt(CRYPTO_SEED_PASSWORD, password_char.getText().toString());

							SLSPreferencesUtils.AppLockPINPref.setLockScreenTempPIN(getApplicationContext(), s);

							password_char.setText("");

							View actionViewII = View.inflate(getApplicationContext(),R.layout.lockscreen_input_pin_actionbar_ii, null);

							actionBar.setCustomView(actionViewII);

							mainSelectorII = (RelativeLayout) actionViewII.findViewById(R.id.lockscreen_input_pin_actionbar_ii_mainSelector_RELATIVELAYOUT);
							okSelector = (RelativeLayout) actionViewII.findViewById(R.id.lockscreen_input_pin_actionbar_ii_okselector_RELATIVELAYOUT);
							mainSelectorII.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											if (SLSFileUtils.isExistLockScreenServiceFile() || SLSFileUtils.ApplockFile.isExistLockScreenServiceFile()) {
												startService(new Intent(LockScreenInputPINSettingActivity.this,LockScreenService.class));
											}
											SLSPreferencesUtils.AppLockPINPref.setLockScreenTempPIN(getApplicationContext(), "return");
											finish();
										}
									});
							okSelector.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											String originalPIN = SLSPreferencesUtils.AppLockPINPref.getLockScreenTempPIN(getApplicationContext());
											byte[] b = originalPIN.getBytes();
											try {
												String tempPIN = CryptoBinary.encrypt(CRYPTO_SEED_PASSWORD,password_char.getText().toString());

												if (password_char.getText().length() > 0) {
													if (originalPIN.matches(tempPIN)) {
														// Only the app-lock pattern and PIN files are
														// replaced. The lock-screen files stay as they were.
														SLSFileUtils.ApplockFile.deleteLockScreenPatternFile();
														SLSFileUtils.ApplockFile.deleteLockScreenPINFile();

														SLSFileUtils.ApplockFile.createLockScreenPINFile(b);
														AllActivityFinish aaf = AllActivityFinish.getInstance();
														aaf.finishAllActivity();
														SLSUIUtils.openMainSetting(getApplicationContext());
														SLSFileUtils.ApplockFile.createLockScreenServiceFile();
													} else {
														Toast.makeText(getApplicationContext(),getString(R.string.DRAW_PATTERN_PIN_HELP_ERROR_TOAST),Toast.LENGTH_LONG).show();
													}
												}
											} catch (Exception e) {
												e.printStackTrace();
											}
										}
									});
						} catch (Exception ex) {
						}
					} else {
						Toast.makeText(getApplicationContext(),getString(R.string.DRAW_PATTERN_PIN_HELP_ERROR_TOAST),Toast.LENGTH_LONG).show();
					}
				}
			}
		});
		// The listeners above only use actionBar when clicked, which is after this assignment.
		actionBar = getSupportActionBar();
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayShowCustomEnabled(true);

		// The first-step bar is shown at start. The Next handler later replaces it with the
		// confirm bar.
		actionBar.setCustomView(actionView);

		deletePassword.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The length check avoids calling subSequence(0, -1) on an empty entry. For
				// example, "123" becomes "12".
				if (password_char.getText().length() > 0) {
					CharSequence str = password_char.getText();
					password_char.setText(str.subSequence(0, str.length() - 1));
				}
			}
		});
		deletePassword.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// A long press clears the whole entry. Returning true consumes the event so the
				// single-delete click does not also fire.
				password_char.setText("");
				return true;
			}
		});

		password0.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each digit key appends its digit, so "12" plus a press on 3 gives "123". Nothing
				// limits the length.
				String tempS = password_char.getText().toString();
				password_char.setText(tempS + "0");
			}
		});
		password1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				String tempS = password_char.getText().toString();
				password_char.setText(tempS + "1");
			}
		});
		password2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				String tempS = password_char.getText().toString();
				password_char.setText(tempS + "2");
			}
		});
		password3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				String tempS = password_char.getText().toString();
				password_char.setText(tempS + "3");
			}
		});
		password4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				String tempS = password_char.getText().toString();
				password_char.setText(tempS + "4");
			}
		});
		password5.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				String tempS = password_char.getText().toString();
				password_char.setText(tempS + "5");
			}
		});
		password6.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				String tempS = password_char.getText().toString();
				password_char.setText(tempS + "6");
			}
		});
		password7.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				String tempS = password_char.getText().toString();
				password_char.setText(tempS + "7");
			}
		});
		password8.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				String tempS = password_char.getText().toString();
				password_char.setText(tempS + "8");
			}
		});
		password9.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				String tempS = password_char.getText().toString();
				password_char.setText(tempS + "9");
			}
		});
	}

	@Override
	public void finish() {
		super.finish();

		// Every finish, including the Cancel paths, plays the slide-out animation instead of the
		// default transition.
		overridePendingTransition(android.R.anim.slide_in_left,
				android.R.anim.slide_out_right);
	}
}
