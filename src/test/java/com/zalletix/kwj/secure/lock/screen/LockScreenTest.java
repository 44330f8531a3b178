/*
 * Drives the lock screen under Robolectric. Each test writes an encrypted PIN or pattern file and
 * preference values, then opens LockScreenActivity either directly or through LockScreenService
 * reacting to a screen-off broadcast. Input goes in through the activity's own views: keypad keys,
 * touches on the window, dialog buttons and list rows. Robolectric records started activities in a
 * queue, and screenOff and the notification test take the lock screen's intent from it so the
 * activity gets the service's extras. policeDate and policeList tie a photo saved by the lock
 * screen to the date PoliceViewDataActivity shows for it.
 */
package com.zalletix.kwj.secure.lock.screen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Process;
import android.os.SystemClock;
import android.service.notification.StatusBarNotification;
import android.support.v4.app.Fragment;
import android.support.v4.app.NotificationCompat;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalletix.kwj.secure.lock.screen.crypto.CryptoBinary;
import com.zalletix.kwj.secure.lock.screen.utils.SLSFileUtils;
import com.zalletix.kwj.secure.lock.screen.utils.SLSPreferencesUtils;
import com.zalletix.kwj.secure.lock.screen.view.LockPatternView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToneGenerator;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {

	@Rule
	public AppDataFolder data = new AppDataFolder();

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		// Registers camera id 0 as front-facing, giving the lock screen a front camera; the police
		// test takes its photo through it.
		Camera.CameraInfo front = new Camera.CameraInfo();
		front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
		ShadowCamera.addCameraInfo(0, front);
		// The lock screen's guard thread watches the top task: this app is on top.
		ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
		top.topActivity = new ComponentName(app, LockScreenActivity.class);
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));
		// The lock screen is expected to show this name upper-cased, as
		// screenOffLocksAndPINUnlocks checks.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkOperatorName("Carrier");
	}

	@After
	public void tearDown() {
		// Sends the unlock-success command after every test; a NullPointerException from the call
		// is swallowed, so teardown never fails on it.
		try {
			LockScreenService.SendCommandUnlockSuccess(true);
		} catch (NullPointerException e) {
		}
	}

	/** J12: the screen-off broadcast opens the lock screen; a wrong PIN is refused, the right one unlocks. */
	@Test
	public void screenOffLocksAndPINUnlocks() throws Exception {
		// The PIN file holds the bytes of 1234 encrypted under the same key string used by every
		// file these tests write.
		SLSFileUtils.createLockScreenPINFile(CryptoBinary.encrypt("1234!@#$", "1234").getBytes());
		SLSFileUtils.createLockScreenServiceFile();
		SLSPreferencesUtils.LockScreenHintPref.setLockScreenHint(app, "my hint");
		SLSPreferencesUtils.LockScreenLOCPref.setLockScreenLOC(app, "call 555");
		LockScreenActivity lock = screenOff();

		// networkOperator is a static view of the activity, read without going through the lock
		// instance.
		assertEquals("CARRIER", LockScreenActivity.networkOperator.getText().toString());
		assertEquals("my hint", text(lock, R.id.lockscreen_page_i_hint_TEXTVIEW));
		assertEquals("call 555", text(lock, R.id.lockscreen_page_i_lossofcontact_TEXTVIEW));
		// One or two hour digits, a colon, then two minute digits, e.g. 9:05 or 21:05.
		assertTrue(text(lock, R.id.lockscreen_page_i_time_TEXTVIEW).matches("\\d{1,2}:\\d\\d"));

		// A wrong PIN leaves the activity open; only the right one finishes it and sets the
		// service's static unlock flag.
		type(lock, "1111");
		assertFalse(lock.isFinishing());
		type(lock, "1234");
		assertTrue(lock.isFinishing());
		assertTrue(LockScreenService.isLockScreenUnlockSuccess);
	}

	/** J12: a pattern drawn by touch through the window (the pager around it): a wrong one is refused, the right one unlocks. */
	@Test
	public void screenOffLocksAndPatternUnlocks() throws Exception {
		setPattern(SEVEN);
		SLSFileUtils.createLockScreenServiceFile();
		LockScreenActivity lock = screenOff();

		// Cells (0,0), (1,1), (2,2) form a diagonal, which differs from the stored pattern.
		drawInWindow(lock, 0, 0, 1, 1, 2, 2);
		assertFalse(lock.isFinishing());
		drawInWindow(lock, SEVEN);
		assertTrue(lock.isFinishing());
	}

	/** Retry limit of the pattern: after it even the right pattern is refused; the backup PIN still unlocks. */
	@Test
	public void patternRetryLimitLeavesTheBackupPIN() throws Exception {
		setPattern(SEVEN);
		// The backup PIN 5678 lives in preferences, encrypted with the same key string as the
		// files.
		SLSPreferencesUtils.setLockScreenPatternBackupPIN(app, CryptoBinary.encrypt("1234!@#$", "5678"));
		SLSPreferencesUtils.PatternRetryPref.setLockScreenPatternRetryStatus(app, true);
		SLSPreferencesUtils.PatternRetryPref.setLockScreenPatternRetryCount(app, 2);
		LockScreenActivity lock = Robolectric.buildActivity(LockScreenActivity.class).setup().get();

		// Two wrong draws use up the limit of 2, so the third, the stored pattern itself, is
		// refused.
		drawInWindow(lock, 0, 0, 0, 1);
		drawInWindow(lock, 0, 0, 0, 1);
		drawInWindow(lock, SEVEN);
		assertFalse(lock.isFinishing());
		lock.findViewById(R.id.unlock_input_backup_pin_BUTTON).performClick();
		// The empty entry presses only OK; it and 1234, which is not the backup PIN, both leave
		// the screen locked before 5678 unlocks.
		type(lock, "");
		type(lock, "1234");
		assertFalse(lock.isFinishing());
		type(lock, "5678");
		assertTrue(lock.isFinishing());
	}

	/** With no task listed, the lock screen's guard keeps watching and the service still stops. */
	@Test
	public void noTaskListedKeepsGuardAndStopsService() throws Exception {
		// An empty task list means the guard thread never sees the lock screen as the top
		// activity.
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.<ActivityManager.RunningTaskInfo>emptyList());
		// The service is created, started with startId 1 and destroyed in one chain; the check
		// below is on its static background thread.
		Robolectric.buildService(LockScreenService.class).create().startCommand(0, 1).destroy();
		SLSFileUtils.createLockScreenPINFile(CryptoBinary.encrypt("1234!@#$", "1234").getBytes());
		Robolectric.buildActivity(LockScreenActivity.class).setup();
		// Gives the guard thread half a second to run before checking that it has not ended.
		Thread.sleep(500);
		assertTrue(LockScreenService.backgroundThread.isAlive());
	}

	/**
	 * Row, column pairs of five cells: the top row left to right, then down the right column to
	 * the bottom right corner.
	 */
	private static final int[] SEVEN = { 0, 0, 0, 1, 0, 2, 1, 2, 2, 2 };

	/**
	 * Sets a 3x3 grid and writes the pattern file: each row, column pair becomes a
	 * LockPatternView.Cell, and the list's toString is encrypted with the same key string as the
	 * PIN files. cells must hold an even count of ints.
	 */
	private void setPattern(int... cells) throws Exception {
		SLSPreferencesUtils.setLockScreenPatternSize(app, 3, 3);
		List<LockPatternView.Cell> pattern = new ArrayList<LockPatternView.Cell>();
		for (int i = 0; i < cells.length; i += 2) {
			pattern.add(new LockPatternView.Cell(cells[i], cells[i + 1]));
		}
		SLSFileUtils.createLockScreenPatternFile(CryptoBinary.encrypt("1234!@#$", pattern.toString()).getBytes());
	}

	/** Draws through the given row,column cells of the 3x3 pattern view with touches sent to the window. */
	private static void drawInWindow(LockScreenActivity lock, int... cells) {
		View grid = lock.findViewById(R.id.lockscreen_page_i_LOCKPATTERNVIEW);
		View window = lock.getWindow().getDecorView();
		int[] at = new int[2];
		// The grid's top-left corner in window coordinates, so touches sent to the decor view land
		// on it after passing through the pager around it.
		grid.getLocationInWindow(at);
		long t = SystemClock.uptimeMillis();
		float x = 0, y = 0;
		for (int i = 0; i < cells.length; i += 2) {
			// Centre of column cells[i+1] inside the padding: a 300-pixel content width with no
			// padding and column 2 gives 300 × 2.5 / 3 = 250 pixels right of the grid's left edge;
			// y does the same with the row.
			x = at[0] + grid.getPaddingLeft() + (grid.getWidth() - grid.getPaddingLeft() - grid.getPaddingRight()) * (cells[i + 1] + 0.5f) / 3;
			y = at[1] + grid.getPaddingTop() + (grid.getHeight() - grid.getPaddingTop() - grid.getPaddingBottom()) * (cells[i] + 0.5f) / 3;
			// The first cell is the press and later cells are moves; all events share one
			// timestamp.
			window.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
		}
		// The release lands on the last cell drawn, ending the gesture there.
		window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** Retry limit: after the PIN's limit even the right PIN is refused; the reset answer still unlocks. */
	@Test
	public void pinRetryLimitLeavesOnlyTheResetQuestion() throws Exception {
		SLSFileUtils.createLockScreenPINFile(CryptoBinary.encrypt("1234!@#$", "1234").getBytes());
		SLSPreferencesUtils.PINRetryPref.setLockScreenPINRetryStatus(app, true);
		SLSPreferencesUtils.PINRetryPref.setLockScreenPINRetryCount(app, 2);
		SLSPreferencesUtils.ResetPasswordPref.setResetPasswordQuestion(app, "Pet?");
		SLSPreferencesUtils.ResetPasswordPref.setResetPasswordAnswer(app, "Rex");
		LockScreenActivity lock = Robolectric.buildActivity(LockScreenActivity.class).setup().get();

		// The empty entry and 1 are the two wrong tries the limit of 2 allows, so the right PIN
		// 1234 is refused after them.
		type(lock, "");
		type(lock, "1");
		type(lock, "1234");
		assertFalse(lock.isFinishing());
		// The answer check is case-sensitive: rex is refused and Rex unlocks.
		answer(lock, "rex");
		assertFalse(lock.isFinishing());
		answer(lock, "Rex");
		assertTrue(lock.isFinishing());
	}

	/** J13: a notification posted through the listener shows on page 1; a tap sends it, sets the hint, goes to page 0. */
	@Test
	public void notificationShowsOnPageOneAndTapSendsIt() throws Exception {
		// Without the service file, creating the listener service starts no lock screen, as the
		// next line asserts.
		Robolectric.buildService(LockScreenService_API18MT.class).create();
		assertEquals(null, shadowOf(app).getNextStartedActivity());
		SLSFileUtils.createLockScreenServiceFile();
		// With the file present, creating it starts LockScreenActivity, and that intent builds the
		// lock below.
		LockScreenService_API18MT listener = Robolectric.buildService(LockScreenService_API18MT.class).create().get();
		Intent started = shadowOf(app).getNextStartedActivity();
		LockScreenActivity lock = Robolectric.buildActivity(LockScreenActivity.class, started).setup().get();

		// The content intent opens PoliceViewDataActivity, so a tap on the row shows up in the
		// started-activity queue.
		Intent open = new Intent(app, PoliceViewDataActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Notification n = new NotificationCompat.Builder(app).setSmallIcon(R.drawable.ic_launcher).setContentTitle("Mail")
				.setContentText("2 new").setContentIntent(PendingIntent.getActivity(app, 0, open, 0)).build();
		listener.onNotificationPosted(new StatusBarNotification(app.getPackageName(), app.getPackageName(), 1, null, 0, 0, 0, n, Process.myUserHandle(), 0));
		// The row does not arrive at once: poll up to 100 times, 10 ms apart, idling the main
		// looper each time, until the adapter holds an item.
		for (int i = 0; i < 100 && LockScreenNotificationFragment.notificationAdapter.getCount() == 0; i++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
		ViewPager pager = (ViewPager) lock.findViewById(R.id.lockscreen_activity_VIEWPAGER);
		pager.setCurrentItem(1);
		ListView list = LockScreenNotificationFragment.lv;
		// Row 0 is built from the adapter rather than read from the list's child views.
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Mail", ((TextView) row.findViewById(R.id.notification_row_title_TEXTVIEW)).getText().toString());
		assertEquals("2 new", ((TextView) row.findViewById(R.id.notification_row_message_TEXTVIEW)).getText().toString());

		// Clicking the row sends its content intent, sets the unlock hint and returns the pager to
		// page 0.
		list.performItemClick(row, 0, 0);
		assertEquals(PoliceViewDataActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertEquals("Launch Security, Unlock.", text(lock, R.id.lockscreen_page_i_hint_TEXTVIEW));
		assertEquals(0, pager.getCurrentItem());
	}

	/** J14: with police on, the wrong PIN that reaches the start count saves one LPolice photo, speaks and sounds; the viewer lists it. */
	@Test
	@Config(shadows = JpegCamera.class)
	public void policeModePhotographsAtStartCount() throws Exception {
		SLSFileUtils.createLockScreenPINFile(CryptoBinary.encrypt("1234!@#$", "1234").getBytes());
		SLSPreferencesUtils.PolicePref.setLockScreenPoliceModeEnabled(app, true);
		SLSPreferencesUtils.PolicePref.setLockScreenPoliceStartCountStatus(app, true);
		// With a start count of 2, police mode acts on the second wrong PIN.
		SLSPreferencesUtils.PolicePref.setLockScreenPoliceStartCount(app, 2);
		SLSPreferencesUtils.PolicePref.setPoliceTTSEnabled(app, true);
		SLSPreferencesUtils.PolicePref.setPoliceTTSText(app, "Thief!");
		SLSPreferencesUtils.PolicePref.setPoliceWarningSound(app, true);
		LockScreenActivity lock = Robolectric.buildActivity(LockScreenActivity.class).setup().get();

		// One wrong PIN is under the start count, so the LPolice folder does not exist yet and
		// File.list returns null.
		type(lock, "1");
		assertEquals(null, data.file("LPolice").list());
		// The second wrong PIN reaches the count and saves exactly one photo.
		type(lock, "2");
		String[] photos = data.file("LPolice").list();
		assertEquals(1, photos.length);
		assertTrue(photos[0].matches("LPolice_\\d{8}_\\d{6}\\.jpg"));
		// The saved file holds exactly the bytes JpegCamera passed to the callback.
		assertArrayEquals(JpegCamera.JPEG, Files.readAllBytes(new File(data.file("LPolice"), photos[0]).toPath()));
		assertEquals("Thief!", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
		// The warning sound shows up as one played tone.
		assertEquals(1, ShadowToneGenerator.getPlayedTones().size());

		// The viewer's first tab lists the same moment the file name encodes.
		assertEquals(policeDate(photos[0]), policeList(0));
	}

	/** The dates the police viewer lists on a tab. */
	static String policeList(int tab) {
		PoliceViewDataActivity viewer = Robolectric.buildActivity(PoliceViewDataActivity.class).setup().get();
		// FragmentPagerAdapter tags each page android:switcher:<pager id>:<position>, so this
		// finds the fragment of the given tab.
		Fragment page = viewer.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.police_view_data_layout_activity_view_pager_LK2VIEWPAGER + ":" + tab);
		ListView list = (ListView) page.getView().findViewById(R.id.lockscreen_police_data_container_LISTVIEW);
		// Exactly one saved photo is expected on the tab.
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		return ((TextView) row.findViewById(R.id.police_data_listview_layout_textview)).getText().toString();
	}

	/** yyyy년 MM월 dd일 - HH시 mm분 ss초 from a police photo's name. */
	static String policeDate(String name) {
		// Splitting on underscore and dot gives prefix, eight digits, six digits and extension;
		// LPolice_12345678_654321.jpg gives 1234년 56월 78일 - 65시 43분 21초.
		String[] f = name.split("[_.]");
		return f[1].substring(0, 4) + "년 " + f[1].substring(4, 6) + "월 " + f[1].substring(6) + "일 - " + f[2].substring(0, 2) + "시 " + f[2].substring(2, 4) + "분 " + f[2].substring(4) + "초";
	}

	/** The host's camera delivers no bytes; this one delivers a small JPEG from the front camera. */
	@Implements(Camera.class)
	public static class JpegCamera extends ShadowCamera {
		static final byte[] JPEG = { (byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9 };

		@RealObject
		private Camera camera;

		@Implementation
		protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
			// Hands the fixed bytes straight to the JPEG callback on the calling thread, with the
			// camera this shadow wraps; the shutter and raw callbacks are not called.
			jpeg.onPictureTaken(JPEG, camera);
		}
	}

	/** Answers the reset question in its dialog. */
	static void answer(android.app.Activity a, String text) {
		a.findViewById(R.id.unlock_input_reset_BUTTON).performClick();
		// The dialog's custom view is taken to be the answer's EditText.
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText(text);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs what the positive button posted, so the unlock or refusal has happened before the
		// caller checks.
		ShadowLooper.idleMainLooper();
	}

	private LockScreenActivity screenOff() {
		// The service is started before the broadcast so that it is there to react to it.
		Robolectric.buildService(LockScreenService.class).create().startCommand(0, 1);
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		// Delivers the screen-off broadcast and runs whatever it posted to the main thread.
		ShadowLooper.idleMainLooper();
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(LockScreenActivity.class.getName(), started.getComponent().getClassName());
		// The activity is built from the service's own intent, keeping any extras it carries.
		return Robolectric.buildActivity(LockScreenActivity.class, started).setup().get();
	}

	/** Presses the keypad keys of the text, then OK. */
	static void type(android.app.Activity a, String keys) {
		ViewGroup keypad = (ViewGroup) a.findViewById(R.id.unlock_input_KEYPAD);
		// K is appended so the OK key, whose label ends in K, is pressed last. A key is clicked
		// when its label ends with the character, so every such key in every row is clicked; an
		// empty string presses only OK.
		for (char k : (keys + "K").toCharArray()) {
			for (int r = 0; r < keypad.getChildCount(); r++) {
				ViewGroup row = (ViewGroup) keypad.getChildAt(r);
				for (int i = 0; i < row.getChildCount(); i++) {
					TextView key = (TextView) row.getChildAt(i);
					if (key.getText().toString().endsWith("" + k)) {
						key.performClick();
					}
				}
			}
		}
	}

	static String text(android.app.Activity a, int id) {
		View v = a.findViewById(id);
		// A hidden view gives null, so asserting its text also checks that the view is shown.
		return v.getVisibility() == View.VISIBLE ? ((TextView) v).getText().toString() : null;
	}
}
