/*
 * Stand-in for the BugSense crash-report library, which no Maven registry serves. It sends
 * nothing anywhere: the first call installs a handler that writes an uncaught crash to the log
 * and then passes it on to the handler that was there before.
 */
package com.bugsense.trace;

import android.content.Context;
import android.util.Log;

public class BugSenseHandler {

	private static final String TAG = "BugSenseHandler";

	private static boolean started = false;

	public static synchronized void initAndStartSession(Context context, String apiKey) {
		if (started) {
			return;
		}
		started = true;

		final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread thread, Throwable ex) {
				Log.e(TAG, "Crash in thread " + thread.getName(), ex);
				if (previous != null) {
					previous.uncaughtException(thread, ex);
				}
			}
		});
	}
}
