/*
 * Sends ACTION_BOOT_COMPLETED twice and reads what the receiver started from the shadow
 * application's queues. The first time no marker files exist and low-memory optimisation is off;
 * the second time both marker files exist and the option is on. boot() drains the main looper, so
 * the receiver has run before any queue is read.
 */
package com.zalletix.kwj.secure.lock.screen.boot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.zalletix.kwj.secure.lock.screen.AppDataFolder;
import com.zalletix.kwj.secure.lock.screen.AppLockService;
import com.zalletix.kwj.secure.lock.screen.LockScreenActivity;
import com.zalletix.kwj.secure.lock.screen.LockScreenService;
import com.zalletix.kwj.secure.lock.screen.MemOptimizationService;
import com.zalletix.kwj.secure.lock.screen.utils.SLSFileUtils;
import com.zalletix.kwj.secure.lock.screen.utils.SLSPreferencesUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** J22: after boot the lock screen shows and the services with marker files start. */
@RunWith(RobolectricTestRunner.class)
public class SystemBootCompleteReceiverTest {

	@Rule
	public AppDataFolder data = new AppDataFolder();

	private final Application app = RuntimeEnvironment.getApplication();

	private void boot() {
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		ShadowLooper.idleMainLooper();
	}

	/**
	 * Pops the next started service, or returns null when the queue is empty; each call consumes
	 * one entry, so the three asserts below also check the order in which the services were
	 * started.
	 */
	private String service() {
		Intent i = shadowOf(app).getNextStartedService();
		return i == null ? null : i.getComponent().getClassName();
	}

	@Test
	public void bootStartsWhatIsOn() {
		boot();
		assertNull(shadowOf(app).getNextStartedActivity());
		// With no marker file and the option off, the first boot starts neither an activity nor a
		// service.
		assertNull(service());

		SLSFileUtils.createLockScreenServiceFile();
		SLSFileUtils.ApplockFile.createLockScreenServiceFile();
		SLSPreferencesUtils.MemoryPref.setLowOptimizationMemory(app, true);
		boot();
		// After the second boot the lock screen is started first, then one service for each of the
		// two marker files, then the memory service that follows from the preference set above.
		assertEquals(LockScreenActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertEquals(LockScreenService.class.getName(), service());
		assertEquals(AppLockService.class.getName(), service());
		assertEquals(MemOptimizationService.class.getName(), service());
	}
}
