/*
 * Runs a foreground service that checks twice a second which app is on top. It opens
 * ApplicationLockActivity when a listed app, a task manager, the package installer, the
 * recent-apps screen or a locked radio (Wi‑Fi, mobile data, Bluetooth) needs unlocking.
 * onStartCommand posts the notification, clears the stop flag, starts a background loop that posts
 * CheckAppLock to the handler, and adds the status bar strip when that lock is on. Static fields
 * hold the strip, the loop thread and the radio unlock flags, which other classes reach through
 * the static methods. onDestroy stops the loop, removes the strip and starts the service again
 * when the service file exists and another app is on top.
 */
package com.zalletix.kwj.secure.lock.screen;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.bugsense.trace.BugSenseHandler;
import com.zalletix.kwj.secure.lock.screen.utils.SLSFileUtils;
import com.zalletix.kwj.secure.lock.screen.utils.SLSPreferencesUtils;
import com.zalletix.kwj.secure.lock.screen.utils.SLSPreferencesUtils.AdditionalLockPref;
import com.zalletix.kwj.secure.lock.screen.utils.SLSPreferencesUtils.ApplockSharedPreferences;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Locale;

/**
 * @brief Service System for App Lock
 * 1 : AppLock
 * 2 : Lock statusbar panel
 * 3 : Lock WIFI
 * 4 : Mobile Data
 * 5 : Bluetooth
 */
public class AppLockService extends Service {

    // Status bar lock overlay
    public static View lockStatusbarPanel;
    /**
     * Both are replaced on each lockStatusbar call, and the removeView calls in onStartCommand and
     * onDestroy use whatever they last held; a failure there, such as before any strip exists, is
     * caught.
     */
    public static WindowManager statusbarWindowManager;
    public static WindowManager.LayoutParams statusbarPanelParams;

    // WIFI unlock state
    public static boolean isWIFIUnlock = false;
    // Mobile data unlock state
    public static boolean isMobileDataUnlock = false;
    // Bluetooth unlock state
    public static boolean isBluetoothUnlock = false;

    /**
     * Each running loop compares itself with this field on every pass, so replacing or nulling it
     * ends the old loop after its current sleep.
     */
    public static Thread applockThread;

    //Thread Handler Codes
    public static Handler handler = new Handler();
    /**
     * Shared stop flag: true ends every loop at its next test, and onStartCommand sets it back to
     * false before starting a new loop.
     */
    public static boolean isAppLockStopThreadStatus = false;
    /**
     * Each OFF flag is true while its radio is off or turning off, as last read by its update
     * method; a state those methods don't test leaves the old value.
     */
    public boolean isWIFIOFF = false;
    public boolean isMobileDataOFF = false;
    public boolean isBluetoothOFF = false;
    /**
     * tempPackageCode is reread only when a listed app is on top, so otherwise it keeps the value
     * from an earlier check.
     */
    public String applock_strPackage = "", tempPackageCode = "";
    public NotificationManager nm;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Above API 17 a minimum-priority notification with text is built; otherwise an empty
        // Notification is enough to enter the foreground.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
            builder.setSmallIcon(R.drawable.ic_launcher);
            builder.setWhen(System.currentTimeMillis());
            builder.setAutoCancel(false);
            builder.setContentTitle("Security Lock Screen");
            // matches needs the whole language code to fit "ko", so only that language gets the
            // Korean text.
            if (Locale.getDefault().getLanguage().matches("ko")) {
                builder.setContentText("보호 서비스가 실행되고 있습니다.");
            } else {
                builder.setContentText("Protect Service is Enabled.");
            }
            builder.setPriority(Notification.PRIORITY_MIN);
            nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // The same id is used by startForeground, notify and the cancel in onDestroy, so all
            // three must stay equal.
            startForeground(148, builder.build());
            nm.notify(148, builder.build());
        } else {
            startForeground(148, new Notification());
        }
        // Clears a stop flag left by an earlier stop; without this the new loop would exit on its
        // first test.
        updateApplockStatus(false);
        BugSenseHandler.initAndStartSession(getApplicationContext(), "YOUR_BUGSENSE_API_KEY");
        // Hands phoneStateListener to ScreenOFFBroadcastReceiver so call state changes reach its
        // idle and lock state.
        registerTelephonyFromBroadcastReceiver();
        applockThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The loop only schedules CheckAppLock on the main-thread handler every 500 ms, so
                // all checks run on the UI thread and never overlap. It ends once
                // isAppLockStopThreadStatus becomes true, through stopApplockThread or
                // updateApplockStatus, or once a later start has replaced it in applockThread.
                while (!isAppLockStopThreadStatus && applockThread == Thread.currentThread()) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            CheckAppLock();
                        }
                    });
                    try {
                        Thread.sleep(500L);
                    } catch (InterruptedException e) {

                    }
                }
            }
        });
        applockThread.start();
        // A strip from an earlier start is taken off before a new one is made.
        try {
            statusbarWindowManager.removeView(lockStatusbarPanel);
        } catch (Exception e) {

        }
        // lockStatusbarPanel must be created first, because lockStatusbar attaches its touch
        // listener to that view.
        if (SLSPreferencesUtils.AdditionalLockPref.getLockStatusbar(getApplicationContext())) {
            lockStatusbarPanel = new View(this);
            lockStatusbar(true, getApplicationContext());
        }
        // START_STICKY asks the system to recreate the service if it is killed.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // stopApplockThread throws on a null thread, so it is called only when one is stored.
            if (applockThread != null) {
                stopApplockThread(true);
            }
        } catch (Exception e) {

        }
        try {
            statusbarWindowManager.removeView(lockStatusbarPanel);
        } catch (Exception e) {

        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
            nm.cancel(148);
        }
        stopForeground(true);
        // getRunningTasks(1) gives the top task; when none is returned the service just stays
        // stopped.
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> task = activityManager.getRunningTasks(1);
        if (task == null || task.size() <= 0) {
            return;
        }
        ComponentName topActivity = task.get(0).topActivity;
        String packageName = topActivity.getPackageName();
        try {
            // With this app on top nothing is started, so its own screens don't bring the service
            // back; otherwise the service file decides between restarting and stopping.
            if (packageName.matches("com.zalletix.kwj.secure.lock.screen")) {

            } else {
                if (SLSFileUtils.ApplockFile.isExistLockScreenServiceFile()) {
                    stopSelf();
                    startService(new Intent(this, AppLockService.class));
                } else {
                    stopSelf();
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Adds lockStatusbarPanel as a full-width strip 50 pixels tall at the top, in a system window
     * type, so touches there reach the panel and not the status bar. Every touch is consumed, and
     * a press opens ApplicationLockActivity with "statusbar" unless the lock screen is already
     * open. The panel must be non-null and not already added, or addView fails.
     */
    public static void lockStatusbar(boolean isLock, final Context context) {

        statusbarWindowManager = (WindowManager) context
                .getSystemService(WINDOW_SERVICE);

        statusbarPanelParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                50,
                WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                        | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                PixelFormat.TRANSLUCENT);

        statusbarPanelParams.gravity = Gravity.TOP;
        lockStatusbarPanel.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (!LockScreenActivity.isLockScreenOpened) {
                        Intent intent = new Intent(context, ApplicationLockActivity.class);
                        intent.putExtra("packageName", "statusbar");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                }
                return true;
            }
        });

        statusbarWindowManager.addView(lockStatusbarPanel, statusbarPanelParams);
    }

    /**
     * Sets the flag, wakes the loop from its sleep and clears the field, so the loop ends at once;
     * a null thread gives NullPointerException, which callers catch.
     */
    public static void stopApplockThread(boolean status) throws NullPointerException {
        isAppLockStopThreadStatus = status;
        applockThread.interrupt();
        applockThread = null;
    }

    /**
     * Only changes the flag; a running loop sees true at its next pass, within about 500 ms.
     */
    public static void updateApplockStatus(boolean status) {
        isAppLockStopThreadStatus = status;
    }

    /**
     * Runs on the handler's thread each tick. It reads the top activity, then checks in turn the
     * listed apps, the task manager and package installer, the recent-apps screen and the three
     * radios, and can start ApplicationLockActivity several times in one pass. A missing service
     * file stops the loop, but the rest of this pass still runs.
     */
    public void CheckAppLock() {
        String[] listPrefApplicationNew = ApplockSharedPreferences.getInstance(this).getApplicationList();
        // arr has one slot more than the list, yet only indices 1 to length-2 are filled and
        // compared; with 4 stored names i runs 1, 2, 3, so entry 0 is not compared.
        String[] arr = new String[listPrefApplicationNew.length + 1];

        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE); // 안드로이드 시스템에서 현재 구동중인 프로세스를 얻어오기 위한 매니저.

        List<ActivityManager.RunningTaskInfo> task = activityManager.getRunningTasks(1);

        if (task == null || task.size() <= 0) {
            return;
        }
        ComponentName topActivity = task.get(0).topActivity;
        applock_strPackage = topActivity.getPackageName();
        if (!SLSFileUtils.ApplockFile.isExistLockScreenServiceFile()) {
            try {
                stopApplockThread(true);
            } catch (Exception e) {

            }
        }
        for (int i = 1; i < arr.length - 1; i++) {

            arr[i] = listPrefApplicationNew[i];

            if (arr[i].equals(applock_strPackage)) {
                tempPackageCode = ApplockSharedPreferences.getTempAppLockState(this);
                // When the stored value differs from the top package it is reset to "NULL" and the
                // lock screen opens for that package; an equal value opens nothing.
                if (!tempPackageCode.matches(applock_strPackage)) {
                    ApplockSharedPreferences.setTempAppLockState(getApplicationContext(), "NULL");
                    Intent intent = new Intent(this, ApplicationLockActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("packageName", applock_strPackage);
                    startActivity(intent);
                }
            }
        }

        // Skipped when the stored value equals the top package. The task manager packages and the
        // package installer each open the lock screen when their lock option is on and their state
        // flag is false. Any other package except this app clears the stored value and both flags,
        // so those screens need unlocking again on the next visit.
        if (!tempPackageCode.matches(applock_strPackage)) {
            if (applock_strPackage.matches("com.zalletix.kwj.secure.lock.screen")) {

            } else {
                if (applock_strPackage.matches("com.sec.android.app.controlpanel")
                        || applock_strPackage.matches("com.lge.lmk")) {
                    if (ApplockSharedPreferences.getLockJobManager(getApplicationContext())) {
                        ApplockSharedPreferences.setTempAppLockState(getApplicationContext(), "NULL");
                        if (!ApplockSharedPreferences.getTaskManagerState(getApplicationContext())) {
                            Intent intent = new Intent(this, ApplicationLockActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("packageName",
                                    applock_strPackage);
                            startActivity(intent);
                        }
                    }
                } else if (applock_strPackage.matches("com.android.packageinstaller")) {
                    if (ApplockSharedPreferences.getLockPackageManager(getApplicationContext())) {
                        ApplockSharedPreferences.setTempAppLockState(getApplicationContext(), "NULL");
                        if (!ApplockSharedPreferences.getPackageManagerState(getApplicationContext())) {
                            Intent intent = new Intent(this, ApplicationLockActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("packageName",
                                    applock_strPackage);
                            startActivity(intent);
                        }
                    }
                } else {
                    ApplockSharedPreferences.setTempAppLockState(getApplicationContext(), "NULL");
                    ApplockSharedPreferences.setTaskManagerState(getApplicationContext(), false);
                    ApplockSharedPreferences.setPackageManagerState(getApplicationContext(), false);
                }
            }
        }

        // The recent-apps screen is found by its activity class name. Its flag is cleared when any
        // other package is on top except this app's own, so the lock screen shown over it doesn't
        // reset it.
        if (AdditionalLockPref.getLockRecentApps(getApplicationContext())) {
            if (topActivity.getClassName().matches("com.android.systemui.recent.RecentsActivity")) {
                ApplockSharedPreferences.setTempAppLockState(getApplicationContext(), "NULL");
                if (!ApplockSharedPreferences.getRecentAppsState(getApplicationContext())) {
                    Intent intent = new Intent(this, ApplicationLockActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("packageName", "recent_apps");
                    startActivity(intent);
                }
            } else {
                if (!applock_strPackage.matches("com.zalletix.kwj.secure.lock.screen")) {
                    ApplockSharedPreferences.setRecentAppsState(getApplicationContext(), false);
                }
            }
        }

        // A radio is switched off and the lock screen opened while it reads on and is not
        // unlocked. For example, Wi‑Fi enabled with isWIFIUnlock false gives wifiEnabled(false)
        // and a "wifi" lock screen, again on each tick until it reads as off or disabling.
        if (AdditionalLockPref.getLockWIFI(getApplicationContext())) {
            updateWIFIState();
            if (!isWIFIUnlock && !isWIFIOFF) {
                wifiEnabled(false, getApplicationContext());
                Intent intent = new Intent(this, ApplicationLockActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("packageName", "wifi");
                startActivity(intent);
            }
        }
        if (AdditionalLockPref.getLockMobileData(getApplicationContext())) {
            updateMobileDataStatus();
            if (!isMobileDataUnlock && !isMobileDataOFF) {
                mobileDataEnabled(false, getApplicationContext());
                Intent intent = new Intent(this, ApplicationLockActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("packageName", "mobile_data");
                startActivity(intent);
            }
        }
        if (AdditionalLockPref.getLockBluetooth(getApplicationContext())) {
            updateBluetoothStatus();
            if (!isBluetoothOFF && !isBluetoothUnlock) {
                bluetoothEnabled(false);
                Intent intent = new Intent(this, ApplicationLockActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("packageName", "bluetooth");
                startActivity(intent);
            }
        }
    }

    /**
     * Expands the notification panel through the hidden StatusBarManager by reflection, using
     * expandNotificationsPanel from API 17 and expand before that. Any failure is ignored, so
     * nothing happens where the method is missing.
     */
    public static void openStatusbar(Context context) {
        try {

            Object statusbarService = context.getSystemService("statusbar");
            Class<?> statusBarManagerClass = Class
                    .forName("android.app.StatusBarManager");
            Method expandMethod;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                expandMethod = statusBarManagerClass.getMethod("expandNotificationsPanel");
            } else {
                expandMethod = statusBarManagerClass.getMethod("expand");
            }

            expandMethod.invoke(statusbarService);
        } catch (Exception e) {

        }
    }

    public void registerTelephonyFromBroadcastReceiver() {
        ScreenOFFBroadcastReceiver.registerTelephony(getApplicationContext(), phoneStateListener);
    }

    /**
     * Idle marks the phone idle and clears the outgoing-call unlock, off-hook only marks it not
     * idle, and ringing also applies the incoming-call lock.
     */
    public PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    ScreenOFFBroadcastReceiver.phoneIdleStateUpdate(true);
                    ScreenOFFBroadcastReceiver.outgoingCallUnlockStateUpdate(false);
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    ScreenOFFBroadcastReceiver.phoneIdleStateUpdate(false);
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    ScreenOFFBroadcastReceiver.phoneIdleStateUpdate(false);
                    ScreenOFFBroadcastReceiver.lockIncomingCall(getApplicationContext());
                    break;
            }
        }
    };

    /**
     * Changes Wi‑Fi only when the requested state differs from the current one.
     */
    public static void wifiEnabled(boolean isEnabled, Context context) {
        final WifiManager mWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (isEnabled && !mWifiManager.isWifiEnabled()) {
            mWifiManager.setWifiEnabled(true);
        } else if (!isEnabled && mWifiManager.isWifiEnabled()) {
            mWifiManager.setWifiEnabled(false);
        }
    }

    /**
     * Off and disabling both count as off and clear the unlock flag, so turning Wi‑Fi on again
     * needs a new unlock; enabled and enabling count as on.
     */
    public void updateWIFIState() {
        final WifiManager mWifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        if (mWifiManager.getWifiState() == WifiManager.WIFI_STATE_DISABLED) {
            isWIFIOFF = true;
            updateWIFIUnlockStatus(false);
        } else if (mWifiManager.getWifiState() == WifiManager.WIFI_STATE_DISABLING) {
            isWIFIOFF = true;
            updateWIFIUnlockStatus(false);
        } else if (mWifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED) {
            isWIFIOFF = false;
        } else if (mWifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLING) {
            isWIFIOFF = false;
        }
    }

    public static void updateWIFIUnlockStatus(boolean isUnlock) {
        isWIFIUnlock = isUnlock;
    }

    /**
     * Calls the hidden setMobileDataEnabled by reflection; any exception is dropped, so the call
     * can do nothing without notice.
     */
    public static void mobileDataEnabled(boolean isEnabled, Context context) {
        try {
            final ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            final Method mMethod = ConnectivityManager.class.getDeclaredMethod("setMobileDataEnabled", Boolean.TYPE);
            mMethod.setAccessible(true);
            if (isEnabled) {
                mMethod.invoke(mConnectivityManager, true);
            } else {
                mMethod.invoke(mConnectivityManager, false);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Reads the hidden getMobileDataEnabled by reflection on the runtime class. Off clears the
     * unlock flag, as with Wi‑Fi, and on failure isMobileDataOFF keeps its last value.
     */
    public void updateMobileDataStatus() {
        final ConnectivityManager mConnectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            final Class<?> mClass = Class.forName(mConnectivityManager.getClass().getName());
            final Method mMethod = mClass.getDeclaredMethod("getMobileDataEnabled");
            mMethod.setAccessible(true);
            if ((Boolean) mMethod.invoke(mConnectivityManager)) {
                isMobileDataOFF = false;
            } else {
                isMobileDataOFF = true;
                updateMobileDataUnlockStatus(false);
            }
        } catch (Exception e) {
        }
    }

    public static void updateMobileDataUnlockStatus(boolean isUnlock) {
        isMobileDataUnlock = isUnlock;
    }

    /**
     * enable and disable on the adapter return before the change finishes, which
     * updateBluetoothStatus then sees as a turning state.
     */
    public static void bluetoothEnabled(boolean isEnabled) {
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (isEnabled) {
            mBluetoothAdapter.enable();
        } else {
            mBluetoothAdapter.disable();
        }
    }

    /**
     * Turning off and off clear the unlock flag; turning on and on count as on.
     */
    public void updateBluetoothStatus() {
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter.getState() == BluetoothAdapter.STATE_TURNING_OFF) {
            isBluetoothOFF = true;
            updateBluetoothUnlockStatus(false);
        } else if (mBluetoothAdapter.getState() == BluetoothAdapter.STATE_OFF) {
            isBluetoothOFF = true;
            updateBluetoothUnlockStatus(false);
        } else if (mBluetoothAdapter.getState() == BluetoothAdapter.STATE_TURNING_ON) {
            isBluetoothOFF = false;
        } else if (mBluetoothAdapter.getState() == BluetoothAdapter.STATE_ON) {
            isBluetoothOFF = false;
        }
    }

    public static void updateBluetoothUnlockStatus(boolean isUnlock) {
        isBluetoothUnlock = isUnlock;
    }

    /**
     * Scans every running service for the helper's class name and returns true on the first match.
     */
    private boolean isSLSHelperServiceRunning() {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if ("com.zalletix.kwj.secure.lock.screen.service.manager.SLSServiceManager".equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false only when the package manager reports the name as not found.
     */
    private boolean isPackageInstalled(Context ctx, String pkgName) {
        try {
            ctx.getPackageManager().getPackageInfo(pkgName, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }

    /**
     * Sends the EXECUTE_HELPER_SERVICE broadcast only when no running service has the helper's
     * class name.
     */
    private void checkHelperService() {
        if (!this.isSLSHelperServiceRunning()) {
            final Intent intent = new Intent("com.zalletix.kwj.secure.lock.screen.EXECUTE_HELPER_SERVICE");
            sendBroadcast(intent);
        }
    }
}
