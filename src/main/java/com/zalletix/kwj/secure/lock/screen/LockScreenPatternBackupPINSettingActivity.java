/*
 * Runs a two-step backup PIN setup: the user types digits on an on-screen keypad, presses the
 * action bar's next control to encrypt and save them, then retypes the PIN and presses ok to
 * confirm it. The TYPE extra chooses the target: 1 uses the plain SLSPreferencesUtils and
 * SLSFileUtils calls, 2 uses their AppLockPatternPref and ApplockFile variants. Both steps share
 * the one password_char field and swap the action bar's custom view between the two layouts. A
 * match closes every activity registered with AllActivityFinish, opens the main settings and
 * creates the lock screen service file; a mismatch returns to step one.
 */
package com.zalletix.kwj.secure.lock.screen;

import android.app.ProgressDialog;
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

/**
 * The keypad handlers only edit password_char, while ab and the two action bar views carry the
 * current step; intentType is read once in onCreate and fixed for the activity's life.
 */
public class LockScreenPatternBackupPINSettingActivity extends SherlockActivity {
	/** Root */
	//타이틀
	public TextView title;
	
	//패스워드키패드
	private ImageButton password0;
	private ImageButton password1;
	private ImageButton password2;
	private ImageButton password3;
	private ImageButton password4;
	private ImageButton password5;
	private ImageButton password6;
	private ImageButton password7;
	private ImageButton password8;
	private ImageButton password9;
	
	//패스워드칸
	private EditText password_char;
	
	//패스워드삭제
	public ImageButton deletePassword;
	
	//패스워드
	private static final String CRYPTO_SEED_PASSWORD = "1234!@#$";
	
	//액션바
	private ActionBar ab;
	
	//넘겨받은값
	private int intentType = 0;
	
	//프로그레스바
	public ProgressDialog mProgressDialog;
	
	
	/** ACTIONBAR I */
	//액션바 I 액션뷰
	public View actionView;
	//액션바 I 다음셀렉터
	public RelativeLayout nextSelector;
	
	
	/** ACTIONBAR II */
	//액션바 II 완료셀렉터
	public RelativeLayout okSelector;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//버그센스
        BugSenseHandler.initAndStartSession(getApplicationContext(), "YOUR_BUGSENSE_API_KEY");  
        //오픈
		setContentView(R.layout.lockscreen_pattern_backup_pin_activity);
		//액티비티 애니메이션
		overridePendingTransition(R.anim.left_in, R.anim.left_out);
		//넘겨받는다
		intentType = getIntent().getIntExtra("TYPE", 0);
		//타이틀에 연결
		this.title = (TextView) findViewById(R.id.lockscreen_pattern_backup_pin_activity_title_TEXTVIEW);
		//패스워드칸에 연결
		this.password_char = (EditText) findViewById(R.id.lockscreen_pattern_backup_pin_activity_password_char_EDITTEXT);
		//키패드와 연결한다.
		this.password0 = (ImageButton) findViewById(R.id.lockscreen_pattern_pin_activity_i_activity_0_IMAGEBUTTON);
		this.password1 = (ImageButton) findViewById(R.id.lockscreen_pattern_pin_activity_i_activity_1_IMAGEBUTTON);
		this.password2 = (ImageButton) findViewById(R.id.lockscreen_pattern_pin_activity_i_activity_2_IMAGEBUTTON);
		this.password3 = (ImageButton) findViewById(R.id.lockscreen_pattern_pin_activity_i_activity_3_IMAGEBUTTON);
		this.password4 = (ImageButton) findViewById(R.id.lockscreen_pattern_pin_activity_i_activity_4_IMAGEBUTTON);
		this.password5 = (ImageButton) findViewById(R.id.lockscreen_pattern_pin_activity_i_activity_5_IMAGEBUTTON);
		this.password6 = (ImageButton) findViewById(R.id.lockscreen_pattern_pin_activity_i_activity_6_IMAGEBUTTON);
		this.password7 = (ImageButton) findViewById(R.id.lockscreen_pattern_pin_activity_i_activity_7_IMAGEBUTTON);
		this.password8 = (ImageButton) findViewById(R.id.lockscreen_pattern_pin_activity_i_activity_8_IMAGEBUTTON);
		this.password9 = (ImageButton) findViewById(R.id.lockscreen_pattern_pin_activity_i_activity_9_IMAGEBUTTON);
		//패스워드 삭제
		this.deletePassword = (ImageButton) findViewById(R.id.lockscreen_pattern_backup_pin_delete_password_IMAGEBUTTON);
		
		//클리어
		this.password_char.setText("");
		// Disabled, so the system keyboard cannot edit it; digits reach it only through the keypad
		// buttons and are removed only by deletePassword.
		this.password_char.setEnabled(false);
		
		//모든액티비티를 관리한다.
		AllActivityFinish aaf = AllActivityFinish.getInstance();
		// Registering here is what lets the confirmation step's finishAllActivity close this
		// screen along with the rest.
		aaf.addActivity(this);
		
		//액션바 처리
		//액션바를 inflate한다.
		actionView = View.inflate(getApplicationContext(), R.layout.lockscreen_pattern_backup_pin_actionbar,null);
		
		/** ACTIONBAR I */
		//nextselector
	    nextSelector = (RelativeLayout) actionView.findViewById(R.id.lockscreen_pattern_backup_pin_actionbar_nextselector_RELATIVELAYOUT);
	    //버튼 클릭
	    nextSelector.setOnClickListener(new View.OnClickListener() {
			// Dispatches on intentType; any value other than 1 or 2, including the default 0 when
			// the extra is absent, makes this button do nothing.
			public void onClick(View v) {
				//새로운 PIN 설정
				if(intentType == 1){
					// An empty entry never gets stored: it only shows the toast and the screen
					// stays on step one.
					if (password_char.getText().length() > 0) {
						try {
							//TITLE
							title.setText(getString(R.string.DRAW_PATTERN_PIN_HELP_II));
							// The first entry is encrypted and saved at once, so the saved
							// preference is the only copy the confirmation can check against; the
							// confirm handler encrypts with the same seed and compares the two
							// results.
							String password = CryptoBinary.encrypt(CRYPTO_SEED_PASSWORD,
									password_char.getText().toString());
							SLSPreferencesUtils.setLockScreenPatternBackupPIN(getApplicationContext(),password);
							// Cleared so the confirmation starts from an empty field rather than
							// the first entry.
							password_char.setText("");
							//ACTIONBAR II 바꾸기
							//액션뷰2 inflate한다.
							final View actionViewII = View.inflate(getApplicationContext(), R.layout.lockscreen_pattern_backup_pin_actionbar_ii,null);
							//액션뷰 setCustomView
							ab.setCustomView(actionViewII);
							//ACTIONBAR II
							okSelector = (RelativeLayout) actionViewII.findViewById(R.id.lockscreen_pattern_backup_pin_actionbar_ii_ok_RELATIVELAYOUT);
							//버튼 클릭
							okSelector.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {
									//먼저 SharedPreference의 PIN를 가져온다
									String originalPIN = SLSPreferencesUtils.getLockScreenPatternBackupPIN(getApplicationContext());
									//입력한 PIN
									try {
										//PIN 설정할때와 도일하게 Encript한다.
										String tempPIN = CryptoBinary.encrypt(CRYPTO_SEED_PASSWORD,password_char.getText().toString());
										if(password_char.getText().length() > 0){
											// The saved and the new ciphertext are compared with
											// String.matches; only a true result completes the
											// setup.
											if(originalPIN.matches(tempPIN)){
												/** LINE2 : ACTIVITY 삭제 */
												AllActivityFinish aaf = AllActivityFinish.getInstance();
												// All registered activities, this one included, are
												// finished before the main settings screen is opened
												// through the application context.
												aaf.finishAllActivity();
												/** LINE2 : 액티비티 시작 */
												//마스터액티비티 오픈
												SLSUIUtils.openMainSetting(getApplicationContext());
												// The service file is created last, only after a
												// confirmed match.
												SLSFileUtils.createLockScreenServiceFile();
											}else{
												// On mismatch the field is cleared and actionView is
												// restored; its next listener is still attached, so
												// the following next press saves the newly typed PIN
												// over the earlier one.
												password_char.setText("");
												//TITLE
												title.setText(getString(R.string.DRAW_PATTERN_PIN_HELP_ERROR));
												//ACTIONBAR I 바꾸기
												ab.setCustomView(actionView);
											}
										}else{
											// An empty confirmation keeps step two showing and
											// leaves the saved PIN as it is.
											Toast.makeText(getApplicationContext(), getString(R.string.DRAW_PATTERN_PIN_HELP_ERROR_TOAST), Toast.LENGTH_LONG).show();	
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							});
						} catch (Exception e) {}
					}else{
						Toast.makeText(getApplicationContext(), getString(R.string.DRAW_PATTERN_PIN_HELP_ERROR_TOAST), Toast.LENGTH_LONG).show();	
					}
				}else if(intentType == 2){
					// Same flow as type 1, but storage goes through AppLockPatternPref and
					// completion through ApplockFile.
					if (password_char.getText().length() > 0) {
						try {
							//TITLE
							title.setText(getString(R.string.DRAW_PATTERN_PIN_HELP_II));
							String password = CryptoBinary.encrypt(CRYPTO_SEED_PASSWORD,
									password_char.getText().toString());
							SLSPreferencesUtils.AppLockPatternPref.setLockScreenPatternBackupPIN(getApplicationContext(),password);
							password_char.setText("");
							//ACTIONBAR II 바꾸기
							//액션뷰2 inflate한다.
							final View actionViewII = View.inflate(getApplicationContext(), R.layout.lockscreen_pattern_backup_pin_actionbar_ii,null);
							//액션뷰 setCustomView
							ab.setCustomView(actionViewII);
							//ACTIONBAR II
							okSelector = (RelativeLayout) actionViewII.findViewById(R.id.lockscreen_pattern_backup_pin_actionbar_ii_ok_RELATIVELAYOUT);
							//버튼 클릭
							okSelector.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {
									//먼저 SharedPreference의 PIN를 가져온다
									String originalPIN = SLSPreferencesUtils.AppLockPatternPref.getLockScreenPatternBackupPIN(getApplicationContext());
									//입력한 PIN
									try {
										//PIN 설정할때와 도일하게 Encript한다.
										String tempPIN = CryptoBinary.encrypt(CRYPTO_SEED_PASSWORD,password_char.getText().toString());
										if(password_char.getText().length() > 0){
											// Compared against the value read from
											// AppLockPatternPref, the same store the next button
											// wrote to for this type.
											if(originalPIN.matches(tempPIN)){
												/** LINE2 : ACTIVITY 삭제 */
												AllActivityFinish aaf = AllActivityFinish.getInstance();
												aaf.finishAllActivity();
												/** LINE2 : 액티비티 시작 */
												//마스터액티비티 오픈
												SLSUIUtils.openMainSetting(getApplicationContext());
												SLSFileUtils.ApplockFile.createLockScreenServiceFile();
											}else{
												password_char.setText("");
												//TITLE
												title.setText(getString(R.string.DRAW_PATTERN_PIN_HELP_ERROR));
												//ACTIONBAR I 바꾸기
												ab.setCustomView(actionView);
											}
										}else{
											Toast.makeText(getApplicationContext(), getString(R.string.DRAW_PATTERN_PIN_HELP_ERROR_TOAST), Toast.LENGTH_LONG).show();	
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							});
						} catch (Exception e) {}
					}else{
						Toast.makeText(getApplicationContext(), getString(R.string.DRAW_PATTERN_PIN_HELP_ERROR_TOAST), Toast.LENGTH_LONG).show();	
					}
				}
			}
		});
	    
	    
	    
	    
	    //액션바 처리
		ab = getSupportActionBar();
		//액션바 설정
		ab.setDisplayShowHomeEnabled(false);
		// Home and title are hidden so the custom view, either step's bar, fills the action bar;
		// ab is set here, before any click can reach the listeners that use it.
		ab.setDisplayShowTitleEnabled(false);
		ab.setDisplayShowCustomEnabled(true);
		//액션바를 지정한다.
		ab.setCustomView(actionView);
		
		//패스워드 삭제
		this.deletePassword.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Guards the empty field so subSequence never gets an end of -1; for "1234" the
				// field becomes "123".
				if(password_char.getText().length() > 0){
					CharSequence currentText = password_char.getText();
					password_char.setText(currentText.subSequence(0, currentText.length()-1));
				}
			}
		});
		//롱클릭
		this.deletePassword.setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick(View v) {
				password_char.setText("");
				// Returning true consumes the long press, so the short-click handler does not also
				// delete a character.
				return true;
			}
		});
		//클릭
		//0
		password0.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Each digit button appends its own digit to the current text, so "12" becomes
				// "123" on pressing 3; no length limit is applied.
				String tempS = password_char.getText().toString();
				password_char.setText(tempS + "0");
			}
		});
		//1
		password1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				String tempS = password_char.getText().toString();
				password_char.setText(tempS + "1");
			}
		});
		//2
		password2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				String tempS = password_char.getText().toString();
				password_char.setText(tempS + "2");
			}
		});
		//3
		password3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				String tempS = password_char.getText().toString();
				password_char.setText(tempS + "3");
			}
		});
		//4
		password4.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				String tempS = password_char.getText().toString();
				password_char.setText(tempS + "4");
			}
		});
		//5
		password5.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				String tempS = password_char.getText().toString();
				password_char.setText(tempS + "5");
			}
		});
		//6
		password6.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				String tempS = password_char.getText().toString();
				password_char.setText(tempS + "6");
			}
		});
		//7
		password7.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				String tempS = password_char.getText().toString();
				password_char.setText(tempS + "7");
			}
		});
		//8
		password8.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				String tempS = password_char.getText().toString();
				password_char.setText(tempS + "8");
			}
		});
		//9
		password9.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				String tempS = password_char.getText().toString();
				password_char.setText(tempS + "9");
			}
		});
	}//END onCreate

	/**
	 * Empty override, so the back key does nothing on this screen.
	 */
	@Override
	public void onBackPressed() {
	}
	
	@Override
    public void finish() {
        // After super.finish the system slide-left and slide-right animations are set for this
        // transition, instead of the left_in and left_out pair used when the screen opened.
        super.finish();
        overridePendingTransition(android.R.anim.slide_in_left,
        		android.R.anim.slide_out_right);
    }
}
