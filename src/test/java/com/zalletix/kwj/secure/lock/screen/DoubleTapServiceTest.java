/*
 * Starts DoubleTapService, takes its one overlay view from the window manager and sends it a
 * synthetic double tap, checking the keyguard before and after DeviceAdministrationReceiver is
 * made an active admin. Destroying the service must remove the overlay.
 */
package com.zalletix.kwj.secure.lock.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.zalletix.kwj.secure.lock.screen.device.administration.DeviceAdministrationReceiver;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** J20: a double tap on the service's strip locks the device while admin is active. */
@RunWith(RobolectricTestRunner.class)
public class DoubleTapServiceTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final KeyguardManager keyguard = (KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE);

	private List<View> overlays() {
		return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
	}

	private void doubleTap(View v) {
		long t = SystemClock.uptimeMillis();
		// Each pair is an offset in ms and an action: down at 0, up at 60, down at 160, up at 220,
		// so each tap lasts 60 ms with 100 ms between the taps.
		int[][] events = { { 0, MotionEvent.ACTION_DOWN }, { 60, MotionEvent.ACTION_UP }, { 160, MotionEvent.ACTION_DOWN }, { 220, MotionEvent.ACTION_UP } };
		for (int[] e : events) {
			// The down time is the event's own time for a down and 60 ms earlier for an up, so
			// each up belongs to the down before it; every event is at (10, 10).
			v.dispatchTouchEvent(MotionEvent.obtain(t + (e[1] == MotionEvent.ACTION_DOWN ? e[0] : e[0] - 60), t + e[0], e[1], 10, 10, 0));
		}
	}

	@Test
	public void doubleTapLocksOnlyWithAdmin() {
		ServiceController<DoubleTapService> service = Robolectric.buildService(DoubleTapService.class).create().startCommand(0, 1);
		assertEquals(1, overlays().size());
		doubleTap(overlays().get(0));
		// With no active admin the tap must not lock the device.
		assertFalse(keyguard.isKeyguardLocked());

		DevicePolicyManager dpm = (DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE);
		shadowOf(dpm).setActiveAdmin(new ComponentName(app, DeviceAdministrationReceiver.class));
		// The service is started again once admin is granted, and this second start must still
		// leave a single overlay.
		service.startCommand(0, 2);
		assertEquals(1, overlays().size());
		doubleTap(overlays().get(0));
		assertTrue(keyguard.isKeyguardLocked());

		service.destroy();
		assertTrue(overlays().isEmpty());
	}
}
