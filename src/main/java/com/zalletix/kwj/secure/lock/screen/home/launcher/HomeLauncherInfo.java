package com.zalletix.kwj.secure.lock.screen.home.launcher;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

import java.util.Comparator;

/**
 * One installed home launcher: its name, version, package, icon and whether it is the default.
 */
public class HomeLauncherInfo {

	private final String appName;
	private final String versionName;
	private final String packageName;
	private final Drawable iconDrawable;
	private final boolean isDefaultApp;

	public HomeLauncherInfo(String appName, String versionName, String packageName, Drawable icon, boolean isDefaultApp) {
		this.appName = appName;
		this.versionName = versionName;
		this.packageName = packageName;
		this.iconDrawable = icon;
		this.isDefaultApp = isDefaultApp;
	}

	public String getappName() {
		return appName;
	}

	public Drawable geticonDrawable() {
		return iconDrawable;
	}

	public String getPackageName() {
		return packageName;
	}

	/**
	 * The activity HOME goes to by default, or null when there is none and the system would ask
	 * (the chooser belongs to package "android").
	 */
	public static ResolveInfo getHomeApp(Context context) {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		// MATCH_DEFAULT_ONLY limits the result to activities that accept CATEGORY_DEFAULT.
		ResolveInfo res = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
		if (res == null || res.activityInfo == null || "android".equals(res.activityInfo.packageName)) {
			return null;
		}
		return res;
	}

	/** By app name, ignoring case. */
	public static final Comparator<HomeLauncherInfo> NAME_ORDER = new Comparator<HomeLauncherInfo>() {
		@Override
		public int compare(HomeLauncherInfo a, HomeLauncherInfo b) {
			// Ignores case, so "alpha" and "Alpha" compare equal and keep their order under a
			// stable sort.
			return a.appName.compareToIgnoreCase(b.appName);
		}
	};

	/** The default app first; the sort is stable, so the rest keep their order. */
	public static final Comparator<HomeLauncherInfo> DEFAULT_ORDER = new Comparator<HomeLauncherInfo>() {
		@Override
		public int compare(HomeLauncherInfo a, HomeLauncherInfo b) {
			// Sort by NAME_ORDER first and then by this to get the default on top and the rest by
			// name.
			return (a.isDefaultApp == b.isDefaultApp) ? 0 : (a.isDefaultApp ? -1 : 1);
		}
	};
}
