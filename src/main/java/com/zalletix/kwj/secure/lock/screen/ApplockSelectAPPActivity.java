/*
 * Lets the user pick which launcher apps the app lock guards, plus two extra lock options.
 * onCreate builds the custom action bar, the list and the option panels, then starts WaitTimer.
 * When the timer finishes it calls addList, which fills the rows, checks those whose package is in
 * the saved list, hides the progress bar and only then installs the row click listener. Taps add
 * or remove a package in the saved list through SLSPreferencesUtils.ApplockSharedPreferences and
 * keep appSelectedCount and the row checkmarks matching it. The list rows and listAllApplication
 * share indexes, so a list position identifies both the row and its resolved activity.
 */
package com.zalletix.kwj.secure.lock.screen;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.bugsense.trace.BugSenseHandler;
import com.zalletix.kwj.secure.lock.screen.utils.SLSPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

public class ApplockSelectAPPActivity extends SherlockActivity {
	// ~ Activity + UI Fields
	// ============================================================
	private ListView application_list;
	private CheckBox lockPackageManager, lockJobManager;
	// option panel
	private RelativeLayout lockPackageManager_panel, lockJobManager_panel;
	private RelativeLayout mainSelector;
	// ======================================================

	// ~ Fields
	// =====================================================================
	private int appSelectedCount = 0;
	private SelectAppArrayAdapter mAdapter;
	/**
	 * Resolved launcher activities in query order. A click position is used directly as an index
	 * here.
	 */
	private List<ResolveInfo> listAllApplication = null;
	private String[] listPrefApplication;
	/**
	 * Rows behind the adapter. Row i describes listAllApplication entry i, because both are filled
	 * in the same loop.
	 */
	public ArrayList<SelectApplockInfo> listSelectApplockInfo;
	public Handler handler = new Handler();
	// ======================================================

	// ~ Progress bar field
	// ================================================================
	private ProgressBar mProgressBar;
	// ======================================================

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BugSenseHandler.initAndStartSession(getApplicationContext(), "YOUR_BUGSENSE_API_KEY");
		setContentView(R.layout.applock_select_application_activity);

		overridePendingTransition(R.anim.left_in, R.anim.left_out);
		View actionView = View.inflate(getApplicationContext(), R.layout.applock_select_application_actionbar, null);
		mainSelector = (RelativeLayout) actionView.findViewById(R.id.applock_select_application_actionbar_mainSelector_RELATIVELAYOUT);
		mainSelector.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		ActionBar ab = getSupportActionBar();
		ab.setDisplayShowHomeEnabled(false);
		ab.setDisplayShowTitleEnabled(false);
		ab.setDisplayShowCustomEnabled(true);
		ab.setCustomView(actionView);

		// This empty list is handed to the adapter below, so later mAdapter.add calls and the
		// index lookups refer to the same rows.
		listSelectApplockInfo = new ArrayList<SelectApplockInfo>(0);
		listSelectApplockInfo.clear();

		// set Progress Bar
		mProgressBar = (ProgressBar) findViewById(R.id.applock_select_application_activity_PROGRESSBAR);

		application_list = (ListView) findViewById(R.id.applock_select_application_activity_applist_LISTVIEW);
		mAdapter = new SelectAppArrayAdapter(this, listSelectApplockInfo);
		application_list.setAdapter(mAdapter);
		application_list.setItemsCanFocus(false);
		// WaitTimer is a field initialised at construction, so it already exists here. About 1.5
		// seconds later its onFinish calls addList, and until then the progress bar stays visible.
		WaitTimer.start();

		// set option field.
		lockPackageManager_panel = (RelativeLayout) findViewById(R.id.applock_select_application_activity_option_lock_packagemanager_RELATIVELAYOUT);
		lockJobManager_panel = (RelativeLayout) findViewById(R.id.applock_select_application_activity_option_lock_taskmanager_RELATIVELAYOUT);
		lockPackageManager = (CheckBox) findViewById(R.id.applock_select_application_activity_option_lock_packagemanager_CHECKBOX);
		lockJobManager = (CheckBox) findViewById(R.id.applock_select_application_activity_option_lock_taskmanager_CHECKBOX);
		// Both checkboxes start from the stored preference values.
		lockPackageManager.setChecked(SLSPreferencesUtils.ApplockSharedPreferences.getLockPackageManager(getApplicationContext()));
		lockJobManager.setChecked(SLSPreferencesUtils.ApplockSharedPreferences.getLockJobManager(getApplicationContext()));
		// Tapping anywhere on the panel flips the checkbox and stores the new value at once, so
		// the preference always equals what is shown.
		lockPackageManager_panel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (lockPackageManager.isChecked()) {
					lockPackageManager.setChecked(false);
					SLSPreferencesUtils.ApplockSharedPreferences.setLockPackageManager(getApplicationContext(), false);
				} else {
					lockPackageManager.setChecked(true);
					SLSPreferencesUtils.ApplockSharedPreferences.setLockPackageManager(getApplicationContext(), true);
				}
			}
		});
		lockJobManager_panel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (lockJobManager.isChecked()) {
					lockJobManager.setChecked(false);
					SLSPreferencesUtils.ApplockSharedPreferences.setLockJobManager(getApplicationContext(), false);
				} else {
					lockJobManager.setChecked(true);
					SLSPreferencesUtils.ApplockSharedPreferences.setLockJobManager(getApplicationContext(), true);
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Left within the 1.5 seconds, the app list is not loaded for a closed screen.
		WaitTimer.cancel();
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
	}

	public void addList() {
		new Thread(new Runnable() {
			public void run() {
				// The listing body runs in the Runnable posted to handler, which was created with
				// the activity, so the adapter and view updates happen on the thread that owns
				// handler.
				ApplockSelectAPPActivity.this.handler.post(new Runnable() {
					public void run() {
						final Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
						mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
						Boolean included = false;
						// Matches every activity that handles MAIN with the LAUNCHER category. An
						// app with two launcher activities therefore gets two rows with the same
						// package name.
						listAllApplication = getPackageManager().queryIntentActivities(mainIntent, 0);
						int length = listAllApplication.size();
						listPrefApplication = SLSPreferencesUtils.ApplockSharedPreferences.getInstance(ApplockSelectAPPActivity.this).getApplicationList();
						int len = listPrefApplication.length;
						for (int i = 0; i < length; i++) {
							final ResolveInfo info = listAllApplication.get(i);
							final String strChkName = info.loadLabel(getPackageManager()).toString();
							final String strChkApp = info.activityInfo.packageName;
							// Each row starts unchecked and is checked only if its package is in
							// the saved list. For example, with saved {a, c} and launcher apps a,
							// b, c, rows a and c are checked and appSelectedCount becomes 2.
							SelectApplockInfo sai = new SelectApplockInfo(strChkName, strChkApp, info.loadIcon(getPackageManager()), false);
							mAdapter.add(sai);
							for (int j = 0; j < len; j++) {
								if (strChkApp.equals(listPrefApplication[j])) {
									included = true;
									break;
								}
							}
							if (included) {
								listSelectApplockInfo.get(i).setChecked(true);
								appSelectedCount++;
							} else {
								listSelectApplockInfo.get(i).setChecked(false);
							}
							// Reset so that a match for one app does not carry over to the next.
							included = false;
						}

						mAdapter.notifyDataSetChanged();
						// ----------------------------------------------------------
						// Progress 제거
						mProgressBar.setVisibility(View.INVISIBLE);
						// ----------------------------------------------------------
						setOnItemClickListener();
					}
				});
			}
		}).start();
	}

	public void setOnItemClickListener() {
		application_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (listSelectApplockInfo.get(position).getChecked() == true) {
					try {
						// The saved list is re-read on every tap, so packages added or removed by
						// earlier taps are included.
						String[] listPrefApplicationNew = SLSPreferencesUtils.ApplockSharedPreferences.getInstance(getApplicationContext()).getApplicationList();
						ResolveInfo info = listAllApplication.get(position);
						List<String> newList = new ArrayList<String>(listPrefApplicationNew.length);
						String strChkApp = info.activityInfo.packageName;
						// Copies every saved entry except this package, which drops all of its
						// copies.
						for (String appPackage : listPrefApplicationNew) {
							if (!strChkApp.equals(appPackage)) {
								newList.add(appPackage);
							}
						}
						SLSPreferencesUtils.ApplockSharedPreferences.getInstance(getApplicationContext()).saveApplicationList(newList.toArray(new String[0]));
						// Every row of this package is unlocked with it, so the rows and the count
						// match the saved list.
						for (SelectApplockInfo row : listSelectApplockInfo) {
							if (row.getChecked() && strChkApp.equals(row.getPackageName())) {
								row.setChecked(false);
								appSelectedCount--;
							}
						}
						// When no row is left locked, all applock preferences are cleared rather
						// than only the empty list being saved.
						if (appSelectedCount == 0) {
							SLSPreferencesUtils.ApplockSharedPreferences.getInstance(getApplicationContext()).clearPreferences();
						}
						listSelectApplockInfo.get(position).setChecked(false);
						mAdapter.notifyDataSetChanged();
					} catch (Exception e) {
					}
				} else {
					try {
						String[] listPrefApplicationNew = SLSPreferencesUtils.ApplockSharedPreferences.getInstance(getApplicationContext()).getApplicationList();
						ResolveInfo info = listAllApplication.get(position);
						String selAppForLock = info.activityInfo.packageName;
						// The app's own package is never added; the user gets a long toast
						// instead.
						if (selAppForLock.matches("com.zalletix.kwj.secure.lock.screen")) {
							Toast.makeText(getApplicationContext(), getString(R.string.APPLOCK_SELECT_APP_OPTION_SLS_ERROR), Toast.LENGTH_LONG).show();
						} else {
							// Appends the package at the end: saved [a, b] becomes a three-slot
							// array [a, b, pkg].
							int len = listPrefApplicationNew.length + 1;
							String[] arr = new String[len];
							for (int i = 0; i < len - 1; i++) {
								arr[i] = listPrefApplicationNew[i];
							}
							arr[len - 1] = selAppForLock;
							SLSPreferencesUtils.ApplockSharedPreferences.getInstance(getApplicationContext()).saveApplicationList(arr);
							appSelectedCount++;
							listSelectApplockInfo.get(position).setChecked(true);
							mAdapter.notifyDataSetChanged();
						}
					} catch (Exception e) {
					}
				}
			}
		});
	}

	private ArrayList<ResolveInfo> lockApplication = new ArrayList<ResolveInfo>();
	private ArrayList<ResolveInfo> unlockApplication = new ArrayList<ResolveInfo>();

	/**
	 * Total time is 1500 ms with a 1000 ms tick. onTick does nothing, and only onFinish matters.
	 */
	public CountDownTimer WaitTimer = new CountDownTimer(1500, 1000) {
		public void onTick(long millisUntilFinished) {
		}

		public void onFinish() {
			this.cancel();
			addList();
		}
	};

}
