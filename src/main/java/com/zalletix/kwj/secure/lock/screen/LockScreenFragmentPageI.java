/*
 * Builds the unlock page of the device lock screen. onCreateView colours each text and shows or
 * hides it through show(), then attaches an UnlockInput in device-lock mode. Its unlock callback
 * updates LockScreenActivity's static state, tells LockScreenService, and closes every lock screen
 * activity. showTime refreshes the clock texts on each resume and on every ACTION_TIME_TICK while
 * the page is resumed; the receiver is registered in onResume and removed in onPause. The hint and
 * the police camera are static, so other classes can reach them without holding the page.
 */
package com.zalletix.kwj.secure.lock.screen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalletix.kwj.secure.lock.screen.activity.manager.LockScreenActivityManager;
import com.zalletix.kwj.secure.lock.screen.utils.SLSPreferencesUtils;
import com.zalletix.kwj.secure.lock.screen.utils.SLSPreferencesUtils.LockScreenDecoratePref;
import com.zalletix.kwj.secure.lock.screen.view.LockPatternView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * The page of the lock screen on which the device is unlocked: the clock and the decorated texts,
 * and the pattern or PIN input (UnlockInput).
 */
public class LockScreenFragmentPageI extends Fragment {

	/** The police camera; LockScreenActivity releases it when the lock screen closes. */
	public static Camera mCamera;
	/** The hint of the page on screen; null until a page has been made. */
	private static TextView hint;

	/**
	 * Kept as fields because showTime rewrites them every minute; the alarm, loss-of-contact and
	 * hint texts are set only once.
	 */
	private TextView time, ampm, date;
	/**
	 * TIME_TICK arrives once a minute and reaches only receivers registered in code, which is why
	 * registration follows the page's resume and pause.
	 */
	private final BroadcastReceiver clockTick = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			showTime();
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final Context c = getActivity().getApplicationContext();
		View v = inflater.inflate(R.layout.lockscreen_page_i, container, false);

		// A null text leaves the layout's text in place until showTime fills it.
		time = show(v, R.id.lockscreen_page_i_time_TEXTVIEW, null, LockScreenDecoratePref.getLockScreenTimeColor(c), LockScreenDecoratePref.getLockScreenHideTime(c));
		ampm = show(v, R.id.lockscreen_page_i_ampm_TEXTVIEW, null, LockScreenDecoratePref.getLockScreenAMPMColor(c), LockScreenDecoratePref.getLockScreenHideAMPM(c));
		date = show(v, R.id.lockscreen_page_i_date_TEXTVIEW, null, LockScreenDecoratePref.getLockScreenDateColor(c), LockScreenDecoratePref.getLockScreenHideDate(c));
		String alarm = ((LockScreenActivity) getActivity()).getNextAlarm(c.getContentResolver());
		// The alarm line is hidden when the user hides it and also when getNextAlarm finds no
		// alarm and returns null.
		show(v, R.id.lockscreen_page_i_alarm_TEXTVIEW, alarm, LockScreenDecoratePref.getLockScreenAlarmColor(c), LockScreenDecoratePref.getLockScreenHideAlarm(c) || alarm == null);
		show(v, R.id.lockscreen_page_i_lossofcontact_TEXTVIEW, SLSPreferencesUtils.LockScreenLOCPref.getLockScreenLOC(c), LockScreenDecoratePref.getLockScreenLossOfContactColor(c), LockScreenDecoratePref.getLockScreenHideLossOfContact(c));
		hint = show(v, R.id.lockscreen_page_i_hint_TEXTVIEW, SLSPreferencesUtils.LockScreenHintPref.getLockScreenHint(c), LockScreenDecoratePref.getLockScreenHintColor(c), LockScreenDecoratePref.getLockScreenHideHint(c));

		new UnlockInput(v, (LockPatternView) v.findViewById(R.id.lockscreen_page_i_LOCKPATTERNVIEW), false) {
			@Override
			protected void onUnlock() {
				// The status flags are set before the service is told and the activities are
				// closed. A NullPointerException from the service call is ignored, so the lock
				// screen activities still close.
				LockScreenActivity.updateUnlockStatus(true);
				LockScreenActivity.updateLockScreenOpenStatus(false);
				try {
					LockScreenService.SendCommandUnlockSuccess(true);
				} catch (NullPointerException e) {
				}
				LockScreenActivityManager.getInstance().finishAllActivity();
			}

			// While a pattern is drawn the pager must not take it for a swipe to the notifications.
			@Override
			public void onPatternStart() {
				LockScreenActivity.setLK2ViewPagerScrollEnable(false);
			}

			@Override
			public void onPatternCleared() {
				LockScreenActivity.setLK2ViewPagerScrollEnable(true);
			}

			@Override
			public void onPatternDetected(List<LockPatternView.Cell> cells) {
				// Scrolling is turned back on first, then UnlockInput checks the drawn pattern.
				LockScreenActivity.setLK2ViewPagerScrollEnable(true);
				super.onPatternDetected(cells);
			}

			@Override
			protected void speak() {
				LockScreenActivity.startTTS(c);
			}

			@Override
			protected Camera camera() {
				// Opened on the first police photo and reused for every later one until
				// LockScreenActivity releases it.
				if (mCamera == null) {
					mCamera = openFrontCamera();
				}
				return mCamera;
			}
		};
		return v;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Refreshes right away, because up to a minute may pass before the next tick.
		showTime();
		getActivity().registerReceiver(clockTick, new IntentFilter(Intent.ACTION_TIME_TICK));
	}

	@Override
	public void onPause() {
		super.onPause();
		// Must stay paired with the registration in onResume; unregistering a receiver that is not
		// registered throws.
		getActivity().unregisterReceiver(clockTick);
	}

	/**
	 * Does nothing until a page exists. After that it writes to the most recently created page.
	 */
	public static void setHint(String text) {
		if (hint != null) {
			hint.setText(text);
		}
	}

	/**
	 * A null text keeps the existing text. hidden uses GONE, so the view takes no space.
	 */
	private static TextView show(View page, int id, String text, int color, boolean hidden) {
		TextView t = (TextView) page.findViewById(id);
		if (text != null) {
			t.setText(text);
		}
		t.setTextColor(color);
		t.setVisibility(hidden ? View.GONE : View.VISIBLE);
		return t;
	}

	/**
	 * With a 12-hour setting, 14:05 shows "2:05" with "PM" in the am/pm view. In 24-hour mode,
	 * time shows "14:05" and ampm is set to "" instead of hidden, so its decorated visibility
	 * stays as it is. Names and am/pm follow the default locale.
	 */
	private void showTime() {
		Date now = new Date();
		boolean is24 = DateFormat.is24HourFormat(getActivity());
		time.setText(new SimpleDateFormat(is24 ? "HH:mm" : "h:mm").format(now));
		ampm.setText(is24 ? "" : new SimpleDateFormat("a").format(now));
		date.setText(new SimpleDateFormat("EEEE, MMMM d").format(now));
	}
}
