/*
 * Builds the page that sends the user to the system accessibility settings. The description and
 * button labels are set from string resources in code, and the title, summary and description get
 * the Roboto Light asset font. Clicking the button opens the accessibility settings screen.
 */
package com.zalletix.kwj.secure.lock.screen.tutorial;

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

public class WelcomeTutorial_IIIII extends Fragment {

	private TextView title;
	private TextView summary;
	private TextView description;
	private Button enableService;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		BugSenseHandler.initAndStartSession(getActivity(),
				"YOUR_BUGSENSE_API_KEY");

		View v = inflater.inflate(R.layout.welcome_tutorial_iiiii, container,
				false);

		title = (TextView) v
				.findViewById(R.id.welcome_tutorial_iiiii_title_TEXTVIEW);
		summary = (TextView) v
				.findViewById(R.id.welcome_tutorial_iiiii_summary_TEXTVIEW);
		description = (TextView) v
				.findViewById(R.id.welcome_tutorial_iiiii_description_TEXTVIEW);
		enableService = (Button) v
				.findViewById(R.id.welcome_tutorial_iiiii_service_enable_BUTTON);

		// Setting the description and button text here replaces whatever text the layout gave
		// those views.
		description
				.setText(getActivity().getString(
						R.string.Welcome_Tutorial_IIIII_DESCRIPTION));
		
		enableService
				.setText(getActivity().getString(
						R.string.Welcome_Tutorial_IIIII_ACCESSIBILITY_SERVICE_BTN));        
        
		// The font is applied after the text is set. The button is left out, so it keeps its
		// layout typeface.
		title.setTypeface(Typeface.createFromAsset(getActivity().getAssets(),
				"Fonts/Roboto-Light.ttf"));
		summary.setTypeface(Typeface.createFromAsset(getActivity().getAssets(),
				"Fonts/Roboto-Light.ttf"));
		description
				.setTypeface(Typeface
						.createFromAsset(getActivity().getAssets(),
								"Fonts/Roboto-Light.ttf"));

		enableService.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Settings.ACTION_ACCESSIBILITY_SETTINGS opens the system list of accessibility
				// services. It is started without a result, so nothing here learns whether a
				// service was turned on.
				Intent i = new Intent(
						android.provider.Settings.ACTION_ACCESSIBILITY_SETTINGS);

				startActivity(i);
			}
		});

		return v;
	}
}
