/*
 * Reacts to screen-off and outgoing-call broadcasts and holds static flags shared with other parts
 * of the lock screen. On screen off it brings up LockScreenActivity when the phone is idle and the
 * service file exists. On an outgoing call it can cancel the call and open
 * ApplicationLockActivity. lockIncomingCall starts a thread that opens the lock activity every 200
 * ms until unlockIncomingCall sets the unlock flag and interrupts it.
 */
package com.zalletix.kwj.secure.lock.screen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.zalletix.kwj.secure.lock.screen.activity.manager.LockScreenActivityManager;
import com.zalletix.kwj.secure.lock.screen.utils.SLSFileUtils;
import com.zalletix.kwj.secure.lock.screen.utils.SLSPreferencesUtils;

public class ScreenOFFBroadcastReceiver extends  BroadcastReceiver {
	private Context mContext;
	public static boolean isPhoneIdle = true;
	public static boolean isUnlockOutgoingCall = false;
	public static boolean isUnlockincomingCall = false;
	public static TelephonyManager tm = null;
	public static Thread lockIncomingCallThread;

	@Override
	public void onReceive(Context context, Intent intent) {
		mContext = context;
		
		// A false isPhoneIdle, set from outside through phoneIdleStateUpdate, keeps the lock
		// screen from being started.
		if(intent.getAction().equals(Intent.ACTION_SCREEN_OFF) && isPhoneIdle && SLSFileUtils.isExistLockScreenServiceFile()){
			Intent i = new Intent(context, LockScreenActivity.class);
			// FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a receiver's
			// non-activity context.
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
			
			try{
				// Stops the camera preview of a lock screen that is already open; any exception
				// here is swallowed so the broadcast still finishes.
				if(LockScreenActivity.isLockScreenOpened && LockScreenFragmentPageI.mCamera != null){
					LockScreenFragmentPageI.mCamera.stopPreview();
				}
			}catch(Exception e){}
		}
		
		if(intent.getAction().equals(Intent.ACTION_NEW_OUTGOING_CALL) && SLSPreferencesUtils.AdditionalLockPref.getLockOutgoingCall(context) && !isUnlockOutgoingCall){
			Intent intent2 = new Intent(context, ApplicationLockActivity.class);
			intent2.putExtra("packageName", "call_outgoing");
			intent2.putExtra("telephone_num", intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER));
			intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent2);
			// Clearing the result data of this ordered broadcast cancels the outgoing call. The
			// dialled number reaches ApplicationLockActivity in the telephone_num extra.
			setResultData(null);
		}
	}
	
	public static void phoneIdleStateUpdate(boolean b){
		isPhoneIdle = b;
	}
	
	public static void outgoingCallUnlockStateUpdate(boolean b){
		isUnlockOutgoingCall = b;
	}
	
	public static void incomingCallUnlockStateUpdate(boolean b){
		isUnlockincomingCall = b;
	}
	
	/**
	 * The flag is set before the interrupt: the interrupt cuts the 200 ms sleep short, and the
	 * loop then sees the flag and exits. If no thread exists, the resulting exception is swallowed
	 * and the flag stays set.
	 */
	public static void unlockIncomingCall(){
		try{
			incomingCallUnlockStateUpdate(true);
			lockIncomingCallThread.interrupt();
			lockIncomingCallThread = null;
		}catch(Exception e){}
	}
	
	public static void registerTelephony(Context context, PhoneStateListener psl){
		// Registers only on the first call; after that tm is non-null and any later listener
		// passed in is ignored.
		if(tm == null){
			tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
			tm.listen(psl, PhoneStateListener.LISTEN_CALL_STATE);
		}
	}
	
	public static void lockIncomingCall(final Context context){
		
		final LockScreenActivityManager mLockScreenActivityManager = LockScreenActivityManager.getInstance();
		ScreenOFFBroadcastReceiver.incomingCallUnlockStateUpdate(false);

		if(SLSPreferencesUtils.AdditionalLockPref.getLockIncomingCall(context)){
			if(LockScreenActivity.isLockScreenOpened){
				LockScreenService.SendCommandUnlockSuccess(true);
				mLockScreenActivityManager.finishAllActivity();
			}
			lockIncomingCallThread = new Thread(new Runnable(){
				@Override
				public void run() {
					// Each pass starts ApplicationLockActivity again and finishes the lock screen
					// activities, repeating every 200 ms until the flag turns true.
					while(!isUnlockincomingCall){
						Intent intent2 = new Intent(context, ApplicationLockActivity.class);
						intent2.putExtra("packageName", "call_incoming");
						intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent2);
						
						try{
							mLockScreenActivityManager.finishAllActivity();
						}catch(Exception e){}
						
						try {
							Thread.sleep(200);
						} catch (InterruptedException e) {}
					}
				}
			});
			
			lockIncomingCallThread.start();
		}
		
	}
}
