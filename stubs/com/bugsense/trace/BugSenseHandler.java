/*
 * Stand-in for the BugSense crash-report service, which no Maven registry serves. A crash-report
 * service is not rebuilt here: starting a session does nothing and sends nothing anywhere.
 */
package com.bugsense.trace;

import android.content.Context;

public class BugSenseHandler {

	/**
	 * apiKey is ignored here; the real handler starts crash reporting.
	 */
	public static void initAndStartSession(Context context, String apiKey) {
	}
}
