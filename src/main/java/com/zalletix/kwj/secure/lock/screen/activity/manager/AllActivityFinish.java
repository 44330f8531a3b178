package com.zalletix.kwj.secure.lock.screen.activity.manager;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Settings and tutorial screens that are closed together once a setup step ends.
 * Activities are held weakly and dropped once finished.
 */
public class AllActivityFinish {

	private static final AllActivityFinish instance = new AllActivityFinish();

	/**
	 * Weak references let finished activities be collected while still listed.
	 */
	private final ArrayList<WeakReference<Activity>> activities = new ArrayList<WeakReference<Activity>>();

	/**
	 * Protected so each subclass holds its own instance and its own list.
	 */
	protected AllActivityFinish() {
	}

	public static AllActivityFinish getInstance() {
		return instance;
	}

	public synchronized void addActivity(Activity activity) {
		Iterator<WeakReference<Activity>> it = activities.iterator();
		while (it.hasNext()) {
			Activity a = it.next().get();
			// Drops dead and finishing entries and an earlier entry of the same activity, so each
			// is listed once.
			if (a == null || a.isFinishing() || a == activity) {
				it.remove();
			}
		}
		activities.add(new WeakReference<Activity>(activity));
	}

	/**
	 * Finishes every registered activity that is still alive. Safe from any thread: finish() is
	 * posted to the UI thread.
	 */
	public synchronized void finishAllActivity() {
		for (WeakReference<Activity> ref : activities) {
			final Activity a = ref.get();
			if (a != null && !a.isFinishing()) {
				a.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						a.finish();
					}
				});
			}
		}
		// The list is emptied; activities that are still wanted must register again.
		activities.clear();
	}
}
