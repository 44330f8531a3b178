/*
 * Background service that keeps itself in the foreground and, every two seconds on its own thread,
 * asks ActivityManager whether the system is low on memory. When memory is low and the stored
 * low-memory option is on, it sends the START_SERVICE_LOW_MEMORY broadcast for other components to
 * act on. onStartCommand creates the loop thread once. onDestroy clears the shared flag and
 * interrupts the thread to stop it.
 */
package com.zalletix.kwj.secure.lock.screen;

import android.app.ActivityManager;
import android.app.ActivityManager.MemoryInfo;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.zalletix.kwj.secure.lock.screen.utils.SLSPreferencesUtils;

import java.util.Locale;

public class MemOptimizationService extends Service{

    /**
     * Loop condition for the worker thread; onDestroy sets it to false to end the loop.
     */
    public boolean mMemoryOptimizationStatus = true;
    
    public Thread mThread;
    
    public NotificationManager nm;
    
    @Override
    public IBinder onBind(Intent arg0) {
        // Binding is not offered; returning null means clients cannot bind to this service.
        return null;
    }
    
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Above API 17, a minimum-priority notification with localized text is built; older
        // versions get an empty Notification.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1){
            NotificationCompat.Builder b = new NotificationCompat.Builder(this);
            b.setSmallIcon(R.drawable.ic_launcher);
            b.setWhen(System.currentTimeMillis());
            b.setAutoCancel(false);
            b.setContentTitle("Security Lock Screen");
            // matches("ko") is a whole-string regex match, so only a language code of exactly ko
            // selects the Korean text.
            if(Locale.getDefault().getLanguage().matches("ko")){
                b.setContentText("보호 서비스가 실행되고 있습니다.");
            } else{
                b.setContentText("Protect Service is Enabled.");
            }
            
            b.setPriority(NotificationCompat.PRIORITY_MIN);
            
            nm = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
            // The same id goes to startForeground and notify, so the notify call updates the one
            // notification rather than adding a second.
            startForeground(148, b.build());
            nm.notify(148, b.build());
        } else{
            startForeground(148, new Notification());
        }
        
        // A start while the loop already runs adds no second loop.
        if(mThread != null){
            return START_STICKY;
        }
        
        mThread = new Thread(){
            @Override
            public void run() {
                // Exceptions, including the InterruptedException from sleep, are swallowed. The
                // loop ends only when the flag reads false at the next check.
                while(mMemoryOptimizationStatus){
                    try {
                        checkSystemLowMemory();
                        sleep(2000);
                    } catch (Exception ex) {}
                }
            }
        };
        
        mThread.start();
        return START_STICKY;
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        
        stopForeground(true);
        
        // The flag is cleared before the interrupt, so when the interrupted sleep throws, the loop
        // test sees false and the thread exits.
        mMemoryOptimizationStatus = false;
        mThread.interrupt();
        mThread = null;
    }
    
    private void checkSystemLowMemory(){
        MemoryInfo mMemoryInfo = new MemoryInfo();
        ActivityManager mActivityManager = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
        
        mActivityManager.getMemoryInfo(mMemoryInfo);
        
        // The broadcast fires on every two-second pass while both conditions hold, not once per
        // low-memory episode.
        if(mMemoryInfo.lowMemory && 
                SLSPreferencesUtils.MemoryPref.getLowOptimizationMemory(getApplicationContext())){
            
            sendBroadcast(new Intent("com.zalletix.kwj.secure.lock.screen.START_SERVICE_LOW_MEMORY"));
        }
    }
    
}
