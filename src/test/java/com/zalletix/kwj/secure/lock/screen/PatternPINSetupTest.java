/*
 * Drives the lock-screen and app-lock set-up screens end to end under Robolectric by clicking
 * views, typing digits through per-digit button ids and drawing patterns with synthetic touch
 * events. Each test opens a menu activity, then follows the chain of screens the app starts:
 * next() takes the last started Intent, checks its class and builds that activity from it, so
 * landing on a wrong screen fails at once. Results are checked in the stored preferences, in the
 * encrypted PIN and pattern files, and in the ServiceON files under the rule's data folder. The
 * option tests also render the pattern view into a bitmap and check single pixels.
 */
package com.zalletix.kwj.secure.lock.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zalletix.kwj.secure.lock.screen.crypto.CryptoBinary;
import com.zalletix.kwj.secure.lock.screen.utils.SLSFileUtils;
import com.zalletix.kwj.secure.lock.screen.utils.SLSPreferencesUtils;
import com.zalletix.kwj.secure.lock.screen.view.LockPatternView;

import net.simonvt.numberpicker.NumberPicker;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PatternPINSetupTest {

	/**
	 * Key passed to CryptoBinary.encrypt to build the expected stored values, so the tests compare
	 * whole ciphertexts rather than decrypting what the app wrote.
	 */
	private static final String SEED = "1234!@#$";
	/**
	 * Prefix of the digit button ids on the PIN entry screen; type() appends the digit and
	 * "_IMAGEBUTTON" to it.
	 */
	private static final String PIN_KEY = "lockscreen_input_pin_activity_";
	/**
	 * The same kind of prefix for the digit buttons of the backup PIN screen.
	 */
	private static final String BACKUP_KEY = "lockscreen_pattern_pin_activity_i_activity_";
	/** An L on a 3x3 grid, as row,column pairs. */
	private static final int[] L = { 0, 0, 1, 0, 2, 0, 2, 1, 2, 2 };

	/**
	 * The tests check stored files through data.file with paths relative to this folder, such as
	 * LockScreen/PIN.sls.
	 */
	@Rule
	public AppDataFolder data = new AppDataFolder();

	/**
	 * Used both as the context for the preference helpers and, through shadowOf, as the record of
	 * the activities and services the app has started.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	/** J6: type menu -> size -> pattern twice (a different one refused) -> backup PIN -> main settings. */
	@Test
	public void lockScreenPattern() throws Exception {
		// Choosing the pattern row on the empty type menu must start the size screen, which
		// choosePatternSize picks up.
		click(Robolectric.buildActivity(LockscreenTypeNone.class).setup().get(), R.id.lockscreen_type_none_activity_pattern_RELATIVELAYOUT);
		Activity draw = choosePatternSize(3, 3, LockScreenPatternDrawActivity.class);
		LockPatternView view = draw.findViewById(R.id.lockscreen_pattern_draw_activity_LOCKPATTERNVIEW);

		confirmPattern(draw, view);
		// The file must hold exactly the encrypted list string for L, so the app has to store
		// cells in drawing order and in this text form.
		assertEquals(CryptoBinary.encrypt(SEED, "[(0,0), (1,0), (2,0), (2,1), (2,2)]"), SLSFileUtils.readLockScreenPatternFile());
		assertTrue(draw.isFinishing());

		// The backup PIN screen is the next activity started after the pattern is confirmed; the
		// same PIN is entered twice.
		backupPIN(next(LockScreenPatternBackupPINSettingActivity.class));
		assertEquals(CryptoBinary.encrypt(SEED, "4321"), SLSPreferencesUtils.getLockScreenPatternBackupPIN(app));
		// Finishing the backup PIN step is what creates the lock-screen ServiceON file.
		assertTrue(data.file("LockScreen/ServiceON.sls").exists());
		// Fails unless the last activity started is the main settings screen.
		next(SLSMainSettingsActivity.class);
	}

	/** J7: empty PIN refused, a different second PIN refused, the same PIN stored. */
	@Test
	public void lockScreenPIN() throws Exception {
		click(Robolectric.buildActivity(LockscreenTypeNone.class).setup().get(), R.id.lockscreen_type_none_activity_pin_RELATIVELAYOUT);
		Activity pin = next(LockScreenInputPINSettingActivity.class);
		// The same toast text is expected both for an empty entry and for a mismatched second
		// entry.
		String refused = pin.getString(R.string.DRAW_PATTERN_PIN_HELP_ERROR_TOAST);

		// Next with no digit typed must be refused with the toast.
		click(pin, R.id.lockscreen_input_pin_actionbar_nextselector_RELATIVELAYOUT);
		assertEquals(refused, ShadowToast.getTextOfLatestToast());
		type(pin, PIN_KEY, "1234");
		click(pin, R.id.lockscreen_input_pin_actionbar_nextselector_RELATIVELAYOUT);
		type(pin, PIN_KEY, "1235");
		// Clears earlier toasts, so the check below sees only the toast raised by this OK and not
		// one left over from the empty-entry refusal.
		ShadowToast.reset();
		click(pin, R.id.lockscreen_input_pin_actionbar_ii_okselector_RELATIVELAYOUT);
		assertEquals(refused, ShadowToast.getTextOfLatestToast());
		// A refused confirmation must not write the PIN file.
		assertFalse(data.file("LockScreen/PIN.sls").exists());

		// Delete drops the last digit of the second entry, "1235" to "123", and typing 4 gives
		// "1234", which now matches the first entry and is stored.
		click(pin, R.id.lockscreen_input_pin_activity_delete_password_IMAGEBUTTON);
		type(pin, PIN_KEY, "4");
		click(pin, R.id.lockscreen_input_pin_actionbar_ii_okselector_RELATIVELAYOUT);
		assertEquals(CryptoBinary.encrypt(SEED, "1234"), SLSFileUtils.readLockScreenPINFile());
		assertTrue(data.file("LockScreen/ServiceON.sls").exists());
		next(SLSMainSettingsActivity.class);
	}

	/** J8: the same under AppLockScreen/; a PIN set afterwards replaces the pattern. */
	@Test
	public void appLockPatternThenPIN() throws Exception {
		click(Robolectric.buildActivity(AppLockscreenTypeNone.class).setup().get(), R.id.lockscreen_type_none_activity_pattern_RELATIVELAYOUT);
		Activity draw = choosePatternSize(3, 3, AppLockScreenPatternDrawActivity.class);
		// The app-lock draw screen holds its pattern view under a different id from the
		// lock-screen one.
		confirmPattern(draw, (LockPatternView) draw.findViewById(R.id.lockscreen_pattern_draw_activity_APPLOCKPATTERNVIEW));
		assertEquals(CryptoBinary.encrypt(SEED, "[(0,0), (1,0), (2,0), (2,1), (2,2)]"), SLSFileUtils.ApplockFile.readLockScreenPatternFile());
		// The app-lock flow must not write the lock-screen pattern file.
		assertFalse(data.file("LockScreen/Pattern.sls").exists());

		backupPIN(next(LockScreenPatternBackupPINSettingActivity.class));
		assertEquals(CryptoBinary.encrypt(SEED, "4321"), SLSPreferencesUtils.AppLockPatternPref.getLockScreenPatternBackupPIN(app));
		assertTrue(data.file("AppLockScreen/ServiceON.sls").exists());
		// Only the app-lock ServiceON file is created; the lock-screen one stays absent.
		assertFalse(data.file("LockScreen/ServiceON.sls").exists());
		next(SLSMainSettingsActivity.class);

		// Switching the app-lock type from pattern to PIN starts from the pattern type menu's PIN
		// row.
		click(Robolectric.buildActivity(AppLockscreenTypePattern.class).setup().get(), R.id.lockscreen_type_pattern_setting_activity_PIN_RELATIVELAYOUT);
		Activity pin = next(LockScreenInputPINSettingActivity.class);
		type(pin, PIN_KEY, "55");
		click(pin, R.id.lockscreen_input_pin_actionbar_nextselector_RELATIVELAYOUT);
		type(pin, PIN_KEY, "55");
		click(pin, R.id.lockscreen_input_pin_actionbar_ii_okselector_RELATIVELAYOUT);
		assertEquals(CryptoBinary.encrypt(SEED, "55"), SLSFileUtils.ApplockFile.readLockScreenPINFile());
		// Storing the app-lock PIN removes the app-lock pattern file. The next check confirms that
		// the lock-screen PIN file is not written.
		assertFalse(data.file("AppLockScreen/Pattern.sls").exists());
		assertFalse(data.file("LockScreen/PIN.sls").exists());
	}

	/** J9, lock screen: the rows store their values; the draw screen's view uses size, colours and thickness. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void lockScreenOptions() {
		// Sets every pattern and PIN option through the lock-screen menus, then checks each stored
		// value below.
		setOptions(LockscreenTypePattern.class, LockscreenTypePIN.class);
		assertTrue(SLSPreferencesUtils.getLockScreenVibratePattern(app) && SLSPreferencesUtils.getLockScreenHidePatternLine(app)
				&& SLSPreferencesUtils.getLockScreenHidePatternArrow(app) && SLSPreferencesUtils.getLockScreenHidePatternOutline(app));
		assertTrue(SLSPreferencesUtils.PatternRetryPref.getLockScreenPatternRetryStatus(app));
		assertEquals(5, SLSPreferencesUtils.PatternRetryPref.getLockScreenPatternRetryCount(app));
		assertTrue(SLSPreferencesUtils.PINRetryPref.getLockScreenPINRetryStatus(app));
		assertEquals(5, SLSPreferencesUtils.PINRetryPref.getLockScreenPINRetryCount(app));
		assertTrue(SLSPreferencesUtils.LockScreenPINPref.getLockScreenPINVibrate(app));
		assertTrue(SLSPreferencesUtils.PatternLineThicknessPref.getLockScreenPatternLineThicknessStatus(app));
		// Outline colour code 3 is the value stored after the green row is chosen; checkView
		// expects green dots from it.
		assertEquals(3, SLSPreferencesUtils.PatternOutlineColorPref.getLockScreenPatternOutlineColor(app));
		// Reads the line colour that the two picker touches stored, so the pixel check compares
		// against the actual stored value.
		int line = SLSPreferencesUtils.PatternLineColorPref.getLockScreenPatternLineColor(app);

		click(Robolectric.buildActivity(LockscreenTypePattern.class).setup().get(), R.id.lockscreen_type_pattern_setting_activity_PATTERN_RELATIVELAYOUT);
		// The 2x3 size is chosen here so that checkView can draw on a grid that is not square.
		Activity draw = choosePatternSize(2, 3, LockScreenPatternDrawActivity.class);
		checkView((LockPatternView) draw.findViewById(R.id.lockscreen_pattern_draw_activity_LOCKPATTERNVIEW), line);
	}

	/** J9, app lock: the same rows with TYPE 2 store under the app-lock keys; the app-lock view uses them. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void appLockOptions() {
		setOptions(AppLockscreenTypePattern.class, AppLockscreenTypePIN.class);
		assertTrue(SLSPreferencesUtils.AppLockPref.getLockScreenVibratePattern(app) && SLSPreferencesUtils.AppLockPref.getLockScreenHidePatternLine(app)
				&& SLSPreferencesUtils.AppLockPref.getLockScreenHidePatternArrow(app) && SLSPreferencesUtils.AppLockPref.getLockScreenHidePatternOutline(app));
		assertEquals(5, SLSPreferencesUtils.PatternRetryPref.getAppLockScreenPatternRetryCount(app));
		assertEquals(5, SLSPreferencesUtils.PINRetryPref.getAppLockScreenPINRetryCount(app));
		assertTrue(SLSPreferencesUtils.AppLockPref.getLockScreenPINVibrate(app));
		assertEquals(3, SLSPreferencesUtils.PatternOutlineColorPref.getAppLockScreenPatternOutlineColor(app));
		// The lock-screen keys stay false, which shows that the app-lock menus write separate keys
		// and do not touch the lock-screen ones.
		assertFalse(SLSPreferencesUtils.getLockScreenVibratePattern(app) || SLSPreferencesUtils.PatternRetryPref.getLockScreenPatternRetryStatus(app));
		int line = SLSPreferencesUtils.PatternLineColorPref.getAppLockScreenPatternLineColor(app);

		click(Robolectric.buildActivity(AppLockscreenTypePattern.class).setup().get(), R.id.lockscreen_type_pattern_setting_activity_PATTERN_RELATIVELAYOUT);
		Activity draw = choosePatternSize(2, 3, AppLockScreenPatternDrawActivity.class);
		checkView((LockPatternView) draw.findViewById(R.id.lockscreen_pattern_draw_activity_APPLOCKPATTERNVIEW), line);
	}

	/** J9: OK on the line colour screen (TYPE 1) without touching the picker keeps the stored colour. */
	@Test
	public void lineColourOkUntouchedKeepsStoredColour() {
		// Stores a known colour first, so a screen that wrote a default or the picker's initial
		// value on OK would change it.
		SLSPreferencesUtils.PatternLineColorPref.setLockScreenPatternLineColor(app, 0xFF33CC66);
		// TYPE 1 selects the lock-screen preferences here; the app-lock option test uses TYPE 2.
		Activity color = Robolectric.buildActivity(LockscreenPatternLineColorSettingActivity.class, new Intent().putExtra("TYPE", 1)).setup().get();
		click(color, R.id.lockscreen_pattern_line_color_setting_actionbar_okselector_RELATIVELAYOUT);

		assertEquals(0xFF33CC66, SLSPreferencesUtils.PatternLineColorPref.getLockScreenPatternLineColor(app));
	}

	/** GAPS §8: every cancel of the set-up restarts LockScreenService when either ServiceON file exists. */
	@Test
	public void cancelRestartsLockScreenServiceOnEitherServiceFile() {
		// each of the four app-lock cancels (first or confirm step, size changed or not) with only one file
		for (int k = 0; k < 8; k++) {
			SLSFileUtils.deleteLockScreenServiceFile();
			SLSFileUtils.ApplockFile.deleteLockScreenServiceFile();
			if (k % 2 == 0) SLSFileUtils.createLockScreenServiceFile();
			else SLSFileUtils.ApplockFile.createLockScreenServiceFile();
			// With 0x0 the size is one that the draw screen must treat as unchanged or unset, and
			// with 3x3 it is a set size. The cancel has to restart the service in both branches.
			SLSPreferencesUtils.AppLockPatternPref.setLockScreenTempPatternSize(app, k / 2 % 2 * 3, k / 2 % 2 * 3);
			Activity draw = Robolectric.buildActivity(AppLockScreenPatternDrawActivity.class).setup().get();
			// Drops services started while the activity was being set up, so the assertion sees
			// only what the cancel starts.
			shadowOf(app).clearStartedServices();
			if (k >= 4) {
				// One touch at the centre of the view, with a 1x1 grid mapping cell (0,0) to the
				// middle. This gives a pattern so that Next moves to the confirm step.
				draw((LockPatternView) draw.findViewById(R.id.lockscreen_pattern_draw_activity_APPLOCKPATTERNVIEW), 1, 1, 0, 0);
				click(draw, R.id.lockscreen_pattern_draw_actionbar_nextselector_RELATIVELAYOUT);
				click(draw, R.id.lockscreen_pattern_draw_actionbar_ii_mainSelector_RELATIVELAYOUT);
			} else {
				click(draw, R.id.lockscreen_pattern_draw_actionbar_mainSelector_RELATIVELAYOUT);
			}
			assertStartedLockScreenService("case " + k);
		}

		// Only the app-lock file is left from k=7, so the PIN case also runs with just one
		// ServiceON file.
		SLSFileUtils.deleteLockScreenServiceFile();
		Activity pin = Robolectric.buildActivity(LockScreenInputPINSettingActivity.class, new Intent().putExtra("TYPE", 1)).setup().get();
		// One digit is enough to pass the first step and reach the confirm step, where the cancel
		// under test lives.
		type(pin, PIN_KEY, "1");
		click(pin, R.id.lockscreen_input_pin_actionbar_nextselector_RELATIVELAYOUT);
		shadowOf(app).clearStartedServices();
		click(pin, R.id.lockscreen_input_pin_actionbar_ii_mainSelector_RELATIVELAYOUT);
		assertStartedLockScreenService("PIN confirm step");
	}

	private void assertStartedLockScreenService(String what) {
		Intent started = shadowOf(app).getNextStartedService();
		// The null check turns "no service started" into a failed assertion carrying the case
		// label instead of an exception.
		assertTrue(what, started != null && LockScreenService.class.getName().equals(started.getComponent().getClassName()));
	}

	/** Clicks every option row of both type menus and sets each option screen to a non-default value. */
	private void setOptions(Class<? extends Activity> patternMenu, Class<? extends Activity> pinMenu) {
		Activity menu = Robolectric.buildActivity(patternMenu).setup().get();
		// Each toggle row is clicked once, which turns vibrate and the three hide options on. The
		// asserts after setOptions expect all four true.
		for (String row : new String[] { "vibrate", "hide_line", "hide_arrow", "hide_outline" }) {
			click(menu, id("lockscreen_type_pattern_setting_activity_" + row + "_RELATIVELAYOUT"));
		}
		click(menu, R.id.lockscreen_type_pattern_setting_activity_retry_count_RELATIVELAYOUT);
		Activity retry = next(LockscreenPatternRetrySettingActivity.class);
		click(retry, R.id.lockscreen_pattern_outline_color_setting_activity_green_RELATIVELAYOUT);
		((NumberPicker) retry.findViewById(R.id.lockscreen_pattern_retry_setting_activity_user_setting_NUMBERPICKER)).setValue(5);
		click(retry, R.id.lockscreen_pattern_retry_setting_actionbar_okselector_RELATIVELAYOUT);

		click(menu, R.id.lockscreen_type_pattern_setting_activity_line_color_RELATIVELAYOUT);
		Activity color = next(LockscreenPatternLineColorSettingActivity.class);
		View picker = color.findViewById(R.id.common_color_setting_activity_mainColor_COLORPICKERVIEW);
		float dp = picker.getResources().getDisplayMetrics().density;
		// Picker touch points are computed from the view size and screen density, so they fall at
		// the same place on any density; with density 2 the first touch is 46 px from the right
		// edge at 60% of the height.
		touch(picker, MotionEvent.ACTION_DOWN, picker.getWidth() - 23 * dp, picker.getHeight() * 0.6f);
		touch(picker, MotionEvent.ACTION_DOWN, picker.getWidth() - 48 * dp, 8 * dp);
		click(color, R.id.lockscreen_pattern_line_color_setting_actionbar_okselector_RELATIVELAYOUT);

		click(menu, R.id.lockscreen_type_pattern_setting_activity_line_thickness_RELATIVELAYOUT);
		Activity thickness = next(LockScreenPatternLineThicknessSettingActivity.class);
		click(thickness, R.id.lockscreen_pattern_line_thickness_setting_activity_user_RELATIVELAYOUT);
		((SeekBar) thickness.findViewById(R.id.lockscreen_pattern_line_thickness_setting_activity_user_SEEKBAR)).setProgress(8);
		click(thickness, R.id.lockscreen_pattern_line_thickness_setting_actionbar_okselector_RELATIVELAYOUT);

		click(menu, R.id.lockscreen_type_pattern_setting_activity_outline_color_RELATIVELAYOUT);
		Activity outline = next(LockscreenPatternOutlineColorSettingActivity.class);
		click(outline, R.id.lockscreen_pattern_outline_color_setting_activity_green_RELATIVELAYOUT);
		click(outline, R.id.lockscreen_pattern_outline_color_setting_actionbar_okselector_RELATIVELAYOUT);

		Activity pinOptions = Robolectric.buildActivity(pinMenu).setup().get();
		click(pinOptions, R.id.lockscreen_type_pin_setting_activity_vibrate_RELATIVELAYOUT);
		click(pinOptions, R.id.lockscreen_type_pin_setting_activity_retry_pin_RELATIVELAYOUT);
		Activity pinRetry = next(LockscreenPINRetrySettingActivity.class);
		click(pinRetry, R.id.lockscreen_pin_retry_setting_activity_user_RELATIVELAYOUT);
		((NumberPicker) pinRetry.findViewById(R.id.lockscreen_pin_retry_setting_activity_user_NUMBERPICKER)).setValue(5);
		click(pinRetry, R.id.lockscreen_pin_retry_setting_actionbar_okselector_RELATIVELAYOUT);
		// Every option screen must close itself on OK.
		assertTrue(retry.isFinishing() && color.isFinishing() && thickness.isFinishing() && outline.isFinishing() && pinRetry.isFinishing());
	}

	/**
	 * The view of a 2x3 grid: a touch on cell (1,2) adds (1,2); the centre dot of an unused cell is
	 * green (outline code 3); the line between two cells has the stored colour and is thin (code 8).
	 */
	private void checkView(LockPatternView view, int line) {
		// The listener writes into this builder, so the assertion can check the order of all
		// callbacks as one string.
		final StringBuilder added = new StringBuilder();
		view.setOnPatternListener(new Recorder(added));
		// Cells (0,0), (0,1) and (1,2) of a 2x3 grid; each must be reported as added in turn, then
		// the full pattern as detected on release.
		draw(view, 2, 3, 0, 0, 0, 1, 1, 2);
		assertEquals("start [(0,0)] [(0,0), (0,1)] [(0,0), (0,1), (1,2)] detected [(0,0), (0,1), (1,2)] ", added.toString());
		// Guards the pixel check: the line colour the picker stored must differ from 0x60FFFFFF.
		assertNotEquals(0x60FFFFFF, line);
		Bitmap b = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		// Requires the NATIVE graphics mode on the calling test so that drawing produces real
		// pixels to read.
		view.draw(new Canvas(b));
		float cw = view.getWidth() / 3f, ch = view.getHeight() / 2f;
		// The centre of cell (1,0), which was never touched, must be the green of outline code 3.
		assertEquals(0xFF00C000, b.getPixel((int) (cw * 0.5f), (int) (ch * 1.5f)));
		// (cw, ch/2) is the border between cells (0,0) and (0,1) at row 0's middle, so it lies on
		// the drawn segment.
		assertEquals(line, b.getPixel((int) cw, (int) (ch / 2)));
		// Five pixels below the segment is 0xFF202020 and not the line colour, so the stroke's
		// half-width stays under 5 px.
		assertEquals(0xFF202020, b.getPixel((int) cw, (int) (ch / 2) + 5));
	}

	/**
	 * Turns each listener callback into a word or list text. Lists print through their own
	 * toString, which the expected strings show as (row,col).
	 */
	private static class Recorder implements LockPatternView.OnPatternListener {
		private final StringBuilder out;

		Recorder(StringBuilder out) {
			this.out = out;
		}

		public void onPatternStart() {
			out.append("start ");
		}

		public void onPatternCleared() {
			out.append("cleared ");
		}

		public void onPatternCellAdded(java.util.List<LockPatternView.Cell> pattern) {
			out.append(pattern).append(' ');
		}

		public void onPatternDetected(java.util.List<LockPatternView.Cell> pattern) {
			out.append("detected ").append(pattern).append(' ');
		}
	}

	/** From the size screen of the current type: rows x cols, Next, and the draw screen it opens. */
	private Activity choosePatternSize(int rows, int cols, Class<? extends Activity> drawScreen) {
		// The size screen must be the last activity started by the preceding click.
		Activity size = next(ChoosePatternSizeActivity.class);
		((NumberPicker) size.findViewById(R.id.lockscreen_type_pattern_kind_activity_pattern_row_NUMBERPICKER)).setValue(rows);
		((NumberPicker) size.findViewById(R.id.lockscreen_type_pattern_kind_activity_pattern_col_NUMBERPICKER)).setValue(cols);
		// Next saves the picker values, and the draw screen it starts lays out its grid with them.
		click(size, R.id.lockscreen_type_pattern_kind_actionbar_next_RELATIVELAYOUT);
		return next(drawScreen);
	}

	/** Draws L, Next, a different pattern (refused), L again, OK. */
	private void confirmPattern(Activity draw, LockPatternView view) {
		View ok;
		draw(view, 3, 3, L);
		click(draw, R.id.lockscreen_pattern_draw_actionbar_nextselector_RELATIVELAYOUT);
		// A diagonal (0,0), (1,1), (2,2) that differs from L, drawn at the confirm step.
		draw(view, 3, 3, 0, 0, 1, 1, 2, 2);
		ok = draw.findViewById(R.id.lockscreen_pattern_draw_actionbar_ii_ok_RELATIVELAYOUT);
		// A mismatch keeps OK hidden, sets the title to the error text and writes no pattern file
		// to either folder.
		assertEquals(View.INVISIBLE, ok.getVisibility());
		assertEquals(draw.getString(R.string.DRAW_PATTERN_HELP_ERROR), ((TextView) draw.findViewById(R.id.lockscreen_pattern_draw_activity_title_TEXTVIEW)).getText().toString());
		assertFalse(data.file("LockScreen/Pattern.sls").exists() || data.file("AppLockScreen/Pattern.sls").exists());
		draw(view, 3, 3, L);
		// Redrawing L at the confirm step is what makes OK visible.
		assertEquals(View.VISIBLE, ok.getVisibility());
		click(draw, R.id.lockscreen_pattern_draw_actionbar_ii_ok_RELATIVELAYOUT);
	}

	/** Backup PIN 4321 twice. */
	private void backupPIN(Activity backup) {
		type(backup, BACKUP_KEY, "4321");
		click(backup, R.id.lockscreen_pattern_backup_pin_actionbar_nextselector_RELATIVELAYOUT);
		type(backup, BACKUP_KEY, "4321");
		click(backup, R.id.lockscreen_pattern_backup_pin_actionbar_ii_ok_RELATIVELAYOUT);
	}

	/** The activity the app started last, built from its Intent. */
	@SuppressWarnings("unchecked")
	private Activity next(Class<? extends Activity> expected) {
		// Takes the recorded Intent off Robolectric's list, so each call moves past one start. If
		// nothing was started, the Intent is null and the test fails on it.
		Intent i = shadowOf(app).getNextStartedActivity();
		assertEquals(expected.getName(), i.getComponent().getClassName());
		// Building the activity with the same Intent passes its extras, such as TYPE, to the new
		// screen.
		return Robolectric.buildActivity((Class<Activity>) expected, i).setup().get();
	}

	private int id(String name) {
		// Looks ids up by name so rows and digit buttons can be built from strings. An unknown
		// name gives 0, and click then fails on a null view.
		return app.getResources().getIdentifier(name, "id", app.getPackageName());
	}

	private static void click(Activity a, int id) {
		// performClick returns true only when the view has a click listener, so a row that does
		// nothing fails here.
		assertTrue(a.findViewById(id).performClick());
	}

	private void type(Activity a, String prefix, String digits) {
		for (char d : digits.toCharArray()) {
			// Each character becomes its own button id, e.g. "43" with PIN_KEY clicks
			// lockscreen_input_pin_activity_4_IMAGEBUTTON, then the one for 3.
			click(a, id(prefix + d + "_IMAGEBUTTON"));
		}
	}

	private static void touch(View v, int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		// Down time and event time are both the current uptime; the meta state is 0.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
	}

	/** Draws by touch through the cells given as row,column pairs of a rows x cols grid filling the view. */
	static void draw(View v, int rows, int cols, int... cells) {
		// The view must already be laid out, otherwise every touch would land at 0,0.
		assertTrue(v.getWidth() > 0 && v.getHeight() > 0);
		// Cell sizes split the whole view evenly: a 300 px wide view with 3 columns gives cw 100,
		// so column 2 is touched at x 250. x and y start at 0, so with no cells the release goes
		// to the corner.
		float cw = v.getWidth() / (float) cols, ch = v.getHeight() / (float) rows, x = 0, y = 0;
		for (int i = 0; i < cells.length; i += 2) {
			x = cw * (cells[i + 1] + 0.5f);
			y = ch * (cells[i] + 0.5f);
			// The first cell presses down and later cells are moves, so the view sees one
			// continuous stroke.
			touch(v, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y);
		}
		// Releasing at the last cell ends the stroke; this is when the detected callback fires.
		touch(v, MotionEvent.ACTION_UP, x, y);
	}
}
