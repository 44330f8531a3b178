/*
 * Builds the page that leads the user to the system screen for setting a new screen lock. It
 * inflates the layout and applies the Roboto Light font to the title, summary and description. Its
 * button then starts the system password setup.
 */
package com.zalletix.kwj.secure.lock.screen.tutorial;

import android.app.admin.DevicePolicyManager;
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

public class WelcomeTutorial_IIII extends Fragment {

	private TextView title;
	private TextView summary;
	private TextView description;
	private Button disableSystemLock;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		BugSenseHandler.initAndStartSession(getActivity(),
				"YOUR_BUGSENSE_API_KEY");

		View v = inflater
				.inflate(R.layout.welcome_tutorial_iiii, container, false);

		title = (TextView) v
				.findViewById(R.id.welcome_tutorial_iiii_title_TEXTVIEW);
		summary = (TextView) v
				.findViewById(R.id.welcome_tutorial_iiii_summary_TEXTVIEW);
		description = (TextView) v
				.findViewById(R.id.welcome_tutorial_iiii_description_TEXTVIEW);
		disableSystemLock = (Button) v
				.findViewById(R.id.welcome_tutorial_iiii_disable_sys_lock_BUTTON);

		// Only the three text views get the asset font, and the button keeps its layout typeface.
		title.setTypeface(Typeface.createFromAsset(getActivity().getAssets(),
				"Fonts/Roboto-Light.ttf"));
		summary.setTypeface(Typeface.createFromAsset(getActivity().getAssets(),
				"Fonts/Roboto-Light.ttf"));
		description
				.setTypeface(Typeface
						.createFromAsset(getActivity().getAssets(),
								"Fonts/Roboto-Light.ttf"));

		disableSystemLock.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// ACTION_SET_NEW_PASSWORD opens the platform's screen-lock setup. It is started
				// with plain startActivity, so no result comes back here.
				Intent intent = new Intent(DevicePolicyManager.ACTION_SET_NEW_PASSWORD);
				startActivity(intent);
			}
		});

		return v;
	}
}
