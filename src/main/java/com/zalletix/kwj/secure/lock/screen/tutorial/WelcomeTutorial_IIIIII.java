/*
 * Builds the closing tutorial page. Its complete button records that the tutorial was read, opens
 * the main settings, and finishes the hosting activity.
 */
package com.zalletix.kwj.secure.lock.screen.tutorial;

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
import com.zalletix.kwj.secure.lock.screen.utils.SLSPreferencesUtils;
import com.zalletix.kwj.secure.lock.screen.utils.SLSUIUtils;

public class WelcomeTutorial_IIIIII extends Fragment {

	private TextView title;
	private TextView summary;

	private Button complete;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		BugSenseHandler.initAndStartSession(getActivity(),
				"YOUR_BUGSENSE_API_KEY");

		View v = inflater.inflate(R.layout.welcome_tutorial_iiiiii, container,
				false);

		title = (TextView) v
				.findViewById(R.id.welcome_tutorial_iiiiii_title_TEXTVIEW);
		summary = (TextView) v
				.findViewById(R.id.welcome_tutorial_iiiiii_summary_TEXTVIEW);
		complete = (Button) v.findViewById(R.id.welcome_tutorial_iiiiii_complete_BUTTON);

        // Only the title and summary get the Roboto Light asset font.
        title.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Fonts/Roboto-Light.ttf"));
        summary.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Fonts/Roboto-Light.ttf"));
        
        complete.setOnClickListener(new View.OnClickListener()
        {
			@Override
			public void onClick(View arg0)
			{
				// The read flag is saved before navigating, so it is recorded even though the
				// activity is then closed.
				SLSPreferencesUtils.setTutorialReadState(getActivity(), true);
				SLSUIUtils.openMainSetting(getActivity());
				// finish closes only the hosting tutorial activity, not the other activities
				// registered with the shared finisher.
				getActivity().finish();
			}});
		
		return v;
	}
}
