/*
 * Drives AppLockService, ApplicationLockActivity and the app chooser under Robolectric with a
 * faked top task and faked launcher apps. setUp drops the cached lock list, writes the PIN and
 * service files and puts one package on top; a test then starts the service, and prompt waits out
 * a poll and reads the lock screen intent the service started. PINs are typed through
 * LockScreenTest helpers, and results are read from preferences, the shadow WifiManager, the
 * window manager's views and files in the data folder. tearDown stops the service thread after
 * every test.
 */
package com.zalletix.kwj.secure.lock.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.hardware.Camera;
import android.net.wifi.WifiManager;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;

import com.zalletix.kwj.secure.lock.screen.crypto.CryptoBinary;
import com.zalletix.kwj.secure.lock.screen.utils.SLSFileUtils;
import com.zalletix.kwj.secure.lock.screen.utils.SLSPreferencesUtils;
import com.zalletix.kwj.secure.lock.screen.utils.SLSPreferencesUtils.ApplockSharedPreferences;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class AppLockTest {

	/**
	 * Each test gets a fresh, empty app data folder; the police test reads its photos from it.
	 */
	@Rule
	public AppDataFolder data = new AppDataFolder();

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		// The lock list is cached in a process-wide instance: start each test from the stored list.
		Field instance = ApplockSharedPreferences.class.getDeclaredField("mInstance");
		// The field is private, so it must be made accessible; it is static, so the object passed
		// to set is null.
		instance.setAccessible(true);
		instance.set(null, null);
		// With this PIN file, typing 1234 unlocks in these tests while 4321 and 9 do not.
		SLSFileUtils.ApplockFile.createLockScreenPINFile(CryptoBinary.encrypt("1234!@#$", "1234").getBytes());
		SLSFileUtils.ApplockFile.createLockScreenServiceFile();
		// Unless a test changes it, the mail package is the top task, so a started service sees it
		// on its first poll.
		onTop("com.example.mail");
	}

	@After
	public void tearDown() {
		// A NullPointerException from stopping is swallowed, so tests that never started the
		// service still tear down.
		try {
			AppLockService.stopApplockThread(true);
		} catch (NullPointerException e) {
		}
	}

	/** J16: a locked app on top prompts; a wrong PIN keeps it locked, the right one lets it through until another app comes. */
	@Test
	public void lockedAppPromptsUntilRightPIN() throws Exception {
		// The lock list is one string with each package wrapped in semicolons.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("applock_list", ";com.example.mail;").commit();
		Robolectric.buildService(AppLockService.class).create().startCommand(0, 1);

		ApplicationLockActivity lock = Robolectric.buildActivity(ApplicationLockActivity.class, prompt("com.example.mail")).setup().get();
		assertEquals("com.example.mail", LockScreenTest.text(lock, R.id.application_lock_activity_title_TEXTVIEW));
		LockScreenTest.type(lock, "4321");
		assertFalse(lock.isFinishing());
		// A wrong PIN leaves the temporary unlock state at NULL, so no app counts as unlocked.
		assertEquals("NULL", ApplockSharedPreferences.getTempAppLockState(app));
		LockScreenTest.type(lock, "1234");
		assertTrue(lock.isFinishing());
		assertEquals("com.example.mail", ApplockSharedPreferences.getTempAppLockState(app));
		// After the right PIN, polls that still find mail on top open no new lock screen.
		assertNull(prompt(null));

		onTop("com.example.other");
		assertNull(prompt(null));
		// Another app on top ends the temporary unlock, so mail prompts again once it returns.
		onTop("com.example.mail");
		prompt("com.example.mail");
	}

	/** J16, an additional lock: Wi-Fi switched on is switched off and prompts; the right PIN switches it back on. */
	@Test
	public void wifiLockSwitchesWifiBackOnAfterUnlock() throws Exception {
		WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		wifi.setWifiEnabled(true);
		Robolectric.buildService(AppLockService.class).create().startCommand(0, 1);
		// Turned on after the start, so no poll that runs within the start takes the only prompt.
		SLSPreferencesUtils.AdditionalLockPref.setLockWIFI(app, true);

		ApplicationLockActivity lock = Robolectric.buildActivity(ApplicationLockActivity.class, prompt("wifi")).setup().get();
		// By the time the prompt is seen, the service has already switched Wi-Fi off.
		assertFalse(wifi.isWifiEnabled());
		// The title shows a readable name, not the wifi key passed in the intent.
		assertEquals("Wi-Fi", LockScreenTest.text(lock, R.id.application_lock_activity_title_TEXTVIEW));
		LockScreenTest.type(lock, "1234");
		assertTrue(wifi.isWifiEnabled());
		assertNull(prompt(null));
	}

	/** The settings app itself is guarded while an app-lock secret exists; the right PIN opens it. */
	@Test
	public void settingsAppIsGuarded() throws Exception {
		SLSPreferencesUtils.setTutorialReadState(app, true);
		Robolectric.buildActivity(SLSMainSettingsActivity.class).setup();
		// Building the settings screen starts the lock screen straight away, and the start is
		// recorded on the application's shadow.
		Intent guard = shadowOf(app).getNextStartedActivity();
		assertEquals(ApplicationLockActivity.class.getName(), guard.getComponent().getClassName());
		ApplicationLockActivity lock = Robolectric.buildActivity(ApplicationLockActivity.class, guard).setup().get();
		LockScreenTest.type(lock, "1234");
		assertTrue(SLSPreferencesUtils.getSecurityLockScreenOpened(app));
	}

	/** Status bar lock: a second start still leaves one strip, and stopping the service removes it. */
	@Test
	public void statusBarStripGoneAfterSecondStart() {
		SLSPreferencesUtils.AdditionalLockPref.setLockStatusbar(app, true);
		ServiceController<AppLockService> service = Robolectric.buildService(AppLockService.class).create().startCommand(0, 1);
		// A second start command on the same service must not add another overlay view.
		service.startCommand(0, 2);
		assertEquals(1, overlays().size());
		// destroy runs the service's teardown, which must take the strip off the window manager.
		service.destroy();
		assertTrue(overlays().isEmpty());
	}

	/** With no task listed, polling opens nothing and the service still stops. */
	@Test
	public void noTaskListedOpensNothing() throws Exception {
		// An empty list replaces the task set up in setUp, so a poll finds no top activity at all.
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.<ActivityManager.RunningTaskInfo>emptyList());
		ServiceController<AppLockService> service = Robolectric.buildService(AppLockService.class).create().startCommand(0, 1);
		assertNull(prompt(null));
		service.destroy();
	}

	/** J17: two chosen apps are stored and then guarded; this app is refused; the two options are stored. */
	@Test
	public void chosenAppsAreStoredAndGuarded() throws Exception {
		launcherApp("com.example.mail", "Mail");
		launcherApp("com.example.bank", "Bank");
		ApplockSelectAPPActivity select = Robolectric.buildActivity(ApplockSelectAPPActivity.class).setup().get();
		ListView list = (ListView) select.findViewById(R.id.applock_select_application_activity_applist_LISTVIEW);
		// The adapter starts empty, so the test alternates 20 ms sleeps with idling the main
		// looper, at most 100 times, until rows appear.
		for (int i = 0; i < 100 && list.getAdapter().getCount() == 0; i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		}
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Every row is clicked once, and the latest toast must be the refusal.
			list.performItemClick(null, i, i);
		}
		assertEquals("Security itself cannot be chosen.", ShadowToast.getTextOfLatestToast());
		String stored = PreferenceManager.getDefaultSharedPreferences(app).getString("applock_list", "");
		// Row order is not fixed, so either order of the two packages passes, and no other package
		// may be stored.
		assertTrue(stored, stored.matches(";(com.example.mail;com.example.bank|com.example.bank;com.example.mail);"));
		select.findViewById(R.id.applock_select_application_activity_option_lock_packagemanager_RELATIVELAYOUT).performClick();
		select.findViewById(R.id.applock_select_application_activity_option_lock_taskmanager_RELATIVELAYOUT).performClick();
		assertTrue(ApplockSharedPreferences.getLockPackageManager(app));
		assertTrue(ApplockSharedPreferences.getLockJobManager(app));

		Robolectric.buildService(AppLockService.class).create().startCommand(0, 1);
		// mail is still on top from setUp, so the first poll prompts for it; bank is put on top
		// only after that.
		prompt("com.example.mail");
		onTop("com.example.bank");
		prompt("com.example.bank");
	}

	/** J14, app-lock half: with police on and no start count, a wrong PIN saves an APolice photo that the viewer's second tab lists. */
	@Test
	@Config(shadows = LockScreenTest.JpegCamera.class)
	public void policeModePhotographsWrongAppUnlock() throws Exception {
		// A front-facing camera is registered at index 0 for the JpegCamera shadow to take the
		// photo with.
		Camera.CameraInfo front = new Camera.CameraInfo();
		front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
		ShadowCamera.addCameraInfo(0, front);
		SLSPreferencesUtils.PolicePref.setAppLockScreenPoliceModeEnabled(app, true);
		// The lock screen is built straight from an intent, with no service running.
		Intent intent = new Intent(app, ApplicationLockActivity.class).putExtra("packageName", "com.example.mail");
		ApplicationLockActivity lock = Robolectric.buildActivity(ApplicationLockActivity.class, intent).setup().get();

		// A single wrong digit is enough to make the lock screen save a photo.
		LockScreenTest.type(lock, "9");
		String[] photos = data.file("APolice").list();
		assertEquals(1, photos.length);
		// The name carries an eight-digit date and a six-digit time between the APolice prefix and
		// .jpg.
		assertTrue(photos[0].matches("APolice_\\d{8}_\\d{6}\\.jpg"));
		// The date taken from the file name must equal what the viewer's second tab lists.
		assertEquals(LockScreenTest.policeDate(photos[0]), LockScreenTest.policeList(1));
	}

	private List<View> overlays() {
		// Views currently added to the window manager, where the service's overlay strips are
		// checked.
		return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
	}

	private void onTop(String packageName) {
		ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
		// The task list is replaced rather than added to, and the activity class name is just the
		// package plus .Main.
		top.topActivity = new ComponentName(packageName, packageName + ".Main");
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));
	}

	/** Lets the service poll from now on (every 500 ms); the lock screen it opened for packageName, or null when none. */
	private Intent prompt(String packageName) throws InterruptedException {
		// Empties the queue of started activities first, so the intent read below can only come
		// from the polling that follows.
		while (shadowOf(app).getNextStartedActivity() != null) {
		}
		// 600 ms is longer than the 500 ms polling interval, so a poll gets the chance to run;
		// idling the main looper then runs whatever it posted.
		Thread.sleep(600);
		ShadowLooper.idleMainLooper();
		Intent started = shadowOf(app).getNextStartedActivity();
		// A null packageName skips these checks, so callers use prompt(null) to assert that
		// nothing was started.
		if (packageName != null) {
			assertEquals(ApplicationLockActivity.class.getName(), started.getComponent().getClassName());
			assertEquals(packageName, started.getStringExtra("packageName"));
		}
		return started;
	}

	private void launcherApp(String packageName, String label) {
		ResolveInfo info = new ResolveInfo();
		info.nonLocalizedLabel = label;
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = packageName;
		info.activityInfo.name = packageName + ".Main";
		info.activityInfo.applicationInfo = new ApplicationInfo();
		info.activityInfo.applicationInfo.packageName = packageName;
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), info);
	}

	/** J17: an app with two launcher rows, both locked; unlocking one row unlocks the app, so both rows show it open. */
	@Test
	public void unlockingOneRowOfAnAppUnlocksItsOtherRow() throws Exception {
		launcherApp("com.example.mail", "Mail");
		ResolveInfo compose = new ResolveInfo();
		compose.nonLocalizedLabel = "Compose";
		compose.activityInfo = new ActivityInfo();
		compose.activityInfo.packageName = "com.example.mail";
		compose.activityInfo.name = "com.example.mail.Compose";
		compose.activityInfo.applicationInfo = new ApplicationInfo();
		compose.activityInfo.applicationInfo.packageName = "com.example.mail";
		// A second launcher activity in the same package gives the chooser two rows for mail.
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), compose);
		ApplockSelectAPPActivity select = Robolectric.buildActivity(ApplockSelectAPPActivity.class).setup().get();
		ListView list = (ListView) select.findViewById(R.id.applock_select_application_activity_applist_LISTVIEW);
		for (int i = 0; i < 100 && list.getAdapter().getCount() == 0; i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		}
		int[] rows = new int[2];
		// Collects the list positions of the two mail rows; n counts the matches found so far.
		for (int i = 0, n = 0; i < list.getAdapter().getCount(); i++) {
			if ("com.example.mail".equals(((SelectApplockInfo) list.getAdapter().getItem(i)).getPackageName())) {
				rows[n++] = i;
			}
		}
		// If each row kept its own state, these three clicks would leave the second row locked and
		// mail in the list; the asserts below require the rows to share one state.
		list.performItemClick(null, rows[0], rows[0]);
		list.performItemClick(null, rows[1], rows[1]);
		list.performItemClick(null, rows[0], rows[0]);
		assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getString("applock_list", "").contains("com.example.mail"));
		assertFalse(((SelectApplockInfo) list.getAdapter().getItem(rows[1])).getChecked());
	}
}
