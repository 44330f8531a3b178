/*
 * Sends the device-admin enabled and disabled actions to DeviceAdministrationReceiver. After each
 * one, it checks that the latest toast shows the matching string resource.
 */
package com.zalletix.kwj.secure.lock.screen.device.administration;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.app.admin.DeviceAdminReceiver;
import android.content.Intent;

import com.zalletix.kwj.secure.lock.screen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** J19: the system's admin broadcasts reach the receiver, which tells the user. */
@RunWith(RobolectricTestRunner.class)
public class DeviceAdministrationReceiverTest {

	@Test
	public void enableAndDisableAreToasted() {
		Application app = RuntimeEnvironment.getApplication();
		// Each row pairs an action with its expected toast text; setClass makes the broadcast
		// explicit, so it goes to this receiver.
		for (String[] c : new String[][] { { DeviceAdminReceiver.ACTION_DEVICE_ADMIN_ENABLED, app.getString(R.string.DEVICE_ADMINISTRATOR_ENABLED) },
				{ DeviceAdminReceiver.ACTION_DEVICE_ADMIN_DISABLED, app.getString(R.string.DEVICE_ADMINISTRATOR_DISABLED) } }) {
			app.sendBroadcast(new Intent(c[0]).setClass(app, DeviceAdministrationReceiver.class));
			// Drains the main looper so onReceive has run and shown its toast before the toast
			// text is read.
			ShadowLooper.idleMainLooper();
			assertEquals(c[1], ShadowToast.getTextOfLatestToast());
		}
	}
}
