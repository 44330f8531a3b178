package com.zalletix.kwj.secure.lock.screen;

import android.app.Service;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.zalletix.kwj.secure.lock.screen.device.administration.DeviceAdministrationReceiver;

/**
 * Keeps an invisible strip over the status bar (the same window LockScreenService uses); a double
 * tap on it turns the screen off, provided this app is an active device administrator.
 */
public class DoubleTapService extends Service {

	private WindowManager wm;
	private View doubleTapView;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// onStartCommand runs on every startService; the check keeps a single strip on screen.
		if (doubleTapView == null) {
			final GestureDetector gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
				@Override
				public boolean onDoubleTap(MotionEvent e) {
					DevicePolicyManager dpm = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);
					// lockNow throws a SecurityException unless this app is an active
					// administrator, hence the check first.
					if (dpm.isAdminActive(new ComponentName(DoubleTapService.this, DeviceAdministrationReceiver.class))) {
						dpm.lockNow();
					}
					return true;
				}
			});
			View view = new View(this);
			// Every event is taken, since the detector needs the first tap's UP to see a double tap.
			view.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					gestureDetector.onTouchEvent(event);
					return true;
				}
			});
			// Full width, 50 px high, at the top; NOT_FOCUSABLE leaves key input to the window
			// beneath.
			WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, 50,
					WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
					WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
					PixelFormat.TRANSLUCENT);
			params.gravity = Gravity.TOP;
			wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			wm.addView(view, params);
			doubleTapView = view;
		}
		// START_STICKY has the system restart the service after it is killed, which puts the strip
		// back.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Only a view that was added may be removed; removeView throws for one that is not
		// attached.
		if (doubleTapView != null) {
			wm.removeView(doubleTapView);
			doubleTapView = null;
		}
	}
}
