/*
 * Runs as an accessibility service that catches notifications from other apps and passes their app
 * icon, app label, title, text and content intent to LockScreenNotificationFragment for the lock
 * screen. On creation it renders a sample notification to learn the id of the view that holds the
 * content text. onAccessibilityEvent later uses that id to pull the message out of each incoming
 * notification's inflated layout. The newest Notification sits in the static field notification,
 * which setNotification writes and getNotification reads. The service also restarts
 * LockScreenService (and, on low memory, DoubleTapService) when SLSFileUtils reports their files,
 * and it opens LockScreenActivity in the first minute after boot.
 */
package com.zalletix.kwj.secure.lock.screen;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.TextView;

import com.bugsense.trace.BugSenseHandler;
import com.zalletix.kwj.secure.lock.screen.utils.SLSFileUtils;

public class LockScreenService_API1TO17 extends AccessibilityService {

	/**
	 * Static so getNotification can return it without an instance; setNotification replaces it on
	 * each notification event, and the posted runnable reads it later.
	 */
	public static Notification notification;

	/**
	 * Filled in by lk2NotificationRemoteViewIds during onCreate; stays 0 if no TextView showing
	 * "4" is found.
	 */
	public int notification_subtext_id = 0;
	/**
	 * name and icon keep the previous event's values when the package lookup fails, because the
	 * catch blocks leave them unchanged.
	 */
	public String name = "";
	public Drawable icon = null;
	/**
	 * A service is constructed on the main thread, so this handler runs posted work there, which
	 * is where setNotificationView needs to run to touch views.
	 */
	public Handler handler = new Handler();
	public String title;
	public String message;

	@Override
	public void onCreate() {
		super.onCreate();

		BugSenseHandler.initAndStartSession(getApplicationContext(),
				"BUGSENSE_API_KEY");

		// Must run before any event arrives, because onAccessibilityEvent finds the message view
		// by notification_subtext_id.
		detectNotificationIds();

		// Shortly after boot, show the lock screen right away
		if (SystemClock.elapsedRealtime() / 1000 <= 60
				&& SLSFileUtils.isExistLockScreenServiceFile()) {
			// elapsedRealtime counts milliseconds since boot, so 45000 ms gives 45 and opens the
			// activity, while 61000 ms gives 61 and does not; NEW_TASK is needed because a service
			// has no task to start an activity into.
			Intent lockScreenIntent = new Intent(this, LockScreenActivity.class);
			lockScreenIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(lockScreenIntent);
		}
		if (SLSFileUtils.isExistLockScreenServiceFile()
				|| SLSFileUtils.ApplockFile.isExistLockScreenServiceFile()) {
			// Stopping before starting replaces any running instance with a fresh one, instead of
			// only delivering a new start to it.
			stopService(new Intent(this, LockScreenService.class));
			startService(new Intent(this, LockScreenService.class));
		}
	}

	@Override
	protected void onServiceConnected() {
		// Listen for notification events only
		AccessibilityServiceInfo info = new AccessibilityServiceInfo();
		info.eventTypes = AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED;
		// Events of this type are delivered no more than once per 100 ms, so a burst of
		// notifications is coalesced.
		info.notificationTimeout = 100;
		// FEEDBACK_ALL_MASK only exists from API 14, so older releases fall back to generic
		// feedback.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			info.feedbackType = AccessibilityServiceInfo.FEEDBACK_ALL_MASK;
		} else {
			info.feedbackType = AccessibilityServiceInfo.FEEDBACK_GENERIC;
		}
		setServiceInfo(info);
	}

	@Override
	public void onAccessibilityEvent(AccessibilityEvent event) {
		if (event.getEventType() == AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED) {
			// Toasts also raise this event type but carry no Notification, so they are skipped.
			if (event.getParcelableData() instanceof Notification) {
				// Stored first so that the view inflation below and the posted runnable both read
				// this event's notification.
				setNotification(event);
				try {
					// GET_UNINSTALLED_PACKAGES lets the lookup also match packages that were
					// removed but kept their data.
					name = (String) getPackageManager().getApplicationLabel(
							getPackageManager()
									.getApplicationInfo(
											event.getPackageName()
													.toString(),
											PackageManager.GET_UNINSTALLED_PACKAGES));

					icon = getPackageManager().getApplicationIcon(
							getPackageManager().getApplicationInfo(
									event.getPackageName().toString(),
									PackageManager.GET_UNINSTALLED_PACKAGES));
				} catch (PackageManager.NameNotFoundException e) {
				} catch (OutOfMemoryError obe) {
				}

				try {
					LayoutInflater lif = (LayoutInflater) getApplicationContext()
							.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					// RemoteViews cannot be read directly, so the layout is inflated locally and
					// the remote actions are reapplied to fill in the real TextViews.
					ViewGroup bg = (ViewGroup) lif.inflate(
							notification.contentView.getLayoutId(), null);
					notification.contentView.reapply(
							getApplicationContext(), bg);

					// If either the title view or the learned message view is missing, the
					// NullPointerException is caught below and no notification is shown.
					TextView notificationTitle = (TextView) bg
							.findViewById(android.R.id.title);
					View notificationMessage = bg
							.findViewById(notification_subtext_id);

					title = notificationTitle.getText().toString();
					message = ((TextView) notificationMessage).getText().toString();

					// The thread only posts to the handler, so setNotificationView runs on the
					// thread that created the handler. icon, title, message and name are read when the
					// runnable runs, so a newer event can overwrite them first.
					new Thread(new Runnable() {

						@Override
						public void run() {
							handler.post(new Runnable() {

								@Override
								public void run() {
									LockScreenNotificationFragment
											.setNotificationView(
													icon,
													title,
													message,
													name,
													LockScreenService_API1TO17.getNotification().contentIntent);
								}
							});
						}
					}).start();
				} catch (Exception e) {
				}
			}

		}
	}

	@Override
	public void onInterrupt() {
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();

		// Each service is restarted only if its own file exists; unlike onCreate, the Applock file
		// is not checked here.
		if (SLSFileUtils.isExistLockScreenServiceFile()) {
			stopService(new Intent(this, LockScreenService.class));
			startService(new Intent(this, LockScreenService.class));
		}

		if (SLSFileUtils.isExistDoubleTapScreenOFFServiceFile()) {
			stopService(new Intent(this, DoubleTapService.class));
			startService(new Intent(this, DoubleTapService.class));
		}
	}

	// Builds a sample notification to learn which view shows the content text
	private void detectNotificationIds() {
		// setLatestEventInfo builds contentView from the platform's default notification layout,
		// so the ids found here match other apps' notifications that use the same template.
		Notification noti = new Notification(R.drawable.ic_launcher,
				"Security Lock Screen", System.currentTimeMillis());
		// "4" is the text the tree walk searches for; the title "1" is different, so the title
		// view cannot be matched by mistake.
		noti.setLatestEventInfo(this.getApplicationContext(), "1", "4", null);
		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ViewGroup localView = (ViewGroup) inflater.inflate(
				noti.contentView.getLayoutId(), null);
		noti.contentView.reapply(this.getApplicationContext(), localView);
		lk2NotificationRemoteViewIds(localView);
	}

	// Walks the view tree and remembers the id of the text view showing "4"
	private void lk2NotificationRemoteViewIds(ViewGroup v) {
		// The walk is depth first, so if several TextViews showed "4", the last one visited would
		// set the id.
		for (int i = 0; i < v.getChildCount(); i++) {
			View child = v.getChildAt(i);

			if (child instanceof ViewGroup)
				lk2NotificationRemoteViewIds((ViewGroup) child);
			else if (child instanceof TextView) {
				String text = ((TextView) child).getText().toString();
				int id = child.getId();
				if (text.equals("4")) {
					notification_subtext_id = id;
				}
			}
		}
	}

	public void setNotification(AccessibilityEvent ae) {
		notification = (Notification) ae.getParcelableData();
	}

	public static Notification getNotification() {
		return notification;
	}
}
