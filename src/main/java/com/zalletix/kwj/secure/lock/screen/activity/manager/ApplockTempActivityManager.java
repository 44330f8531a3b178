package com.zalletix.kwj.secure.lock.screen.activity.manager;

/**
 * Screens of this app that the app lock closes together when its unlock is cancelled.
 * Keeps its own list; the work is AllActivityFinish's.
 */
public class ApplockTempActivityManager extends AllActivityFinish {

	/**
	 * A separate instance, so finishing this list leaves the lock screen's list alone.
	 */
	private static final ApplockTempActivityManager instance = new ApplockTempActivityManager();

	private ApplockTempActivityManager() {
	}

	public static ApplockTempActivityManager getInstance() {
		return instance;
	}
}
