/*
 * Shows the lock screen above the keyguard as a two-page pager: page 0 is LockScreenFragmentPageI,
 * page 1 is LockScreenNotificationFragment. onCreate applies the theme and window options from
 * preferences before and after setContentView, loads the background and operator name, pauses app
 * lock and marks the screen as open. Static fields and methods let services and fragments change
 * pages, toggle paging, hide the operator label and speak TTS text. These static calls work only
 * after onCreate has assigned the views. onDestroy restarts the lock, double-tap and app lock
 * services according to their preference or marker files, releases the shared camera and shuts
 * down TTS.
 */
package com.zalletix.kwj.secure.lock.screen;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bugsense.trace.BugSenseHandler;
import com.zalletix.kwj.secure.lock.screen.activity.manager.LockScreenActivityManager;
import com.zalletix.kwj.secure.lock.screen.utils.SLSFileUtils;
import com.zalletix.kwj.secure.lock.screen.utils.SLSPreferencesUtils;
import com.zalletix.kwj.secure.lock.screen.view.LK2ViewPager;
import com.squareup.picasso.Picasso;

import java.io.File;

public class LockScreenActivity extends FragmentActivity implements TextToSpeech.OnInitListener {

	public static Context c;

	// ~ Variables
	// ================================================================
	public static TextToSpeech tts;
	/**
	 * Set true in onCreate. The static page-move methods do nothing while it is false.
	 */
	public static boolean isLockScreenOpened = false;
	/**
	 * Read in onPause to decide whether to report a successful unlock to LockScreenService.
	 */
	public static boolean isUnlockStatus = false;
	// ======================================================

	// ~ LockScreen Views
	// ================================================================
	public static TextView networkOperator;
	// ======================================================

	// ~ LockScreen Main Views
	// ================================================================
	public ImageView background;
	/**
	 * Static so the static paging methods can reach it. It is null until the first onCreate.
	 */
	private static LK2ViewPager mainContainer;
	// ======================================================

	// ~ Bitmap
	// ==================================================================
	private Bitmap backgroundBitmap;

	// ======================================================

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		final LockScreenActivityManager mLockScreenActivityManager = LockScreenActivityManager.getInstance();
		mLockScreenActivityManager.addActivity(this);

		// TTS is created only when the option is on; startTTS uses tts without a null check.
		if (SLSPreferencesUtils.PolicePref.getPoliceTTSEnabled(getApplicationContext())) {
			tts = new TextToSpeech(getApplicationContext(), this);
		}

		BugSenseHandler.initAndStartSession(getApplicationContext(), "YOUR_BUGSENSE_API_KEY");

		/* remove ActionBar from LockScreen. */
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// The theme is also set before setContentView so the inflated layout uses it. APIs above
		// HONEYCOMB_MR1 get the Holo fullscreen theme, older ones the Black fullscreen theme.
		if (SLSPreferencesUtils.getEnableFullScreenInLockScreenState(getApplicationContext())) {
			if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.HONEYCOMB_MR1) {
				setTheme(android.R.style.Theme_Holo_Light_NoActionBar_Fullscreen);
			} else {
				setTheme(android.R.style.Theme_Black_NoTitleBar_Fullscreen);
			}
		}
		/* show main lockscreen layout. */

		setContentView(R.layout.lockscreen_activity);

		if (SLSPreferencesUtils.getEnableTransparentStatusbarState(getApplicationContext())) {
			// The translucent status and navigation flags are used above JELLY_BEAN_MR2. Lower
			// versions go to setTransparentSystemUI, which acts only on JELLY_BEAN_MR2 itself.
			if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			} else {
				setTransparentSystemUI();
			}
		}

		// Lets the window appear over the keyguard and asks for a non-secure keyguard to be
		// dismissed.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);

		/* FragmentPagerAdapter for move fragments */
		mainContainer = (LK2ViewPager) findViewById(R.id.lockscreen_activity_VIEWPAGER);
		mainContainer.setAdapter(new LockScreenContainerFragmentAdapter(getSupportFragmentManager()));

		/* set Views. */
		background = (ImageView) findViewById(R.id.lockscreen_activity_background_IMAGEVIEW);
		networkOperator = (TextView) findViewById(R.id.lockscreen_activity_network_TEXTVIEW);
		networkOperator.setTypeface(Typeface.createFromAsset(getAssets(), "Fonts/Roboto-Thin.ttf"));
		networkOperator.setText(getNetworkOperator());

		/* Setting Lockscreen Background Image. */
		if (SLSFileUtils.isExistLockScreenBackgroundFile()) {
			File backgroundFile = new File("/data/data/com.zalletix.kwj.secure.lock.screen/LockScreen/LockScreen_Background.jpg");
			Uri backgroundURI = Uri.fromFile(backgroundFile);
			Picasso.with(getApplicationContext()).load(backgroundURI).into(background);
		} else {
			background.setBackgroundColor(Color.parseColor("#000000"));
		}
		try {
			// Calls into LockScreenService and AppLockService. If they throw IllegalStateException
			// or NullPointerException, setup continues.
			LockScreenService.setSystemUITouchPrevent(getApplicationContext());
			AppLockService.stopApplockThread(true);
		} catch (IllegalStateException | NullPointerException e) {
		}
		/* Restart DoubleTapService */
		if (SLSFileUtils.isExistDoubleTapScreenOFFServiceFile()) {
			stopService(new Intent(this, DoubleTapService.class));
			startService(new Intent(this, DoubleTapService.class));
		}
		updateLockScreenOpenStatus(true);
		// Marks the screen open before LockScreenService.preventForceUnlock runs.
		LockScreenService.preventForceUnlock(getApplicationContext());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// The lock service, and the double-tap service if its file exists, are restarted only
			// while the status bar option is off.
			if (SLSPreferencesUtils.getEnableStatusbarState(getApplicationContext()) == false) {
				/* Restart Lockscreen Service while the statusbar option is off. */
				stopService(new Intent(LockScreenActivity.this, LockScreenService.class));
				startService(new Intent(LockScreenActivity.this, LockScreenService.class));
				/* Restart DoubleTapService */
				if (SLSFileUtils.isExistDoubleTapScreenOFFServiceFile()) {
					stopService(new Intent(LockScreenActivity.this, DoubleTapService.class));
					startService(new Intent(LockScreenActivity.this, DoubleTapService.class));
				}
			}

			/* Restart AppLock Service. */
			if (SLSFileUtils.ApplockFile.isExistLockScreenServiceFile()) {
				stopService(new Intent(LockScreenActivity.this, AppLockService.class));
				startService(new Intent(LockScreenActivity.this, AppLockService.class));
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}

		/* release, while SLS police mode activate */
		try {
			// The shared camera from LockScreenFragmentPageI is released only in police mode. It
			// is set to null so it is not released twice.
			if (SLSPreferencesUtils.PolicePref.getLockScreenPoliceModeEnabled(getApplicationContext())) {
				if (LockScreenFragmentPageI.mCamera != null) {
					LockScreenFragmentPageI.mCamera.release();
					LockScreenFragmentPageI.mCamera = null;
				}
			}
		} catch (final Exception e) {
		}

		/* Shutdown TTS feature, while Activity destroy. */
		if (tts != null) {
			tts.stop();
			tts.shutdown();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.v("SLSDebugMode", "LockScreenActivity - PAUSE");

		// The unlock is reported to the service only when ScreenOFFBroadcastReceiver says the
		// phone is idle and the unlock flag is set.
		if (ScreenOFFBroadcastReceiver.isPhoneIdle && isUnlockStatus) {
			try {
				LockScreenService.SendCommandUnlockSuccess(true);
			} catch (NullPointerException e) {
			}
		}
	}

	public void setTransparentSystemUI() {
		if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
			if (SLSPreferencesUtils.getEnableTransparentStatusbarState(getApplicationContext())) {
				getWindow().getDecorView().setSystemUiVisibility(0x00001400);
				WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
				localLayoutParams.flags = (0xC00 | localLayoutParams.flags);
			}
		}
	}

	@SuppressWarnings("deprecation")
	public String getNextAlarm(ContentResolver cr) throws SecurityException {
		// Returns null both when the setting is missing and when it is empty, so callers test only
		// for null.
		String nextAlarm = android.provider.Settings.System.getString(cr, android.provider.Settings.System.NEXT_ALARM_FORMATTED);
		if (nextAlarm == null || TextUtils.isEmpty(nextAlarm)) {
			return null;
		}
		return nextAlarm;
	}

	public String getNetworkOperator() {
		TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		// Upper-cases whatever network operator name the TelephonyManager reports.
		return tm.getNetworkOperatorName().toUpperCase();
	}

	/**
	 * true enables swiping between the two pages, false disables it.
	 */
	public static void setLK2ViewPagerScrollEnable(boolean isScrollEnabled) {
		if (isScrollEnabled == true) {
			mainContainer.setPagingEnabled();
		} else {
			mainContainer.setPagingDisabled();
		}
	}

	/**
	 * FragmentPagerAdapter class holding the Lockscreen Fragment.
	 * 
	 */
	private class LockScreenContainerFragmentAdapter extends FragmentPagerAdapter {

		public LockScreenContainerFragmentAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			Fragment f = null;
			// Page 0 unlocks; page 1 lists the notifications the notification services feed.
			if (position == 0)
				f = new LockScreenFragmentPageI();
			else if (position == 1)
				f = new LockScreenNotificationFragment();
			return f;
		}

		@Override
		public int getCount() {
			// Fixed at two pages, matching the two cases in getItem.
			return 2;
		}

	}

	@Override
	public void onBackPressed() {
		// Back does nothing, so the back key cannot dismiss the lock screen.
		return;
	}

	public static void updateUnlockStatus(boolean isUnlock) {
		isUnlockStatus = isUnlock;
	}

	public static void updateLockScreenOpenStatus(boolean isOpened) {
		isLockScreenOpened = isOpened;
	}

	public static void setNotificationFragmentPageMove() {
		// Jumps to the notification page, but only while the lock screen is marked open.
		if (isLockScreenOpened == true) {
			mainContainer.setCurrentItem(1);
		}
	}

	public static void setLockScreenFragmentPageMove() {
		if (isLockScreenOpened == true) {
			mainContainer.setCurrentItem(0);
		}
	}

	public static void setLockScreenNetworkOperatorVisible(boolean isVisible) {
		if (isVisible == true) {
			networkOperator.setVisibility(View.VISIBLE);
		} else {
			networkOperator.setVisibility(View.INVISIBLE);
		}
	}

	@SuppressWarnings("deprecation")
	public static void startTTS(Context context) {
		// QUEUE_FLUSH drops any speech still queued before saying the stored police text.
		tts.speak(SLSPreferencesUtils.PolicePref.getPoliceTTSText(context), TextToSpeech.QUEUE_FLUSH, null);
	}

	@Override
	public boolean onKeyLongPress(int keyCode, KeyEvent event) {
		return super.onKeyLongPress(keyCode, event);
	}

	@Override
	public void onInit(int status) {
	}
}
