/*
 * Shows a grid of installed home launchers for the user to pick one. HomeLauncherListTask fills a
 * shared static list, and HomeLauncherArrayAdapter draws it; a refresh button in the custom action
 * bar reruns the task. A tap stores the package as the default launcher used by DummyHomeLauncher.
 * With TYPE "Normal" the activity then closes; with "DifLauncherERROR" it also starts the chosen
 * launcher. Back is disabled, so the picker closes only through a valid choice.
 */
package com.zalletix.kwj.secure.lock.screen.home.launcher;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.bugsense.trace.BugSenseHandler;
import com.zalletix.kwj.secure.lock.screen.R;
import com.zalletix.kwj.secure.lock.screen.utils.SLSPreferencesUtils;
import com.zalletix.kwj.secure.lock.screen.utils.SLSThemeUtils;

import java.util.ArrayList;

/**
 * Activity that lets the user select the launcher to be used as home.
 */
public class SelectLauncherActivity extends SherlockActivity {

	// The intent
	public Intent intent;
	/**
	 * Holds the "TYPE" extra. String.matches needs a full regex match, and both expected values
	 * contain no metacharacters, so the checks act as exact comparisons. With any other value, a
	 * tap neither saves nor closes.
	 */
	public String intent_TYPE;
	public String DL;

	// Contains list of apps
	public static ArrayList<HomeLauncherInfo> listAppInfo;

	// The grid for app icons
	private GridView gv = null;

	// The custom adapter for apps
	private HomeLauncherArrayAdapter homeLauncherArrayAdapter;

	/**
	 * Not calling super leaves the back key with no effect.
	 */
	@Override
	public void onBackPressed() {

		// Prevent to close the application with back key
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Initialize BugSense
		BugSenseHandler.initAndStartSession(getApplicationContext(), "YOUR_BUGSENSE_API_KEY");

		// Set theme
		SLSThemeUtils.setDefaultTheme(getApplicationContext());

		setContentView(R.layout.home_launcher_select_activity);

		// Get intent and set activity properties
		intent = getIntent();
		intent_TYPE = intent.getStringExtra("TYPE");

		final View actionView = View.inflate(getApplicationContext(), R.layout.home_launcher_select_actionbar, null);

		final ActionBar ab = getSupportActionBar();
		ab.setDisplayShowHomeEnabled(false);
		ab.setDisplayShowTitleEnabled(false);
		ab.setDisplayShowCustomEnabled(true);

		ab.setCustomView(actionView);

		// Set action listener
		final RelativeLayout actionBarSelector = (RelativeLayout) actionView.findViewById(R.id.home_launcher_select_actionbar_refresh_RELATIVELAYOUT);
		// Clears the shared list on the UI thread before a new task refills it. The task also
		// clears it in onPreExecute, so a refresh replaces entries rather than appending to them.
		actionBarSelector.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Clear the old list view
				listAppInfo.clear();

				// Refresh list view
				new HomeLauncherListTask(getApplicationContext(), listAppInfo, homeLauncherArrayAdapter, true).execute();
			}

		});

		// Assigned before any click can happen. The listeners read the static field at click time,
		// and each onCreate replaces the list shared by all instances.
		listAppInfo = new ArrayList<HomeLauncherInfo>();

		// Initialize grid view
		gv = (GridView) findViewById(R.id.home_launcher_select_activity_GRIDVIEW);

		// Set animations
		gv.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.metro_animation));

		// The adapter and the task hold this same list object, so entries the task appends show up
		// through notifyDataSetChanged.
		homeLauncherArrayAdapter = new HomeLauncherArrayAdapter(SelectLauncherActivity.this, listAppInfo);
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

				// This app itself can't be the launcher
				if (listAppInfo.get(position).getPackageName().matches("com.zalletix.kwj.secure.lock.screen")) {
					// DummyHomeLauncher forwards HOME to the saved package, so saving this app
					// would route home back to itself. The picker therefore refuses this app and
					// stays open.
					Toast.makeText(getApplicationContext(), getText(R.string.SELECT_LAUNCHER_SLS_ERROR), Toast.LENGTH_LONG).show();
					return;
				} else if (intent_TYPE.matches("Normal")) {
					SLSPreferencesUtils.setDefaultLauncher(getApplicationContext(), listAppInfo.get(position).getPackageName());
					finish();
				} else if (intent_TYPE.matches("DifLauncherERROR")) {
					
					try {
						// Saved before the launch, and the launch reads the package back from
						// preferences. This way the started launcher and later forwards use the
						// same value.
						SLSPreferencesUtils.setDefaultLauncher(getApplicationContext(), listAppInfo.get(position).getPackageName());

						// Start different launcher
						Intent intent = new Intent(Intent.ACTION_MAIN);
						intent.addCategory(Intent.CATEGORY_HOME);
						intent.setPackage(SLSPreferencesUtils.getDefaultLauncher(getApplicationContext()));
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);

						// Reached only after a successful start. On a SecurityException a toast is
						// shown and the picker stays open for another choice.
						finish();
					} catch (SecurityException e) {
						Toast.makeText(getApplicationContext(), getString(R.string.DUMMY_HL_SECURITY_EXCEPTION), Toast.LENGTH_LONG).show();
					} catch (NullPointerException npe){
						// DEFAULT
					}
				}

			}
		});

		try {
			// The adapter is attached before the task starts, so each launcher published by the
			// task refreshes the visible grid.
			gv.setAdapter(homeLauncherArrayAdapter);
			new HomeLauncherListTask(getApplicationContext(), listAppInfo, homeLauncherArrayAdapter, true).execute();
		} catch (IllegalStateException isee) {
			// Do nothing
		} catch (ArrayIndexOutOfBoundsException eoob) {
			// Do nothing
		} catch (Exception etw) {
			// Do nothing
		}

		// Disable long click
		gv.setLongClickable(false);
	}
}
