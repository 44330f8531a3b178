package com.zalletix.kwj.secure.lock.screen.home.launcher;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * This task will be used to get the list of any home launcher on device.
 */
public class HomeLauncherListTask extends AsyncTask<Void, HashMap<String, HomeLauncherInfo>, Integer> {

	// Contains context
	private Context context = null;

	// Contains list of apps
	public ArrayList<HomeLauncherInfo> listAppInfo;
	private HomeLauncherArrayAdapter homeLauncherArrayAdapter = null;

	// Contains the package manager
	private PackageManager pm = null;

	public HomeLauncherListTask(Context context, ArrayList<HomeLauncherInfo> listAppInfo, HomeLauncherArrayAdapter homeLauncherArrayAdapter, boolean isFinishedBuildingList) {

		this.context = context;
		this.listAppInfo = listAppInfo;
		this.homeLauncherArrayAdapter = homeLauncherArrayAdapter;
		this.pm = context.getPackageManager();
	}

	/*
	 * (non-Javadoc)
	 * @see android.os.AsyncTask#doInBackground(Params[])
	 */
	@Override
	protected Integer doInBackground(Void... params) {

		Integer isOK = 1;

		int i = 0;

		final String NONE_APP = "none";
		String defaultPackageName = NONE_APP;

		String appName = null;
		Drawable iconDrawable = null;
		String versionName = null;
		String packageName = null;
		boolean isDefaultApp = false;
		HomeLauncherInfo appInfo = null;

		try {

			if (listAppInfo == null) {
				// First initialization
				listAppInfo = new ArrayList<HomeLauncherInfo>();
			}

			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_HOME);
			intent.addCategory(Intent.CATEGORY_DEFAULT);

			// Store all home app in array list
			final List<ResolveInfo> installedHomeApps = this.pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

			// Get the default home app
			ResolveInfo res = HomeLauncherInfo.getHomeApp(this.context);

			// Add default app first if it exists
			if (res != null) {

				try {
					// The default launcher is published first and its package is remembered so the
					// loop below skips it.
					packageName = defaultPackageName = res.activityInfo.packageName;
					appName = this.pm.getApplicationLabel(this.pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA)).toString();
					iconDrawable = this.pm.getApplicationIcon(packageName);
					versionName = this.pm.getPackageInfo(packageName, 0).versionName;

					// This is default app when adding in hash map
					isDefaultApp = true;

					appInfo = new HomeLauncherInfo(appName, versionName, packageName, iconDrawable, isDefaultApp);

					HashMap<String, HomeLauncherInfo> map = new HashMap<String, HomeLauncherInfo>();
					// Keys are loop indexes only for the map; onProgressUpdate uses just the
					// values.
					map.put(Integer.toString(i), appInfo);

					// Publish progress regarding to adapter
					this.publishProgress(map);

				} catch (PackageManager.NameNotFoundException nnfe) {
					// Do nothing
				}

			}

			// The loop starts again at i = 0, so the default entry's key of 0 does not clash with
			// a later one.
			for (i = 0; i < installedHomeApps.size(); i++) {

				try {
					packageName = installedHomeApps.get(i).activityInfo.packageName;

					// Don't allow duplicate selected apps
					if (packageName.equals(defaultPackageName)) {
						continue;
					}

					appName = this.pm.getApplicationLabel(this.pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA)).toString();

					iconDrawable = this.pm.getApplicationIcon(installedHomeApps.get(i).activityInfo.packageName);

					versionName = this.pm.getPackageInfo(packageName, 0).versionName;

					// Now this is non default app
					isDefaultApp = false;

					appInfo = new HomeLauncherInfo(appName, versionName, packageName, iconDrawable, isDefaultApp);

					HashMap<String, HomeLauncherInfo> map = new HashMap<String, HomeLauncherInfo>();
					map.put(Integer.toString(i), appInfo);

					// Publish progress regarding to adapter
					this.publishProgress(map);

				} catch (PackageManager.NameNotFoundException nnfe) {
					// DEFAULT
				} catch (IndexOutOfBoundsException etw) {
					// DEFAULT
				}

			}

		} catch (RuntimeException re) {
			// Handle invalid context
		} catch (OutOfMemoryError e) {
			// Handle out of memory
		}

		return isOK;
	}

	@Override
	protected void onProgressUpdate(HashMap<String, HomeLauncherInfo>... map) {

		if (listAppInfo != null) {
			// Add new info in listAppInfo
			listAppInfo.addAll(map[0].values());

			// Refresh the adapter if set
			if (homeLauncherArrayAdapter != null) {
				homeLauncherArrayAdapter.notifyDataSetChanged();
			}
		}

	}

	/*
	 * (non-Javadoc)
	 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
	 */
	@Override
	protected void onPostExecute(Integer result) {

		// Sort app names by name order
		Collections.sort(listAppInfo, HomeLauncherInfo.NAME_ORDER);

		// Sort by default order
		Collections.sort(listAppInfo, HomeLauncherInfo.DEFAULT_ORDER);

		// Refresh the adapter if set
		if (homeLauncherArrayAdapter != null) {
			homeLauncherArrayAdapter.notifyDataSetChanged();
		}
	}

	/*
	 * (non-Javadoc)
	 * @see android.os.AsyncTask#onPreExecute()
	 */
	@Override
	protected void onPreExecute() {

		super.onPreExecute();

		// Cleared on the UI thread, which the adapter reads the list from
		if (listAppInfo != null) {
			listAppInfo.clear();
		}
	}

}
