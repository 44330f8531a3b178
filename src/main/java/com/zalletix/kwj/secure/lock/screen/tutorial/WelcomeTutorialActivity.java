/*
 * Shows the welcome tutorial as a swipeable pager of fragment pages, and the integer "TYPE" extra
 * read in onCreate decides which pages appear. With type 3 the pager holds one launcher page, and
 * with type 0 it holds five pages in order. The inner adapter reads the shared type field on every
 * call, so that field has to be set before the adapter is attached. The activity also registers
 * itself with a shared finisher, which lets a back press on the full tutorial close every
 * registered activity.
 */
package com.zalletix.kwj.secure.lock.screen.tutorial;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.bugsense.trace.BugSenseHandler;
import com.zalletix.kwj.secure.lock.screen.R;
import com.zalletix.kwj.secure.lock.screen.activity.manager.AllActivityFinish;
import com.zalletix.kwj.secure.lock.screen.utils.SLSComponentUtils;
import com.zalletix.kwj.secure.lock.screen.utils.SLSFileUtils;
import com.zalletix.kwj.secure.lock.screen.utils.SLSPreferencesUtils;

public class WelcomeTutorialActivity extends FragmentActivity {

	private ViewPager vp;
	private int type;
	private AllActivityFinish aaf;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		BugSenseHandler.initAndStartSession(getApplicationContext(),
				"YOUR_BUGSENSE_API_KEY");
		setContentView(R.layout.welcome_tutorial_activity);

		// The value falls back to 9 when the extra is missing, and it must be assigned before
		// setAdapter because getCount and getItem branch on it.
		type = getIntent().getIntExtra("TYPE", 9);
		aaf = AllActivityFinish.getInstance();
		aaf.addActivity(this);
		vp = (ViewPager) findViewById(R.id.welcome_tutorial_activity_VIEWPAGER);
		vp.setAdapter(new TutorialFragmentAdapter(getSupportFragmentManager()));
		
		// This applies only when the launcher temp file exists, and the stored flag flips on each
		// creation. When the flag is false the pager jumps to index 2, which is
		// WelcomeTutorial_III for type 0, the component is enabled and the flag becomes true. The
		// next creation sees true and resets it to false.
		if (SLSFileUtils.isExistLauncherTempFile()) {
			if (!SLSPreferencesUtils
					.getDefaultLauncherSettingState(getApplicationContext())) {
				vp.setCurrentItem(2, true);
				SLSComponentUtils.enableLauncherComponent(this, true);
				SLSPreferencesUtils.setDefaultLauncherSettingState(
						getApplicationContext(), true);
			} else {
				SLSPreferencesUtils.setDefaultLauncherSettingState(
						getApplicationContext(), false);
			}
		}

	}
	
	
	@Override
	public void onBackPressed()
	{
		// Super is not called, so for any type other than 3 or 0 the back press has no effect.
		if(type == 3)
		{
			finish();
		}
		else if(type == 0)
		{
			aaf.finishAllActivity();
		}
	}

	/**
	 * Returns true when the package manager resolves pkgName, and returns false when the lookup
	 * throws NameNotFoundException.
	 */
	public static boolean isPackageInstalled(final Context ctx,
			final String pkgName) {
		boolean status = true;
		try {
			ctx.getPackageManager().getPackageInfo(pkgName,
					PackageManager.GET_ACTIVITIES);
		} catch (final PackageManager.NameNotFoundException e) {
			status = false;
		}
		return status;
	}

	private class TutorialFragmentAdapter extends FragmentPagerAdapter {

		public TutorialFragmentAdapter(FragmentManager fm) {
			super(fm);
		}

		/**
		 * Each call builds a new fragment for the index. For type 3, index 0 gives
		 * WelcomeTutorial_III. For type 0, indices 0 to 4 give I, II, III, IIII and IIIIII.
		 */
		@Override
		public Fragment getItem(int position) {
			Fragment f = null;

			if (type == 3) {
				if (position == 0) {
					f = new WelcomeTutorial_III();
				}
			} else if (type == 0) {
				if (position == 0) {
					f = new WelcomeTutorial_I();
				} else if (position == 1) {
					f = new WelcomeTutorial_II();
				} else if (position == 2) {
					f = new WelcomeTutorial_III();
				} else if (position == 3) {
					f = new WelcomeTutorial_IIII();
				} else if (position == 4) {
					f = new WelcomeTutorial_IIIIII();
				}
			}

			return f;
		}

		@Override
		public int getCount() {
			// This count must match the indices getItem handles: 1 page for type 3 and 5 pages
			// otherwise.
			int count = 5;

			if (type == 3) {
				count = 1;
			} else if (type == 0) {
				count = 5;
			}

			return count;
		}
	}
}
