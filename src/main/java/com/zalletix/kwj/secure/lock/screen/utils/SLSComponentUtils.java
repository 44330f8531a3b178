/*
 * Switches this app's home-screen activity on and off through the package manager, and checks
 * whether the preferred home activity belongs to this package. Enabling can be followed by a home
 * intent so the user can pick a home app, while disabling also clears this package's stored
 * default choices. The component name is built from a literal package string, so it must match the
 * installed package or the calls target a different component.
 */
package com.zalletix.kwj.secure.lock.screen.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;

import com.zalletix.kwj.secure.lock.screen.home.launcher.DummyHomeLauncher;

import java.util.ArrayList;
import java.util.List;

public class SLSComponentUtils {
	
	public static void disableLauncherComponent(Context context) {
		// Disable launcher component and clear defaults.
        final ComponentName componentName = new ComponentName("com.zalletix.kwj.secure.lock.screen",
                DummyHomeLauncher.class.getName());
        // DONT_KILL_APP keeps the app's own process running after the component state changes.
        context.getPackageManager().setComponentEnabledSetting(componentName,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
        // Without this, a default home choice recorded for this package would remain after the
        // component is disabled.
        context.getPackageManager().clearPackagePreferredActivities(context.getPackageName());
	}
	
	public static void enableLauncherComponent(Context context, boolean isSelectDefaultLauncherIntentOpen) {
		// Enable launcher component and optionally open the home chooser.
        final ComponentName componentName = new ComponentName("com.zalletix.kwj.secure.lock.screen",
                DummyHomeLauncher.class.getName());
        context.getPackageManager().setComponentEnabledSetting(componentName,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
        
        if (isSelectDefaultLauncherIntentOpen == true) {
            Intent homeIntent = new Intent(Intent.ACTION_MAIN, null);
            // Starting an activity from a context that may not be an activity requires a new task.
            homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            homeIntent.addCategory(Intent.CATEGORY_HOME);
            context.startActivity(homeIntent);
        }
	}
	
	
	
	public static boolean CheckSLSLauncherDefault(Context context) {
        boolean result = false;

        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_HOME);

        List<IntentFilter> filters = new ArrayList<IntentFilter>();
        filters.add(filter);

        final String myPackageName = context.getPackageName();

        List<ComponentName> activities = new ArrayList<ComponentName>();
        
        // A null package name asks for preferred activities across packages, and matching
        // components are added to the activities list passed in.
        context.getPackageManager().getPreferredActivities(filters, activities, null);
        

        // The first component from this package sets the result to true; an empty list leaves it
        // false.
        for(ComponentName activity : activities) {
            if (myPackageName.equals(activity.getPackageName())) {
                result = true;

                break;
            }
        }
        return result;
        
	}
	
}
