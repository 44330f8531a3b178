/*
 * On the LOW_MEMORY_OPTIMIZE_RAM broadcast, asks ActivityManager to kill background processes for
 * each running process whose package is neither this app nor in a fixed reserved list, then posts
 * and at once cancels a notification about the optimization. A delay flag blocks further runs
 * until a ten-second CountDownTimer clears it, so broadcasts reaching this same receiver instance
 * within that window are ignored. On API level 10 and below the notification is built with the
 * Notification constructor, above that with NotificationCompat.Builder.
 */
package com.zalletix.kwj.secure.lock.screen.task.killer;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.CountDownTimer;
import android.support.v4.app.NotificationCompat;

import com.zalletix.kwj.secure.lock.screen.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The Class MemoryOptimizationReceiver.
 */
public class MemoryOptimizationReceiver extends BroadcastReceiver {

    /** The delay. */
    public boolean delay = false;

    /*
     * (non-Javadoc)
     * 
     * @see android.content.BroadcastReceiver#onReceive(android.content.Context, android.content.Intent)
     */
    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent.getAction().equals("com.zalletix.kwj.secure.lock.screen.LOW_MEMORY_OPTIMIZE_RAM")) {

            // The flag is set before the work and cleared only by mCountDownTimer.onFinish, so it
            // stays true for about ten seconds after each run; it lives on this instance only.
            if (!delay) {

                delay = true;

                // These names are compared with the package part of each running process name; a
                // match, like this app's own package, is never passed to killBackgroundProcesses.
                List<String> reservedPackages = new ArrayList<String>();
                // android system?
                reservedPackages.add("system");
                // home launcher? 
                reservedPackages.add("com.kakao.home");
                // Samsung Touch Wize Launcher
                reservedPackages.add("com.sec.android.app.launcher");
                // Security Lock Screen
                reservedPackages.add("com.zalletix.kwj.secure.lock.screen");
                // Incoming call? 
                reservedPackages.add("com.android.phone");
                // Wallpaper?
                reservedPackages.add("com.android.wallpaper");

                reservedPackages.add("com.google.process.gapps");

                reservedPackages.add("android.process.acore");
                reservedPackages.add("android.process.media");

                int killedProcessCount = 0;

                ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningAppProcessInfo> listProcess = mActivityManager.getRunningAppProcesses();

                for (ActivityManager.RunningAppProcessInfo process : listProcess) {

                    // A secondary process carries a suffix after a colon, so "pkg.name:sync"
                    // becomes "pkg.name"; a name with no colon is kept whole.
                    String packageName = process.processName.split(":")[0];

                    if (!context.getPackageName().equals(packageName)) {

                        if (!reservedPackages.contains(packageName)) {

                            // The loop runs per process, not per package, so a package with two
                            // running processes is passed here twice and counted twice.
                            mActivityManager.killBackgroundProcesses(packageName);
                            killedProcessCount++;
                        }

                    }
                }

                Resources res = context.getResources();

                // GINGERBREAD_MR1 is API level 10.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {

                    // Gingerbread or lower.

                    // Set the appropriate result for the intent
                    PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, 0);
                    NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                    int pluralCount = killedProcessCount;

                    // Raised to at least 1 only to pick the quantity form; the number formatted
                    // into the text is still killedProcessCount, so zero kills uses the form for 1
                    // but prints 0.
                    if (pluralCount == 0) {
                        pluralCount = 1;
                    }

                    // Set the icon, scrolling text and timestamp
                    Notification n = new Notification(R.drawable.ic_icon_taskkiller_widget, res.getQuantityString(R.plurals.taskkiller_name, pluralCount,
                            killedProcessCount), System.currentTimeMillis());

                    // Set the info for the views that show in the notification panel.
                    n.setLatestEventInfo(context, "Security Lock Screen", "Low Memory Detected! - Memory Optimized.", contentIntent);

                    // Send the notification to the Notification Manager.
                    nm.notify(24, n);

                    // remove notification.

                    nm.cancel(24);

                } else {

                    // Honeycomb or higher.
                    PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, 0);

                    NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

                    // Set appropriate information for the notification.

                    builder.setSmallIcon(R.drawable.ic_icon_taskkiller_widget);
                    builder.setWhen(System.currentTimeMillis());
                    builder.setContentTitle("Security Lock Screen");

                    builder.setContentIntent(contentIntent);

                    builder.setContentText("Low Memory Detected! - Memory Optimized.");

                    NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    // The notification is posted and then cancelled straight away under the same
                    // id 24, as in the branch above; this branch shows fixed text without the
                    // killed count.
                    nm.notify(24, builder.build());

                    // remove notification.

                    nm.cancel(24);

                }

                // Starts the countdown whose onFinish clears delay; both its length and its tick
                // interval are 10 000 ms.
                mCountDownTimer.start();
            }
        }
    }

    /** The m count down timer. */
    private CountDownTimer mCountDownTimer = new CountDownTimer(10 * 1000, 10 * 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            // Reopens this receiver for the next broadcast.
            delay = false;
        }
    };
}
