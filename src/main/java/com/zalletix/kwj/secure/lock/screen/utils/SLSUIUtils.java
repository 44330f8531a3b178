/*
 * Static helpers that open each screen of the lock-screen app. Every method builds an explicit
 * Intent for one activity class, sets FLAG_ACTIVITY_NEW_TASK and starts it through the caller's
 * Context, so callers need not repeat that setup. Some methods also attach an extra under the key
 * "TYPE", which the target activity can read to choose its mode. No state is shared between calls
 * and no call order is required. Each method returns once startActivity has been requested, before
 * the target screen appears.
 */
package com.zalletix.kwj.secure.lock.screen.utils;

import android.content.Context;
import android.content.Intent;

import com.zalletix.kwj.secure.lock.screen.AppLockScreenPatternDrawActivity;
import com.zalletix.kwj.secure.lock.screen.AppLockscreenDecorateActivity;
import com.zalletix.kwj.secure.lock.screen.AppLockscreenDecorateAppTitleSettingActivity;
import com.zalletix.kwj.secure.lock.screen.AppLockscreenTypeNone;
import com.zalletix.kwj.secure.lock.screen.AppLockscreenTypePIN;
import com.zalletix.kwj.secure.lock.screen.AppLockscreenTypePattern;
import com.zalletix.kwj.secure.lock.screen.ApplockSelectAPPActivity;
import com.zalletix.kwj.secure.lock.screen.ChoosePatternSizeActivity;
import com.zalletix.kwj.secure.lock.screen.LockScreenActivity;
import com.zalletix.kwj.secure.lock.screen.LockScreenInputPINSettingActivity;
import com.zalletix.kwj.secure.lock.screen.LockScreenPatternBackupPINSettingActivity;
import com.zalletix.kwj.secure.lock.screen.LockScreenPatternDrawActivity;
import com.zalletix.kwj.secure.lock.screen.LockScreenPatternLineThicknessSettingActivity;
import com.zalletix.kwj.secure.lock.screen.LockscreenDecorateAMPMSettingActivity;
import com.zalletix.kwj.secure.lock.screen.LockscreenDecorateActivity;
import com.zalletix.kwj.secure.lock.screen.LockscreenDecorateAlarmSettingActivity;
import com.zalletix.kwj.secure.lock.screen.LockscreenDecorateBackgroundSettingActivity;
import com.zalletix.kwj.secure.lock.screen.LockscreenDecorateDateSettingActivity;
import com.zalletix.kwj.secure.lock.screen.LockscreenDecorateHintSettingActivity;
import com.zalletix.kwj.secure.lock.screen.LockscreenDecorateLossOfContactSettingActivity;
import com.zalletix.kwj.secure.lock.screen.LockscreenDecorateTimeSettingActivity;
import com.zalletix.kwj.secure.lock.screen.LockscreenPINRetrySettingActivity;
import com.zalletix.kwj.secure.lock.screen.LockscreenPatternLineColorSettingActivity;
import com.zalletix.kwj.secure.lock.screen.LockscreenPatternOutlineColorSettingActivity;
import com.zalletix.kwj.secure.lock.screen.LockscreenPatternRetrySettingActivity;
import com.zalletix.kwj.secure.lock.screen.LockscreenPoliceStartCountSettingActivity;
import com.zalletix.kwj.secure.lock.screen.LockscreenTypeNone;
import com.zalletix.kwj.secure.lock.screen.LockscreenTypePIN;
import com.zalletix.kwj.secure.lock.screen.LockscreenTypePattern;
import com.zalletix.kwj.secure.lock.screen.PoliceTTSSettingActivity;
import com.zalletix.kwj.secure.lock.screen.PoliceViewDataActivity;
import com.zalletix.kwj.secure.lock.screen.RemoteControlSettingActivity;
import com.zalletix.kwj.secure.lock.screen.SLSMainSettingsActivity;
import com.zalletix.kwj.secure.lock.screen.home.launcher.SelectLauncherActivity;
import com.zalletix.kwj.secure.lock.screen.tutorial.WelcomeTutorialActivity;

/**
 * Holds no instance state and every member is static, so callers use the class name directly and
 * never need an instance.
 */
public class SLSUIUtils {
	/**
	 * Named int values suited to the type parameter of openTutorial. That method forwards whatever
	 * int it receives, so these constants are a convenience, not a restriction.
	 */
	public static final int TUTORIAL_TYPE_ALL = 0;
	public static final int TUTORIAL_TYPE_PREVENT_HOME = 3;

	/**
	 * Passes type through unchanged as the int extra "TYPE". For example, openTutorial(ctx,
	 * TUTORIAL_TYPE_PREVENT_HOME) delivers 3, which the tutorial activity can read back with
	 * getIntExtra.
	 */
	public static void openTutorial(Context context, int type) {
		Intent i = new Intent(context, WelcomeTutorialActivity.class);
		// setFlags replaces any existing flags rather than adding to them, which is harmless on a
		// fresh Intent. NEW_TASK lets the call work from a non-Activity Context such as a service
		// or the application context, where starting an activity without it fails at runtime.
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.putExtra("TYPE", type);
		context.startActivity(i);
	}

	public static void openMainSetting(Context context) {
		Intent i = new Intent(context, SLSMainSettingsActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(i);
	}

	/**
	 * Unlike every other "TYPE" extra here, this one is a String. The receiving screen must read
	 * it with getStringExtra, because reading it as an int returns the default value instead.
	 */
	public static void openSelectLauncher(Context context, String type) {
		Intent i = new Intent(context, SelectLauncherActivity.class);
		i.putExtra("TYPE", type);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(i);
	}

	/**
	 * The three openLockScreenType methods differ only in their target class. They attach no
	 * extras, so the class alone decides which screen opens.
	 */
	public static void openLockScreenTypeNone(Context context) {
		Intent i = new Intent(context, LockscreenTypeNone.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(i);
	}

	public static void openLockScreenTypePattern(Context context) {
		Intent i = new Intent(context, LockscreenTypePattern.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(i);
	}

	public static void openLockScreenTypePIN(Context context) {
		Intent i = new Intent(context, LockscreenTypePIN.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(i);
	}

	/**
	 * The extra is attached before startActivity because the Intent is handed off at that call. An
	 * extra added afterwards would not reach the started activity.
	 */
	public static void openChoosePatternSize(Context context, int type) {
		Intent i = new Intent(context, ChoosePatternSizeActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.putExtra("TYPE", type);
		context.startActivity(i);
	}

	/**
	 * Follows the same TYPE pattern with no range check on the int, so any validation of type is
	 * left to the receiving activity.
	 */
	public static void openLockScreenPIN(Context context, int type) {
		Intent i = new Intent(context, LockScreenInputPINSettingActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.putExtra("TYPE", type);
		context.startActivity(i);
	}

	public static void openLockScreenDrawPattern(Context context) {
		Intent i = new Intent(context, LockScreenPatternDrawActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(i);
	}

	/**
	 * The class name is wrapped onto the next line only for length. Otherwise this follows the
	 * same pattern as openLockScreenPIN, with its own target class.
	 */
	public static void openLockScreenPatternBackupPIN(Context context, int type) {
		Intent i = new Intent(context,
				LockScreenPatternBackupPINSettingActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.putExtra("TYPE", type);
		context.startActivity(i);
	}

	/**
	 * Opens the lock screen itself with no extras. It relies only on NEW_TASK, so how repeated
	 * calls stack depends on how the target activity is declared.
	 */
	public static void openLockScreen(Context context) {
		Intent i = new Intent(context, LockScreenActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(i);
	}

	/**
	 * Retry settings for the pattern lock, taking the same int type extra as the other pattern
	 * screens.
	 */
	public static void openLockScreenPatternRetry(Context context, int type) {
		Intent i = new Intent(context,
				LockscreenPatternRetrySettingActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.putExtra("TYPE", type);
		context.startActivity(i);
	}
	
	
	
	
	/**
	 * The line colour, outline colour and line thickness screens each take an int type. Each is
	 * forwarded unchanged and uses the same "TYPE" key.
	 */
	public static void openLockScreenPatternLineColor(Context context, int type) {
		Intent i = new Intent(context,
				LockscreenPatternLineColorSettingActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.putExtra("TYPE", type);
		context.startActivity(i);
	}
	
	public static void openLockScreenPatternOutLineColor(Context context, int type) {
		Intent i = new Intent(context,
				LockscreenPatternOutlineColorSettingActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.putExtra("TYPE", type);
		context.startActivity(i);
	}
	
	/**
	 * The class name here is spelled LockScreen… while its colour siblings use Lockscreen…, so the
	 * exact spelling must be used when adding a similar method.
	 */
	public static void openLockScreenPatternLineThickness(Context context, int type) {
		Intent i = new Intent(context,
				LockScreenPatternLineThicknessSettingActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.putExtra("TYPE", type);
		context.startActivity(i);
	}
	
	
	
	/**
	 * Most of the decorate screens below take no extras. Only the hint and background screens
	 * receive a "TYPE" value.
	 */
	public static void openLockScreenDecorate(Context context) {
		Intent i = new Intent(context,
				LockscreenDecorateActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(i);
	}
	
	public static void openLockScreenDecorateAMPM(Context context) {
		Intent i = new Intent(context,
				LockscreenDecorateAMPMSettingActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(i);
	}
	
	public static void openLockScreenDecorateTime(Context context) {
		Intent i = new Intent(context,
				LockscreenDecorateTimeSettingActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(i);
	}
	
	public static void openLockScreenDecorateDate(Context context) {
		Intent i = new Intent(context,
				LockscreenDecorateDateSettingActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(i);
	}
	
	public static void openLockScreenDecorateAlarm(Context context) {
		Intent i = new Intent(context,
				LockscreenDecorateAlarmSettingActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(i);
	}
	
	public static void openLockScreenDecorateLossOfContact(Context context) {
		Intent i = new Intent(context,
				LockscreenDecorateLossOfContactSettingActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(i);
	}
	
	/**
	 * One of only two decorate screens given a TYPE int. The caller's value passes through
	 * unchanged.
	 */
	public static void openLockScreenDecorateHint(Context context, int type) {
		Intent i = new Intent(context,
				LockscreenDecorateHintSettingActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.putExtra("TYPE", type);
		context.startActivity(i);
	}
	
	/**
	 * The same pattern as openLockScreenDecorateHint, with a different target class.
	 */
	public static void openLockScreenDecorateBackground(Context context, int type) {
		Intent i = new Intent(context,
				LockscreenDecorateBackgroundSettingActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.putExtra("TYPE", type);
		context.startActivity(i);
	}
	
	/**
	 * Retry settings for the PIN lock, mirroring openLockScreenPatternRetry in shape and extra
	 * key.
	 */
	public static void openLockScreenPINRetry(Context context, int type) {
		Intent i = new Intent(context,
				LockscreenPINRetrySettingActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.putExtra("TYPE", type);
		context.startActivity(i);
	}
	
	/**
	 * Opens the remote control settings with no extras. It needs the same NEW_TASK flag as every
	 * other method.
	 */
	public static void openRemoteControlCommand(Context context) {
		Intent i = new Intent(context,
				RemoteControlSettingActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(i);
	}
	

	/**
	 * The screens opened from here through openPoliceData take only a Context and pass nothing
	 * further to their activities.
	 */
	public static void openLockScreenPoliceStartCount(Context context) {
		Intent i = new Intent(context,
				LockscreenPoliceStartCountSettingActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(i);
	}
	
	
	public static void openPoliceTTS(Context context) {
		Intent i = new Intent(context,
				PoliceTTSSettingActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(i);
	}
	
	

	public static void openPoliceData(Context context) {
		Intent i = new Intent(context,
				PoliceViewDataActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(i);
	}
	
	
	/**
	 * From here the methods open the per-app lock screens. They mirror the device lock-screen
	 * helpers above, but target separate AppLock… classes.
	 */
	public static void openApplicationLockSelectAPP(Context context) {
		Intent i = new Intent(context, ApplockSelectAPPActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(i);
	}
	
	
	/**
	 * Differs from openLockScreenTypeNone only in its target class. Calling the wrong one opens
	 * the device lock-screen setting instead of the app-lock one.
	 */
	public static void openAppLockScreenTypeNone(Context context) {
		Intent i = new Intent(context, AppLockscreenTypeNone.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(i);
	}

	public static void openAppLockScreenTypePattern(Context context) {
		Intent i = new Intent(context, AppLockscreenTypePattern.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(i);
	}

	public static void openAppLockScreenTypePIN(Context context) {
		Intent i = new Intent(context, AppLockscreenTypePIN.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(i);
	}

	/**
	 * Opens the pattern drawing screen for app lock. Like its device counterpart
	 * openLockScreenDrawPattern, it passes no extras.
	 */
	public static void openAppLockScreenDrawPattern(Context context) {
		Intent i = new Intent(context, AppLockScreenPatternDrawActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(i);
	}
	
	
	public static void openAppLockScreenDecorateAppTitle(Context context) {
		Intent i = new Intent(context,
				AppLockscreenDecorateAppTitleSettingActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(i);
	}
	
	
	/**
	 * The last helper uses the same pattern with no extras. Any new screen helper should also set
	 * NEW_TASK before startActivity.
	 */
	public static void openAppLockScreenDecorate(Context context) {
		Intent i = new Intent(context,
				AppLockscreenDecorateActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(i);
	}
	
}
