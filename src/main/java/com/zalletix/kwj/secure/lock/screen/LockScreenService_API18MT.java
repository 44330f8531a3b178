/*
 * Listens for posted notifications and passes each one's app name, icon, title, text and content
 * intent to LockScreenNotificationFragment. To find the text's view id, onCreate first builds a
 * sample notification whose text is "4", inflates it locally and records the id of the TextView
 * showing "4". onNotificationPosted then inflates each incoming notification's content view and
 * reads that id together with android.R.id.title. onCreate and onLowMemory restart
 * LockScreenService when the lock-service marker file exists. Within the first minute after boot,
 * onCreate also opens LockScreenActivity.
 */
package com.zalletix.kwj.secure.lock.screen;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.SystemClock;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.support.v4.app.NotificationCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.zalletix.kwj.secure.lock.screen.utils.SLSFileUtils;

/**
 * Notification listener service that forwards posted notifications to the lock screen.
 *
 */
@SuppressLint("NewApi")
public class LockScreenService_API18MT extends NotificationListenerService {
	
	/**
	 * These fields hold the latest notification's data. The posted runnable reads them when it
	 * runs, so a newer notification can replace them first.
	 */
	public StatusBarNotification sbn;
	public String message;
	public String title;
	public Handler handler = new Handler();
	/**
	 * Set by detectNotificationIds from the sample notification before any notification is
	 * handled.
	 */
	public int notification_subtext_id = 0;
	public String name = "";
	public Drawable icon = null;

	public void onCreate() {
			
			super.onCreate();
			// This must run first, since onNotificationPosted looks up notification_subtext_id.
			detectNotificationIds(); 
				// Within 60 seconds of boot, the lock screen is shown right away when it is on.
				if ((SystemClock.elapsedRealtime() / 1000) <= 60 && SLSFileUtils.isExistLockScreenServiceFile()) {
					Intent i = new Intent(this, LockScreenActivity.class);
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(i);
				}
			
	
	
		if (SLSFileUtils.isExistLockScreenServiceFile()) {
			// Stopping first runs LockScreenService.onDestroy; the fresh start then registers its
			// receivers again.
			stopService(new Intent(this, LockScreenService.class));
			startService(new Intent(this, LockScreenService.class));
		}
	}

	@Override
	public void onNotificationPosted(StatusBarNotification sn) {
		this.sbn = sn;
		// 새로운 알림이 뜰 때 알림창의 아이콘, 첫째 데이터를 전달 받는다.
		try {
			// If the package lookup fails, name and icon keep the values from the previous
			// notification.
			this.name = (String) getPackageManager().getApplicationLabel(
					getPackageManager().getApplicationInfo(
							sn.getPackageName(),
							PackageManager.GET_UNINSTALLED_PACKAGES));
			this.icon = getPackageManager().getApplicationIcon(
					getPackageManager().getApplicationInfo(
							sn.getPackageName(),
							PackageManager.GET_UNINSTALLED_PACKAGES));
		} catch (PackageManager.NameNotFoundException e1) {

		}

		try {
			LayoutInflater lif = (LayoutInflater) getApplicationContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			// contentView can be null for some notifications; the resulting exception is caught
			// below and that notification is skipped.
			ViewGroup bg = (ViewGroup) lif.inflate(sn.getNotification().contentView
					.getLayoutId(), null);
			// reapply fills the inflated copy with the notification's values so its texts can be
			// read.
			sn.getNotification().contentView.reapply(getApplicationContext(),
					bg);
			// now the title ..
			final TextView notificationTitle = (TextView) bg
					.findViewById(android.R.id.title);
			final View notificationMessage = bg
					.findViewById(this.notification_subtext_id);

			this.title = notificationTitle.getText().toString();
			this.message = ((TextView) notificationMessage).getText().toString();

			// The thread only posts to the handler, which is bound to the thread that constructed
			// the service, so the fragment is updated there.
			new Thread(new Runnable() {
				public void run() {

					LockScreenService_API18MT.this.handler.post(new Runnable() {
						public void run() {
							Toast.makeText(getApplicationContext(),
									"NotificationPosted", Toast.LENGTH_LONG)
									.show();
							// The content intent is passed through so the lock screen view can act
							// on the notification.
							LockScreenNotificationFragment.setNotificationView(icon,
									title, message, name, sbn.getNotification().contentIntent);
						}
					});
				}
			}).start();
		} catch (Exception e) {
		}

	}

	/**
	 * Removing a notification does not change what the lock screen shows.
	 */
	@Override
	 public void onNotificationRemoved(StatusBarNotification sn) {

	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		// Same restart of LockScreenService as in onCreate, under low memory.
		if (SLSFileUtils.isExistLockScreenServiceFile())
		{
			stopService(new Intent(this, LockScreenService.class));
			startService(new Intent(this, LockScreenService.class));
		}
	}


	private void detectNotificationIds() {
	// The content text "4" is the marker that lk2NotificationRemoteViewIds later searches for.
	NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
	.setSmallIcon(R.drawable.ic_launcher)
	.setContentTitle(
	"1")
	.setContentText("4");
	Notification noti = 
	mBuilder.build();
	LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
	ViewGroup localView = (ViewGroup) inflater.inflate(noti.contentView.getLayoutId(), null);
	noti.contentView.reapply(getApplicationContext(),
	localView);
	lk2NotificationRemoteViewIds(localView);

	}

	/**
	 * A depth-first walk; if several TextViews show "4", the last one visited wins.
	 */
	private void lk2NotificationRemoteViewIds(ViewGroup v){
	//loop through the child elements
	for (int i = 0; i < v.getChildCount(); i++){
	View child = v.getChildAt(i);

	  //recursive call
	  if (child instanceof ViewGroup){ 
	   lk2NotificationRemoteViewIds((ViewGroup) child);
	  }
	  else if (child instanceof TextView){
	   String text = ((TextView) child).getText().toString();
	   int id = child.getId();
	   // Only leaf TextViews are compared, because ViewGroups are recursed into instead.
	   if(text.equals("4")){
	    notification_subtext_id = id; 
	   }
	  }
	}
	}
}
