/*
 * Shows a two-page screen whose custom action bar closes it when tapped and whose two tab panels
 * pick the page. onCreate wires the views in order: it inflates and installs the action bar view,
 * looks up the tab views, gives the pager an adapter of two fragments, then attaches tab listeners
 * that recolour both tabs and move the pager. finish adds an exit animation to match the enter
 * animation set in onCreate.
 */
package com.zalletix.kwj.secure.lock.screen;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.bugsense.trace.BugSenseHandler;
import com.zalletix.kwj.secure.lock.screen.view.LK2ViewPager;

public class PoliceViewDataActivity extends SherlockFragmentActivity  {
	
	private RelativeLayout mainSelector;
	
	private RelativeLayout tab_i_panel;
	private TextView tab_i_title;
	private RelativeLayout tab_i_color_indicator;
	private RelativeLayout tab_ii_panel;
	private TextView tab_ii_title;
	private RelativeLayout tab_ii_color_indicator;

	private LK2ViewPager mLK2ViewPager;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BugSenseHandler.initAndStartSession(getApplicationContext(), "YOUR_BUGSENSE_API_KEY");
		setContentView(R.layout.police_view_data_layout_activity);
		// Enter slide for this activity; the leaving slide is set in finish().
		overridePendingTransition(R.anim.left_in, R.anim.left_out);
		
		// Inflated with the application context and no parent; it only takes effect once handed to
		// the action bar as its custom view below.
		View actionView = View.inflate(getApplicationContext(), R.layout.police_view_data_actionbar, null);
		mainSelector = (RelativeLayout)actionView.findViewById(R.id.police_view_data_actionbar_mainSelector_RELATIVELAYOUT);
		mainSelector.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		// Home icon and title are hidden so that only the custom view appears in the bar.
		ActionBar ab = getSupportActionBar();
		ab.setDisplayShowHomeEnabled(false);
		ab.setDisplayShowTitleEnabled(false);
		ab.setDisplayShowCustomEnabled(true);
		ab.setCustomView(actionView);
		
		tab_i_panel = (RelativeLayout)findViewById(R.id.police_view_layout_activity_tab_i_RELATIVELAYOUT);
		tab_i_title = (TextView)findViewById(R.id.police_view_data_layout_activity_tab_i_title_TEXTVIEW);
		tab_i_color_indicator = (RelativeLayout)findViewById(R.id.police_view_layout_activity_tab_i_indicator_RELATIVELAYOUT);
		tab_ii_panel = (RelativeLayout)findViewById(R.id.police_view_layout_activity_tab_ii_RELATIVELAYOUT);
		tab_ii_title = (TextView)findViewById(R.id.police_view_data_layout_activity_tab_ii_title_TEXTVIEW);
		tab_ii_color_indicator = (RelativeLayout)findViewById(R.id.police_view_layout_activity_tab_ii_indicator_RELATIVELAYOUT);
		
		mLK2ViewPager = (LK2ViewPager)findViewById(R.id.police_view_data_layout_activity_view_pager_LK2VIEWPAGER);
		// The adapter is given the support fragment manager, so both pages are support-library
		// fragments.
		mLK2ViewPager.setAdapter(new PoliceDataFragmentAdapter(getSupportFragmentManager()));
		// With paging disabled on this pager, the tab panel listeners below are the way the shown
		// code changes page.
		mLK2ViewPager.setPagingDisabled();
		
		// Selecting page 0 paints tab i in the highlight colour and tab ii in the grey #FF888888.
		// The six-digit #154194 is parsed by Color.parseColor as fully opaque. The tab ii listener
		// mirrors this for page 1.
		tab_i_panel.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				tab_ii_title.setTextColor(Color.parseColor("#FF888888"));
				tab_ii_color_indicator.setBackgroundColor(Color.parseColor("#FF888888"));
				tab_i_title.setTextColor(Color.parseColor("#154194"));
				tab_i_color_indicator.setBackgroundColor(Color.parseColor("#154194"));
				mLK2ViewPager.setCurrentItem(0);
			}
		});
		
		tab_ii_panel.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				tab_ii_title.setTextColor(Color.parseColor("#154194"));
				tab_ii_color_indicator.setBackgroundColor(Color.parseColor("#154194"));
				tab_i_title.setTextColor(Color.parseColor("#FF888888"));
				tab_i_color_indicator.setBackgroundColor(Color.parseColor("#FF888888"));
				mLK2ViewPager.setCurrentItem(1);
			}
		});
	}
	
	@Override
	public void finish() {
		super.finish();
		// Called after super.finish() so the transition applies to this closing activity,
		// including when it closes through the action bar tap.
		overridePendingTransition(android.R.anim.slide_in_left,android.R.anim.slide_out_right);
	}

	/**
	 * Supplies the pager's pages. FragmentPagerAdapter keeps fragments it has created, so getItem
	 * is reached only when a position has no fragment yet.
	 */
	private class PoliceDataFragmentAdapter extends FragmentPagerAdapter {

		public PoliceDataFragmentAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Any position other than 0 or 1 returns null; getCount of 2 keeps the pager to those
			// two positions.
			Fragment f = null;
			if(position == 0){
				f = new LockScreenPoliceDataViewContainerFragment();
			}else if(position == 1){
				f = new AppLockScreenPoliceDataViewContainerFragment();
			}
			return f;
		}

		@Override
		public int getCount() {
			return 2;
		}
	}
}
