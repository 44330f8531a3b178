/*
 * Shows the unlock screen for the one app or additional lock named by the "packageName" extra and,
 * once the secret is right, records or performs the single action that lets it through. onCreate
 * styles the screen from the app-lock preferences and takes the title and icon from the package
 * manager, falling back to lockedThing for names that are not installed. It then hands the pattern
 * or PIN work to an UnlockInput, whose onUnlock calls letThrough and then finish. The TTS engine
 * and the front camera exist only for police mode and are released in onDestroy. Back closes the
 * screen without letting anything through.
 */
package com.zalletix.kwj.secure.lock.screen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.zalletix.kwj.secure.lock.screen.activity.manager.ApplockTempActivityManager;
import com.zalletix.kwj.secure.lock.screen.utils.SLSFileUtils;
import com.zalletix.kwj.secure.lock.screen.utils.SLSPreferencesUtils;
import com.zalletix.kwj.secure.lock.screen.utils.SLSPreferencesUtils.AppLockScreenDecoratePref;
import com.zalletix.kwj.secure.lock.screen.utils.SLSPreferencesUtils.ApplockSharedPreferences;
import com.zalletix.kwj.secure.lock.screen.view.LockPatternView;

import java.io.File;

/**
 * The screen on which a locked app or phone function is let through. Extra "packageName": the
 * locked package, or one of the pseudo names of the additional locks; "telephone_num" with
 * call_outgoing.
 */
public class ApplicationLockActivity extends Activity {

	/**
	 * Set once in onCreate from the intent. letThrough and onBackPressed both switch or call
	 * methods on it, so they expect it to be non-null.
	 */
	private String packageName;
	/**
	 * Created only when police TTS is enabled at onCreate; otherwise it stays null, and onDestroy
	 * shuts it down only when it was set.
	 */
	private TextToSpeech tts;
	/**
	 * Opened on the first police photo through the camera() callback below, then reused. This
	 * activity owns it and frees it in onDestroy.
	 */
	private Camera camera;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final Context c = getApplicationContext();
		// requestWindowFeature has to come before setContentView or the framework throws, so the
		// title and full-screen choices are made before the layout is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (SLSPreferencesUtils.getEnableFullScreenInAppLockState(c)) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		setContentView(R.layout.application_lock_activity);
		packageName = getIntent().getStringExtra("packageName");
		if (SLSPreferencesUtils.PolicePref.getPoliceTTSEnabled(c)) {
			tts = new TextToSpeech(c, null);
		}

		ImageView background = (ImageView) findViewById(R.id.application_lock_activity_background_IMAGEVIEW);
		// The existence check decides between the stored image and a plain black background; the
		// image is read from this app's private data directory.
		if (SLSFileUtils.ApplockFile.isExistLockScreenBackgroundFile()) {
			File backgroundFile = new File("/data/data/com.zalletix.kwj.secure.lock.screen/AppLockScreen/AppLockScreen_Background.jpg");
			Picasso.with(c).load(Uri.fromFile(backgroundFile)).into(background);
		} else {
			background.setBackgroundColor(Color.BLACK);
		}

		ImageView icon = (ImageView) findViewById(R.id.application_lock_activity_icon_IMAGEVIEW);
		TextView title = (TextView) findViewById(R.id.application_lock_activity_title_TEXTVIEW);
		PackageManager pm = getPackageManager();
		// An installed package gets its own label and icon. A pseudo name such as "wifi" is not
		// installed, so NameNotFoundException takes the fallback, which shows "Wi-Fi" with the
		// launcher icon.
		try {
			ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
			title.setText(pm.getApplicationLabel(info));
			icon.setImageDrawable(pm.getApplicationIcon(info));
		} catch (PackageManager.NameNotFoundException e) {
			title.setText(lockedThing(packageName));
			icon.setImageResource(R.drawable.ic_launcher);
		}
		title.setTextColor(AppLockScreenDecoratePref.getLockScreenAppTitleColor(c));
		// Hiding uses GONE, so the title and icon take no space and the rest of the layout moves
		// up.
		if (AppLockScreenDecoratePref.getLockScreenHideAppTitleAndIcon(c)) {
			title.setVisibility(View.GONE);
			icon.setVisibility(View.GONE);
		}
		TextView hint = (TextView) findViewById(R.id.application_lock_activity_hint_TEXTVIEW);
		hint.setText(SLSPreferencesUtils.AppLockHintPref.getLockScreenHint(c));
		hint.setTextColor(AppLockScreenDecoratePref.getLockScreenHintColor(c));
		hint.setVisibility(AppLockScreenDecoratePref.getLockScreenHideHint(c) ? View.GONE : View.VISIBLE);

		// appLock = true makes UnlockInput read the app-lock secrets, limits and police settings
		// instead of the device lock screen's. The root LinearLayout must contain the unlock_input
		// views.
		new UnlockInput(findViewById(R.id.application_lock_activity_LINEARLAYOUT), (LockPatternView) findViewById(R.id.application_lock_activity_APPLOCKPATTERNVIEW), true) {
			@Override
			protected void onUnlock() {
				// letThrough runs first, so the pass is recorded or the action started before the
				// screen closes.
				letThrough();
				finish();
			}

			@Override
			protected void speak() {
				// QUEUE_FLUSH drops any text still being spoken, so each new wrong attempt
				// restarts the warning instead of queueing copies.
				tts.speak(SLSPreferencesUtils.PolicePref.getPoliceTTSText(c), TextToSpeech.QUEUE_FLUSH, null);
			}

			@Override
			protected Camera camera() {
				// One Camera instance serves every photo taken while this screen is open.
				if (camera == null) {
					camera = openFrontCamera();
				}
				return camera;
			}
		};
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// release frees the device camera. Clearing the field means a later camera() call would
		// open a new one instead of using a released object.
		if (camera != null) {
			camera.release();
			camera = null;
		}
		if (tts != null) {
			tts.shutdown();
		}
	}

	/** The title for the pseudo names of the additional locks. */
	private static String lockedThing(String name) {
		// Unknown names come back unchanged, and onBackPressed relies on that: if the title equals
		// the name, it is an installed package rather than an additional lock. For example,
		// "bluetooth" gives "Bluetooth", and a package name gives itself.
		switch (name) {
		case "statusbar":
			return "Status bar";
		case "recent_apps":
			return "Recent apps";
		case "wifi":
			return "Wi-Fi";
		case "mobile_data":
			return "Mobile data";
		case "bluetooth":
			return "Bluetooth";
		case "call_outgoing":
			return "Outgoing call";
		case "call_incoming":
			return "Incoming call";
		default:
			return name;
		}
	}

	/** After the right secret: sets what lets this one thing through. */
	private void letThrough() {
		final Context c = getApplicationContext();
		// Each case sets only the flag, or performs only the action, for this one thing. Two
		// task-manager package names share one flag. Wi-Fi, mobile data and Bluetooth record the
		// unlock in AppLockService and then call its matching enable method with true. Any other
		// name is handed to setTempAppLockState as the temporarily unlocked app.
		switch (packageName) {
		case "com.sec.android.app.controlpanel":
		case "com.lge.lmk":
			ApplockSharedPreferences.setTaskManagerState(c, true);
			break;
		case "com.android.packageinstaller":
			ApplockSharedPreferences.setPackageManagerState(c, true);
			break;
		case "recent_apps":
			ApplockSharedPreferences.setRecentAppsState(c, true);
			break;
		case "wifi":
			AppLockService.updateWIFIUnlockStatus(true);
			AppLockService.wifiEnabled(true, c);
			break;
		case "mobile_data":
			AppLockService.updateMobileDataUnlockStatus(true);
			AppLockService.mobileDataEnabled(true, c);
			break;
		case "bluetooth":
			AppLockService.updateBluetoothUnlockStatus(true);
			AppLockService.bluetoothEnabled(true);
			break;
		case "statusbar":
			AppLockService.openStatusbar(c);
			break;
		case "call_outgoing":
			ScreenOFFBroadcastReceiver.outgoingCallUnlockStateUpdate(true);
			// The number comes from the telephone_num extra. NEW_TASK is set because the call is
			// started as this screen finishes.
			Intent call = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + getIntent().getStringExtra("telephone_num")));
			call.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(call);
			break;
		case "call_incoming":
			ScreenOFFBroadcastReceiver.unlockIncomingCall();
			break;
		// This app's own package marks the app's screens as opened instead of adding it to the
		// temporary app list.
		case "com.zalletix.kwj.secure.lock.screen":
			SLSPreferencesUtils.setSecurityLockScreenOpened(c, true);
			break;
		default:
			ApplockSharedPreferences.setTempAppLockState(c, packageName);
		}
	}

	/**
	 * Back leaves the locked thing locked: this app's own screens close; from a locked app, the task
	 * manager, the installer or recent apps the user goes home.
	 */
	@Override
	public void onBackPressed() {
		// There are three outcomes. This app's own package closes every screen registered with
		// ApplockTempActivityManager. Recent apps or an installed package sends the user to the
		// home screen. The other additional locks just close this screen. letThrough is never
		// called here, so nothing is unlocked.
		if (packageName.equals(getPackageName())) {
			ApplockTempActivityManager.getInstance().finishAllActivity();
		} else if (packageName.equals("recent_apps") || lockedThing(packageName).equals(packageName)) {
			// recent apps, or a package rather than an additional lock
			Intent home = new Intent(Intent.ACTION_MAIN);
			home.addCategory(Intent.CATEGORY_HOME);
			home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(home);
		}
		// Runs in every branch, so Back always closes this screen.
		finish();
	}
}
