/*
 * Runs as a sticky foreground service that wires up the lock screen's receivers and shared state.
 * onStartCommand posts a persistent notification and registers a screen-off and outgoing-call
 * receiver again. It registers a phone-state listener through ScreenOFFBroadcastReceiver, and an
 * SMS receiver only when a remote-command preference is on. It also prepares a 50-pixel top
 * overlay view and its layout params in static fields. Other classes drive the static members:
 * setSystemUITouchPrevent adds the overlay, and preventForceUnlock starts a polling thread that
 * reopens LockScreenActivity until SendCommandUnlockSuccess stops it. Both rely on onStartCommand
 * having set wm and handleParams first. onDestroy undoes the registrations and may start the
 * service again.
 */
package com.zalletix.kwj.secure.lock.screen;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.zalletix.kwj.secure.lock.screen.sms.LK2SMSReceiveBroadcastReceiver;
import com.zalletix.kwj.secure.lock.screen.utils.SLSFileUtils;
import com.zalletix.kwj.secure.lock.screen.utils.SLSPreferencesUtils;

import java.util.List;
import java.util.Locale;

public class LockScreenService extends Service
{
	/**
	 * The polling thread reads this on every pass; once it is true, the loop ends after the
	 * current sleep.
	 */
	public static boolean isLockScreenUnlockSuccess = false;
	public static boolean isHideLockScreenForce = false;
	/**
	 * Set by preventForceUnlock. SendCommandUnlockSuccess interrupts and clears it, and throws
	 * NullPointerException if called while it is null.
	 */
	public static Thread backgroundThread;
	public static WindowManager wm;
	/**
	 * Built in onStartCommand. setSystemUITouchPrevent needs both wm and this to be set before it
	 * runs.
	 */
	public static WindowManager.LayoutParams handleParams;
	public NotificationManager nm;
	private ScreenOFFBroadcastReceiver mReceiver = null;
	private LK2SMSReceiveBroadcastReceiver mSMSReceiver = null;
	/**
	 * Static, so the same view instance outlives a service restart while the overlay marker file
	 * exists.
	 */
	private static View disableStatusBar;
	/**
	 * Read at each start and again in onDestroy to decide whether an SMS receiver must be
	 * unregistered.
	 */
	public boolean isRemoteControlWipeDataEnabled;
	public boolean isRemoteControlForceLockEnabled;
	public PhoneStateListener phoneStateListener = new PhoneStateListener()
	{
		@Override
		public void onCallStateChanged(int state, String incomingNumber)
		{
			// Updates ScreenOFFBroadcastReceiver's shared call flags, and on ringing also asks
			// that class to lock for the incoming call. The polling thread reads isPhoneIdle and
			// does not reopen the lock screen during a call.
			switch(state)
			{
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
	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();	
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		
		// Above API 17 a minimum-priority notification with language-dependent text is used; older
		// versions pass an empty Notification. ID 148 is shared by startForeground, notify and the
		// cancel in onDestroy.
		if(Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1){
			NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this);
			mBuilder.setSmallIcon(R.drawable.ic_launcher);
			mBuilder.setWhen(System.currentTimeMillis());
			mBuilder.setAutoCancel(false);
			mBuilder.setContentTitle("Security Lock Screen");
			
			// matches is a full-string regex match, so only the exact language code "ko" selects
			// the Korean text.
			if (Locale.getDefault().getLanguage().matches("ko"))
				mBuilder.setContentText("보호 서비스가 실행되고 있습니다.");
			else
				mBuilder.setContentText("Protect Service is Enabled.");
			
			mBuilder.setPriority(NotificationCompat.PRIORITY_MIN);
			
			nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			
			startForeground(148, mBuilder.build());
			nm.notify(148, mBuilder.build());
		} else {
			startForeground(148, new Notification());
		}
		
		
		
		// Receivers from an earlier start are let go before new ones are registered.
		if (mReceiver != null) {
			unregisterReceiver(mReceiver);
		}
		mReceiver = new ScreenOFFBroadcastReceiver();
		IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_NEW_OUTGOING_CALL);
		// Requests a very high priority so this receiver runs early for ordered broadcasts such as
		// outgoing calls.
		filter.setPriority(99999999);
		registerReceiver(mReceiver, filter);
		
		// The listener is registered only when the app-lock marker file is absent.
		registerTelephonyFromBroadcastReceiver();
		
		isRemoteControlWipeDataEnabled = SLSPreferencesUtils.RemoteControlCommandPref.getRemoteControlWipeDataEnabled(getApplicationContext());
		isRemoteControlForceLockEnabled = SLSPreferencesUtils.RemoteControlCommandPref.getRemoteControlForceLockEnabled(getApplicationContext());
		
		// Dropping the previous SMS receiver keeps repeated starts from stacking registrations.
		if (mSMSReceiver != null) {
			unregisterReceiver(mSMSReceiver);
			mSMSReceiver = null;
		}
		//원격 데이터 초기화 및 즉시 강제 잠금 기능을 사용하는 경우에만 SMS receiver를 
		//등록해서 문자메시지를 수신할 준비를 한다.
		if(isRemoteControlWipeDataEnabled||isRemoteControlForceLockEnabled){
			mSMSReceiver = new LK2SMSReceiveBroadcastReceiver();
			IntentFilter filter2 = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
			registerReceiver(mSMSReceiver, filter2);
		}
		
		// While the overlay is added (its marker file exists) the same view is kept, so onDestroy
		// removes the one that is shown.
		if (!SLSFileUtils.isExistPreventStatusBarFile()) {
			disableStatusBar = new View(this);
		}
		wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		// The overlay is full width and 50 pixels high, and uses the system-error window type so
		// it is drawn above the status bar. It is not focusable, so key input still reaches other
		// windows.
		handleParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, 50,
							WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
							WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | 
							WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
							WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
							PixelFormat.TRANSLUCENT);
		handleParams.gravity = Gravity.TOP;
		
		// Each start resets the activity's unlock status.
		LockScreenActivity.updateUnlockStatus(false);
		
		// START_STICKY asks the system to recreate the service after it is killed, which calls
		// onStartCommand again.
		return START_STICKY;
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// The flag is cleared first, so a running polling thread keeps going.
		ChangeUnlockSuccessValue(false);
		// 상태바를 동작시킨다.
		try
		{
			// removeView throws if the view was never added. The catch then also skips the
			// marker-file delete, so the file is deleted only after a successful removal.
			wm.removeView(disableStatusBar);
			SLSFileUtils.deletePreventStatusBarFile();
		}
		catch (Exception e)
		{
			
		}
		try
		{
			// The catch covers a receiver that is no longer registered.
			unregisterReceiver(mReceiver);
		}
		catch (IllegalArgumentException e)
		{
			
		}
		
		// Uses the flags read at the last start, which match the ones used when mSMSReceiver was
		// registered.
		if(isRemoteControlWipeDataEnabled||isRemoteControlForceLockEnabled){
			unregisterReceiver(mSMSReceiver);
		}
		
		// nm is set only on this same API branch in onStartCommand.
		if(Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1){
			nm.cancel(148);
		}
		
		stopForeground(true);
		
		ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		// Asks for the top task only; on newer platform versions the result may be limited to the
		// caller's own tasks.
		List<RunningTaskInfo> task = activityManager.getRunningTasks(1);
		if (task.isEmpty()) {
			return;
		}
		ActivityManager.RunningTaskInfo foregroundTaskInfo = task.get(0);
		ComponentName topActivity = foregroundTaskInfo.topActivity;
		String packageName = topActivity.getPackageName();
		try
		{
			if (!packageName.matches("com.zalletix.kwj.secure.lock.screen"))
			{
				// When either marker file says the lock service should run, the service starts
				// itself again. As a result, it does not stay stopped while another app is on top.
				if (SLSFileUtils.ApplockFile.isExistLockScreenServiceFile() || SLSFileUtils.isExistLockScreenServiceFile()) 
				{
					stopSelf();
					startService(new Intent(this, LockScreenService.class));
				}
				else
				{
					stopSelf();
				}
			}
		}
		catch (Exception e){}
	}

	/**
	 * Adds the overlay only after the first 60 seconds of uptime, only when the status-bar
	 * preference is off, and only when the marker file does not exist yet. It then creates that
	 * file, which records that the view is attached.
	 */
	public static void setSystemUITouchPrevent(Context c) throws IllegalStateException, NullPointerException
	{
		if (!((SystemClock.elapsedRealtime() / 1000) <= 60))
		{
			if (!SLSPreferencesUtils.getEnableStatusbarState(c))
			{
				if(!SLSFileUtils.isExistPreventStatusBarFile())
				{
				  wm.addView(disableStatusBar, handleParams);
				  SLSFileUtils.createPreventStatusBarFile();
				}
			}
		}
	}
	
	/**
	 * Resetting the flag first keeps an earlier true value from ending the new loop at once. Each
	 * call replaces backgroundThread; an earlier thread keeps polling until the shared flag is
	 * true.
	 */
	public static void preventForceUnlock(final Context c) {
		updateLockScreenUnlockSuccessStatus(false);

		backgroundThread = new Thread(new Runnable() {

			@Override
			public void run() {
				// Each pass reads the top task, reopens LockScreenActivity when the top package is
				// neither this app nor one of the listed clock apps and the phone is idle, and
				// then sleeps 100 ms, which gives about ten checks a second.
				while (!isLockScreenUnlockSuccess)
				{
					String strPackage = null;
					ActivityManager am = (ActivityManager) c.getSystemService(ACTIVITY_SERVICE);
					List<RunningTaskInfo> taskInfo = am.getRunningTasks(1);
					// With no task listed, this round only waits for the next one.
					if (!taskInfo.isEmpty())
					{
						ActivityManager.RunningTaskInfo foregroundTaskInfo = taskInfo.get(0);
						ComponentName topActivity = foregroundTaskInfo.topActivity;
						strPackage = topActivity.getPackageName();
						
						//시계 앱이 맨 위에 있는 경우는 판단할 때 제외한다.
						if (!strPackage.matches("com.zalletix.kwj.secure.lock.screen")
								&& !strPackage.matches("com.sec.android.app.clockpackage")
								// LG 클락 앱 제외
								&& !strPackage.matches("com.lge.clock") 
								// 안드로이드 디폴트 클락 앱 제외
								&& !strPackage.matches("com.android.alarmclock") 
								// 구글 디폴트 클락 제외
								&& !strPackage.matches("com.google.android.deskclock") 
								&& ScreenOFFBroadcastReceiver.isPhoneIdle) 
						{
							Intent i = new Intent(c, LockScreenActivity.class);
							// NEW_TASK is required because c may not be an Activity context.
							i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							c.startActivity(i);
						}
					}
					
					try
					{
						// An interrupt from SendCommandUnlockSuccess only cuts the sleep short;
						// the loop then ends only if the flag is true.
						Thread.sleep(100);
					}
					catch (InterruptedException e)
					{
						
					}
				}
			}
		});
		backgroundThread.start();
	}

	/**
	 * 잠금해제에 성공했을 때만 상태가 변경되는 메소드
	 * 
	 * @throws NullPointerException
	 */
	public static void SendCommandUnlockSuccess(boolean isOnlyTrue) throws NullPointerException
	{
		// The flag is written before the interrupt, so the loop re-checks it after waking.
		isLockScreenUnlockSuccess = isOnlyTrue;
		backgroundThread.interrupt();
		backgroundThread = null;
	}
	
	public static void updateLockScreenUnlockSuccessStatus(boolean status){
		isLockScreenUnlockSuccess = status;
	}
	
	public static void ChangeUnlockSuccessValue(boolean isOnlyFalse)
	{
		// Has the same effect as updateLockScreenUnlockSuccessStatus; the parameter name does not
		// limit the value.
		isLockScreenUnlockSuccess = isOnlyFalse;
	}
	
	public static void updateLockScreenHideForce(boolean isHide){
		isHideLockScreenForce = isHide;
	}
	
	public void registerTelephonyFromBroadcastReceiver(){
		if(!SLSFileUtils.ApplockFile.isExistLockScreenServiceFile()){
			ScreenOFFBroadcastReceiver.registerTelephony(getApplicationContext(), phoneStateListener);
		}
	}
	
	private boolean isSLSHelperServiceRunning(){
		boolean isRunning = false;
		
		ActivityManager manager = (ActivityManager)getSystemService(ACTIVITY_SERVICE);
		
		// Scans every running service for one exact class name.
		for(RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)){
			if("com.zalletix.kwj.secure.lock.screen.service.manager.SLSServiceManager".equals(service.service.getClassName())){
				isRunning = true;
				break;
			}
		}
		
		return isRunning;
	}
	
	private boolean isPackageInstalled(Context ctx, String pkgName){
		boolean isPackageInstalled = false;
		
		try{
			// getPackageInfo throws NameNotFoundException for a package that is not installed,
			// which yields false.
			ctx.getPackageManager().getPackageInfo(pkgName,PackageManager.GET_ACTIVITIES);
			isPackageInstalled = true;
		}catch(PackageManager.NameNotFoundException e){
			isPackageInstalled = false;
		}
		
		return isPackageInstalled;
	}
	
	private void checkHelperService(){
		// The helper is started by a custom broadcast, but only when no running service has its
		// class name.
		if(!isSLSHelperServiceRunning()){
			Intent intent = new Intent("com.zalletix.kwj.secure.lock.screen.EXECUTE_HELPER_SERVICE");
			sendBroadcast(intent);
		}
	}
}
