package com.zalletix.kwj.secure.lock.screen.activity.manager;

/**
 * Lock screen activities, closed together on unlock or when another screen must take over.
 * Keeps its own list; the work is AllActivityFinish's.
 */
public class LockScreenActivityManager extends AllActivityFinish {

	/**
	 * A separate instance, so finishing this list leaves the app lock's list alone.
	 */
	private static final LockScreenActivityManager instance = new LockScreenActivityManager();

	private LockScreenActivityManager() {
	}

	public static LockScreenActivityManager getInstance() {
		return instance;
	}
}
