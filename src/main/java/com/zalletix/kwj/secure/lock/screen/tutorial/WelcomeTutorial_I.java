/*
 * Builds the first tutorial page, which has only a title and a summary. It inflates the layout,
 * gives both text views the Roboto Light font from assets, and starts an entrance animation on
 * each.
 */
package com.zalletix.kwj.secure.lock.screen.tutorial;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.bugsense.trace.BugSenseHandler;
import com.zalletix.kwj.secure.lock.screen.R;

public class WelcomeTutorial_I extends Fragment {

	private TextView title;
	private TextView summary;
	private Animation metroAnimationI;
	private Animation metroAnimationII;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// A crash reporting session is started each time the page's view is created.
		BugSenseHandler.initAndStartSession(getActivity(),
				"YOUR_BUGSENSE_API_KEY");

		View v = inflater.inflate(R.layout.welcome_tutorial_i, container, false);

		title = (TextView) v
				.findViewById(R.id.welcome_tutorial_i_title_TEXTVIEW);
		summary = (TextView) v
				.findViewById(R.id.welcome_tutorial_i_summary_TEXTVIEW);

		// The font is loaded from the asset path on every view creation and is not cached.
		title.setTypeface(Typeface.createFromAsset(getActivity().getAssets(),
				"Fonts/Roboto-Light.ttf"));
		summary.setTypeface(Typeface.createFromAsset(getActivity().getAssets(),
				"Fonts/Roboto-Light.ttf"));

		metroAnimationI = AnimationUtils.loadAnimation(getActivity(),
				R.anim.metro_animation);
		metroAnimationII = AnimationUtils.loadAnimation(getActivity(),
				R.anim.metro_animation_later);

		// The title runs metro_animation and the summary runs metro_animation_later, so the
		// animations replay whenever the pager recreates this view.
		title.startAnimation(metroAnimationI);
		summary.startAnimation(metroAnimationII);

		return v;
	}
}
