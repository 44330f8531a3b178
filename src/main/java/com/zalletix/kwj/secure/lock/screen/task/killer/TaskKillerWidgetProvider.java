/*
 * Provides a home-screen widget whose tap kills background processes for running packages outside
 * this app and a reserved list, then reports the count in a notification that is posted and
 * cancelled at once. onUpdate attaches to the widget image a broadcast PendingIntent aimed back at
 * this provider with ACTION_WIDGET_RECEIVER, and onReceive recognizes that action and performs the
 * kill. onReceive also passes a deleted widget's single id to onDeleted.
 */
package com.zalletix.kwj.secure.lock.screen.task.killer;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.zalletix.kwj.secure.lock.screen.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The Class TaskKillerWidgetProvider.
 */
public class TaskKillerWidgetProvider extends AppWidgetProvider {

    /** The action widget receiver. */
    public static String ACTION_WIDGET_RECEIVER = "ActionSLSTaskKiller";

    /*
    * (non-Javadoc)
    * 
    * @see android.appwidget.AppWidgetProvider#onUpdate(android.content.Context, android.appwidget.AppWidgetManager, int[])
    */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

        // One RemoteViews is built and applied to every id in appWidgetIds, so all instances of
        // the widget share the same layout and click target.
        RemoteViews mRemoteViews = new RemoteViews(context.getPackageName(), R.layout.taskkiller_widget);

        Intent mIntent = new Intent(context, TaskKillerWidgetProvider.class);
        mIntent.setAction(ACTION_WIDGET_RECEIVER);
        // Request code 0 and flags 0 with an equal intent mean each update gets the same
        // PendingIntent back from the system.
        PendingIntent mPendingIntent = PendingIntent.getBroadcast(context, 0, mIntent, 0);
        mRemoteViews.setOnClickPendingIntent(R.id.taskkiller_widget_IMAGEVIEW, mPendingIntent);

        appWidgetManager.updateAppWidget(appWidgetIds, mRemoteViews);
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.appwidget.AppWidgetProvider#onReceive(android.content.Context, android.content.Intent)
     */

    @Override
    public void onReceive(Context context, Intent intent) {
        // The superclass dispatches the standard widget broadcasts, such as updates to onUpdate;
        // the checks below then run for every action as well.
        super.onReceive(context, intent);

        String action = intent.getAction();
        if (AppWidgetManager.ACTION_APPWIDGET_DELETED.equals(action)) {
            // A missing id yields INVALID_APPWIDGET_ID, which is skipped, so onDeleted receives
            // only a real id.
            final int appWidgetId = intent.getExtras().getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
            if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
                this.onDeleted(context, new int[] { appWidgetId });
            }
        } else {
            // Reached for every action other than deletion, including update broadcasts super has
            // already handled; only the widget's own click action runs the kill.
            if (intent.getAction().equals(ACTION_WIDGET_RECEIVER)) {

                // The same reserved names as in MemoryOptimizationReceiver plus one extra entry; a
                // process whose package part matches any of them, or equals this app's package, is
                // left alone.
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
                // Security Lock Screen Secure manager Service
                reservedPackages.add("com.zalletix.kwj.secure.lock.screen.service.manager");

                int killedProcessCount = 0;

                ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningAppProcessInfo> listProcess = mActivityManager.getRunningAppProcesses();

                for (ActivityManager.RunningAppProcessInfo process : listProcess) {

                    // The colon suffix of a secondary process is dropped, e.g. "pkg.name:sync"
                    // gives "pkg.name".
                    String packageName = process.processName.split(":")[0];

                    if (!context.getPackageName().equals(packageName)) {

                        if (!reservedPackages.contains(packageName)) {

                            mActivityManager.killBackgroundProcesses(packageName);

                            // One count per process, so a package running two processes adds 2.
                            killedProcessCount++;
                        }

                    }
                }

                Resources res = context.getResources();

                // GINGERBREAD_MR1 is API level 10; above it this branch uses the Notification
                // constructor, at or below it the next branch uses NotificationCompat.Builder.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {

                    // Honeycomb or higher.

                    PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, 0);
                    NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                    int pluralCount = killedProcessCount;

                    // At least 1 only to choose the quantity string; the number formatted in is
                    // still killedProcessCount, so zero kills prints 0 through the form used for
                    // 1.
                    if (pluralCount == 0) {
                        pluralCount = 1;
                    }

                    // Set the icon, scrolling text and timestamp
                    Notification n = new Notification(R.drawable.ic_icon_taskkiller_widget, res.getQuantityString(R.plurals.taskkiller_name, pluralCount,
                            killedProcessCount), System.currentTimeMillis());

                    // Set the info for the views that show in the notification panel.

                    n.setLatestEventInfo(context, "Security Lock Screen",
                            res.getQuantityString(R.plurals.taskkiller_name, pluralCount, killedProcessCount), contentIntent);

                    // Send the notification to the Notification Manager.
                    nm.notify(24, n);

                    // remove notification.

                    nm.cancel(24);

                } else {
                    // Gingerbread or lower.
                    // Set the appropriate result for the intent
                    PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, 0);

                    NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

                    // Set appropriate information for the notification.

                    builder.setSmallIcon(R.drawable.ic_icon_taskkiller_widget);
                    builder.setWhen(System.currentTimeMillis());
                    builder.setContentTitle("Security Lock Screen");

                    builder.setContentIntent(contentIntent);
                    // This branch repeats the count-to-quantity step so its content text also
                    // reports the number of processes killed.
                    int pluralCount = killedProcessCount;
                    if (pluralCount == 0) {
                        pluralCount = 1;
                    }
                    builder.setContentText(res.getQuantityString(R.plurals.taskkiller_name, pluralCount, killedProcessCount));

                    NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    // Posted and then cancelled straight away under id 24, the same id
                    // MemoryOptimizationReceiver uses.
                    nm.notify(24, builder.build());

                    // remove notification.

                    nm.cancel(24);

                }

            }
        }

    }
}
