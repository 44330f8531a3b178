package com.zalletix.kwj.secure.lock.screen;

import android.app.Activity;

/**
 * The screen on which a locked app or phone function is let through.
 */
public class ApplicationLockActivity extends Activity {
}
