/*
 * Builds the page used to pick the default home app, and its click handler and timer share one
 * timer field. A click changes the launcher component's state through SLSComponentUtils and starts
 * a one-shot two-second countdown. When the countdown ends, a HOME intent is sent so the system
 * resolves the home app, and then enableLauncherComponent is called with false. onDestroy cancels
 * any pending countdown and makes the same enable call.
 */
package com.zalletix.kwj.secure.lock.screen.tutorial;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.bugsense.trace.BugSenseHandler;
import com.zalletix.kwj.secure.lock.screen.R;
import com.zalletix.kwj.secure.lock.screen.utils.SLSComponentUtils;

public class WelcomeTutorial_III extends Fragment {

	private TextView title;
	private TextView summary;
	private TextView description;
	private Button selectDefaultlauncher;

	// Opens the home chooser two seconds after the launcher component was toggled
	private CountDownTimer mDelayHomeLauncherCountDownTimer = new CountDownTimer(
			2000L,
			2000L) {

		// The tick interval equals the total duration, so onTick has no work and only onFinish
		// matters.
		@Override
		public void onTick(long millisUntilFinished) {
		}

		@Override
		public void onFinish() {
			cancel();

			// ACTION_MAIN with CATEGORY_HOME resolves to the home screen, and the platform shows
			// its chooser when no default home app is set.
			Intent homeIntent = new Intent(Intent.ACTION_MAIN, null);
			homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			homeIntent.addCategory(Intent.CATEGORY_HOME);
			// onDestroy cancels the timer, so this callback runs only while the fragment still has
			// its activity.
			getActivity().startActivity(homeIntent);

			SLSComponentUtils.enableLauncherComponent(getActivity(), false);
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		BugSenseHandler.initAndStartSession(getActivity(),
				"YOUR_BUGSENSE_API_KEY");

		View v = inflater
				.inflate(R.layout.welcome_tutorial_iii, container, false);

		title = (TextView) v
				.findViewById(R.id.welcome_tutorial_iii_title_TEXTVIEW);
		summary = (TextView) v
				.findViewById(R.id.welcome_tutorial_iii_summary_TEXTVIEW);
		description = (TextView) v
				.findViewById(R.id.welcome_tutorial_iii_description_TEXTVIEW);
		selectDefaultlauncher = (Button) v
				.findViewById(R.id.welcome_tutorial_iii_select_default_launcher_BUTTON);

		title.setTypeface(Typeface.createFromAsset(getActivity().getAssets(),
				"Fonts/Roboto-Light.ttf"));
		summary.setTypeface(Typeface.createFromAsset(getActivity().getAssets(),
				"Fonts/Roboto-Light.ttf"));
		description
				.setTypeface(Typeface
						.createFromAsset(getActivity().getAssets(),
								"Fonts/Roboto-Light.ttf"));

		selectDefaultlauncher.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The steps run in this order: disable, then enable with false, then disable
				// again, and only then is the delayed home intent scheduled.
				SLSComponentUtils.disableLauncherComponent(getActivity());

				SLSComponentUtils.enableLauncherComponent(getActivity(), false);
				SLSComponentUtils.disableLauncherComponent(getActivity());
				// The home intent is fired two seconds later from onFinish rather than right away.
				mDelayHomeLauncherCountDownTimer.start();
			}
		});

		return v;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The chooser is not opened once the tutorial is gone; the launcher component is enabled
		// again as onFinish would.
		mDelayHomeLauncherCountDownTimer.cancel();
		SLSComponentUtils.enableLauncherComponent(getActivity(), false);
	}
}
