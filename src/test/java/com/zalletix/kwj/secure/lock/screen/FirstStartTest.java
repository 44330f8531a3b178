/*
 * Checks the first start on fresh app data. The launcher intent must resolve to
 * SLSMainSettingsActivity, and that activity, once set up, finishes at once and starts
 * WelcomeTutorialActivity with a TYPE extra of 0.
 */
package com.zalletix.kwj.secure.lock.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.zalletix.kwj.secure.lock.screen.tutorial.WelcomeTutorialActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FirstStartTest {

	@Rule
	public AppDataFolder data = new AppDataFolder();

	/** J1: on a new install the launcher entry opens the full tutorial and closes itself. */
	@Test
	public void launcherOpensTutorialOnNewInstall() {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		// Resolving through the package manager tests the manifest's launcher entry, not just the
		// class the test builds below.
		ResolveInfo main = app.getPackageManager().resolveActivity(launch, 0);
		assertEquals(SLSMainSettingsActivity.class.getName(), main.activityInfo.name);

		Activity settings = Robolectric.buildActivity(SLSMainSettingsActivity.class, launch).setup().get();

		assertTrue(settings.isFinishing());
		// Pops the oldest intent Robolectric recorded as started by the app, here the one the
		// settings screen sent while finishing.
		Intent tutorial = shadowOf(app).getNextStartedActivity();
		assertEquals(WelcomeTutorialActivity.class.getName(), tutorial.getComponent().getClassName());
		// The default of -1 makes a missing TYPE extra fail this check instead of reading as 0.
		assertEquals(0, tutorial.getIntExtra("TYPE", -1));
	}
}
