/*
 * Builds the page that asks the user to make DeviceAdministrationReceiver a device administrator.
 * After inflating the layout and setting the Roboto Light font on the three text views, it builds
 * the receiver's component name. The button's listener captures that name and launches the
 * system's add-device-admin screen with it.
 */
package com.zalletix.kwj.secure.lock.screen.tutorial;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.bugsense.trace.BugSenseHandler;
import com.zalletix.kwj.secure.lock.screen.R;
import com.zalletix.kwj.secure.lock.screen.device.administration.DeviceAdministrationReceiver;

public class WelcomeTutorial_II extends Fragment {

	private TextView title;
	private TextView summary;
	private TextView description;
	private Button deviceadministrator;
	private View v;
	private ComponentName mDeviceAdmin;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		BugSenseHandler.initAndStartSession(getActivity(),
				"YOUR_BUGSENSE_API_KEY");

		// The inflated view is kept in a field, while the click listener's own parameter named v
		// shadows it inside onClick.
		v = inflater
				.inflate(R.layout.welcome_tutorial_ii, container, false);

		title = (TextView) v
				.findViewById(R.id.welcome_tutorial_ii_title_TEXTVIEW);
		summary = (TextView) v
				.findViewById(R.id.welcome_tutorial_ii_summary_TEXTVIEW);
		description = (TextView) v
				.findViewById(R.id.welcome_tutorial_ii_description_TEXTVIEW);
		deviceadministrator = (Button) v
				.findViewById(R.id.welcome_tutorial_ii_enable_device_administrator_BUTTON);
		
		title.setTypeface(Typeface.createFromAsset(getActivity().getAssets(),
				"Fonts/Roboto-Light.ttf"));
		summary.setTypeface(Typeface.createFromAsset(getActivity().getAssets(),
				"Fonts/Roboto-Light.ttf"));
		description
				.setTypeface(Typeface
						.createFromAsset(getActivity().getAssets(),
								"Fonts/Roboto-Light.ttf"));		
		
		// The component name is rebuilt on each view creation and read by the click listener when
		// the button is pressed.
		mDeviceAdmin = new ComponentName(getActivity(),
				DeviceAdministrationReceiver.class);
		
		deviceadministrator.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// ACTION_ADD_DEVICE_ADMIN needs EXTRA_DEVICE_ADMIN to name the receiver.
				// EXTRA_ADD_EXPLANATION supplies the text the system shows on its consent screen.
				Intent	i = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
				i.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, mDeviceAdmin);
				i.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION,
						getString(R.string.DEVICE_ADMINISTRATOR_EXTRA));
				// The screen is started through the fragment with request code 1.
				startActivityForResult(i, 1);				
			}});

		return v;
	}
}
