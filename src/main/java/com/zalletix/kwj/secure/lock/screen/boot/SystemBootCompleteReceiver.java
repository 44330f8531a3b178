/*
 * Handles the boot-completed broadcast. If the device has been up for at most 60 seconds and the
 * lock screen service file exists, it opens the lock screen. At any uptime it then starts each of
 * three background services whose own file or memory preference is set. Each check is independent,
 * so any mix of services can start.
 */
package com.zalletix.kwj.secure.lock.screen.boot;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.zalletix.kwj.secure.lock.screen.AppLockService;
import com.zalletix.kwj.secure.lock.screen.LockScreenActivity;
import com.zalletix.kwj.secure.lock.screen.LockScreenService;
import com.zalletix.kwj.secure.lock.screen.MemOptimizationService;
import com.zalletix.kwj.secure.lock.screen.utils.SLSFileUtils;
import com.zalletix.kwj.secure.lock.screen.utils.SLSPreferencesUtils;

public class SystemBootCompleteReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		String action = intent.getAction();

		if (action.equals(Intent.ACTION_BOOT_COMPLETED)) {
			// Allow maximum to 1 minute lock screen time
			if (SystemClock.elapsedRealtime() / 1000 <= 60) {

				// Read lock screen file and call lock screen activity
				if (SLSFileUtils.isExistLockScreenServiceFile()) {
					// Android requires this flag when an activity is started from a non-activity
					// context such as a receiver.
					Intent i = new Intent(context, LockScreenActivity.class);
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(i);
				}

			}

			// This is checked again outside the uptime window. A broadcast handled at 90 seconds
			// of uptime skips the lock screen activity but still starts this service.
			if (SLSFileUtils.isExistLockScreenServiceFile()) {
				// Lock screen thread
				context.startService(new Intent(context, LockScreenService.class));
			}

			if (SLSFileUtils.ApplockFile.isExistLockScreenServiceFile()) {
				// App lock thread
				context.startService(new Intent(context, AppLockService.class));
			}

			if (SLSPreferencesUtils.MemoryPref.getLowOptimizationMemory(context)) {
				// Low mem optimization
				context.startService(new Intent(context, MemOptimizationService.class));
			}

		}
	}

}
