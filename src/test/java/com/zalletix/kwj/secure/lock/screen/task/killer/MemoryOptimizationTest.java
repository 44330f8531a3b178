/*
 * Gives the shadow ActivityManager three fake processes: this app, a phone process and a ':remote'
 * process. It then checks which package gets killed and what notification is posted, once through
 * MemOptimizationService under low memory and once through a tap on the task-killer widget. The
 * custom shadow keeps every notification passed to notify. The test clears the shadow's static
 * list before each test and reads it after the action.
 */
package com.zalletix.kwj.secure.lock.screen.task.killer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zalletix.kwj.secure.lock.screen.AppDataFolder;
import com.zalletix.kwj.secure.lock.screen.MemOptimizationService;
import com.zalletix.kwj.secure.lock.screen.R;
import com.zalletix.kwj.secure.lock.screen.utils.SLSFileUtils;
import com.zalletix.kwj.secure.lock.screen.utils.SLSPreferencesUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;

/** J23: low memory and a widget tap kill the background processes and say so. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MemoryOptimizationTest.PostedNotifications.class)
public class MemoryOptimizationTest {

	/** The code posts its notification and cancels it at once; this keeps what was posted. */
	@Implements(NotificationManager.class)
	public static class PostedNotifications extends ShadowNotificationManager {
		/**
		 * Static, so the test can read the list; it is shared by both tests and cleared in
		 * processes().
		 */
		static final List<Notification> posted = new ArrayList<Notification>();

		@Implementation
		protected void notify(int id, Notification n) {
			posted.add(n);
			// Calling super keeps the usual shadow bookkeeping for the notification.
			super.notify(id, n);
		}
	}

	@Rule
	public AppDataFolder data = new AppDataFolder();

	private final Application app = RuntimeEnvironment.getApplication();
	private final ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);

	@Before
	public void processes() {
		PostedNotifications.posted.clear();
		List<ActivityManager.RunningAppProcessInfo> list = new ArrayList<ActivityManager.RunningAppProcessInfo>();
		// Each entry gets pid 1 and no package list; the tests expect only com.example.game, the
		// name before the ':remote' suffix, to be killed.
		for (String name : new String[] { app.getPackageName(), "com.android.phone", "com.example.game:remote" }) {
			list.add(new ActivityManager.RunningAppProcessInfo(name, 1, new String[0]));
		}
		shadowOf(am).setProcesses(list);
	}

	/**
	 * Scans every broadcast the shadow application has recorded since the test began, not only new
	 * ones.
	 */
	private boolean sent(String action) {
		for (Intent i : shadowOf(app).getBroadcastIntents()) {
			if (action.equals(i.getAction())) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void lowMemoryKillsBackgroundProcesses() throws Exception {
		SLSPreferencesUtils.MemoryPref.setLowOptimizationMemory(app, true);
		SLSFileUtils.createLockScreenServiceFile();
		ActivityManager.MemoryInfo low = new ActivityManager.MemoryInfo();
		low.lowMemory = true;
		shadowOf(am).setMemoryInfo(low);

		// Runs onCreate, then onStartCommand with flags 0 and start id 1.
		ServiceController<MemOptimizationService> service = Robolectric.buildService(MemOptimizationService.class).create().startCommand(0, 1);
		// The service polls memory on its own thread; its broadcast reaches the receivers on the main looper.
		for (int i = 0; i < 500 && !sent("com.zalletix.kwj.secure.lock.screen.LOW_MEMORY_OPTIMIZE_RAM"); i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
		// Runs the service's onDestroy; the idle after it delivers any work still queued on the
		// main looper.
		service.destroy();
		ShadowLooper.idleMainLooper();
		assertTrue(sent("com.zalletix.kwj.secure.lock.screen.START_SERVICE_LOW_MEMORY"));
		assertEquals("com.example.game", shadowOf(am).getBackgroundPackage());
		// The last posted notification is read, because the service may post more than once.
		assertEquals("Low Memory Detected! - Memory Optimized.", PostedNotifications.posted.get(PostedNotifications.posted.size() - 1).extras.getString(Notification.EXTRA_TEXT));
	}

	@Test
	public void widgetShowsItsLayoutAndATapKills() {
		AppWidgetManager widgets = AppWidgetManager.getInstance(app);
		// Inflates the widget layout and runs the provider's update for the new id, which sets up
		// the image view whose click is tested.
		int id = shadowOf(widgets).createWidget(TaskKillerWidgetProvider.class, R.layout.taskkiller_widget);
		View button = shadowOf(widgets).getViewFor(id).findViewById(R.id.taskkiller_widget_IMAGEVIEW);
		assertNotNull(button);
		button.performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("com.example.game", shadowOf(am).getBackgroundPackage());
		// A count of one says that, of the three fake processes, only the game is ended.
		assertEquals("1 process ended", PostedNotifications.posted.get(0).tickerText.toString());
	}
}
