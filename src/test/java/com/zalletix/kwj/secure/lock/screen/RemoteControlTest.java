/*
 * Checks SMS remote control under Robolectric. A settings dialog stores the lock and wipe commands
 * in RemoteControlCommandPref. LockScreenService, once created and started, registers an SMS
 * receiver. receiveSms then builds a raw PDU, broadcasts it as SMS_RECEIVED and runs the main
 * looper so the receiver acts before the asserts. Lock and wipe are observed through the keyguard
 * state and the shadow DevicePolicyManager's wipe counter, with device admin made active
 * beforehand.
 */
package com.zalletix.kwj.secure.lock.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.zalletix.kwj.secure.lock.screen.device.administration.DeviceAdministrationReceiver;
import com.zalletix.kwj.secure.lock.screen.sms.LK2SMSReceiveBroadcastReceiver;
import com.zalletix.kwj.secure.lock.screen.utils.SLSPreferencesUtils.RemoteControlCommandPref;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDevicePolicyManager;
import org.robolectric.shadows.ShadowLooper;

/** J18: remote commands are stored, then an SMS to the receiver LockScreenService registers acts on them. */
@RunWith(RobolectricTestRunner.class)
public class RemoteControlTest {

	@Rule
	public AppDataFolder data = new AppDataFolder();

	private final Application app = RuntimeEnvironment.getApplication();

	/** The command dialog refuses empty input with its error and stores a typed command. */
	@Test
	public void commandDialogRefusesEmptyAndStoresCommand() {
		Activity remote = Robolectric.buildActivity(RemoteControlSettingActivity.class,
				new Intent(app, RemoteControlSettingActivity.class)).setup().get();
		remote.findViewById(R.id.remote_control_command_setting_activity_force_lock_RELATIVELAYOUT).performClick();
		// Lets the click's dialog show before it is fetched as the latest dialog.
		ShadowLooper.idleMainLooper();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		EditText command = (EditText) dialog.findViewById(R.id.remote_control_command_input_setting_dialog_EDITTEXT);

		// Positive with nothing typed must keep the dialog open, set the error on the field and
		// store nothing.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(dialog.isShowing());
		assertEquals(app.getString(R.string.REMOTE_CONTROL_COMMAND_DIALOG_ERROR), command.getError().toString());
		assertEquals("", RemoteControlCommandPref.getRemoteControlForceLockCommand(app));

		// With text, the same button closes the dialog and stores only the force-lock command.
		command.setText("lockme");
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(dialog.isShowing());
		assertEquals("lockme", RemoteControlCommandPref.getRemoteControlForceLockCommand(app));
		assertEquals("", RemoteControlCommandPref.getRemoteControlWipeDataCommand(app));
	}

	/**
	 * With admin active and both switches on, LockScreenService registers the SMS receiver: "###"
	 * plus the lock command locks, "###" plus the wipe command wipes, any other body does neither,
	 * and a switched-off command is ignored.
	 */
	@Test
	public void smsCommandsLockOrWipeOnlyWhenRightAndEnabled() throws Exception {
		RemoteControlCommandPref.setRemoteControlForceLockCommand(app, "lockme");
		RemoteControlCommandPref.setRemoteControlWipeDataCommand(app, "wipeme");
		RemoteControlCommandPref.setRemoteControlForceLockEnabled(app, true);
		RemoteControlCommandPref.setRemoteControlWipeDataEnabled(app, true);
		DevicePolicyManager dpm = (DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE);
		// Marks the app's admin receiver active; the test expects lock and wipe to act only with
		// this set.
		shadowOf(dpm).setActiveAdmin(new ComponentName(app, DeviceAdministrationReceiver.class));
		KeyguardManager keyguard = (KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE);
		ShadowDevicePolicyManager admin = shadowOf(dpm);

		// create and startCommand must run for the service to register its SMS receiver, which the
		// loop below looks for.
		Robolectric.buildService(LockScreenService.class, new Intent(app, LockScreenService.class)).create().startCommand(0, 1);
		boolean registered = false;
		for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
			registered |= w.broadcastReceiver instanceof LK2SMSReceiveBroadcastReceiver;
		}
		assertTrue(registered);

		// A cut-short command after the prefix, and the command without the prefix, must both do
		// nothing.
		receiveSms("###lockm");
		receiveSms("lockme");
		assertFalse(keyguard.isKeyguardLocked());
		assertEquals(0, admin.getWipeCalledTimes());

		// Turning the lock switch off makes a correct command be ignored.
		RemoteControlCommandPref.setRemoteControlForceLockEnabled(app, false);
		receiveSms("###lockme");
		assertFalse(keyguard.isKeyguardLocked());

		RemoteControlCommandPref.setRemoteControlForceLockEnabled(app, true);
		receiveSms("###lockme");
		// Locking shows through KeyguardManager, and the wipe counter stays 0, so a lock message
		// does not wipe.
		assertTrue(keyguard.isKeyguardLocked());
		assertEquals(0, admin.getWipeCalledTimes());

		receiveSms("###wipeme");
		// The wipe command triggers exactly one wipe.
		assertEquals(1, admin.getWipeCalledTimes());
	}

	/**
	 * Broadcasts SMS_RECEIVED with one SMS-DELIVER PDU in the 3GPP form the platform parses: no
	 * SMSC, an international sender, UCS-2 text.
	 */
	private void receiveSms(String body) throws Exception {
		// UTF-16BE gives two bytes per character, so "###lockme" becomes 18 bytes.
		byte[] text = body.getBytes(StandardCharsets.UTF_16BE);
		ByteArrayOutputStream pdu = new ByteArrayOutputStream();
		// The header's last byte is the byte count of the encoded body, 18 for "###lockme".
		pdu.write(new byte[] { 0x00, 0x04, 0x0B, (byte) 0x91, 0x51, 0x55, 0x21, 0x43, 0x65, (byte) 0xF7, 0x00, 0x08,
				0x42, 0x10, 0x21, 0x11, 0x00, 0x00, 0x00, (byte) text.length });
		pdu.write(text);
		// The receiver reads the PDU array from "pdus" and the format from "format".
		app.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED")
				.putExtra("pdus", new Object[] { pdu.toByteArray() }).putExtra("format", "3gpp"));
		// Delivers the broadcast to the registered receiver before the caller checks the result.
		ShadowLooper.idleMainLooper();
	}
}
