/*
 * Restarts the lock screen service and the app lock service on the START_SERVICE_LOW_MEMORY
 * broadcast, each only when SLSFileUtils reports its service file exists, and after each restart
 * broadcasts LOW_MEMORY_OPTIMIZE_RAM, the action MemoryOptimizationReceiver acts on.
 */
package com.zalletix.kwj.secure.lock.screen.service.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalletix.kwj.secure.lock.screen.AppLockService;
import com.zalletix.kwj.secure.lock.screen.LockScreenService;
import com.zalletix.kwj.secure.lock.screen.utils.SLSFileUtils;

/**
 * The Class SLSHelperServiceManagerReceiver.
 */
public class SLSHelperServiceManagerReceiver extends BroadcastReceiver {

    /* (non-Javadoc)
     * @see android.content.BroadcastReceiver#onReceive(android.content.Context, android.content.Intent)
     */
    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent.getAction().equals("com.zalletix.kwj.secure.lock.screen.START_SERVICE_LOW_MEMORY")) {

            if (SLSFileUtils.isExistLockScreenServiceFile()) {
                // Stopping first makes the following startService create the service anew instead
                // of only delivering a start request to a running instance.
                context.stopService(new Intent(context, LockScreenService.class));
                context.startService(new Intent(context, LockScreenService.class));
                context.sendBroadcast(new Intent("com.zalletix.kwj.secure.lock.screen.LOW_MEMORY_OPTIMIZE_RAM"));
            }

            // This check is independent of the one above, so when both pass the two services
            // restart in turn and the optimize broadcast is sent twice.
            if (SLSFileUtils.ApplockFile.isExistLockScreenServiceFile()) {
                context.stopService(new Intent(context, AppLockService.class));
                context.startService(new Intent(context, AppLockService.class));
                context.sendBroadcast(new Intent("com.zalletix.kwj.secure.lock.screen.LOW_MEMORY_OPTIMIZE_RAM"));
            }

        }
    }

}
