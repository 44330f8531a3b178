/*
 * Stands in as the home screen. On creation it shows the lock screen when the device booted under
 * a minute ago and the lock screen file exists. Unless the lock screen is flagged open, it also
 * starts the background services. On each resume it does one of three things: closes once when the
 * launcher temp file exists, reopens the lock screen while it is flagged open, or forwards HOME to
 * the launcher package saved in preferences. If that launcher can't be started, it opens the
 * launcher picker instead.
 */
package com.zalletix.kwj.secure.lock.screen.home.launcher;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.widget.Toast;

import com.bugsense.trace.BugSenseHandler;
import com.zalletix.kwj.secure.lock.screen.AppLockService;
import com.zalletix.kwj.secure.lock.screen.LockScreenActivity;
import com.zalletix.kwj.secure.lock.screen.LockScreenService;
import com.zalletix.kwj.secure.lock.screen.MemOptimizationService;
import com.zalletix.kwj.secure.lock.screen.R;
import com.zalletix.kwj.secure.lock.screen.utils.SLSFileUtils;
import com.zalletix.kwj.secure.lock.screen.utils.SLSPreferencesUtils;
import com.zalletix.kwj.secure.lock.screen.utils.SLSUIUtils;

public class DummyHomeLauncher extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Initialize BugSense
		BugSenseHandler.initAndStartSession(getApplicationContext(), "YOUR_BUGSENSE_API_KEY");

		// Allow maximum to 1 minute lock screen time
		if (SystemClock.elapsedRealtime() / 1000 <= 60) {

			// Read lock screen file and call lock screen activity
			if (SLSFileUtils.isExistLockScreenServiceFile()) {
				Intent i = new Intent(getApplicationContext(), LockScreenActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(i);
			}

		}

		// If is not locked then start the services
		if (LockScreenActivity.isLockScreenOpened == false) {
			// First check if threads exists
			if (SLSFileUtils.isExistLockScreenServiceFile()) {
				// Call the LockScreenService
				startService(new Intent(getApplicationContext(), LockScreenService.class));
			}

			// Gated by its own file, independently of the lock screen file checked above.
			if (SLSFileUtils.ApplockFile.isExistLockScreenServiceFile()) {
				// Call the AppLockService
				startService(new Intent(getApplicationContext(), AppLockService.class));
			}

			if (SLSPreferencesUtils.MemoryPref.getLowOptimizationMemory(getApplicationContext())) {
				// Low mem optimization
				startService(new Intent(getApplicationContext(), MemOptimizationService.class));
			}
		}

	}

	@Override
	protected void onResume() {

		super.onResume();

		// Check if temp launcher file exists
		if (SLSFileUtils.isExistLauncherTempFile()) {
			// Close and remove file
			finish();
			// finish() does not end this method, so the file is still deleted. The return then
			// skips the forwarding below, so only this one resume is swallowed and the next one
			// forwards again.
			SLSFileUtils.deleteLauncherTempFile();
			return;
		}

		if (!LockScreenActivity.isLockScreenOpened) {
			// Start different launcher
			try {
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_HOME);
				// Restricts HOME resolution to the saved launcher package. If that package has no
				// matching activity, startActivity throws ActivityNotFoundException and the catch
				// below opens the picker.
				intent.setPackage(SLSPreferencesUtils.getDefaultLauncher(getApplicationContext()));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				// Reached only after a successful start. On either exception this activity stays
				// open beneath the picker.
				finish();
			} catch (ActivityNotFoundException e) {
				// SelectLauncherActivity handles this type by saving the tapped launcher and
				// starting it at once.
				SLSUIUtils.openSelectLauncher(getApplicationContext(), "DifLauncherERROR");
			} catch (SecurityException e) {
				Toast.makeText(getApplicationContext(), getString(R.string.DUMMY_HL_SECURITY_EXCEPTION), Toast.LENGTH_LONG).show();
				SLSUIUtils.openSelectLauncher(getApplicationContext(), "DifLauncherERROR");
			}
		} else {
			// While the lock screen is flagged open, every return to home brings the lock screen
			// back instead of a launcher.
			Intent i = new Intent(getApplicationContext(), LockScreenActivity.class);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(i);
		}
	}
}
