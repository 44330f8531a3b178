package com.zalletix.kwj.secure.lock.screen.device.administration;

import android.app.admin.DeviceAdminReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.zalletix.kwj.secure.lock.screen.R;

/**
 * Receiver that intercepts device administrator status changes in order to
 * show status toasts when the admin privileges for this application change.
 */
public class DeviceAdministrationReceiver extends DeviceAdminReceiver {

	/**
	 * Mode 0 is private; the file is named after this class, so it is separate from the app's
	 * other preferences.
	 */
	static SharedPreferences getPreferences(Context context) {

		// Get app shared preferences
		return context.getSharedPreferences(DeviceAdministrationReceiver.class.getName(), Context.MODE_PRIVATE);
	}

	void showToast(Context context, CharSequence msg) {

		Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
	}

	@Override
	public void onEnabled(Context context, Intent intent) {

		showToast(context, context.getString(R.string.DEVICE_ADMINISTRATOR_ENABLED));
	}

	@Override
	public void onDisabled(Context context, Intent intent) {

		showToast(context, context.getString(R.string.DEVICE_ADMINISTRATOR_DISABLED));
	}

	@Override
	public CharSequence onDisableRequested(Context context, Intent intent) {

		return context.getString(R.string.DEVICE_ADMINISTRATOR_DISABLE_REQUEST);
	}

}
