/*
 * Exercises three police settings screens under Robolectric by clicking their rows and OK buttons
 * and then reading PolicePref. The voice screen shows its text field only for the user choice and
 * speaks the text through TextToSpeech, which Robolectric's shadow records. The start count screen
 * bounds its picker and keeps the count when turned off. The data screen's two tabs move a
 * ViewPager, and each switch is checked after the main looper has run.
 */
package com.zalletix.kwj.secure.lock.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import com.zalletix.kwj.secure.lock.screen.utils.SLSPreferencesUtils.PolicePref;

import net.simonvt.numberpicker.NumberPicker;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;

/** J15: police voice and start count settings; the police data screen's tabs. */
@RunWith(RobolectricTestRunner.class)
public class PoliceSettingsTest {

	@Rule
	public AppDataFolder data = new AppDataFolder();

	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * "User" with empty text stores nothing and stays open; with text, pre-listen speaks it and OK
	 * stores it; "none" later turns the voice off and keeps the text.
	 */
	@Test
	public void policeVoiceTextIsSpokenAndStored() {
		// Built from an explicit Intent so the activity receives a normal launch Intent.
		Activity tts = Robolectric.buildActivity(PoliceTTSSettingActivity.class, new Intent(app, PoliceTTSSettingActivity.class)).setup().get();
		EditText text = (EditText) tts.findViewById(R.id.police_tts_setting_activity_EDITTEXT);
		// The text field is hidden until the user row is chosen.
		assertEquals(View.INVISIBLE, text.getVisibility());
		tts.findViewById(R.id.police_tts_setting_activity_user_RELATIVELAYOUT).performClick();
		assertEquals(View.VISIBLE, text.getVisibility());

		// OK with empty text must leave the screen open and the voice disabled.
		tts.findViewById(R.id.police_tts_setting_actionbar_okselector_RELATIVELAYOUT).performClick();
		assertFalse(tts.isFinishing());
		assertFalse(PolicePref.getPoliceTTSEnabled(app));

		text.setText("Stop, thief");
		tts.findViewById(R.id.police_tts_setting_activity_prelisten_BUTTON).performClick();
		// ShadowTextToSpeech records what the pre-listen button passed to speak, so no audio is
		// needed.
		assertEquals("Stop, thief", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
		tts.findViewById(R.id.police_tts_setting_actionbar_okselector_RELATIVELAYOUT).performClick();
		assertTrue(tts.isFinishing());
		assertTrue(PolicePref.getPoliceTTSEnabled(app));
		assertEquals("Stop, thief", PolicePref.getPoliceTTSText(app));

		// A fresh instance shows that the choice persists across launches and can be switched off.
		Activity again = Robolectric.buildActivity(PoliceTTSSettingActivity.class, new Intent(app, PoliceTTSSettingActivity.class)).setup().get();
		again.findViewById(R.id.police_tts_setting_activity_none_RELATIVELAYOUT).performClick();
		again.findViewById(R.id.police_tts_setting_actionbar_okselector_RELATIVELAYOUT).performClick();
		assertFalse(PolicePref.getPoliceTTSEnabled(app));
		// Choosing none changes only the enabled flag; the stored text survives.
		assertEquals("Stop, thief", PolicePref.getPoliceTTSText(app));
	}

	/** The count picker spans 2..20; "user" stores it with the status; "none" clears only the status. */
	@Test
	public void startCountIsStoredWithItsStatus() {
		Activity count = Robolectric.buildActivity(LockscreenPoliceStartCountSettingActivity.class,
				new Intent(app, LockscreenPoliceStartCountSettingActivity.class)).setup().get();
		NumberPicker picker = (NumberPicker) count.findViewById(R.id.lockscreen_police_start_count_setting_activity_user_NUMBERPICKER);
		// Bounds of the picker: 2 to 20.
		assertEquals(2, picker.getMinValue());
		assertEquals(20, picker.getMaxValue());
		count.findViewById(R.id.lockscreen_police_start_count_setting_activity_user_RELATIVELAYOUT).performClick();
		assertEquals(View.VISIBLE, picker.getVisibility());
		picker.setValue(7);
		// OK stores both the count and its on status.
		count.findViewById(R.id.lockscreen_police_start_count_setting_actionbar_okselector_RELATIVELAYOUT).performClick();
		assertTrue(PolicePref.getLockScreenPoliceStartCountStatus(app));
		assertEquals(7, PolicePref.getLockScreenPoliceStartCount(app));

		Activity again = Robolectric.buildActivity(LockscreenPoliceStartCountSettingActivity.class,
				new Intent(app, LockscreenPoliceStartCountSettingActivity.class)).setup().get();
		picker = (NumberPicker) again.findViewById(R.id.lockscreen_police_start_count_setting_activity_user_NUMBERPICKER);
		// A new screen loads the stored count into the picker.
		assertEquals(7, picker.getValue());
		again.findViewById(R.id.lockscreen_police_start_count_setting_activity_none_RELATIVELAYOUT).performClick();
		// Choosing none hides the picker, and OK then clears only the status.
		assertEquals(View.INVISIBLE, picker.getVisibility());
		again.findViewById(R.id.lockscreen_police_start_count_setting_actionbar_okselector_RELATIVELAYOUT).performClick();
		assertFalse(PolicePref.getLockScreenPoliceStartCountStatus(app));
		assertEquals(7, PolicePref.getLockScreenPoliceStartCount(app));
	}

	/** Swiping is off; the two tabs switch the pager between the lock-screen and app-lock pages. */
	@Test
	public void policeDataTabsSwitchPages() {
		Activity view = Robolectric.buildActivity(PoliceViewDataActivity.class, new Intent(app, PoliceViewDataActivity.class)).setup().get();
		ViewPager pager = (ViewPager) view.findViewById(R.id.police_view_data_layout_activity_view_pager_LK2VIEWPAGER);
		assertEquals(0, pager.getCurrentItem());
		view.findViewById(R.id.police_view_layout_activity_tab_ii_RELATIVELAYOUT).performClick();
		// Runs queued main-thread work, so a page switch done through posted work has taken effect
		// before the check.
		ShadowLooper.idleMainLooper();
		assertEquals(1, pager.getCurrentItem());
		view.findViewById(R.id.police_view_layout_activity_tab_i_RELATIVELAYOUT).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(0, pager.getCurrentItem());
	}
}
