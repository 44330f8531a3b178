/*
 * Opens WelcomeTutorialActivity with an int TYPE extra, moves its ViewPager to pages and clicks
 * their buttons. It reads what the clicks started from the shadow activity and application queues.
 * The launcher button acts after a delay, so the tests advance the main looper clock by two
 * seconds before checking. The third test finishes and destroys the activity inside that window,
 * and two tests check that DummyHomeLauncher is left enabled.
 */
package com.zalletix.kwj.secure.lock.screen.tutorial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.view.ViewPager;

import com.zalletix.kwj.secure.lock.screen.AppDataFolder;
import com.zalletix.kwj.secure.lock.screen.R;
import com.zalletix.kwj.secure.lock.screen.SLSMainSettingsActivity;
import com.zalletix.kwj.secure.lock.screen.home.launcher.DummyHomeLauncher;
import com.zalletix.kwj.secure.lock.screen.utils.SLSPreferencesUtils;

import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** J2: the welcome tutorial, all pages (TYPE 0) and the home-key page alone (TYPE 3). */
@RunWith(RobolectricTestRunner.class)
public class WelcomeTutorialTest {

	@Rule
	public AppDataFolder data = new AppDataFolder();

	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Builds the activity through setup, so it is resumed and its pager adapter is set before the
	 * test reads it.
	 */
	private WelcomeTutorialActivity open(int type) {
		return Robolectric.buildActivity(WelcomeTutorialActivity.class,
				new Intent(app, WelcomeTutorialActivity.class).putExtra("TYPE", type)).setup().get();
	}

	/**
	 * Switches without smooth scrolling, then idles so the pager has created the page's views
	 * before findViewById looks for them.
	 */
	private void page(WelcomeTutorialActivity t, int position) {
		((ViewPager) t.findViewById(R.id.welcome_tutorial_activity_VIEWPAGER)).setCurrentItem(position, false);
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void allPagesThenComplete() {
		WelcomeTutorialActivity t = open(0);
		int[] titles = { R.id.welcome_tutorial_i_title_TEXTVIEW, R.id.welcome_tutorial_ii_title_TEXTVIEW,
				R.id.welcome_tutorial_iii_title_TEXTVIEW, R.id.welcome_tutorial_iiii_title_TEXTVIEW,
				R.id.welcome_tutorial_iiiiii_title_TEXTVIEW };
		// TYPE 0 gives five pages, one for each title id listed above.
		assertEquals(titles.length, ((ViewPager) t.findViewById(R.id.welcome_tutorial_activity_VIEWPAGER)).getAdapter().getCount());
		for (int i = 0; i < titles.length; i++) {
			page(t, i);
			// findViewById on the activity finds views of the current page and of any neighbour
			// the pager still keeps.
			assertNotNull("page " + i, t.findViewById(titles[i]));
		}

		page(t, 1);
		t.findViewById(R.id.welcome_tutorial_ii_enable_device_administrator_BUTTON).performClick();
		// The admin request is started for a result, so it appears in the for-result queue and not
		// the plain one.
		Intent admin = shadowOf(t).getNextStartedActivityForResult().intent;
		assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, admin.getAction());
		assertEquals("com.zalletix.kwj.secure.lock.screen.device.administration.DeviceAdministrationReceiver",
				((ComponentName) admin.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN)).getClassName());

		page(t, 2);
		t.findViewById(R.id.welcome_tutorial_iii_select_default_launcher_BUTTON).performClick();
		// Advances the main looper clock by two seconds, running the delayed launcher step that
		// the click posted.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertTrue(shadowOf(app).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
		// The button has left DummyHomeLauncher enabled, so the HOME intent can resolve to it.
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
				app.getPackageManager().getComponentEnabledSetting(new ComponentName(app, DummyHomeLauncher.class)));

		page(t, 4);
		t.findViewById(R.id.welcome_tutorial_iiiiii_complete_BUTTON).performClick();
		assertTrue(SLSPreferencesUtils.getTutorialReadState(app));
		// Complete stores the read state, opens the main settings and finishes the tutorial.
		assertEquals(SLSMainSettingsActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertTrue(t.isFinishing());
	}

	@Test
	public void homeKeyPageAlone() {
		WelcomeTutorialActivity t = open(3);
		// TYPE 3 shows only the page that holds the launcher button.
		assertEquals(1, ((ViewPager) t.findViewById(R.id.welcome_tutorial_activity_VIEWPAGER)).getAdapter().getCount());
		assertNotNull(t.findViewById(R.id.welcome_tutorial_iii_select_default_launcher_BUTTON));
		// Back on this single page finishes the activity.
		t.onBackPressed();
		assertTrue(t.isFinishing());
	}

	/** J2: the tutorial closed before the home chooser's two seconds opens no chooser and leaves the home guard on. */
	@Test
	public void leftBeforeTheChooserOpens() {
		ActivityController<WelcomeTutorialActivity> c = Robolectric.buildActivity(WelcomeTutorialActivity.class,
				new Intent(app, WelcomeTutorialActivity.class).putExtra("TYPE", 3)).setup();
		c.get().findViewById(R.id.welcome_tutorial_iii_select_default_launcher_BUTTON).performClick();
		c.get().onBackPressed();
		// The activity is taken to destroyed before the clock moves on, so the delayed step runs
		// after the tutorial is gone.
		c.pause().stop().destroy();
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		// No HOME chooser is started once the two seconds pass.
		assertNull(shadowOf(app).getNextStartedActivity());
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
				app.getPackageManager().getComponentEnabledSetting(new ComponentName(app, DummyHomeLauncher.class)));
	}
}
