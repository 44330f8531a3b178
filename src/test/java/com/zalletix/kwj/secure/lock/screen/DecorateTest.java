package com.zalletix.kwj.secure.lock.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import afzkl.development.colorpickerview.view.ColorPickerView;
import eu.janmuller.android.simplecropimage.CropImage;

import com.zalletix.kwj.secure.lock.screen.utils.SLSPreferencesUtils.AppLockScreenDecoratePref;
import com.zalletix.kwj.secure.lock.screen.utils.SLSPreferencesUtils.LockScreenDecoratePref;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J10 and J11: the decoration screens store colours, hide flags and the background. */
@RunWith(RobolectricTestRunner.class)
public class DecorateTest {

	@Rule
	public AppDataFolder data = new AppDataFolder();

	private final Application app = RuntimeEnvironment.getApplication();

	/** J10: a colour picked by touch on the AM/PM screen is stored on OK; a hide row toggles its flag. */
	@Test
	public void lockScreenColourPickedByTouchIsStoredAndHideFlagToggles() {
		Activity decorate = start(new Intent(app, LockscreenDecorateActivity.class));
		decorate.findViewById(R.id.lockscreen_decorate_activity_ampm_RELATIVELAYOUT).performClick();
		// The decoration screens start their sub-screens through the application context.
		Activity colour = started();

		int picked = pickByTouch(colour);
		colour.findViewById(R.id.lockscreen_decorate_ampm_setting_actionbar_okselector_RELATIVELAYOUT).performClick();

		// White is the default, so a picked white would not prove the touch was used.
		assertNotEquals(Color.WHITE, picked);
		assertEquals(picked, LockScreenDecoratePref.getLockScreenAMPMColor(app));
		assertTrue(colour.isFinishing());

		decorate.findViewById(R.id.lockscreen_decorate_activity_hide_time_RELATIVELAYOUT).performClick();
		assertTrue(LockScreenDecoratePref.getLockScreenHideTime(app));
		decorate.findViewById(R.id.lockscreen_decorate_activity_hide_time_RELATIVELAYOUT).performClick();
		assertFalse(LockScreenDecoratePref.getLockScreenHideTime(app));
	}

	/** Leaving a colour screen by its back selector stores nothing. */
	@Test
	public void colourScreenBackStoresNothing() {
		Activity colour = start(new Intent(app, LockscreenDecorateDateSettingActivity.class));
		pickByTouch(colour);
		colour.findViewById(R.id.lockscreen_decorate_date_setting_actionbar_mainSelector_RELATIVELAYOUT).performClick();

		assertTrue(colour.isFinishing());
		// Nothing stored leaves the default, white.
		assertEquals(Color.WHITE, LockScreenDecoratePref.getLockScreenDateColor(app));
	}

	/** J10: OK on the AM/PM screen without touching the picker keeps the stored colour. */
	@Test
	public void lockScreenColourOkUntouchedKeepsStoredColour() {
		LockScreenDecoratePref.setLockScreenAMPMColor(app, 0xFF3366CC);
		Activity colour = start(new Intent(app, LockscreenDecorateAMPMSettingActivity.class));
		colour.findViewById(R.id.lockscreen_decorate_ampm_setting_actionbar_okselector_RELATIVELAYOUT).performClick();

		assertEquals(0xFF3366CC, LockScreenDecoratePref.getLockScreenAMPMColor(app));
	}

	/**
	 * J10: Wallpaper goes through CropImage, which writes the lock-screen background and returns
	 * RESULT_OK; None deletes the file and stores status 0.
	 */
	@Test
	public void wallpaperCropWritesLockScreenBackgroundAndNoneDeletesIt() throws Exception {
		Activity decorate = start(new Intent(app, LockscreenDecorateActivity.class));
		decorate.findViewById(R.id.lockscreen_decorate_activity_background_RELATIVELAYOUT).performClick();
		Activity background = started();

		File file = cropWallpaper(background, 1);

		assertTrue(file.exists());
		assertFalse(data.file("AppLockScreen/AppLockScreen_Background.jpg").exists());
		// Set by hand so that None has a non-zero status to reset.
		LockScreenDecoratePref.setLockScreenBackgroundStatus(app, 1);
		background.findViewById(R.id.lockscreen_background_setting_activity_none_RELATIVELAYOUT).performClick();
		assertFalse(file.exists());
		assertEquals(0, LockScreenDecoratePref.getLockScreenBackgroundStatus(app));
	}

	/**
	 * J11: the app-title colour and the hide flag are stored; the shared hint screen with TYPE 2
	 * writes the app-lock hint colour only; the background with TYPE 2 is the app-lock file.
	 */
	@Test
	public void appLockTitleColourHintAndBackground() throws Exception {
		Activity decorate = start(new Intent(app, AppLockscreenDecorateActivity.class));
		decorate.findViewById(R.id.applockscreen_decorate_activity_app_title_color_RELATIVELAYOUT).performClick();
		Activity title = started();
		int picked = pickByTouch(title);
		title.findViewById(R.id.applockscreen_decorate_apptitle_setting_actionbar_okselector_RELATIVELAYOUT).performClick();
		assertEquals(picked, AppLockScreenDecoratePref.getLockScreenAppTitleColor(app));

		decorate.findViewById(R.id.applockscreen_decorate_activity_hide_app_title_icon_RELATIVELAYOUT).performClick();
		assertTrue(AppLockScreenDecoratePref.getLockScreenHideAppTitleAndIcon(app));

		decorate.findViewById(R.id.applockscreen_decorate_activity_hint_color_RELATIVELAYOUT).performClick();
		Activity hint = started();
		picked = pickByTouch(hint);
		hint.findViewById(R.id.lockscreen_decorate_hint_setting_actionbar_okselector_RELATIVELAYOUT).performClick();
		assertEquals(picked, AppLockScreenDecoratePref.getLockScreenHintColor(app));
		// The lock-screen hint colour stays at its default, so TYPE 2 did not write it.
		assertEquals(Color.WHITE, LockScreenDecoratePref.getLockScreenHintColor(app));

		decorate.findViewById(R.id.applockscreen_decorate_activity_background_RELATIVELAYOUT).performClick();
		File file = cropWallpaper(started(), 2);
		assertTrue(file.exists());
		assertFalse(data.file("LockScreen/LockScreen_Background.jpg").exists());
	}

	/** J11: OK on the app-title screen without touching the picker keeps the stored colour. */
	@Test
	public void appLockTitleOkUntouchedKeepsStoredColour() {
		AppLockScreenDecoratePref.setLockScreenAppTitleColor(app, 0xFFCC6633);
		Activity title = start(new Intent(app, AppLockscreenDecorateAppTitleSettingActivity.class));
		title.findViewById(R.id.applockscreen_decorate_apptitle_setting_actionbar_okselector_RELATIVELAYOUT).performClick();

		assertEquals(0xFFCC6633, AppLockScreenDecoratePref.getLockScreenAppTitleColor(app));
	}

	/** Sets a wallpaper, taps Wallpaper, runs the CropImage it asks for and saves; returns the file. */
	private File cropWallpaper(Activity background, int type) throws Exception {
		// A plain 60 by 100 blue image gives the crop screen something to crop and save.
		Bitmap wallpaper = Bitmap.createBitmap(60, 100, Bitmap.Config.ARGB_8888);
		wallpaper.eraseColor(Color.BLUE);
		WallpaperManager.getInstance(app).setBitmap(wallpaper);
		background.findViewById(R.id.lockscreen_background_setting_activity_wallpaper_RELATIVELAYOUT).performClick();
		Intent crop = shadowOf(background).getNextStartedActivityForResult().intent;
		// TYPE 1 is the lock screen and 2 the app lock. 0 means the extra is missing.
		assertEquals(type, crop.getIntExtra("TYPE", 0));

		Activity cropImage = Robolectric.buildActivity(CropImage.class, crop).setup().get();
		// Save is found by its position in CropImage's layout, so a change to that layout moves
		// it.
		ViewGroup root = (ViewGroup) ((ViewGroup) cropImage.findViewById(android.R.id.content)).getChildAt(0);
		((ViewGroup) root.getChildAt(1)).getChildAt(1).performClick(); // Save

		assertEquals(Activity.RESULT_OK, shadowOf(cropImage).getResultCode());
		File file = data.file(type == 1 ? "LockScreen/LockScreen_Background.jpg" : "AppLockScreen/AppLockScreen_Background.jpg");
		// The file must decode as an image, not just exist.
		assertNotNull(BitmapFactory.decodeFile(file.getPath()));
		return file;
	}

	/** Touches the top row of the picker's square at 70% of its width; returns the picked colour. */
	private static int pickByTouch(Activity colour) {
		ColorPickerView picker = (ColorPickerView) colour.findViewById(R.id.common_color_setting_activity_mainColor_COLORPICKERVIEW);
		long t = SystemClock.uptimeMillis();
		// y 0 is the top row of the square. At 70% across, the touch is expected to give a colour
		// other than white.
		float x = picker.getWidth() * 0.7f;
		// Down and up at the same time and place make a tap.
		picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 0, 0));
		picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, 0, 0));
		return picker.getColor();
	}

	/** Builds the activity an intent names, as Android would start it. */
	static Activity start(Intent intent) {
		try {
			// Builds the class named in the intent, as the system would resolve it.
			return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
					.setup().get();
		} catch (ClassNotFoundException e) {
			// A class that cannot be found fails the test instead of being skipped.
			throw new AssertionError(e);
		}
	}

	/** The screens open each other through the application context. */
	private Activity started() {
		return start(shadowOf(app).getNextStartedActivity());
	}
}
