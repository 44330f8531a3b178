package com.zalletix.kwj.secure.lock.screen;

import android.hardware.Camera;
import android.support.v4.app.Fragment;

/**
 * The page of the lock screen on which the device is unlocked.
 */
public class LockScreenFragmentPageI extends Fragment {

	public static Camera mCamera;

	public static void setHint(String hint) {
	}
}
