/*
 * Tests the home-key path and the launcher chooser. The first test opens DummyHomeLauncher with a
 * HOME intent three times: while isLockScreenOpened is true, then with a stored default launcher,
 * then with that launcher unresolvable. The second registers another home activity and runs
 * SelectLauncherActivity with its AsyncTask run inline, then clicks each grid entry. The static
 * lock flag and SelectLauncherActivity.listAppInfo are state shared with the code under test.
 */
package com.zalletix.kwj.secure.lock.screen.home.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.widget.GridView;

import com.zalletix.kwj.secure.lock.screen.AppDataFolder;
import com.zalletix.kwj.secure.lock.screen.LockScreenActivity;
import com.zalletix.kwj.secure.lock.screen.R;
import com.zalletix.kwj.secure.lock.screen.utils.SLSPreferencesUtils;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** J21: HOME while locked brings the lock screen back, otherwise the chosen launcher starts. */
@RunWith(RobolectricTestRunner.class)
public class HomeLauncherTest {

	@Rule
	public AppDataFolder data = new AppDataFolder();

	private final Application app = RuntimeEnvironment.getApplication();
	private static final Intent HOME = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);

	/**
	 * isLockScreenOpened is static and outlives the test, so it is reset here; otherwise later
	 * tests in the same run would start in the locked state.
	 */
	@After
	public void unlock() {
		LockScreenActivity.isLockScreenOpened = false;
	}

	/**
	 * Explicit intents give the class name, and intents that name only a package, like the
	 * hand-off to a stored launcher, give the package; this throws if nothing was started.
	 */
	private String next() {
		Intent i = shadowOf(app).getNextStartedActivity();
		return i.getComponent() != null ? i.getComponent().getClassName() : i.getPackage();
	}

	@Test
	public void homeKeyGoesToLockScreenOrChosenLauncher() {
		LockScreenActivity.isLockScreenOpened = true;
		Robolectric.buildActivity(DummyHomeLauncher.class, HOME).setup();
		assertEquals(LockScreenActivity.class.getName(), next());

		LockScreenActivity.isLockScreenOpened = false;
		SLSPreferencesUtils.setDefaultLauncher(app, "com.example.home");
		// The dummy launcher finishes itself after handing HOME to the stored package.
		assertTrue(Robolectric.buildActivity(DummyHomeLauncher.class, HOME).setup().get().isFinishing());
		assertEquals("com.example.home", next());

		// A launcher that is gone sends the user to the chooser.
		shadowOf(app).checkActivities(true);
		Robolectric.buildActivity(DummyHomeLauncher.class, HOME).setup();
		Intent chooser = shadowOf(app).getNextStartedActivity();
		assertEquals(SelectLauncherActivity.class.getName(), chooser.getComponent().getClassName());
		assertEquals("DifLauncherERROR", chooser.getStringExtra("TYPE"));
	}

	@Test
	public void gridStoresTheChoiceAndRefusesThisApp() {
		ComponentName other = new ComponentName("com.example.home", "com.example.home.Home");
		// These lines register a second activity with MAIN, HOME and DEFAULT, so the chooser finds
		// two home entries: this one and this app's own.
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(other);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_HOME);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(other, filter);
		// The host knows no icons by package name.
		shadowOf(app.getPackageManager()).setApplicationIcon("com.example.home", new ColorDrawable());
		shadowOf(app.getPackageManager()).setApplicationIcon(app.getPackageName(), new ColorDrawable());
		// Runs AsyncTask work on the calling thread, so the grid's list is filled before the
		// looper is idled.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);

		SelectLauncherActivity select = Robolectric.buildActivity(SelectLauncherActivity.class,
				new Intent(app, SelectLauncherActivity.class).putExtra("TYPE", "DifLauncherERROR")).setup().get();
		ShadowLooper.idleMainLooper();
		GridView grid = (GridView) select.findViewById(R.id.home_launcher_select_activity_GRIDVIEW);
		assertEquals(2, grid.getAdapter().getCount());
		// The list order is not fixed, so the position of this app's entry is read from the static
		// list; the other entry is at 1 - self.
		int self = SelectLauncherActivity.listAppInfo.get(0).getPackageName().equals(app.getPackageName()) ? 0 : 1;

		// Clicking this app's own entry is refused with a toast and stores nothing.
		grid.performItemClick(null, self, self);
		assertEquals(select.getString(R.string.SELECT_LAUNCHER_SLS_ERROR), ShadowToast.getTextOfLatestToast());
		grid.performItemClick(null, 1 - self, 1 - self);
		assertEquals("com.example.home", SLSPreferencesUtils.getDefaultLauncher(app));
		assertEquals("com.example.home", next());
		assertTrue(select.isFinishing());
	}
}
