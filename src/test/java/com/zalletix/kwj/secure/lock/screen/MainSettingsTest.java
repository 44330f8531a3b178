/*
 * Drives SLSMainSettingsActivity under Robolectric. Every test builds it with the tutorial marked
 * read, clicks panels, switches and dialog buttons, then checks preferences, marker files, toasts,
 * dialogs and the activities and services started. Robolectric records started activities and
 * services in queues; build drains the service queue and resets toasts so later checks see only
 * what the following clicks produce, and service pops that queue one intent at a time in start
 * order. Tests that change files or device-admin state call build again so a fresh activity reads
 * the new state. Police export runs its AsyncTask on the calling thread, so the zip exists as soon
 * as the dialog button returns.
 */
package com.zalletix.kwj.secure.lock.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.zalletix.kwj.secure.lock.screen.device.administration.DeviceAdministrationReceiver;
import com.zalletix.kwj.secure.lock.screen.home.launcher.SelectLauncherActivity;
import com.zalletix.kwj.secure.lock.screen.tutorial.WelcomeTutorialActivity;
import com.zalletix.kwj.secure.lock.screen.utils.SLSFileUtils;
import com.zalletix.kwj.secure.lock.screen.utils.SLSPreferencesUtils;

import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipFile;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** J3, J4, J5 and the main-settings halves of J19, J20 and J23. */
@RunWith(RobolectricTestRunner.class)
public class MainSettingsTest {

	@Rule
	public AppDataFolder data = new AppDataFolder();

	private final Application app = RuntimeEnvironment.getApplication();
	private SLSMainSettingsActivity main;

	private void build() {
		// Marked read so the activity stays open instead of finishing and starting the tutorial,
		// as FirstStartTest shows on fresh data.
		SLSPreferencesUtils.setTutorialReadState(app, true);
		main = Robolectric.buildActivity(SLSMainSettingsActivity.class).setup().get();
		// Empties the queue of services started while the activity was set up.
		while (shadowOf(app).getNextStartedService() != null) {
		}
		ShadowToast.reset();
	}

	private void click(int id) {
		main.findViewById(id).performClick();
		// Runs work the click posted to the main thread before the test checks its effects.
		ShadowLooper.idleMainLooper();
	}

	private boolean checked(int id) {
		return ((CompoundButton) main.findViewById(id)).isChecked();
	}

	private String service() {
		// Pops the oldest started service; null when none is left.
		Intent i = shadowOf(app).getNextStartedService();
		return i == null ? null : i.getComponent().getClassName();
	}

	/** J3: each panel opens its screen, the drawer opens, the boxes store their preferences. */
	@Test
	public void panelsOpenTheirScreensAndBoxesStore() {
		build();
		// panels and screens are parallel arrays: the panel at index i must open the screen at
		// index i, so both change together.
		int[] panels = { R.id.sls_main_activity_lockscreen_type_RELATIVELAYOUT, R.id.sls_main_activity_decorate_RELATIVELAYOUT,
				R.id.sls_main_activity_select_app_lock_RELATIVELAYOUT, R.id.sls_main_activity_app_lock_type_RELATIVELAYOUT,
				R.id.sls_main_activity_app_lock_decor_RELATIVELAYOUT, R.id.sls_main_activity_set_remote_control_command_RELATIVELAYOUT,
				R.id.sls_main_activity_lockscreen_police_operate_start_count_RELATIVELAYOUT, R.id.sls_main_activity_enable_voice_RELATIVELAYOUT,
				R.id.sls_main_activity_view_data_RELATIVELAYOUT, R.id.sls_main_activity_select_secondary_launcher_RELATIVELAYOUT,
				R.id.sls_main_activity_prevent_unlock_home_button_RELATIVELAYOUT };
		Class<?>[] screens = { LockscreenTypeNone.class, LockscreenDecorateActivity.class, ApplockSelectAPPActivity.class,
				AppLockscreenTypeNone.class, AppLockscreenDecorateActivity.class, RemoteControlSettingActivity.class,
				LockscreenPoliceStartCountSettingActivity.class, PoliceTTSSettingActivity.class, PoliceViewDataActivity.class,
				SelectLauncherActivity.class, WelcomeTutorialActivity.class };
		// Drops activities started during setup so that each pop below matches exactly one click.
		while (shadowOf(app).getNextStartedActivity() != null) {
		}
		for (int i = 0; i < panels.length; i++) {
			click(panels[i]);
			assertEquals(screens[i].getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		}

		click(R.id.sls_main_activity_actionbar_info_RELATIVELAYOUT);
		// The drawer slides on computeScroll, which only drawing calls; the host draws nothing.
		DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.sls_main_activity_DRAWERLAYOUT);
		for (int i = 0; i < 50; i++) {
			// 50 steps of 20 ms give the drawer one second of looper time to slide open.
			ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
			drawer.computeScroll();
		}
		assertTrue(drawer.isDrawerOpen(Gravity.LEFT));
		click(R.id.sls_main_activity_navigation_open_source_license_BUTTON);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

		// Each layout or switch click flips one stored flag from off to on; the asserts below read
		// them back.
		click(R.id.sls_main_activity_enable_statusbar_RELATIVELAYOUT);
		click(R.id.sls_main_activity_lockscreen_enable_transparent_statusbar_RELATIVELAYOUT);
		click(R.id.sls_main_activity_lockscreen_enable_fullscreen_RELATIVELAYOUT);
		click(R.id.sls_main_activity_app_lock_enable_fullscreen_RELATIVELAYOUT);
		click(R.id.sls_main_activity_enable_warning_sound_RELATIVELAYOUT);
		click(R.id.sls_main_activity_enable_lockscreen_police_SWITCH);
		click(R.id.sls_main_activity_enable_applock_police_SWITCH);
		assertTrue(SLSPreferencesUtils.getEnableStatusbarState(app));
		assertTrue(SLSPreferencesUtils.getEnableTransparentStatusbarState(app));
		assertTrue(SLSPreferencesUtils.getEnableFullScreenInLockScreenState(app));
		assertTrue(SLSPreferencesUtils.getEnableFullScreenInAppLockState(app));
		assertTrue(SLSPreferencesUtils.PolicePref.getPoliceWarningSound(app));
		assertTrue(SLSPreferencesUtils.PolicePref.getLockScreenPoliceModeEnabled(app));
		assertTrue(SLSPreferencesUtils.PolicePref.getAppLockScreenPoliceModeEnabled(app));
		assertTrue(checked(R.id.sls_main_activity_enable_statusbar_CHECKBOX));

		// A second click turns the flag off again.
		click(R.id.sls_main_activity_enable_statusbar_RELATIVELAYOUT);
		assertFalse(SLSPreferencesUtils.getEnableStatusbarState(app));
	}

	/** J3: the service switches refuse without a lock type and start their service with one. */
	@Test
	public void serviceSwitchesNeedALockType() {
		build();
		click(R.id.sls_main_activity_lockscreen_service_SWITCH);
		// With no PIN or pattern file, the switch shows the not-set toast, stays off and writes no
		// service file.
		assertEquals(main.getString(R.string.MAIN_SETTING_CATEGORY_I_LOCKSCREEN_SERVICE_STATE_NOT_SETTING_ERROR), ShadowToast.getTextOfLatestToast());
		assertFalse(checked(R.id.sls_main_activity_lockscreen_service_SWITCH));
		assertFalse(SLSFileUtils.isExistLockScreenServiceFile());

		// A lock-screen PIN file and an app-lock pattern file give both switches a lock type.
		SLSFileUtils.createLockScreenPINFile("x".getBytes());
		SLSFileUtils.ApplockFile.createLockScreenPatternFile("y".getBytes());
		click(R.id.sls_main_activity_lockscreen_service_SWITCH);
		assertTrue(SLSFileUtils.isExistLockScreenServiceFile());
		assertEquals(LockScreenService.class.getName(), service());
		// The app-lock switch starts LockScreenService again and then AppLockService, and the
		// queue returns them in that order.
		click(R.id.sls_main_activity_app_lockscreen_service_SWITCH);
		assertTrue(SLSFileUtils.ApplockFile.isExistLockScreenServiceFile());
		assertEquals(LockScreenService.class.getName(), service());
		assertEquals(AppLockService.class.getName(), service());

		// Clicking the switch again turns the service off and deletes its marker file.
		click(R.id.sls_main_activity_lockscreen_service_SWITCH);
		assertFalse(SLSFileUtils.isExistLockScreenServiceFile());
	}

	/** J3: an additional lock needs the app-lock service; turning app lock off clears them all. */
	@Test
	public void additionalLocksNeedTheAppLockService() {
		build();
		// With the app-lock service off, the switch is refused with the service-off summary as its
		// toast and stays unchecked.
		click(R.id.sls_main_activity_additional_lock_wifi_SWITCH);
		assertEquals(main.getString(R.string.MAIN_SETTING_CATEGORY_I_APP_SERVICE_STATE_SUMMARY_OFF), ShadowToast.getTextOfLatestToast());
		assertFalse(checked(R.id.sls_main_activity_additional_lock_wifi_SWITCH));
		assertFalse(SLSPreferencesUtils.AdditionalLockPref.getLockWIFI(app));

		SLSFileUtils.ApplockFile.createLockScreenPINFile("y".getBytes());
		SLSFileUtils.ApplockFile.createLockScreenServiceFile();
		// Rebuilt so the switches read the new app-lock files.
		build();
		click(R.id.sls_main_activity_additional_lock_wifi_SWITCH);
		click(R.id.sls_main_activity_additional_lock_status_bar_SWITCH);
		assertTrue(SLSPreferencesUtils.AdditionalLockPref.getLockWIFI(app));
		assertTrue(SLSPreferencesUtils.AdditionalLockPref.getLockStatusbar(app));
		assertEquals(AppLockService.class.getName(), service());

		// Turning app lock off deletes its service file and clears the additional-lock preference
		// and switch states set above.
		click(R.id.sls_main_activity_app_lockscreen_service_SWITCH);
		assertFalse(SLSFileUtils.ApplockFile.isExistLockScreenServiceFile());
		assertFalse(SLSPreferencesUtils.AdditionalLockPref.getLockWIFI(app));
		assertFalse(checked(R.id.sls_main_activity_additional_lock_status_bar_SWITCH));
	}

	/** J19, J20, J3: the admin switch asks for admin; double tap and remote control follow it. */
	@Test
	public void adminSwitchesFollowDevicePolicyManager() {
		DevicePolicyManager dpm = (DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE);
		ComponentName admin = new ComponentName(app, DeviceAdministrationReceiver.class);
		build();
		click(R.id.sls_main_activity_device_administrator_SWITCH);
		// Without an active admin, the switch asks for it by starting ACTION_ADD_DEVICE_ADMIN for
		// result, naming DeviceAdministrationReceiver.
		Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, request.getAction());
		assertEquals(admin, request.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN));
		// Double tap needs an active admin, so here it is refused with the admin error toast and
		// writes no service file.
		click(R.id.sls_main_activity_doubletap_screenoff_SWITCH);
		assertEquals(main.getString(R.string.REMOTE_CONTROL_DEVICE_ADMINISTRATOR_ERROR), ShadowToast.getTextOfLatestToast());
		assertFalse(SLSFileUtils.isExistDoubleTapScreenOFFServiceFile());

		// Once the shadow marks the receiver active, the rebuilt activity shows the admin switch
		// on.
		shadowOf(dpm).setActiveAdmin(admin);
		build();
		assertTrue(checked(R.id.sls_main_activity_device_administrator_SWITCH));
		click(R.id.sls_main_activity_doubletap_screenoff_SWITCH);
		assertTrue(SLSFileUtils.isExistDoubleTapScreenOFFServiceFile());
		assertEquals(DoubleTapService.class.getName(), service());
		// Reset phone needs a stored command; without one it shows the no-command toast and its
		// preference stays off.
		click(R.id.sls_main_activity_enable_reset_phone_SWITCH);
		assertEquals(main.getString(R.string.REMOTE_CONTROL_NO_COMMAND), ShadowToast.getTextOfLatestToast());
		assertFalse(SLSPreferencesUtils.RemoteControlCommandPref.getRemoteControlWipeDataEnabled(app));
		// Storing a force-lock command lets its switch turn on.
		SLSPreferencesUtils.RemoteControlCommandPref.setRemoteControlForceLockCommand(app, "lock");
		click(R.id.sls_main_activity_enable_force_lock_SWITCH);
		assertTrue(SLSPreferencesUtils.RemoteControlCommandPref.getRemoteControlForceLockEnabled(app));

		// Turning admin off deactivates the receiver and turns off double tap and force lock along
		// with it.
		click(R.id.sls_main_activity_device_administrator_SWITCH);
		assertFalse(dpm.isAdminActive(admin));
		assertFalse(SLSFileUtils.isExistDoubleTapScreenOFFServiceFile());
		assertFalse(SLSPreferencesUtils.RemoteControlCommandPref.getRemoteControlForceLockEnabled(app));
	}

	/** J23: the memory box stores its preference and starts MemOptimizationService. */
	@Test
	public void memoryBoxStartsTheService() {
		build();
		click(R.id.sls_main_activity_optimize_memory_RELATIVELAYOUT);
		assertTrue(SLSPreferencesUtils.MemoryPref.getLowOptimizationMemory(app));
		assertTrue(checked(R.id.sls_main_activity_optimize_memory_CHECKBOX));
		assertEquals(MemOptimizationService.class.getName(), service());
		click(R.id.sls_main_activity_optimize_memory_RELATIVELAYOUT);
		assertFalse(SLSPreferencesUtils.MemoryPref.getLowOptimizationMemory(app));
		// Turning the box off starts no service, so the queue is empty.
		assertNull(service());
	}

	/**
	 * Opens a panel's dialog and fills its text fields in a fixed order: hint, loss of contact,
	 * reset question, reset answer, skipping absent ones. typed is consumed in that order, so the
	 * reset dialog takes Pet? as its question and Rex as its answer. Pass one string per field
	 * present, and none for the export and delete dialogs.
	 */
	private AlertDialog dialog(int panel, String... typed) {
		click(panel);
		AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		int n = 0;
		for (int id : new int[] { R.id.lockscreen_hint_setting_dialog_hint_EDITTEXT, R.id.lockscreen_lossofcontact_setting_dialog_loc_EDITTEXT,
				R.id.reset_password_setting_dialog_question_Q_EDITTEXT, R.id.reset_passwordQ_setting_dialog_answer_EDITTEXT }) {
			if (d.findViewById(id) != null) {
				((EditText) d.findViewById(id)).setText(typed[n++]);
			}
		}
		return d;
	}

	/**
	 * Presses a dialog button, runs what it posted, and requires the dialog to have closed.
	 */
	private void press(AlertDialog d, int button) {
		d.getButton(button).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(d.isShowing());
	}

	/** J4: the hint, loss-of-contact and reset dialogs store what was typed; Cancel stores nothing. */
	@Test
	public void dialogsStoreWhatWasTyped() {
		build();
		press(dialog(R.id.sls_main_activity_lockscreen_hint_RELATIVELAYOUT, "my hint"), DialogInterface.BUTTON_POSITIVE);
		press(dialog(R.id.sls_main_activity_app_lock_hint_RELATIVELAYOUT, "app hint"), DialogInterface.BUTTON_POSITIVE);
		// The number is stored with a dash after the third digit, as the assert below expects.
		press(dialog(R.id.sls_main_activity_lossofcontact_RELATIVELAYOUT, "5551234"), DialogInterface.BUTTON_POSITIVE);
		press(dialog(R.id.sls_main_activity_lockscreen_reset_password_RELATIVELAYOUT, "Pet?", "Rex"), DialogInterface.BUTTON_POSITIVE);
		press(dialog(R.id.sls_main_activity_applockscreen_reset_password_RELATIVELAYOUT, "Town?", "Oslo"), DialogInterface.BUTTON_POSITIVE);
		assertEquals("my hint", SLSPreferencesUtils.LockScreenHintPref.getLockScreenHint(app));
		assertEquals("app hint", SLSPreferencesUtils.AppLockHintPref.getLockScreenHint(app));
		assertEquals("555-1234", SLSPreferencesUtils.LockScreenLOCPref.getLockScreenLOC(app));
		assertEquals("Rex", SLSPreferencesUtils.ResetPasswordPref.getResetPasswordAnswer(app));
		assertEquals("Pet?", SLSPreferencesUtils.ResetPasswordPref.getResetPasswordQuestion(app));
		assertEquals("Oslo", SLSPreferencesUtils.ResetPasswordPref.getAppLockResetPasswordAnswer(app));

		// Cancel closes each dialog without overwriting the values stored above.
		press(dialog(R.id.sls_main_activity_lockscreen_hint_RELATIVELAYOUT, "other"), DialogInterface.BUTTON_NEGATIVE);
		press(dialog(R.id.sls_main_activity_applockscreen_reset_password_RELATIVELAYOUT, "Q", "A"), DialogInterface.BUTTON_NEGATIVE);
		assertEquals("my hint", SLSPreferencesUtils.LockScreenHintPref.getLockScreenHint(app));
		assertEquals("Oslo", SLSPreferencesUtils.ResetPasswordPref.getAppLockResetPasswordAnswer(app));
	}

	/** J5: export zips both police folders to external storage; delete removes both. */
	@Test
	public void policeDataIsExportedAndDeleted() throws Exception {
		// One empty photo file in each police folder.
		for (String f : new String[] { "LPolice/LPolice_20240101_101010.jpg", "APolice/APolice_20240101_111111.jpg" }) {
			data.file(f).getParentFile().mkdirs();
			data.file(f).createNewFile();
		}
		build();
		// Runs AsyncTask work on the calling thread so the zip is written before press returns.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		press(dialog(R.id.sls_main_activity_export_data_RELATIVELAYOUT), DialogInterface.BUTTON_POSITIVE);
		// Each photo is kept in the zip under its folder name.
		try (ZipFile zip = new ZipFile(new File(Environment.getExternalStorageDirectory(), "Security Lock Screen/Police/SecurityLockScreen_PoliceData.zip"))) {
			assertNotNull(zip.getEntry("LPolice/LPolice_20240101_101010.jpg"));
			assertNotNull(zip.getEntry("APolice/APolice_20240101_111111.jpg"));
		}

		press(dialog(R.id.sls_main_activity_delete_data_RELATIVELAYOUT), DialogInterface.BUTTON_POSITIVE);
		assertFalse(data.file("LPolice").exists());
		assertFalse(data.file("APolice").exists());
	}

	/** J5: a zip that cannot be written is told; with no lock-screen police folder the app-lock photos still go out. */
	@Test
	public void policeExportToldOnFailureAndWithoutLockScreenFolder() throws Exception {
		data.file("APolice").mkdirs();
		data.file("APolice/APolice_20240101_111111.jpg").createNewFile();
		// A plain file with the export folder's name blocks creating that folder, so the export
		// fails.
		File blocked = new File(Environment.getExternalStorageDirectory(), "Security Lock Screen");
		blocked.getParentFile().mkdirs();
		assertTrue(blocked.createNewFile());
		build();
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		press(dialog(R.id.sls_main_activity_export_data_RELATIVELAYOUT), DialogInterface.BUTTON_POSITIVE);
		// The failure is shown as an Error toast.
		assertEquals("Error", ShadowToast.getTextOfLatestToast());

		// Removing the blocker lets the same export succeed with no toast, even though there is no
		// LPolice folder.
		assertTrue(blocked.delete());
		ShadowToast.reset();
		press(dialog(R.id.sls_main_activity_export_data_RELATIVELAYOUT), DialogInterface.BUTTON_POSITIVE);
		assertNull(ShadowToast.getTextOfLatestToast());
		try (ZipFile zip = new ZipFile(new File(blocked, "Police/SecurityLockScreen_PoliceData.zip"))) {
			assertNotNull(zip.getEntry("APolice/APolice_20240101_111111.jpg"));
		}
	}
}
