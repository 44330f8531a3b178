/*
 * Chooses which input a screen shows from the stored files. A pattern file wins over a PIN file,
 * and when neither exists any tap on the root unlocks. The constructor reads every secret, limit
 * and option once, for either the app lock or the device lock. It then sets itself as the pattern
 * listener and as the click listener of each keypad button, the backup-PIN toggle and the reset
 * button. A typed or drawn secret is encrypted with CryptoBinary and compared as text with the
 * stored value. A match calls onUnlock; a miss counts toward the retry limit and goes through
 * wrong(), which from the police start count on takes a photo, speaks and sounds a tone.
 */
package com.zalletix.kwj.secure.lock.screen;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Vibrator;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zalletix.kwj.secure.lock.screen.crypto.CryptoBinary;
import com.zalletix.kwj.secure.lock.screen.utils.SLSFileUtils;
import com.zalletix.kwj.secure.lock.screen.utils.SLSPreferencesUtils;
import com.zalletix.kwj.secure.lock.screen.utils.SLSPreferencesUtils.PolicePref;
import com.zalletix.kwj.secure.lock.screen.view.LockPatternView;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * What the device lock screen (LockScreenFragmentPageI) and the app-lock screen
 * (ApplicationLockActivity) share: the pattern view or the PIN keypad by the stored lock type, the
 * check of a pattern, PIN, backup PIN or reset answer against what the set-up screens stored, the
 * retry limit, and police mode (front-camera photo, TTS, warning sound). The screen's layout
 * includes unlock_input; the screen says what unlocking, speaking and the camera are.
 */
public abstract class UnlockInput implements LockPatternView.OnPatternListener, View.OnClickListener {

	/**
	 * The seed passed to CryptoBinary.encrypt. Stored secrets match only if they were written with
	 * the same seed, so changing it makes every stored pattern and PIN fail.
	 */
	private static final String CRYPTO_SEED_PASSWORD = "1234!@#$";

	private final Context context;
	private final View root;
	private final LockPatternView patternView;
	private final View keypad;
	private final TextView pinText;
	private final SurfaceView preview;
	/**
	 * Digits typed since the last OK; emptied on each OK, so the next try starts fresh.
	 */
	private final StringBuilder typed = new StringBuilder();

	/**
	 * patternType and pinType are never both true, because pinType is false whenever a pattern
	 * file exists.
	 */
	private final boolean patternType, pinType, vibratePIN, police;
	/** The stored secrets as the set-up screens wrote them; "" when not set. */
	private final String pattern, pin, backupPIN, question, answer;
	/** Wrong attempts in a row after which the pattern or the PIN takes no more; 0 = no limit. */
	private final int patternLimit, pinLimit;
	/**
	 * Folder for police photos and also their file-name prefix: APolice for the app lock, LPolice
	 * for the device lock.
	 */
	private final String policeFolder;
	/**
	 * wrongPatterns and wrongPINs drive the retry limits. wrongAttempts counts every kind of miss,
	 * including a wrong reset answer, and drives police mode. They last only as long as this
	 * object, so each new screen starts at zero.
	 */
	private int wrongPatterns, wrongPINs, wrongAttempts;

	public UnlockInput(View root, LockPatternView patternView, boolean appLock) {
		this.context = root.getContext();
		this.root = root;
		this.patternView = patternView;
		keypad = root.findViewById(R.id.unlock_input_KEYPAD);
		pinText = (TextView) root.findViewById(R.id.unlock_input_TEXTVIEW);
		preview = (SurfaceView) root.findViewById(R.id.unlock_input_camera_SURFACEVIEW);
		final Context c = context.getApplicationContext();
		// Both branches read the same kinds of settings, one from the app-lock store and one from
		// the device-lock store; only the store and policeFolder differ.
		if (appLock) {
			patternType = SLSFileUtils.ApplockFile.isExistLockScreenPatternFile();
			pinType = !patternType && SLSFileUtils.ApplockFile.isExistLockScreenPINFile();
			pattern = patternType ? SLSFileUtils.ApplockFile.readLockScreenPatternFile() : "";
			pin = pinType ? SLSFileUtils.ApplockFile.readLockScreenPINFile() : "";
			backupPIN = SLSPreferencesUtils.AppLockPatternPref.getLockScreenPatternBackupPIN(c);
			question = SLSPreferencesUtils.ResetPasswordPref.getAppLockResetPasswordQuestion(c);
			answer = SLSPreferencesUtils.ResetPasswordPref.getAppLockResetPasswordAnswer(c);
			// A limit applies only when its status switch is on. For example, status on with count
			// 5 gives 5, and status off gives 0, meaning no limit.
			patternLimit = SLSPreferencesUtils.PatternRetryPref.getAppLockScreenPatternRetryStatus(c) ? SLSPreferencesUtils.PatternRetryPref.getAppLockScreenPatternRetryCount(c) : 0;
			pinLimit = SLSPreferencesUtils.PINRetryPref.getAppLockScreenPINRetryStatus(c) ? SLSPreferencesUtils.PINRetryPref.getAppLockScreenPINRetryCount(c) : 0;
			vibratePIN = SLSPreferencesUtils.AppLockPref.getLockScreenPINVibrate(c);
			police = PolicePref.getAppLockScreenPoliceModeEnabled(c);
			policeFolder = "APolice";
			patternView.setTactileFeedbackEnabled(SLSPreferencesUtils.AppLockPref.getLockScreenVibratePattern(c));
			patternView.setInStealthMode(SLSPreferencesUtils.AppLockPref.getLockScreenHidePatternLine(c));
			patternView.setArrowHidden(SLSPreferencesUtils.AppLockPref.getLockScreenHidePatternArrow(c));
			patternView.setOutlineHidden(SLSPreferencesUtils.AppLockPref.getLockScreenHidePatternOutline(c));
		} else {
			patternType = SLSFileUtils.isExistLockScreenPatternFile();
			pinType = !patternType && SLSFileUtils.isExistLockScreenPINFile();
			pattern = patternType ? SLSFileUtils.readLockScreenPatternFile() : "";
			pin = pinType ? SLSFileUtils.readLockScreenPINFile() : "";
			backupPIN = SLSPreferencesUtils.getLockScreenPatternBackupPIN(c);
			question = SLSPreferencesUtils.ResetPasswordPref.getResetPasswordQuestion(c);
			answer = SLSPreferencesUtils.ResetPasswordPref.getResetPasswordAnswer(c);
			patternLimit = SLSPreferencesUtils.PatternRetryPref.getLockScreenPatternRetryStatus(c) ? SLSPreferencesUtils.PatternRetryPref.getLockScreenPatternRetryCount(c) : 0;
			pinLimit = SLSPreferencesUtils.PINRetryPref.getLockScreenPINRetryStatus(c) ? SLSPreferencesUtils.PINRetryPref.getLockScreenPINRetryCount(c) : 0;
			vibratePIN = SLSPreferencesUtils.LockScreenPINPref.getLockScreenPINVibrate(c);
			police = PolicePref.getLockScreenPoliceModeEnabled(c);
			policeFolder = "LPolice";
			patternView.setTactileFeedbackEnabled(SLSPreferencesUtils.getLockScreenVibratePattern(c));
			patternView.setInStealthMode(SLSPreferencesUtils.getLockScreenHidePatternLine(c));
			patternView.setArrowHidden(SLSPreferencesUtils.getLockScreenHidePatternArrow(c));
			patternView.setOutlineHidden(SLSPreferencesUtils.getLockScreenHidePatternOutline(c));
		}

		patternView.setOnPatternListener(this);
		patternView.setVisibility(patternType ? View.VISIBLE : View.GONE);
		keypad.setVisibility(pinType ? View.VISIBLE : View.GONE);
		// The keypad is rows of buttons: the digits, delete and OK.
		for (int i = 0; i < ((ViewGroup) keypad).getChildCount(); i++) {
			ViewGroup row = (ViewGroup) ((ViewGroup) keypad).getChildAt(i);
			for (int j = 0; j < row.getChildCount(); j++) {
				row.getChildAt(j).setOnClickListener(this);
			}
		}
		View backup = root.findViewById(R.id.unlock_input_backup_pin_BUTTON);
		backup.setVisibility(patternType ? View.VISIBLE : View.GONE);
		backup.setOnClickListener(this);
		View reset = root.findViewById(R.id.unlock_input_reset_BUTTON);
		// Shown only when both the question and the answer are non-empty.
		reset.setVisibility(question.length() > 0 && answer.length() > 0 ? View.VISIBLE : View.GONE);
		reset.setOnClickListener(this);
		// Nothing set: any tap unlocks.
		if (!patternType && !pinType) {
			root.setOnClickListener(this);
		}
	}

	/** Lets the locked thing through and closes the screen. */
	protected abstract void onUnlock();

	/** Speaks the police TTS text. */
	protected abstract void speak();

	/** The screen's front camera, opened with openFrontCamera() on first use; null when none. */
	protected abstract Camera camera();

	/**
	 * Returns the first camera that reports facing front, or null when there is none. Camera.open
	 * can throw if the camera is busy, and takePhoto catches that.
	 */
	protected static Camera openFrontCamera() {
		Camera.CameraInfo info = new Camera.CameraInfo();
		for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
			Camera.getCameraInfo(i, info);
			if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
				return Camera.open(i);
			}
		}
		return null;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Root, backup toggle and reset are checked before the retry lock, so the reset question
		// stays reachable after the PIN limit is reached.
		if (v == root) {
			onUnlock();
		} else if (id == R.id.unlock_input_backup_pin_BUTTON) {
			// The toggle swaps the keypad and the pattern; while it is shown, typed digits are
			// checked against the backup PIN.
			boolean showKeypad = keypad.getVisibility() != View.VISIBLE;
			keypad.setVisibility(showKeypad ? View.VISIBLE : View.GONE);
			patternView.setVisibility(showKeypad ? View.GONE : View.VISIBLE);
		} else if (id == R.id.unlock_input_reset_BUTTON) {
			askResetQuestion();
		} else if (pinLimit > 0 && pinType && wrongPINs >= pinLimit) {
			// The PIN takes no more attempts; only the reset question is left.
		} else if (id == R.id.unlock_input_ok_BUTTON) {
			String clear = typed.toString();
			typed.setLength(0);
			pinText.setText("");
			// With a pattern lock the keypad appears only as the backup, so digits are compared
			// with backupPIN; with a PIN lock they are compared with pin.
			if (same(patternType ? backupPIN : pin, clear)) {
				onUnlock();
			} else {
				// Only PIN-lock misses count toward pinLimit; backup-PIN misses go only to police
				// mode. Incrementing before the comparison shows the message exactly when the
				// limit is reached, for example on the third miss with a limit of 3. A limit of 0
				// never matches, because the count is at least 1 here.
				if (pinType && ++wrongPINs == pinLimit) {
					pinText.setText("No more attempts");
				}
				wrong();
			}
		} else {
			if (id == R.id.unlock_input_delete_BUTTON) {
				// Math.max keeps a delete on empty input at length zero.
				typed.setLength(Math.max(0, typed.length() - 1));
			} else {
				typed.append(((TextView) v).getText());
			}
			// Every character becomes a bullet, so "123" shows three dots.
			pinText.setText(typed.toString().replaceAll(".", "\u2022"));
			if (vibratePIN) {
				((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(30);
			}
		}
	}

	@Override
	public void onPatternStart() {
	}

	@Override
	public void onPatternCleared() {
	}

	@Override
	public void onPatternCellAdded(List<LockPatternView.Cell> cells) {
	}

	@Override
	public void onPatternDetected(List<LockPatternView.Cell> cells) {
		// The cell list's toString() is what gets encrypted and compared, so the stored value must
		// come from the same rendering of the same cells.
		if (same(pattern, cells.toString())) {
			patternView.setDisplayMode(LockPatternView.DisplayMode.Correct);
			onUnlock();
			return;
		}
		patternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
		// With patternLimit 0 the counter never equals it, so the view is never disabled.
		if (++wrongPatterns == patternLimit) {
			patternView.setEnabled(false);
			pinText.setText("No more attempts");
		}
		wrong();
	}

	/**
	 * The answer is compared as plain text, exact and case-sensitive. A wrong answer counts as a
	 * wrong attempt for police mode.
	 */
	private void askResetQuestion() {
		final EditText input = new EditText(context);
		new AlertDialog.Builder(context).setTitle(question).setView(input)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (answer.equals(input.getText().toString())) {
							onUnlock();
						} else {
							wrong();
						}
					}
				}).setNegativeButton(android.R.string.cancel, null).show();
	}

	/** Compares a typed or drawn secret in the stored form; nothing typed never matches. */
	private static boolean same(String stored, String clear) {
		try {
			// Both sides are hex ciphertext, so this is exact string equality. Any exception from
			// encryption counts as no match.
			return clear.length() > 0 && stored.equals(CryptoBinary.encrypt(CRYPTO_SEED_PASSWORD, clear));
		} catch (Exception e) {
			return false;
		}
	}

	/** Police mode, from the start count on (every wrong attempt when no count is set). */
	private void wrong() {
		// Counted before the check. With a start count of 3, the first two misses return early,
		// and the third and every later miss trigger police mode.
		wrongAttempts++;
		final Context c = context.getApplicationContext();
		if (!police || (PolicePref.getLockScreenPoliceStartCountStatus(c) && wrongAttempts < PolicePref.getLockScreenPoliceStartCount(c))) {
			return;
		}
		takePhoto();
		if (PolicePref.getPoliceTTSEnabled(c)) {
			speak();
		}
		if (PolicePref.getPoliceWarningSound(c)) {
			new ToneGenerator(AudioManager.STREAM_ALARM, ToneGenerator.MAX_VOLUME).startTone(ToneGenerator.TONE_CDMA_EMERGENCY_RINGBACK, 3000);
		}
	}

	/** A front-camera JPEG, saved as it comes, as <folder>/<folder>_yyyyMMdd_HHmmss.jpg. */
	private void takePhoto() {
		try {
			Camera camera = camera();
			// takePicture needs a running preview, so the layout's preview surface is attached and
			// the preview started first.
			camera.setPreviewDisplay(preview.getHolder());
			camera.startPreview();
			camera.takePicture(null, null, new Camera.PictureCallback() {
				@Override
				public void onPictureTaken(byte[] data, Camera camera) {
					File dir = new File("/data/data/com.zalletix.kwj.secure.lock.screen/" + policeFolder);
					// mkdir creates only the last level, under the app's data directory; if the
					// folder already exists it does nothing.
					dir.mkdir();
					String name = policeFolder + "_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".jpg";
					try {
						FileOutputStream out = new FileOutputStream(new File(dir, name));
						out.write(data);
						out.close();
					} catch (Exception e) {
					}
					// The preview stops after a picture is taken, so it is restarted for the next
					// photo.
					camera.startPreview();
				}
			});
		} catch (Exception e) {
			// No front camera, or it is busy: no photo this time.
		}
	}
}
