/*
 * Builds the main settings screen for the lock screen and the app lock. onCreate finds every row,
 * seeds the switches and checkboxes from SLSPreferencesUtils and from marker files checked through
 * SLSFileUtils, and only then attaches listeners, so seeding does not run them. onResume reads the
 * lock-type and service marker files again, records the detected types in lockFileStatus and
 * applockFileStatus for the type rows, and attaches the service and admin switch listeners again.
 * Most toggles write a preference or marker file first and then call executeServiceManager, which
 * restarts or stops the background services to match those files. Police data export and deletion,
 * and the version lookup, run as AsyncTasks; the police tasks share the one mProgressDialog field.
 */
package com.zalletix.kwj.secure.lock.screen;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.widget.DrawerLayout;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.bugsense.trace.BugSenseHandler;
import com.zalletix.kwj.secure.lock.screen.activity.manager.AllActivityFinish;
import com.zalletix.kwj.secure.lock.screen.activity.manager.ApplockTempActivityManager;
import com.zalletix.kwj.secure.lock.screen.device.administration.DeviceAdministrationReceiver;
import com.zalletix.kwj.secure.lock.screen.utils.SLSComponentUtils;
import com.zalletix.kwj.secure.lock.screen.utils.SLSFileUtils;
import com.zalletix.kwj.secure.lock.screen.utils.SLSPreferencesUtils;
import com.zalletix.kwj.secure.lock.screen.utils.SLSUIUtils;

import de.ankri.views.Switch;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.HashSet;
import java.util.List;

import net.htmlparser.jericho.Element;
import net.htmlparser.jericho.Source;
import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.util.Zip4jConstants;

/**
 * Implementing OnClickListener lets one switch statement in onClick serve every row registered
 * with setOnClickListener(this): the lock type, decorate, hint and loss-of-contact rows and the
 * four display checkbox rows. All other rows use their own anonymous listeners, so adding a row to
 * onClick also needs a setOnClickListener(this) call in onCreate.
 */
public class SLSMainSettingsActivity extends SherlockActivity implements
		OnClickListener {

	/**
	 * Written on the background thread by LoadNewVersion.doInBackground and read in its
	 * onPostExecute. It keeps its earlier value, null before any success, when a fetch or parse
	 * fails.
	 */
	private String newVersion;

	/**
	 * Detected lock screen type code, from 0 to 5, written by onResume from the lock-type files
	 * and read by the lock type row in onClick to pick which type screen to open. It stays 0 until
	 * the first onResume runs.
	 */
	private int lockFileStatus = 0;
	/**
	 * Same coding for the app lock type files, written by onResume and read by the app lock type
	 * row's listener in onCreate.
	 */
	private int applockFileStatus = 0;

	/**
	 * Shared by ExportPoliceData, DeletePoliceData and DeleteAppLockPoliceData. Each task's
	 * onPreExecute stores a new dialog here, and its onPostExecute dismisses whatever dialog the
	 * field holds at that moment.
	 */
	private ProgressDialog mProgressDialog;
	/**
	 * Content resolver kept from onCreate and used by loadNotificationAccess to read the secure
	 * settings table.
	 */
	private ContentResolver mCR;

	private DrawerLayout mDrawerLayout;

	private RelativeLayout information_panel;
	private RelativeLayout facebook_panel;

	private RelativeLayout lockscreen_type_RELATIVELAYOUT;
	private RelativeLayout lockscreen_decorate_panel;
	private RelativeLayout applock_lockscreen_decoration_panel;
	private RelativeLayout lockscreen_reset_password_panel;
	private RelativeLayout applock_reset_password_panel;
	private RelativeLayout lockscreen_hint_panel;
	private RelativeLayout applock_hint_panel;
	private RelativeLayout lockscreen_lossofcontact_panel;
	private RelativeLayout lockscreen_police_start_count_panel;
	private RelativeLayout applock_select_app_setting_panel;
	private RelativeLayout applock_lock_type_setting_panel;

	private RelativeLayout remote_control_command_setting_panel;
	private RelativeLayout enable_statusbar_lockscreen_panel;
	private RelativeLayout enable_transparent_statusbar_panel;
	private RelativeLayout enable_fullscreen_lockscreen_panel;
	private RelativeLayout enable_fullscreen_applock_panel;
	private RelativeLayout prevent_unlock_home_key_panel;
	private RelativeLayout select_secondary_launcher_panel;
	private RelativeLayout optimization_memory_panel;

	private RelativeLayout police_warning_sound_panel;
	private RelativeLayout police_voice_mode_panel;
	private RelativeLayout police_view_data_panel;
	private RelativeLayout police_export_data_panel;
	private RelativeLayout police_delete_data_panel;

	/**
	 * Static, so it is shared by every instance of this activity and reassigned on each onCreate.
	 * The listeners and onResume use it to check, request and remove this app's device admin
	 * status.
	 */
	private static DevicePolicyManager policymanager;
	private Switch current_device_administrator;

	/**
	 * Identifies DeviceAdministrationReceiver; every isAdminActive check, the add-admin request
	 * and removeActiveAdmin use this one component.
	 */
	private ComponentName mDeviceAdmin;
	/**
	 * Filled by loadNotificationAccess from the enabled_notification_listeners setting and queried
	 * by isNotificationAccessEnabled. It is empty until the first load, and each load clears it
	 * before refilling.
	 */
	private final HashSet<ComponentName> mEnabledListeners = new HashSet<ComponentName>();

	private Button opensourceButton;
	private TextView newVersionTextView;

	private TextView lockscreen_service_status_summary;
	private Switch lockscreen_service_status;
	private TextView applockscreen_service_status_summary;
	private Switch applockscreen_service_status;
	private TextView enable_transparent_statusbar_summary;

	private TextView double_tap_screen_off_summary;
	private Switch double_tap_screen_off;
	private ImageButton double_tap_screen_off_help;

	private TextView lockscreen_police_summary;
	private Switch lockscreen_police;
	private TextView applockscreen_police_summary;
	private Switch applockscreen_police;

	private CheckBox police_warning_sound;

	private Switch remote_control_wipe_data;
	private Switch remote_control_force_lock;

	private Switch additional_lock_statusbar;
	private Switch additional_lock_outgoing_call;
	private Switch additional_lock_incoming_call;
	private Switch additional_lock_wifi;
	private Switch additional_lock_mobile_data;
	private Switch additional_lock_bluetooth;
	private Switch additional_lock_recent_apps;

	private TextView lockscreen_type_summary;
	private TextView applock_lock_type_setting_description;

	private CheckBox enable_statusbar_lockscreen;
	private CheckBox enable_transparent_statusbar;
	private CheckBox enable_fullscreen_lockscreen;
	private CheckBox enable_fullscreen_applock;
	private CheckBox optimization_memory;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// init BugSense
		BugSenseHandler.initAndStartSession(getApplicationContext(), "YOUR_BUGSENSE_API_KEY");

		setContentView(R.layout.sls_main_activity);

		mCR = getContentResolver();

		// The action bar shows a custom view inflated here. The info and page rows live in that
		// inflated view, not in the content layout, so they must be looked up on actionView rather
		// than through findViewById.
		View actionView = View.inflate(getApplicationContext(),
				R.layout.sls_main_activity_actionbar, null);

		information_panel = (RelativeLayout) actionView
				.findViewById(R.id.sls_main_activity_actionbar_info_RELATIVELAYOUT);
		facebook_panel = (RelativeLayout) actionView
				.findViewById(R.id.sls_main_activity_actionbar_facebook_RELATIVELAYOUT);

		optimization_memory_panel = (RelativeLayout) findViewById(R.id.sls_main_activity_optimize_memory_RELATIVELAYOUT);

		optimization_memory = (CheckBox) findViewById(R.id.sls_main_activity_optimize_memory_CHECKBOX);

		// Home icon and title are hidden so only the custom view set on the next lines fills the
		// bar.
		com.actionbarsherlock.app.ActionBar ab = getSupportActionBar();
		ab.setDisplayShowHomeEnabled(false);
		ab.setDisplayShowTitleEnabled(false);
		ab.setDisplayShowCustomEnabled(true);
		ab.setCustomView(actionView);

		AllActivityFinish aaf = AllActivityFinish.getInstance();
		aaf.addActivity(this);

		ApplockTempActivityManager mApplockTempActivityManager = ApplockTempActivityManager
				.getInstance();
		mApplockTempActivityManager.addActivity(this);

		// The policy service and the admin component are set up here, before any listener that
		// calls isAdminActive can run.
		policymanager = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);
		mDeviceAdmin = new ComponentName(this,
				DeviceAdministrationReceiver.class);

		mDrawerLayout = (DrawerLayout) findViewById(R.id.sls_main_activity_DRAWERLAYOUT);
		opensourceButton = (Button) findViewById(R.id.sls_main_activity_navigation_open_source_license_BUTTON);
		newVersionTextView = (TextView) findViewById(R.id.sls_main_activity_navigation_new_version_TEXTVIEW);

		lockscreen_service_status_summary = (TextView) findViewById(R.id.sls_main_activity_lockscreen_service_description_TEXTVIEW);

		applockscreen_service_status_summary = (TextView) findViewById(R.id.sls_main_activity_app_lockscreen_service_description_TEXTVIEW);

		enable_transparent_statusbar_summary = (TextView) findViewById(R.id.sls_main_activity_lockscreen_enable_transparent_statusbar_description_TEXTVIEW);

		lockscreen_type_summary = (TextView) findViewById(R.id.sls_main_activity_lockscreen_type_description_TEXTVIEW);
		enable_statusbar_lockscreen = (CheckBox) findViewById(R.id.sls_main_activity_enable_statusbar_CHECKBOX);
		enable_transparent_statusbar = (CheckBox) findViewById(R.id.sls_main_activity_enable_transparent_statusbar_CHECKBOX);
		enable_fullscreen_lockscreen = (CheckBox) findViewById(R.id.sls_main_activity_enable_fullscreen_CHECKBOX);
		enable_fullscreen_applock = (CheckBox) findViewById(R.id.sls_main_activity_app_lock_enable_fullscreen_CHECKBOX);

		// These four checkboxes take no taps themselves. Their rows toggle them in onClick, which
		// changes the box and its stored preference together, so the two cannot drift apart
		// through a tap on the box.
		enable_statusbar_lockscreen.setClickable(false);
		enable_transparent_statusbar.setClickable(false);
		enable_fullscreen_lockscreen.setClickable(false);
		enable_fullscreen_applock.setClickable(false);

		enable_statusbar_lockscreen_panel = (RelativeLayout) findViewById(R.id.sls_main_activity_enable_statusbar_RELATIVELAYOUT);
		enable_transparent_statusbar_panel = (RelativeLayout) findViewById(R.id.sls_main_activity_lockscreen_enable_transparent_statusbar_RELATIVELAYOUT);
		enable_fullscreen_lockscreen_panel = (RelativeLayout) findViewById(R.id.sls_main_activity_lockscreen_enable_fullscreen_RELATIVELAYOUT);
		enable_fullscreen_applock_panel = (RelativeLayout) findViewById(R.id.sls_main_activity_app_lock_enable_fullscreen_RELATIVELAYOUT);
		prevent_unlock_home_key_panel = (RelativeLayout) findViewById(R.id.sls_main_activity_prevent_unlock_home_button_RELATIVELAYOUT);
		select_secondary_launcher_panel = (RelativeLayout) findViewById(R.id.sls_main_activity_select_secondary_launcher_RELATIVELAYOUT);

		lockscreen_type_RELATIVELAYOUT = (RelativeLayout) findViewById(R.id.sls_main_activity_lockscreen_type_RELATIVELAYOUT);
		lockscreen_decorate_panel = (RelativeLayout) findViewById(R.id.sls_main_activity_decorate_RELATIVELAYOUT);
		lockscreen_reset_password_panel = (RelativeLayout) findViewById(R.id.sls_main_activity_lockscreen_reset_password_RELATIVELAYOUT);
		lockscreen_hint_panel = (RelativeLayout) findViewById(R.id.sls_main_activity_lockscreen_hint_RELATIVELAYOUT);
		lockscreen_lossofcontact_panel = (RelativeLayout) findViewById(R.id.sls_main_activity_lossofcontact_RELATIVELAYOUT);

		current_device_administrator = (Switch) findViewById(R.id.sls_main_activity_device_administrator_SWITCH);

		lockscreen_service_status = (Switch) findViewById(R.id.sls_main_activity_lockscreen_service_SWITCH);
		applockscreen_service_status = (Switch) findViewById(R.id.sls_main_activity_app_lockscreen_service_SWITCH);
		lockscreen_police = (Switch) findViewById(R.id.sls_main_activity_enable_lockscreen_police_SWITCH);
		lockscreen_police_summary = (TextView) findViewById(R.id.sls_main_activity_enable_lockscreen_police_description_TEXTVIEW);
		applockscreen_police = (Switch) findViewById(R.id.sls_main_activity_enable_applock_police_SWITCH);
		applockscreen_police_summary = (TextView) findViewById(R.id.sls_main_activity_enable_applock_police_description_TEXTVIEW);
		lockscreen_police_start_count_panel = (RelativeLayout) findViewById(R.id.sls_main_activity_lockscreen_police_operate_start_count_RELATIVELAYOUT);
		applock_select_app_setting_panel = (RelativeLayout) findViewById(R.id.sls_main_activity_select_app_lock_RELATIVELAYOUT);
		applock_lock_type_setting_panel = (RelativeLayout) findViewById(R.id.sls_main_activity_app_lock_type_RELATIVELAYOUT);
		applock_lock_type_setting_description = (TextView) findViewById(R.id.sls_main_activity_app_lock_type_description_TEXTVIEW);
		applock_lockscreen_decoration_panel = (RelativeLayout) findViewById(R.id.sls_main_activity_app_lock_decor_RELATIVELAYOUT);
		applock_reset_password_panel = (RelativeLayout) findViewById(R.id.sls_main_activity_applockscreen_reset_password_RELATIVELAYOUT);
		applock_hint_panel = (RelativeLayout) findViewById(R.id.sls_main_activity_app_lock_hint_RELATIVELAYOUT);

		additional_lock_statusbar = (Switch) findViewById(R.id.sls_main_activity_additional_lock_status_bar_SWITCH);
		additional_lock_outgoing_call = (Switch) findViewById(R.id.sls_main_activity_additional_lock_outgoing_call_SWITCH);
		additional_lock_incoming_call = (Switch) findViewById(R.id.sls_main_activity_additional_lock_incoming_call_SWITCH);
		additional_lock_wifi = (Switch) findViewById(R.id.sls_main_activity_additional_lock_wifi_SWITCH);
		additional_lock_mobile_data = (Switch) findViewById(R.id.sls_main_activity_additional_lock_mobile_data_SWITCH);
		additional_lock_bluetooth = (Switch) findViewById(R.id.sls_main_activity_additional_lock_bluetooth_SWITCH);
		additional_lock_recent_apps = (Switch) findViewById(R.id.sls_main_activity_additional_lock_recent_apps_SWITCH);

		police_warning_sound_panel = (RelativeLayout) findViewById(R.id.sls_main_activity_enable_warning_sound_RELATIVELAYOUT);
		police_warning_sound = (CheckBox) findViewById(R.id.sls_main_activity_enable_warning_sound_CHECKBOX);
		police_voice_mode_panel = (RelativeLayout) findViewById(R.id.sls_main_activity_enable_voice_RELATIVELAYOUT);
		police_view_data_panel = (RelativeLayout) findViewById(R.id.sls_main_activity_view_data_RELATIVELAYOUT);
		police_export_data_panel = (RelativeLayout) findViewById(R.id.sls_main_activity_export_data_RELATIVELAYOUT);
		police_delete_data_panel = (RelativeLayout) findViewById(R.id.sls_main_activity_delete_data_RELATIVELAYOUT);
		double_tap_screen_off_help = (ImageButton) findViewById(R.id.sls_main_activity_double_tap_screen_off_help_IMAGEBUTTON);
		double_tap_screen_off_summary = (TextView) findViewById(R.id.sls_main_activity_doubletap_screenoff_description_TEXTVIEW);
		double_tap_screen_off = (Switch) findViewById(R.id.sls_main_activity_doubletap_screenoff_SWITCH);

		// Every initial setChecked call in this block runs before the listeners are attached
		// further down, so seeding the widgets from preferences does not run the listeners, write
		// the values back or restart services.
		optimization_memory
				.setChecked(SLSPreferencesUtils.MemoryPref
						.getLowOptimizationMemory(getApplicationContext()));

		additional_lock_statusbar.setSwitchTextAppearance(getApplicationContext(),
				R.style.Switch);
		additional_lock_statusbar
				.setChecked(SLSPreferencesUtils.AdditionalLockPref
						.getLockStatusbar(getApplicationContext()));
		additional_lock_outgoing_call.setSwitchTextAppearance(getApplicationContext(),
				R.style.Switch);
		additional_lock_outgoing_call
				.setChecked(SLSPreferencesUtils.AdditionalLockPref
						.getLockOutgoingCall(getApplicationContext()));
		additional_lock_incoming_call.setSwitchTextAppearance(getApplicationContext(),
				R.style.Switch);
		additional_lock_incoming_call
				.setChecked(SLSPreferencesUtils.AdditionalLockPref
						.getLockIncomingCall(getApplicationContext()));
		additional_lock_wifi
				.setSwitchTextAppearance(getApplicationContext(), R.style.Switch);
		additional_lock_wifi.setChecked(SLSPreferencesUtils.AdditionalLockPref
				.getLockWIFI(getApplicationContext()));
		additional_lock_mobile_data
				.setSwitchTextAppearance(getApplicationContext(), R.style.Switch);
		additional_lock_mobile_data
				.setChecked(SLSPreferencesUtils.AdditionalLockPref
						.getLockMobileData(getApplicationContext()));
		additional_lock_bluetooth
				.setSwitchTextAppearance(getApplicationContext(), R.style.Switch);
		additional_lock_bluetooth
				.setChecked(SLSPreferencesUtils.AdditionalLockPref
						.getLockBluetooth(getApplicationContext()));
		additional_lock_recent_apps.setSwitchTextAppearance(getApplicationContext(),
				R.style.Switch);
		additional_lock_recent_apps
				.setChecked(SLSPreferencesUtils.AdditionalLockPref
						.getLockRecentApps(getApplicationContext()));

		// Flips the memory preference based on its stored value, not on the checkbox, and then
		// calls executeMemoryOptimizationService, which reads that preference. The write must come
		// first or the service would follow the old value. Example: stored true gives box
		// unchecked, preference false, service stopped.
		optimization_memory_panel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (SLSPreferencesUtils.MemoryPref
						.getLowOptimizationMemory(getApplicationContext())) {
					optimization_memory.setChecked(false);
					SLSPreferencesUtils.MemoryPref.setLowOptimizationMemory(
							getApplicationContext(), false);
					executeMemoryOptimizationService();
				} else {
					optimization_memory.setChecked(true);
					SLSPreferencesUtils.MemoryPref.setLowOptimizationMemory(
							getApplicationContext(), true);
					executeMemoryOptimizationService();
				}
			}
		});

		// Each additional-lock switch may turn on only while the app lock service marker file
		// exists. Without that file the switch is set back to off and a toast shows the
		// service-off text, and no true value is stored. Turning it off stores false and calls
		// executeServiceManager so the app lock service restarts.
		additional_lock_statusbar
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton arg0,
							boolean isChecked) {
						if (isChecked) {
							if (SLSFileUtils.ApplockFile
									.isExistLockScreenServiceFile()) {
								SLSPreferencesUtils.AdditionalLockPref
										.setLockStatusbar(getApplicationContext(),
												true);
								executeServiceManager();
							} else {
								additional_lock_statusbar.setChecked(false);
								Toast.makeText(
										getApplicationContext(),
										getString(R.string.MAIN_SETTING_CATEGORY_I_APP_SERVICE_STATE_SUMMARY_OFF),
										Toast.LENGTH_LONG).show();
							}
						} else {
							SLSPreferencesUtils.AdditionalLockPref
									.setLockStatusbar(getApplicationContext(),
											false);
							executeServiceManager();
						}
					}
				});

		// Same rule as the status bar switch: on only while the app lock marker file exists, and
		// every stored change is followed by executeServiceManager.
		additional_lock_outgoing_call
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton arg0,
							boolean isChecked) {
						if (isChecked) {
							if (SLSFileUtils.ApplockFile
									.isExistLockScreenServiceFile()) {
								SLSPreferencesUtils.AdditionalLockPref
										.setLockOutgoingCall(
												getApplicationContext(), true);
								executeServiceManager();
							} else {
								additional_lock_outgoing_call.setChecked(false);
								Toast.makeText(
										getApplicationContext(),
										getString(R.string.MAIN_SETTING_CATEGORY_I_APP_SERVICE_STATE_SUMMARY_OFF),
										Toast.LENGTH_LONG).show();
							}
						} else {
							SLSPreferencesUtils.AdditionalLockPref
									.setLockOutgoingCall(
											getApplicationContext(), false);
							executeServiceManager();
						}
					}
				});

		// Same rule as the status bar switch, applied to the incoming call lock preference.
		additional_lock_incoming_call
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton arg0,
							boolean isChecked) {
						if (isChecked) {
							if (SLSFileUtils.ApplockFile
									.isExistLockScreenServiceFile()) {
								SLSPreferencesUtils.AdditionalLockPref
										.setLockIncomingCall(
												getApplicationContext(), true);
								executeServiceManager();
							} else {
								additional_lock_incoming_call.setChecked(false);
								Toast.makeText(
										getApplicationContext(),
										getString(R.string.MAIN_SETTING_CATEGORY_I_APP_SERVICE_STATE_SUMMARY_OFF),
										Toast.LENGTH_LONG).show();
							}
						} else {
							SLSPreferencesUtils.AdditionalLockPref
									.setLockIncomingCall(
											getApplicationContext(), false);
							executeServiceManager();
						}
					}
				});

		// Same rule as the status bar switch. Turning it on also calls AppLockService.wifiEnabled
		// with false right after the service restart; turning it off makes no matching call.
		additional_lock_wifi
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton arg0,
							boolean isChecked) {
						if (isChecked) {
							if (SLSFileUtils.ApplockFile
									.isExistLockScreenServiceFile()) {
								SLSPreferencesUtils.AdditionalLockPref
										.setLockWIFI(getApplicationContext(),
												true);
								executeServiceManager();
								AppLockService.wifiEnabled(false, getApplicationContext());
							} else {
								additional_lock_wifi.setChecked(false);
								Toast.makeText(
										getApplicationContext(),
										getString(R.string.MAIN_SETTING_CATEGORY_I_APP_SERVICE_STATE_SUMMARY_OFF),
										Toast.LENGTH_LONG).show();
							}
						} else {
							SLSPreferencesUtils.AdditionalLockPref.setLockWIFI(
									getApplicationContext(), false);
							executeServiceManager();
						}
					}
				});

		// Same rule as the status bar switch. Turning it on also calls
		// AppLockService.mobileDataEnabled with false right after the service restart; turning it
		// off makes no matching call.
		additional_lock_mobile_data
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton arg0,
							boolean isChecked) {
						if (isChecked) {
							if (SLSFileUtils.ApplockFile
									.isExistLockScreenServiceFile()) {
								SLSPreferencesUtils.AdditionalLockPref
										.setLockMobileData(
												getApplicationContext(), true);
								executeServiceManager();
								AppLockService.mobileDataEnabled(false, getApplicationContext());
							} else {
								additional_lock_mobile_data.setChecked(false);
								Toast.makeText(
										getApplicationContext(),
										getString(R.string.MAIN_SETTING_CATEGORY_I_APP_SERVICE_STATE_SUMMARY_OFF),
										Toast.LENGTH_LONG).show();
							}
						} else {
							SLSPreferencesUtils.AdditionalLockPref
									.setLockMobileData(
											getApplicationContext(), false);
							executeServiceManager();
						}
					}
				});

		// Same rule as the status bar switch. Turning it on also calls
		// AppLockService.bluetoothEnabled with false, which takes no context argument, right after
		// the service restart.
		additional_lock_bluetooth
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton arg0,
							boolean isChecked) {
						if (isChecked) {
							if (SLSFileUtils.ApplockFile
									.isExistLockScreenServiceFile()) {
								SLSPreferencesUtils.AdditionalLockPref
										.setLockBluetooth(
												getApplicationContext(), true);
								executeServiceManager();
								AppLockService.bluetoothEnabled(false);
							} else {
								additional_lock_bluetooth.setChecked(false);
								Toast.makeText(
										getApplicationContext(),
										getString(R.string.MAIN_SETTING_CATEGORY_I_APP_SERVICE_STATE_SUMMARY_OFF),
										Toast.LENGTH_LONG).show();
							}
						} else {
							SLSPreferencesUtils.AdditionalLockPref
									.setLockBluetooth(
											getApplicationContext(), false);
							executeServiceManager();
						}
					}
				});

		// Same rule as the status bar switch, applied to the recent apps lock preference.
		additional_lock_recent_apps
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton arg0,
							boolean isChecked) {
						if (isChecked) {
							if (SLSFileUtils.ApplockFile
									.isExistLockScreenServiceFile()) {
								SLSPreferencesUtils.AdditionalLockPref
										.setLockRecentApps(
												getApplicationContext(), true);
								executeServiceManager();
							} else {
								additional_lock_recent_apps.setChecked(false);
								Toast.makeText(
										getApplicationContext(),
										getString(R.string.MAIN_SETTING_CATEGORY_I_APP_SERVICE_STATE_SUMMARY_OFF),
										Toast.LENGTH_LONG).show();
							}
						} else {
							SLSPreferencesUtils.AdditionalLockPref
									.setLockRecentApps(
											getApplicationContext(), false);
							executeServiceManager();
						}
					}
				});

		// Opens the left drawer of mDrawerLayout from the action bar's info row.
		information_panel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mDrawerLayout.openDrawer(Gravity.LEFT);
			}

		});

		// Opens an external page with ACTION_VIEW; startActivity throws ActivityNotFoundException
		// when no installed app can handle the intent.
		facebook_panel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("https://social.example/pages/app-page"));
				startActivity(i);
			}

		});

		applock_lockscreen_decoration_panel
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						SLSUIUtils
								.openAppLockScreenDecorate(getApplicationContext());
					}
				});

		// Passing 2 makes the shared reset dialog read and write the app lock question and answer;
		// the lock screen row passes 1.
		applock_reset_password_panel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				openLockScreenResetPasswordDialog(SLSMainSettingsActivity.this, 2);
			}
		});

		// Passing 2 makes the shared hint dialog edit the app lock hint; the lock screen hint row
		// passes 1 through onClick.
		applock_hint_panel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				openHintSettingDialog(SLSMainSettingsActivity.this, 2);
			}
		});
		
		// set Police Mode state
		boolean isLockScreenPoliceModeEnabled = SLSPreferencesUtils.PolicePref
				.getLockScreenPoliceModeEnabled(getApplicationContext());
		boolean isAppLockScreenPoliceModeEnabled = SLSPreferencesUtils.PolicePref
				.getAppLockScreenPoliceModeEnabled(getApplicationContext());

		lockscreen_police.setSwitchTextAppearance(getApplicationContext(), R.style.Switch);
		applockscreen_police.setSwitchTextAppearance(getApplicationContext(), R.style.Switch);
		double_tap_screen_off.setSwitchTextAppearance(getApplicationContext(), R.style.Switch);

		// Both police switches start from their stored flags, and the summaries below are set from
		// the same two flags, so switch and summary text agree when the screen opens.
		lockscreen_police.setChecked(isLockScreenPoliceModeEnabled);
		applockscreen_police.setChecked(isAppLockScreenPoliceModeEnabled);

		// Seeds the double-tap switch and summary from its marker file. Both branches call
		// executeServiceManager, so opening this screen restarts or stops each service to match
		// the current marker files.
		if (SLSFileUtils.isExistDoubleTapScreenOFFServiceFile()) {
			double_tap_screen_off_summary
					.setText(getString(R.string.MAIN_SETTING_CATEGORY_DOUBLETAP_SCREENOFF_ENABLE_SUMMARY_ON));
			double_tap_screen_off.setChecked(true);

			executeServiceManager();
		} else {
			double_tap_screen_off_summary
					.setText(getString(R.string.MAIN_SETTING_CATEGORY_DOUBLETAP_SCREENOFF_ENABLE_SUMMARY_OFF));
			double_tap_screen_off.setChecked(false);

			executeServiceManager();
		}

		// The on and off color strings here are the same pair the police listeners use later, so a
		// summary looks the same whether it was set at start or by a toggle.
		if (isLockScreenPoliceModeEnabled) {
			lockscreen_police_summary
					.setText(getString(R.string.MAIN_SETTING_CATEGORY_IV_LOCKSCREEN_ENABLE_POLICE_SUMMARY_ON));
			lockscreen_police_summary.setTextColor(Color.parseColor("#15943E"));
		} else {
			lockscreen_police_summary
					.setText(getString(R.string.MAIN_SETTING_CATEGORY_IV_LOCKSCREEN_ENABLE_POLICE_SUMMARY_OFF));
			lockscreen_police_summary.setTextColor(Color.parseColor("#949415"));
		}

		if (isAppLockScreenPoliceModeEnabled) {
			applockscreen_police_summary
					.setText(getString(R.string.MAIN_SETTING_CATEGORY_IV_APPLOCK_ENABLE_POLICE_SUMMARY_ON));
			applockscreen_police_summary.setTextColor(Color.parseColor("#15943E"));
		} else {
			applockscreen_police_summary
					.setText(getString(R.string.MAIN_SETTING_CATEGORY_IV_APPLOCK_ENABLE_POLICE_SUMMARY_OFF));
			applockscreen_police_summary
					.setTextColor(Color.parseColor("#949415"));
		}

		// Passing 1 makes the shared reset dialog use the lock screen question and answer.
		lockscreen_reset_password_panel
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						openLockScreenResetPasswordDialog(SLSMainSettingsActivity.this,1);
					}
				});

		// Stores the lock screen police flag and mirrors it in the summary text and color. No
		// service restart follows, unlike the lock and remote control switches.
		lockscreen_police
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							lockscreen_police_summary
									.setText(getString(R.string.MAIN_SETTING_CATEGORY_IV_LOCKSCREEN_ENABLE_POLICE_SUMMARY_ON));
							lockscreen_police_summary
									.setTextColor(Color.parseColor("#15943E"));
							SLSPreferencesUtils.PolicePref
									.setLockScreenPoliceModeEnabled(
											getApplicationContext(), true);
						} else {
							lockscreen_police_summary
									.setText(getString(R.string.MAIN_SETTING_CATEGORY_IV_LOCKSCREEN_ENABLE_POLICE_SUMMARY_OFF));
							lockscreen_police_summary
									.setTextColor(Color.parseColor("#949415"));
							SLSPreferencesUtils.PolicePref
									.setLockScreenPoliceModeEnabled(
											getApplicationContext(), false);
						}
					}

				});

		// Same as the lock screen police switch, for the app lock police flag; no service restart
		// follows either.
		applockscreen_police
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							applockscreen_police_summary
									.setText(getString(R.string.MAIN_SETTING_CATEGORY_IV_APPLOCK_ENABLE_POLICE_SUMMARY_ON));
							applockscreen_police_summary
									.setTextColor(Color.parseColor("#15943E"));
							SLSPreferencesUtils.PolicePref
									.setAppLockScreenPoliceModeEnabled(
											getApplicationContext(), true);
						} else {
							applockscreen_police_summary
									.setText(getString(R.string.MAIN_SETTING_CATEGORY_IV_APPLOCK_ENABLE_POLICE_SUMMARY_OFF));
							applockscreen_police_summary
									.setTextColor(Color.parseColor("#949415"));
							SLSPreferencesUtils.PolicePref
									.setAppLockScreenPoliceModeEnabled(
											getApplicationContext(), false);
						}
					}
				});

		// Opens an external help page with ACTION_VIEW.
		double_tap_screen_off_help.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("http://blog.example/entry/double-tap-screen-off"));
				startActivity(i);
			}
		});

		// Turning double-tap on needs this app to be an active device admin. Without admin the
		// marker file is deleted and the switch set back to off, so no service starts. With admin
		// the marker file is created before executeServiceManager, so the DoubleTapService check
		// inside it sees the file and starts the service.
		double_tap_screen_off.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
				if(isChecked) {
					if(policymanager.isAdminActive(mDeviceAdmin)) {
						double_tap_screen_off_summary.setText(getString(R.string.MAIN_SETTING_CATEGORY_DOUBLETAP_SCREENOFF_ENABLE_SUMMARY_ON));
						SLSFileUtils.createDoubleTapScreenOFFServiceFile();
						executeServiceManager();
					} else {
						Toast.makeText(getApplicationContext(), getString(R.string.REMOTE_CONTROL_DEVICE_ADMINISTRATOR_ERROR), Toast.LENGTH_LONG).show();
						SLSFileUtils.deleteDoubleTapScreenOFFServiceFile();
						double_tap_screen_off.setChecked(false);
					}
				} else {
					double_tap_screen_off_summary.setText(getString(R.string.MAIN_SETTING_CATEGORY_DOUBLETAP_SCREENOFF_ENABLE_SUMMARY_OFF));
					SLSFileUtils.deleteDoubleTapScreenOFFServiceFile();
					executeServiceManager();
				}
			}
		});
		
		// The warning sound checkbox is changed only through its row listener further down, which
		// flips the box and the preference together.
		if (SLSPreferencesUtils.PolicePref.getPoliceWarningSound(getApplicationContext())) {
			police_warning_sound.setChecked(true);
		} else {
			police_warning_sound.setChecked(false);
		}

		remote_control_command_setting_panel = (RelativeLayout) findViewById(R.id.sls_main_activity_set_remote_control_command_RELATIVELAYOUT);
		remote_control_wipe_data = (Switch) findViewById(R.id.sls_main_activity_enable_reset_phone_SWITCH);
		remote_control_force_lock = (Switch) findViewById(R.id.sls_main_activity_enable_force_lock_SWITCH);

		remote_control_wipe_data.setSwitchTextAppearance(getApplicationContext(), R.style.Switch);
		remote_control_force_lock
				.setSwitchTextAppearance(getApplicationContext(), R.style.Switch);

		// Remote command switches show their stored flags here; turning one on is later checked
		// against admin state and a saved command.
		remote_control_wipe_data
				.setChecked(SLSPreferencesUtils.RemoteControlCommandPref
						.getRemoteControlWipeDataEnabled(getApplicationContext()));
		remote_control_force_lock
				.setChecked(SLSPreferencesUtils.RemoteControlCommandPref
						.getRemoteControlForceLockEnabled(getApplicationContext()));

		current_device_administrator.setSwitchTextAppearance(getApplicationContext(),
				R.style.Switch);
		lockscreen_service_status.setSwitchTextAppearance(getApplicationContext(), R.style.Switch);
		applockscreen_service_status
				.setSwitchTextAppearance(getApplicationContext(), R.style.Switch);

		// These four rows are handled in onClick. The transparent status bar row is registered
		// again below on API 18 and later, and on older versions that row and its box are
		// disabled, so they take no clicks.
		enable_statusbar_lockscreen_panel.setOnClickListener(this);
		enable_fullscreen_lockscreen_panel.setOnClickListener(this);
		enable_transparent_statusbar_panel.setOnClickListener(this);
		enable_fullscreen_applock_panel.setOnClickListener(this);

		enable_statusbar_lockscreen.setChecked(SLSPreferencesUtils
				.getEnableStatusbarState(getApplicationContext()));
		enable_transparent_statusbar.setChecked(SLSPreferencesUtils
				.getEnableTransparentStatusbarState(getApplicationContext()));
		enable_fullscreen_lockscreen.setChecked(SLSPreferencesUtils
				.getEnableFullScreenInLockScreenState(getApplicationContext()));
		enable_fullscreen_applock
				.setChecked(SLSPreferencesUtils
						.getEnableFullScreenInAppLockState(getApplicationContext()));

		// Opens the tutorial at index 3, the same one the default launcher dialog's OK button
		// opens.
		prevent_unlock_home_key_panel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				SLSUIUtils.openTutorial(getApplicationContext(), 3);
			}
		});

		// Opens the launcher picker, passing the given tag string as its second argument.
		select_secondary_launcher_panel
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						SLSUIUtils.openSelectLauncher(getApplicationContext(),
								"DifLauncherERROR");
					}
				});

		lockscreen_type_RELATIVELAYOUT.setOnClickListener(this);
		lockscreen_decorate_panel.setOnClickListener(this);
		lockscreen_hint_panel.setOnClickListener(this);
		lockscreen_lossofcontact_panel.setOnClickListener(this);

		applock_select_app_setting_panel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				SLSUIUtils.openApplicationLockSelectAPP(getApplicationContext());
			}
		});

		// Opens the type screen matching the app lock type detected on the last onResume: 0 none,
		// 1 pattern, 2 PIN.
		applock_lock_type_setting_panel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if (applockFileStatus == 0) {
					SLSUIUtils
							.openAppLockScreenTypeNone(getApplicationContext());
				} else if (applockFileStatus == 1) {
					SLSUIUtils
							.openAppLockScreenTypePattern(getApplicationContext());
				} else if (applockFileStatus == 2) {
					SLSUIUtils
							.openAppLockScreenTypePIN(getApplicationContext());
				}
			}
		});

		remote_control_command_setting_panel
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						SLSUIUtils
								.openRemoteControlCommand(getApplicationContext());
					}

				});

		lockscreen_police_start_count_panel
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						SLSUIUtils
								.openLockScreenPoliceStartCount(getApplicationContext());
					}
				});

		police_warning_sound_panel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (police_warning_sound.isChecked()) {
					police_warning_sound.setChecked(false);
					SLSPreferencesUtils.PolicePref.setPoliceWarningSound(
							getApplicationContext(), false);
				} else {
					police_warning_sound.setChecked(true);
					SLSPreferencesUtils.PolicePref.setPoliceWarningSound(
							getApplicationContext(), true);
				}
			}
		});

		police_view_data_panel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				SLSUIUtils.openPoliceData(getApplicationContext());
			}
		});

		police_delete_data_panel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				openPoliceDeleteDataDialog();
			}
		});

		// Turning wipe on needs an active device admin and a saved, non-empty wipe command;
		// matches("") is true only for the empty string. Either check failing shows a toast and
		// sets the switch back to off without storing true. Example: admin active, command empty
		// gives the REMOTE_CONTROL_NO_COMMAND toast and the switch off.
		remote_control_wipe_data
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							if (policymanager.isAdminActive(mDeviceAdmin)) {
								if (SLSPreferencesUtils.RemoteControlCommandPref
										.getRemoteControlWipeDataCommand(
												getApplicationContext())
										.matches("")) {
									Toast.makeText(
											getApplicationContext(),
											getString(R.string.REMOTE_CONTROL_NO_COMMAND),
											Toast.LENGTH_LONG).show();
									remote_control_wipe_data.setChecked(false);
								} else {
									SLSPreferencesUtils.RemoteControlCommandPref
											.setRemoteControlWipeDataEnabled(
													getApplicationContext(),
													true);
									executeServiceManager();
								}
							} else {
								Toast.makeText(
										getApplicationContext(),
										getString(R.string.REMOTE_CONTROL_DEVICE_ADMINISTRATOR_ERROR),
										Toast.LENGTH_LONG).show();
								remote_control_wipe_data.setChecked(false);
							}
						} else {
							SLSPreferencesUtils.RemoteControlCommandPref
									.setRemoteControlWipeDataEnabled(
											getApplicationContext(), false);
							executeServiceManager();
						}
					}

				});

		police_voice_mode_panel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				SLSUIUtils.openPoliceTTS(getApplicationContext());
			}
		});

		police_export_data_panel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				openPoliceExportDataDialog();
			}
		});

		// Same checks as the wipe switch, using the force lock command and flag: admin must be
		// active and the saved command must not be empty before true is stored and services
		// restart.
		remote_control_force_lock
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							if (policymanager.isAdminActive(mDeviceAdmin)) {
								if (SLSPreferencesUtils.RemoteControlCommandPref
										.getRemoteControlForceLockCommand(
												getApplicationContext())
										.matches("")) {
									Toast.makeText(
											getApplicationContext(),
											getString(R.string.REMOTE_CONTROL_NO_COMMAND),
											Toast.LENGTH_LONG).show();
									remote_control_force_lock.setChecked(false);
								} else {
									SLSPreferencesUtils.RemoteControlCommandPref
											.setRemoteControlForceLockEnabled(
													getApplicationContext(),
													true);
									executeServiceManager();
								}
							} else {
								Toast.makeText(
										getApplicationContext(),
										getString(R.string.REMOTE_CONTROL_DEVICE_ADMINISTRATOR_ERROR),
										Toast.LENGTH_LONG).show();
								remote_control_force_lock.setChecked(false);
							}
						} else {
							SLSPreferencesUtils.RemoteControlCommandPref
									.setRemoteControlForceLockEnabled(
											getApplicationContext(), false);
							executeServiceManager();
						}
					}
				});

		// The transparent status bar option is offered only from API 18 on. Below that, its row
		// and box are disabled and the summary switches to the error text and the off color.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			enable_transparent_statusbar_panel.setOnClickListener(this);
			enable_transparent_statusbar_summary.setTextColor(Color
					.parseColor("#154194"));
			enable_transparent_statusbar_summary
					.setText(getString(R.string.MAIN_SETTING_CATEGORY_II_LOCKSCREEN_TRANSPARENT_STATUSBAR_SUMMARY));
		} else {
			enable_transparent_statusbar_panel.setEnabled(false);
			enable_transparent_statusbar.setEnabled(false);
			enable_transparent_statusbar_summary.setTextColor(Color
					.parseColor("#949415"));
			enable_transparent_statusbar_summary
					.setText(getString(R.string.MAIN_SETTING_CATEGORY_II_LOCKSCREEN_TRANSPARENT_STATUSBAR_SUMMARY_ERROR));
		}

		// A first run goes to the tutorial and calls finish(). finish does not end onCreate, so
		// the rest of this method, including the app lock check and the version task, still runs.
		if (!SLSPreferencesUtils.getTutorialReadState(getApplicationContext())) {
			SLSUIUtils.openTutorial(getApplicationContext(), 0);
			finish();
		} else {
			// When the launcher temp file exists, the launcher component is enabled, the file is
			// deleted so this branch runs only once, and then a HOME intent is started.
			if (SLSFileUtils.isExistLauncherTempFile()) {
				// default launcher process
				SLSComponentUtils.enableLauncherComponent(
						getApplicationContext(), true);

				// Delete Launcher Temp file
				SLSFileUtils.deleteLauncherTempFile();

				// start launcher
				Intent homeIntent = new Intent(Intent.ACTION_MAIN, null);
				homeIntent.addCategory(Intent.CATEGORY_HOME);
				startActivity(homeIntent);
			} else {
				// Without a temp file, a dialog offering the tutorial appears whenever this app is
				// not the default launcher.
				if (!SLSComponentUtils
						.CheckSLSLauncherDefault(getApplicationContext())) {
					openSetDefaultLauncherDialog();
				}
			}
		}

		// When the app lock has a pattern or PIN file, entering settings first shows
		// ApplicationLockActivity for this package unless the opened flag is already set.
		// onBackPressed clears that flag, so the next entry asks again.
		if (SLSFileUtils.ApplockFile.isExistLockScreenPatternFile()
				|| SLSFileUtils.ApplockFile.isExistLockScreenPINFile()) {
			if (!SLSPreferencesUtils
					.getSecurityLockScreenOpened(getApplicationContext())) {
				Intent intent = new Intent(getApplicationContext(),
						ApplicationLockActivity.class);
				intent.putExtra("packageName", "com.zalletix.kwj.secure.lock.screen");
				startActivity(intent);
			}
		}

		opensourceButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				openOpenSourceLicenseDialog();
			}
		});

		// Fetches the version text off the main thread; onPostExecute puts the result in
		// newVersionTextView.
		new LoadNewVersion().execute();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The admin switch is synced to the live device-policy state on every resume, including
		// after returning from the add-admin screen started by its listener.
		if (!policymanager.isAdminActive(mDeviceAdmin)) {
			current_device_administrator.setChecked(false);
		} else {
			current_device_administrator.setOnCheckedChangeListener(null);
			current_device_administrator.setChecked(true);
		}

		// The listener is attached again on every resume, replacing the previous one. That one is
		// dropped before the switch is set on, so the sync does not ask for admin again; a sync to
		// off still runs its "off" branch.
		current_device_administrator
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Turning on starts the system add-admin screen with request code 1. The
						// switch's lasting state comes from the next onResume, which reads
						// isAdminActive.
						if (isChecked) {
							Intent i = new Intent(
									DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
							i.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN,
									mDeviceAdmin);
							i.putExtra(
									DevicePolicyManager.EXTRA_ADD_EXPLANATION,
									getString(R.string.DEVICE_ADMINISTRATOR_EXTRA));
							startActivityForResult(i, 1);

						} else {
							// Turning off removes admin and also turns off the features that need
							// it: both remote commands, through switch and preference, and
							// double-tap, through switch and marker file.
							policymanager.removeActiveAdmin(mDeviceAdmin);
							remote_control_wipe_data.setChecked(false);
							SLSPreferencesUtils.RemoteControlCommandPref
									.setRemoteControlWipeDataEnabled(
											getApplicationContext(), false);
							remote_control_force_lock.setChecked(false);
							SLSPreferencesUtils.RemoteControlCommandPref
									.setRemoteControlForceLockEnabled(
											getApplicationContext(), false);
							double_tap_screen_off.setChecked(false);
							SLSFileUtils
									.deleteDoubleTapScreenOFFServiceFile();
						}
					}
				});

		// set lockscreen pref status

		if (SLSFileUtils.isExistLockScreenPatternFile()) {
			// lockFileStatus records the detected type: 1 pattern, 2 PIN, 3 password, 4 3x3
			// square, 5 4x4 square, 0 when no file exists.
			lockscreen_type_summary.setText(getString(R.string.MAIN_SETTING_CATEGORY_II_LOCKSCREEN_KIND_SUMMARY) + " " + getString(R.string.LOCK_TYPE_PATTERN));
			lockFileStatus = 1;
		} else if (SLSFileUtils.isExistLockScreenPINFile()) {
			lockscreen_type_summary.setText(getString(R.string.MAIN_SETTING_CATEGORY_II_LOCKSCREEN_KIND_SUMMARY) + " " + getString(R.string.LOCK_TYPE_PIN));
			lockFileStatus = 2;
		} else if (SLSFileUtils.isExistLockScreenPasswordFile()) {
			lockscreen_type_summary.setText(getString(R.string.MAIN_SETTING_CATEGORY_II_LOCKSCREEN_KIND_SUMMARY) + " " + getString(R.string.LOCK_TYPE_PASSWORD));
			lockFileStatus = 3;
		} else if (SLSFileUtils.isExistLockScreenSquareTTFile()) {
			lockscreen_type_summary.setText(getString(R.string.MAIN_SETTING_CATEGORY_II_LOCKSCREEN_KIND_SUMMARY) + " " + getString(R.string.LOCK_TYPE_33SQUARE));
			lockFileStatus = 4;
		} else if (SLSFileUtils.isExistLockScreenSquareFFFile()) {
			lockscreen_type_summary.setText(getString(R.string.MAIN_SETTING_CATEGORY_II_LOCKSCREEN_KIND_SUMMARY) + " " + getString(R.string.LOCK_TYPE_44SQUARE));
			lockFileStatus = 5;
		} else {
			lockscreen_type_summary.setText(getString(R.string.MAIN_SETTING_CATEGORY_II_LOCKSCREEN_KIND_SUMMARY) + " " + getString(R.string.LOCK_TYPE_NONE));
			lockFileStatus = 0;
		}

		// set applockscreen pref status

		if (SLSFileUtils.ApplockFile.isExistLockScreenPatternFile()) {
			// Same detection order and codes for the app lock files, stored in applockFileStatus.
			// The first existing file wins, so with both pattern and PIN files present the result
			// is 1, pattern.
			applock_lock_type_setting_description
					.setText(getString(R.string.MAIN_SETTING_CATEGORY_II_LOCKSCREEN_KIND_SUMMARY)
							+ " " + getString(R.string.LOCK_TYPE_PATTERN));
			applockFileStatus = 1;
		} else if (SLSFileUtils.ApplockFile.isExistLockScreenPINFile()) {
			applock_lock_type_setting_description
					.setText(getString(R.string.MAIN_SETTING_CATEGORY_II_LOCKSCREEN_KIND_SUMMARY)
							+ " " + getString(R.string.LOCK_TYPE_PIN));
			applockFileStatus = 2;
		} else if (SLSFileUtils.ApplockFile.isExistLockScreenPasswordFile()) {
			applock_lock_type_setting_description
					.setText(getString(R.string.MAIN_SETTING_CATEGORY_II_LOCKSCREEN_KIND_SUMMARY)
							+ " " + getString(R.string.LOCK_TYPE_PASSWORD));
			applockFileStatus = 3;
		} else if (SLSFileUtils.ApplockFile.isExistLockScreenSquareTTFile()) {
			applock_lock_type_setting_description
					.setText(getString(R.string.MAIN_SETTING_CATEGORY_II_LOCKSCREEN_KIND_SUMMARY)
							+ " " + getString(R.string.LOCK_TYPE_33SQUARE));
			applockFileStatus = 4;
		} else if (SLSFileUtils.ApplockFile.isExistLockScreenSquareFFFile()) {
			applock_lock_type_setting_description
					.setText(getString(R.string.MAIN_SETTING_CATEGORY_II_LOCKSCREEN_KIND_SUMMARY)
							+ " " + getString(R.string.LOCK_TYPE_44SQUARE));
			applockFileStatus = 5;
		} else {
			applock_lock_type_setting_description
					.setText(getString(R.string.MAIN_SETTING_CATEGORY_II_LOCKSCREEN_KIND_SUMMARY)
							+ " " + getString(R.string.LOCK_TYPE_NONE));
			applockFileStatus = 0;
		}

		// Each service switch and summary shows whether that service's marker file exists. The
		// file, not a preference, is the on/off state that executeServiceManager acts on.
		if (SLSFileUtils.isExistLockScreenServiceFile()) {
			lockscreen_service_status_summary
					.setText(getString(R.string.MAIN_SETTING_CATEGORY_I_LOCKSCREEN_SERVICE_STATE_SUMMARY_ON));
			lockscreen_service_status_summary.setTextColor(Color
					.parseColor("#15943E"));
			lockscreen_service_status.setChecked(true);
		} else {
			lockscreen_service_status_summary
					.setText(getString(R.string.MAIN_SETTING_CATEGORY_I_LOCKSCREEN_SERVICE_STATE_SUMMARY_OFF));
			lockscreen_service_status_summary.setTextColor(Color
					.parseColor("#FF0000"));
			lockscreen_service_status.setChecked(false);
		}

		if (SLSFileUtils.ApplockFile.isExistLockScreenServiceFile()) {
			applockscreen_service_status_summary
					.setText(getString(R.string.MAIN_SETTING_CATEGORY_I_APP_SERVICE_STATE_SUMMARY_ON));
			applockscreen_service_status_summary.setTextColor(Color
					.parseColor("#15943E"));
			applockscreen_service_status.setChecked(true);
		} else {
			applockscreen_service_status_summary
					.setText(getString(R.string.MAIN_SETTING_CATEGORY_I_APP_SERVICE_STATE_SUMMARY_OFF));
			applockscreen_service_status_summary.setTextColor(Color
					.parseColor("#FF0000"));
			applockscreen_service_status.setChecked(false);
		}

		// Restarts or stops the services and the memory service to match the files and preference
		// just read, on every resume.
		executeServiceManager();
		executeMemoryOptimizationService();

		// Listeners are attached after the seeding above. On a later resume the listener from the
		// previous resume is still attached while that seeding runs, so a changed file state then
		// reaches it.
		lockscreen_service_status
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Turning the lock screen service on needs any one of the five lock-type
						// files, and each branch does the same work: summary on, marker file
						// created, then executeServiceManager starts the service. With no
						// lock-type file the switch goes back to off, an error toast shows and any
						// marker file is deleted.
						if (isChecked) {
							if (SLSFileUtils.isExistLockScreenPatternFile()) {
								lockscreen_service_status_summary
										.setText(getString(R.string.MAIN_SETTING_CATEGORY_I_LOCKSCREEN_SERVICE_STATE_SUMMARY_ON));
								lockscreen_service_status_summary
										.setTextColor(Color
												.parseColor("#15943E"));
								SLSFileUtils.createLockScreenServiceFile();
								executeServiceManager();
							} else if (SLSFileUtils
									.isExistLockScreenPasswordFile()) {
								lockscreen_service_status_summary
										.setText(getString(R.string.MAIN_SETTING_CATEGORY_I_LOCKSCREEN_SERVICE_STATE_SUMMARY_ON));
								lockscreen_service_status_summary
										.setTextColor(Color
												.parseColor("#15943E"));
								SLSFileUtils.createLockScreenServiceFile();
								executeServiceManager();
							} else if (SLSFileUtils.isExistLockScreenPINFile()) {
								lockscreen_service_status_summary
										.setText(getString(R.string.MAIN_SETTING_CATEGORY_I_LOCKSCREEN_SERVICE_STATE_SUMMARY_ON));
								lockscreen_service_status_summary
										.setTextColor(Color
												.parseColor("#15943E"));
								SLSFileUtils.createLockScreenServiceFile();
								executeServiceManager();
							} else if (SLSFileUtils
									.isExistLockScreenSquareTTFile()) {
								lockscreen_service_status_summary
										.setText(getString(R.string.MAIN_SETTING_CATEGORY_I_LOCKSCREEN_SERVICE_STATE_SUMMARY_ON));
								lockscreen_service_status_summary
										.setTextColor(Color
												.parseColor("#15943E"));
								SLSFileUtils.createLockScreenServiceFile();
								executeServiceManager();
							} else if (SLSFileUtils
									.isExistLockScreenSquareFFFile()) {
								lockscreen_service_status_summary
										.setText(getString(R.string.MAIN_SETTING_CATEGORY_I_LOCKSCREEN_SERVICE_STATE_SUMMARY_ON));
								lockscreen_service_status_summary
										.setTextColor(Color
												.parseColor("#15943E"));
								SLSFileUtils.createLockScreenServiceFile();
								executeServiceManager();
							} else {
								lockscreen_service_status.setChecked(false);
								Toast.makeText(
										getApplicationContext(),
										getString(R.string.MAIN_SETTING_CATEGORY_I_LOCKSCREEN_SERVICE_STATE_NOT_SETTING_ERROR),
										Toast.LENGTH_LONG).show();
								SLSFileUtils.deleteLockScreenServiceFile();
							}
						} else {
							// The marker file is deleted before executeServiceManager, so the
							// check inside it finds no file and sends the stop broadcast.
							SLSFileUtils.deleteLockScreenServiceFile();
							lockscreen_service_status_summary
									.setText(getString(R.string.MAIN_SETTING_CATEGORY_I_LOCKSCREEN_SERVICE_STATE_SUMMARY_OFF));
							lockscreen_service_status_summary
									.setTextColor(Color.parseColor("#FF0000"));
							executeServiceManager();
						}
					}
				});

		applockscreen_service_status
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(
							CompoundButton compoundButton, boolean isChecked) {
						// Same rule as the lock screen service switch, using the app lock
						// lock-type files and the app lock marker file.
						if (isChecked) {
							if (SLSFileUtils.ApplockFile
									.isExistLockScreenPatternFile()) {
								applockscreen_service_status_summary
										.setText(getString(R.string.MAIN_SETTING_CATEGORY_I_APP_SERVICE_STATE_SUMMARY_ON));
								applockscreen_service_status_summary
										.setTextColor(Color
												.parseColor("#15943E"));
								SLSFileUtils.ApplockFile
										.createLockScreenServiceFile();
								executeServiceManager();
							} else if (SLSFileUtils.ApplockFile
									.isExistLockScreenPasswordFile()) {
								applockscreen_service_status_summary
										.setText(getString(R.string.MAIN_SETTING_CATEGORY_I_APP_SERVICE_STATE_SUMMARY_ON));
								applockscreen_service_status_summary
										.setTextColor(Color
												.parseColor("#15943E"));
								SLSFileUtils.ApplockFile
										.createLockScreenServiceFile();
								executeServiceManager();
							} else if (SLSFileUtils.ApplockFile
									.isExistLockScreenPINFile()) {
								applockscreen_service_status_summary
										.setText(getString(R.string.MAIN_SETTING_CATEGORY_I_APP_SERVICE_STATE_SUMMARY_ON));
								applockscreen_service_status_summary
										.setTextColor(Color
												.parseColor("#15943E"));
								SLSFileUtils.ApplockFile
										.createLockScreenServiceFile();
								executeServiceManager();
							} else if (SLSFileUtils.ApplockFile
									.isExistLockScreenSquareTTFile()) {
								applockscreen_service_status_summary
										.setText(getString(R.string.MAIN_SETTING_CATEGORY_I_APP_SERVICE_STATE_SUMMARY_ON));
								applockscreen_service_status_summary
										.setTextColor(Color
												.parseColor("#15943E"));
								SLSFileUtils.ApplockFile
										.createLockScreenServiceFile();
								executeServiceManager();
							} else if (SLSFileUtils.ApplockFile
									.isExistLockScreenSquareFFFile()) {
								applockscreen_service_status_summary
										.setText(getString(R.string.MAIN_SETTING_CATEGORY_I_APP_SERVICE_STATE_SUMMARY_ON));
								applockscreen_service_status_summary
										.setTextColor(Color
												.parseColor("#15943E"));
								SLSFileUtils.ApplockFile
										.createLockScreenServiceFile();
								executeServiceManager();
							} else {
								applockscreen_service_status.setChecked(false);
								Toast.makeText(
										getApplicationContext(),
										getString(R.string.MAIN_SETTING_CATEGORY_I_LOCKSCREEN_SERVICE_STATE_NOT_SETTING_ERROR),
										Toast.LENGTH_LONG).show();
								SLSFileUtils.ApplockFile
										.deleteLockScreenServiceFile();
							}
						} else {
							// Turning the app lock service off also clears all seven
							// additional-lock preferences and unchecks their switches, because
							// those switches may only be on while the app lock marker file exists.
							SLSFileUtils.ApplockFile
									.deleteLockScreenServiceFile();
							applockscreen_service_status_summary
									.setText(getString(R.string.MAIN_SETTING_CATEGORY_I_APP_SERVICE_STATE_SUMMARY_OFF));
							applockscreen_service_status_summary
									.setTextColor(Color.parseColor("#FF0000"));
							executeServiceManager();
							SLSPreferencesUtils.AdditionalLockPref
									.setLockStatusbar(getApplicationContext(),
											false);
							additional_lock_statusbar.setChecked(false);
							SLSPreferencesUtils.AdditionalLockPref
									.setLockOutgoingCall(getApplicationContext(),
											false);
							additional_lock_outgoing_call.setChecked(false);
							SLSPreferencesUtils.AdditionalLockPref
									.setLockIncomingCall(getApplicationContext(),
											false);
							additional_lock_incoming_call.setChecked(false);
							SLSPreferencesUtils.AdditionalLockPref.setLockWIFI(
									getApplicationContext(), false);
							additional_lock_wifi.setChecked(false);
							SLSPreferencesUtils.AdditionalLockPref
									.setLockMobileData(getApplicationContext(),
											false);
							additional_lock_mobile_data.setChecked(false);
							SLSPreferencesUtils.AdditionalLockPref
									.setLockBluetooth(getApplicationContext(),
											false);
							additional_lock_bluetooth.setChecked(false);
							SLSPreferencesUtils.AdditionalLockPref
									.setLockRecentApps(getApplicationContext(),
											false);
							additional_lock_recent_apps.setChecked(false);
						}
					}
				});
	}

	/**
	 * Back first starts the uninstall screen for the helper package when it is installed, then
	 * clears the opened flag so the app lock check in onCreate asks again, then finishes.
	 */
	@Override
	public void onBackPressed() {
		// security service manager help app uninstall process
		if (isPackageInstalled(getApplicationContext(),
				"com.zalletix.kwj.secure.lock.screen.service.manager")) {
			InstallorUninstallHelper(2);
			Toast.makeText(getApplicationContext(), "Please uninstall helper.",
					Toast.LENGTH_LONG).show();

		}

		SLSPreferencesUtils.setSecurityLockScreenOpened(
				getApplicationContext(), false);
		finish();
	}

	@Override
	public void onClick(View v) {
		// Dispatches taps on the rows registered with setOnClickListener(this), keyed by view id.
		switch (v.getId()) {
		case R.id.sls_main_activity_lockscreen_type_RELATIVELAYOUT:
			// Opens the type screen matching the lock screen type found on the last onResume: 0
			// none, 1 pattern, 2 PIN.
			if (lockFileStatus == 0) {
				SLSUIUtils.openLockScreenTypeNone(getApplicationContext());
			} else if (lockFileStatus == 1) {
				SLSUIUtils.openLockScreenTypePattern(getApplicationContext());
			} else if (lockFileStatus == 2) {
				SLSUIUtils.openLockScreenTypePIN(getApplicationContext());
			}
			break;
		case R.id.sls_main_activity_decorate_RELATIVELAYOUT:
			SLSUIUtils.openLockScreenDecorate(getApplicationContext());
			break;
		case R.id.sls_main_activity_lockscreen_hint_RELATIVELAYOUT:
			openHintSettingDialog(this, 1);
			break;
		case R.id.sls_main_activity_lossofcontact_RELATIVELAYOUT:
			openLossOfContactDialog();
			break;
		// Each checkbox row flips its box and writes the matching preference to the new state.
		// Example: checked turns into unchecked and stored false.
		case R.id.sls_main_activity_enable_statusbar_RELATIVELAYOUT:
			if (enable_statusbar_lockscreen.isChecked()) {
				enable_statusbar_lockscreen.setChecked(false);
				SLSPreferencesUtils.setEnableStatusbarState(
						getApplicationContext(), false);
			} else {
				enable_statusbar_lockscreen.setChecked(true);
				SLSPreferencesUtils.setEnableStatusbarState(
						getApplicationContext(), true);
			}
			break;
		case R.id.sls_main_activity_lockscreen_enable_transparent_statusbar_RELATIVELAYOUT:
			if (enable_transparent_statusbar.isChecked()) {
				enable_transparent_statusbar.setChecked(false);
				SLSPreferencesUtils.setEnableTransparentStatusbarState(
						getApplicationContext(), false);
			} else {
				enable_transparent_statusbar.setChecked(true);
				SLSPreferencesUtils.setEnableTransparentStatusbarState(
						getApplicationContext(), true);
			}
			break;
		case R.id.sls_main_activity_lockscreen_enable_fullscreen_RELATIVELAYOUT:
			if (enable_fullscreen_lockscreen.isChecked()) {
				enable_fullscreen_lockscreen.setChecked(false);
				SLSPreferencesUtils.setEnableFullScreenInLockScreenState(
						getApplicationContext(), false);
			} else {
				enable_fullscreen_lockscreen.setChecked(true);
				SLSPreferencesUtils.setEnableFullScreenInLockScreenState(
						getApplicationContext(), true);
			}
			break;
		case R.id.sls_main_activity_app_lock_enable_fullscreen_RELATIVELAYOUT:
			if (enable_fullscreen_applock.isChecked()) {
				enable_fullscreen_applock.setChecked(false);
				SLSPreferencesUtils.setEnableFullScreenInAppLockState(
						getApplicationContext(), false);
			} else {
				enable_fullscreen_applock.setChecked(true);
				SLSPreferencesUtils.setEnableFullScreenInAppLockState(
						getApplicationContext(), true);
			}
			break;
		}
	}

	/**
	 * Reads only the set filled by loadNotificationAccess, so it reports the state of the last
	 * load, and false before any load.
	 */
	public boolean isNotificationAccessEnabled() {
		ComponentName cn = new ComponentName(
				"com.zalletix.kwj.secure.lock.screen",
				"com.zalletix.kwj.secure.lock.screen.LockScreenService_API18MT");
		return mEnabledListeners.contains(cn);
	}

	public void loadNotificationAccess() {
		// The set is cleared first so a listener removed since the last load does not stay
		// counted.
		mEnabledListeners.clear();
		String flat = Settings.Secure.getString(mCR,
				"enabled_notification_listeners");
		// A missing or empty setting leaves the set empty. Entries are colon-separated flattened
		// component names, and any entry unflattenFromString cannot parse is skipped.
		if (flat != null && !"".equals(flat)) {
			final String[] names = flat.split(":");
			for (int i = 0; i < names.length; i++) {
				final ComponentName cn = ComponentName
						.unflattenFromString(names[i]);
				if (cn != null) {
					mEnabledListeners.add(cn);
				}
			}
		}
	}

	/**
	 * Returns true only when accessibility is switched on globally, meaning the setting equals 1,
	 * and this app's service appears in the colon-separated enabled list, compared ignoring case.
	 * A missing ACCESSIBILITY_ENABLED setting leaves the flag at 0, so the result is false.
	 */
	public boolean isAccessibilityServiceEnabled(Context mContext) {
		int accessibilityEnabled = 0;
		final String service = "com.zalletix.kwj.secure.lock.screen/com.zalletix.kwj.secure.lock.screen.LockScreenService_API1TO17";
		boolean accessibilityFound = false;
		try {
			accessibilityEnabled = Settings.Secure.getInt(mContext
					.getApplicationContext().getContentResolver(),
					android.provider.Settings.Secure.ACCESSIBILITY_ENABLED);
		} catch (Settings.SettingNotFoundException e) {
		}

		TextUtils.SimpleStringSplitter mStringColonSplitter = new TextUtils.SimpleStringSplitter(
				':');

		if (accessibilityEnabled == 1) {
			String settingValue = Settings.Secure.getString(mContext
					.getApplicationContext().getContentResolver(),
					Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
			if (settingValue != null) {
				mStringColonSplitter.setString(settingValue);
				while (mStringColonSplitter.hasNext()) {
					String accessibilityService = mStringColonSplitter.next();
					if (accessibilityService.equalsIgnoreCase(service)) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Shows no dialog: it opens the system accessibility settings, shows a hint toast and closes
	 * this screen.
	 */
	private void openAccessibilityServiceNotConnectedDialog() {
		Intent i = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
		startActivity(i);
		Toast.makeText(
				getApplicationContext(),
				getString(R.string.ACCESSIBILITY_SERVICE_NOT_ENABLED_DIALOG_II),
				Toast.LENGTH_LONG).show();
		finish();
	}

	/**
	 * Not cancelable, so the user must choose OK, which opens tutorial index 3, or Later, which
	 * only dismisses the dialog.
	 */
	private void openSetDefaultLauncherDialog() {

		AlertDialog.Builder ab = new AlertDialog.Builder(this);

		View setDefaultLauncherDialogView = View.inflate(
				getApplicationContext(),
				R.layout.sls_main_setting_default_launcher_dialog, null);

		ab.setView(setDefaultLauncherDialogView);

		ab.setPositiveButton(getString(R.string.COMMON_OOK),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						SLSUIUtils.openTutorial(getApplicationContext(), 3);
					}
				});

		ab.setNegativeButton(getString(R.string.COMMON_LATER),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

		ab.setCancelable(false);
		ab.show();
	}

	/**
	 * Edits the loss-of-contact phone number. The watcher formats the number as it is typed, and
	 * OK stores the formatted text unchanged. Cancel, and the back key disabled by
	 * setCancelable(false), leave the saved value alone.
	 */
	private void openLossOfContactDialog() {

		AlertDialog.Builder ab = new AlertDialog.Builder(this);

		ab.setTitle(getString(R.string.MAIN_SETTING_CATEGORY_II_LOCKSCREEN_LOST_PHONE_NUM_TITLE_SETNONE));

		View lossOfContactDialogView = View.inflate(getApplicationContext(),
				R.layout.lockscreen_lossofcontact_setting_dialog, null);

		final EditText locEditText = ((EditText) lossOfContactDialogView
				.findViewById(R.id.lockscreen_lossofcontact_setting_dialog_loc_EDITTEXT));

		locEditText.setText(SLSPreferencesUtils.LockScreenLOCPref
				.getLockScreenLOC(getApplicationContext()));

		locEditText.addTextChangedListener(new PhoneNumberFormattingTextWatcher());

		ab.setView(lossOfContactDialogView);

		ab.setPositiveButton(getString(R.string.COMMON_OOK),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						SLSPreferencesUtils.LockScreenLOCPref.setLockScreenLOC(
								getApplicationContext(), locEditText.getText()
										.toString());
					}
				});

		ab.setNegativeButton(getString(R.string.COMMON_CANCEL),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});

		ab.setCancelable(false);
		ab.show();
	}

	/**
	 * Shows the export target folder and starts ExportPoliceData on OK. The path shown here must
	 * stay in step with the path ExportPoliceData writes to.
	 */
	private void openPoliceExportDataDialog() {

		AlertDialog.Builder ab = new AlertDialog.Builder(this);

		View policeexportdataDialogView = View.inflate(getApplicationContext(),
				R.layout.police_data_export_dialog, null);

		TextView policeSavePath = ((TextView) policeexportdataDialogView
				.findViewById(R.id.police_data_export_dialog_save_path_TEXTVIEW));
		policeSavePath.setText(String.format(
				getString(R.string.POLICE_EXPORT_DATA_DIALOG_II), Environment
						.getExternalStorageDirectory().getAbsolutePath()
						+ "/Security Lock Screen/Police"));

		ab.setView(policeexportdataDialogView);

		ab.setPositiveButton(getString(R.string.COMMON_OOK),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						new ExportPoliceData().execute();
					}
				});

		ab.setNegativeButton(getString(R.string.COMMON_CANCEL),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});

		ab.setCancelable(false);
		ab.show();
	}

	/**
	 * OK starts the delete chain: DeletePoliceData clears the lock screen police folder and then
	 * starts DeleteAppLockPoliceData for the app lock folder.
	 */
	private void openPoliceDeleteDataDialog() {

		AlertDialog.Builder ab = new AlertDialog.Builder(this);

		View policeDeleteDataDialogView = View.inflate(getApplicationContext(),
				R.layout.police_data_delete_dialog, null);

		ab.setView(policeDeleteDataDialogView);

		ab.setPositiveButton(getString(R.string.COMMON_OOK),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						new DeletePoliceData().execute();
					}
				});

		ab.setNegativeButton(getString(R.string.COMMON_CANCEL),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});

		ab.setCancelable(false);
		ab.show();
	}

	/**
	 * type 1 reads and writes the lock screen hint and type 2 the app lock hint. With any other
	 * value the field starts empty and OK saves nothing.
	 */
	private void openHintSettingDialog(Context c, final int type) {

		AlertDialog.Builder ab = new AlertDialog.Builder(this);

		ab.setTitle(getString(R.string.MAIN_SETTING_CATEGORY_II_LOCKSCREEN_HINT_TITLE_SETNONE));

		View hintDialogView = View.inflate(getApplicationContext(),
				R.layout.lockscreen_hint_setting_dialog, null);

		final EditText hintEditText = ((EditText) hintDialogView
				.findViewById(R.id.lockscreen_hint_setting_dialog_hint_EDITTEXT));
		if (type == 1) {
			hintEditText.setText(SLSPreferencesUtils.LockScreenHintPref
					.getLockScreenHint(getApplicationContext()));
		} else if (type == 2) {
			hintEditText.setText(SLSPreferencesUtils.AppLockHintPref
					.getLockScreenHint(getApplicationContext()));
		}

		ab.setView(hintDialogView);

		ab.setPositiveButton(getString(R.string.COMMON_OOK),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (type == 1) {
							SLSPreferencesUtils.LockScreenHintPref
									.setLockScreenHint(getApplicationContext(),
											hintEditText.getText().toString());
						} else if (type == 2) {
							SLSPreferencesUtils.AppLockHintPref
									.setLockScreenHint(getApplicationContext(),
											hintEditText.getText().toString());
						}
					}
				});

		ab.setNegativeButton(getString(R.string.COMMON_CANCEL),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});

		ab.setCancelable(false);
		ab.show();
	}

	/**
	 * Shows the reset question and answer for type 1, the lock screen, or type 2, the app lock, in
	 * one non-cancelable dialog.
	 */
	private void openLockScreenResetPasswordDialog(Context c, final int type) {
		View v = View.inflate(getApplicationContext(),
				R.layout.reset_password_setting_dialog, null);
		final EditText et = (EditText) v
				.findViewById(R.id.reset_password_setting_dialog_question_Q_EDITTEXT);
		final EditText et2 = (EditText) v
				.findViewById(R.id.reset_passwordQ_setting_dialog_answer_EDITTEXT);

		if (type == 1) {
			et.setText(SLSPreferencesUtils.ResetPasswordPref
					.getResetPasswordQuestion(getApplicationContext()));
			et2.setText(SLSPreferencesUtils.ResetPasswordPref
					.getResetPasswordAnswer(getApplicationContext()));
		} else if (type == 2) {
			et.setText(SLSPreferencesUtils.ResetPasswordPref
					.getAppLockResetPasswordQuestion(getApplicationContext()));
			et2.setText(SLSPreferencesUtils.ResetPasswordPref
					.getAppLockResetPasswordAnswer(getApplicationContext()));
		}

		// The buttons get null listeners here only so that they exist. Real handlers are set in
		// onShow, because getButton returns the buttons only once the dialog has been shown.
		final AlertDialog a = new AlertDialog.Builder(c)
				.setView(v)
				.setPositiveButton(getString(R.string.COMMON_OOK), null)
				.setNegativeButton(getString(R.string.COMMON_CANCEL), null)
				.setCancelable(false).create();

		a.setOnShowListener(new DialogInterface.OnShowListener() {

			@Override
			public void onShow(final DialogInterface dialog) {
				Button okButton = a
						.getButton(DialogInterface.BUTTON_POSITIVE);
				Button cancelButton = a
						.getButton(DialogInterface.BUTTON_NEGATIVE);
				// Saves question and answer for the chosen type, then dismisses. With a type other
				// than 1 or 2 the dialog still closes but nothing is saved.
				okButton.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View view) {
						if (type == 1) {
							SLSPreferencesUtils.ResetPasswordPref
									.setResetPasswordQuestion(
											getApplicationContext(), et
													.getText().toString());
							SLSPreferencesUtils.ResetPasswordPref
									.setResetPasswordAnswer(
											getApplicationContext(), et2
													.getText().toString());
						} else if (type == 2) {
							SLSPreferencesUtils.ResetPasswordPref
									.setAppLockResetPasswordQuestion(
											getApplicationContext(), et
													.getText().toString());
							SLSPreferencesUtils.ResetPasswordPref
									.setAppLockResetPasswordAnswer(
											getApplicationContext(), et2
													.getText().toString());
						}
						dialog.dismiss();
					}
				});

				cancelButton.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View view) {
						dialog.dismiss();
					}
				});
			}
		});

		a.show();
	}

	private void openOpenSourceLicenseDialog() {
		// Shows the license layout in a dialog that back does not close; only OK dismisses it.
		AlertDialog.Builder ab = new AlertDialog.Builder(this);

		// 레이아웃 xml 파일 View 객체 가져오기 위한 작업
		View licenseDialogView = View.inflate(getApplicationContext(),
				R.layout.opensource_license_dialog, null);

		// 대화상자 아이콘 설정
		ab.setIcon(R.drawable.ic_launcher);

		// 대화상자 제목 설정
		ab.setTitle("Open Source License");

		// 대화상자 레이아웃을 해당 xml 로 설정
		ab.setView(licenseDialogView);

		// 대화상자 긍정 버튼(대화상자 내용에 따라 긍정적인 의미를 가지는 버튼)
		// 누르면 대화상자를 닫기만 함
		ab.setPositiveButton(getString(R.string.COMMON_OOK),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

		ab.setCancelable(false);

		ab.show();
	}

	/**
	 * Fetches the version page over HTTP on a background thread and keeps the text content of its
	 * first body element in newVersion. Any failure, including a page with no body element, is
	 * swallowed and leaves newVersion unchanged. onPostExecute then shows that value, which is
	 * null before any success.
	 */
	public class LoadNewVersion extends AsyncTask<Void, Void, Void> {
		String s, s2 = "";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			InputStream html = null;
			try {
				URL nURL = new URL(
						"http://version.example/sls/getVersion.php");
				html = nURL.openStream();
				Source source = new Source(new InputStreamReader(html, "UTF-8"));
				// A full sequential parse runs before the element query so getAllElements works on
				// the whole document.
				source.fullSequentialParse();

				List<Element> body = source.getAllElements("body");
				// get(0) throws when the page has no body element, and the catch below absorbs
				// that like any network error.
				newVersion = body.get(0).getContent().toString();
			} catch (Exception e) {
			} finally {
				// The stream is closed in finally so it is released on both success and failure; a
				// failing close is ignored.
				if (html != null) {
					try {
						html.close();
					} catch (IOException e) {
					}
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			newVersionTextView.setText(newVersion);
		}
	}

	/**
	 * Deletes a directory tree depth-first: files first, subdirectories by recursion, then the
	 * directory itself, since File.delete removes only empty directories. listFiles returns null
	 * for a path that is missing or not a directory, and the loop then throws
	 * NullPointerException, which both delete tasks catch.
	 */
	public void deleteDirectory(String DirPath) {
		File file = new File(DirPath);
		File[] childFileList = file.listFiles();
		for (File childFile : childFileList) {
			if (childFile.isDirectory()) {
				deleteDirectory(childFile.getAbsolutePath());
			} else {
				childFile.delete();
			}
		}
		file.delete();
	}

	/**
	 * When enabled, the service is stopped and then started, so a running instance is created
	 * again rather than left as it was; when disabled it is only stopped.
	 */
	private void executeMemoryOptimizationService() {
		if (SLSPreferencesUtils.MemoryPref
				.getLowOptimizationMemory(getApplicationContext())) {
			stopService(new Intent(getApplicationContext(),
					MemOptimizationService.class));
			startService(new Intent(getApplicationContext(),
					MemOptimizationService.class));
		} else {
			stopService(new Intent(getApplicationContext(),
					MemOptimizationService.class));
		}
	}

	/**
	 * Syncs three services with their marker files. An existing file means stop then start, which
	 * creates the service again. A missing lock screen or app lock file sends the
	 * STOP_HELPER_SERVICE broadcast, once for each missing file, instead of calling stopService; a
	 * missing double-tap file stops DoubleTapService directly.
	 */
	private void executeServiceManager() {

		if (SLSFileUtils.isExistLockScreenServiceFile()) {
			stopService(new Intent(getApplicationContext(),
					LockScreenService.class));
			startService(new Intent(getApplicationContext(),
					LockScreenService.class));
		} else {
			sendBroadcast(new Intent(
					"com.zalletix.kwj.secure.lock.screen.STOP_HELPER_SERVICE"));
		}

		if (SLSFileUtils.ApplockFile.isExistLockScreenServiceFile()) {
			stopService(new Intent(getApplicationContext(), AppLockService.class));
			startService(new Intent(getApplicationContext(), AppLockService.class));
		} else {
			sendBroadcast(new Intent(
					"com.zalletix.kwj.secure.lock.screen.STOP_HELPER_SERVICE"));
		}
		
		if (SLSFileUtils.isExistDoubleTapScreenOFFServiceFile()) {
			stopService(new Intent(getApplicationContext(),
					DoubleTapService.class));
			startService(new Intent(getApplicationContext(),
					DoubleTapService.class));
		} else {
			stopService(new Intent(getApplicationContext(),
					DoubleTapService.class));
		}
	}

	/**
	 * getPackageInfo throws NameNotFoundException for a package that is not installed, and that
	 * exception is turned into the false result.
	 */
	public static boolean isPackageInstalled(Context ctx, String pkgName) {
		try {
			ctx.getPackageManager().getPackageInfo(pkgName,
					PackageManager.GET_ACTIVITIES);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
		return true;
	}

	/**
	 * code 1 copies the helper APK out of assets and starts the installer for it, code 2 starts
	 * the system uninstall screen for the helper package, and any other code does nothing.
	 */
	public void InstallorUninstallHelper(int code) {
		if (code == 1) {
			File outDir = getFilesDir();
			outDir.mkdirs();

			try {
				InputStream is = getAssets().open("ServiceManager.apk");
				// The buffer is sized from available(). The loop writes however many bytes each
				// read returns, so reads shorter than the buffer are still copied until read
				// returns -1 at end of stream.
				int size = is.available();
				byte[] buffer = new byte[size];
				File outfile = new File(outDir, "ServiceManager.apk");

				FileOutputStream fos = new FileOutputStream(outfile);
				int c;
				while ((c = is.read(buffer)) != -1) {
					fos.write(buffer, 0, c);
				}

				is.close();
				fos.close();

				// The copy sits in private app storage. Making it readable by all lets the package
				// installer, a separate app, open it through the file URI.
				outfile.setReadable(true, false);

			} catch (IOException e) {
				Toast.makeText(getApplicationContext(), "Error",
						Toast.LENGTH_LONG).show();
			}

			// The install intent is started even after a copy error, using whatever file is at
			// that path, and any exception from startActivity is ignored.
			File apkFile = new File(outDir, "ServiceManager.apk");

			try {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.fromFile(apkFile),
						"application/vnd.android.package-archive");
				startActivity(intent);
			} catch (Exception e) {
			}
		} else if (code == 2) {
			// Starts the system uninstall screen for the helper package; the user still has to
			// confirm there.
			Intent intent = new Intent(Intent.ACTION_DELETE).setData(Uri
					.parse("package:com.zalletix.kwj.secure.lock.screen.service.manager"));
			startActivity(intent);
		}
	}

	/**
	 * The spinner blocks the screen while the zip is written. It is dismissed either way, and a
	 * failed export is told with a toast.
	 */
	private class ExportPoliceData extends AsyncTask<Void, Void, Void> {
		/**
		 * Written in doInBackground and read in onPostExecute. AsyncTask orders those two calls,
		 * so the main thread sees the value the worker set.
		 */
		private boolean failed = false;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// Show Police export Progress Dialog
			mProgressDialog = new ProgressDialog(SLSMainSettingsActivity.this);
			mProgressDialog.setMessage(getString(R.string.POLICE_EXPORT_DATA_PROGRESS));
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			mProgressDialog.setCancelable(false);
			mProgressDialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				File folder = new File(Environment
						.getExternalStorageDirectory().getAbsolutePath()
						+ "/Security Lock Screen/Police");

				// mkdirs creates the export folder and its parents, does nothing when they already
				// exist, and must run before the zip file can be created in that folder.
				folder.mkdirs();

				ZipFile zipfile = new ZipFile(Environment
						.getExternalStorageDirectory().getAbsolutePath()
						+ "/Security Lock Screen/Police/SecurityLockScreen_PoliceData.zip");

				ZipParameters parameters = new ZipParameters();

				// Deflate at the highest level gives the smallest archive at the cost of more time
				// behind the spinner.
				parameters.setCompressionMethod(Zip4jConstants.COMP_DEFLATE);
				parameters.setCompressionLevel(Zip4jConstants.DEFLATE_LEVEL_ULTRA);

				// Both police folders go into one zip on external storage, at the path shown in
				// the export dialog. A folder that was never made has nothing to export.
				if (new File("/data/data/com.zalletix.kwj.secure.lock.screen/LPolice").exists()) {
					zipfile.addFolder("/data/data/com.zalletix.kwj.secure.lock.screen/LPolice", parameters);
				}
				if (new File("/data/data/com.zalletix.kwj.secure.lock.screen/APolice").exists()) {
					zipfile.addFolder("/data/data/com.zalletix.kwj.secure.lock.screen/APolice", parameters);
				}
			} catch (Exception e) {
				failed = true;
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			// Dismiss Police Export Progress Dialog
			mProgressDialog.dismiss();
			if (failed) {
				Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
			}
		}

	}

	/**
	 * First step of the delete chain: deletes the lock screen police folder behind a
	 * non-cancelable spinner, then hands off to DeleteAppLockPoliceData.
	 */
	private class DeletePoliceData extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// Show Police Delete Progress Dialog
			mProgressDialog = new ProgressDialog(SLSMainSettingsActivity.this);
			mProgressDialog.setMessage(getResources().getString(R.string.POLICE_DELETE_DATA_PROGRESS));
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			mProgressDialog.setCancelable(false);
			mProgressDialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// Delete lock screen police data folder

				deleteDirectory("/data/data/com.zalletix.kwj.secure.lock.screen/LPolice");
			} catch (Exception e) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			// Dismiss Police Delete Progress Dialog
			mProgressDialog.dismiss();
			
			// Started only after this task's dialog is dismissed, so the next task can store its
			// own spinner in the shared field without leaving this one on screen.
			new DeleteAppLockPoliceData().execute();
		}

	}
	
	/**
	 * Second step of the delete chain: deletes the app lock police folder behind its own spinner.
	 * A missing folder makes deleteDirectory throw, and the catch leaves nothing to report.
	 */
	private class DeleteAppLockPoliceData extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// Show Police Delete Progress Dialog
			mProgressDialog = new ProgressDialog(SLSMainSettingsActivity.this);
			mProgressDialog.setMessage(getResources().getString(R.string.POLICE_DELETE_DATA_PROGRESS));
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			mProgressDialog.setCancelable(false);
			mProgressDialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// Delete app lock police data folder

				deleteDirectory("/data/data/com.zalletix.kwj.secure.lock.screen/APolice");
			} catch (Exception e) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			// Dismiss Police Delete Progress Dialog
			mProgressDialog.dismiss();
		}
	}
}
