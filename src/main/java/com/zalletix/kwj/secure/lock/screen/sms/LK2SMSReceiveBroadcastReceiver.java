/*
 * Watches incoming SMS and, for each message whose body exactly matches a configured remote
 * command, wipes or locks the device through DevicePolicyManager. Each command is acted on only
 * while its enable flag in SLSPreferencesUtils.RemoteControlCommandPref is set, and the expected
 * body is "###" followed by the stored command text.
 */
package com.zalletix.kwj.secure.lock.screen.sms;

import android.app.admin.DevicePolicyManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

import com.zalletix.kwj.secure.lock.screen.utils.SLSPreferencesUtils;

/**
 * The Class LK2SMSReceiveBroadcastReceiver.
 */
public class LK2SMSReceiveBroadcastReceiver extends BroadcastReceiver {

    /*
     * (non-Javadoc)
     * 
     * @see android.content.BroadcastReceiver#onReceive(android.content.Context, android.content.Intent)
     */
    @Override
    public void onReceive(Context c, Intent i) {

        if (i.getAction().equals("android.provider.Telephony.SMS_RECEIVED")) {

            final SmsMessage[] messages;
            // Get the SMS message data
            final Bundle bundle = i.getExtras();
            if (bundle != null) {
                // The extras carry the raw PDUs as byte arrays, one per message part; each is
                // decoded on its own, so the loop below compares every part's body separately.
                final Object[] pdusObj = (Object[]) bundle.get("pdus");
                messages = new SmsMessage[pdusObj.length];
                for (int ii = 0; ii < pdusObj.length; ii++) {
                    messages[ii] = SmsMessage.createFromPdu((byte[]) pdusObj[ii]);
                }
                for (SmsMessage currentMessage : messages) {

                    String messageBody = currentMessage.getMessageBody();
                    // Excepting that the received messsage from remote device is Remote Force Wipe Command
                    if (SLSPreferencesUtils.RemoteControlCommandPref.getRemoteControlWipeDataEnabled(c)) {

                        // The match is exact and case-sensitive: with a stored command of abc,
                        // only the body "###abc" triggers, while "###ABC" or "###abc " do not.
                        if (messageBody.equals("###" + SLSPreferencesUtils.RemoteControlCommandPref.getRemoteControlWipeDataCommand(c))) {
                            // Do factory reset

                            DevicePolicyManager dpm = (DevicePolicyManager) c.getSystemService(Context.DEVICE_POLICY_SERVICE);

                            // DevicePolicyManager requires this app to be an active device
                            // administrator holding the matching policy and throws
                            // SecurityException otherwise; flags 0 requests no extra wipe options.
                            dpm.wipeData(0);
                        }
                    }

                    if (SLSPreferencesUtils.RemoteControlCommandPref.getRemoteControlForceLockEnabled(c)) {

                        // Tested after the wipe check for the same message and matched the same
                        // way, against the force lock command.
                        if (messageBody.equals("###" + SLSPreferencesUtils.RemoteControlCommandPref.getRemoteControlForceLockCommand(c))) {
                            // Do force lock
                            DevicePolicyManager dpm = (DevicePolicyManager) c.getSystemService(Context.DEVICE_POLICY_SERVICE);

                            dpm.lockNow();
                        }
                    }
                }
            }

        }
    }

}
