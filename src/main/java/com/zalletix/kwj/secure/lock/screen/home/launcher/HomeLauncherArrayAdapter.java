package com.zalletix.kwj.secure.lock.screen.home.launcher;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalletix.kwj.secure.lock.screen.R;

import java.util.ArrayList;

/**
 * Custom array adapter used to show the home launchers with their names and
 * icons.
 */
public class HomeLauncherArrayAdapter extends ArrayAdapter<HomeLauncherInfo> {

	// Stores all app data
	private final ArrayList<HomeLauncherInfo> listAppInfo;

	// Stores the current context
	private final Activity context;

	public HomeLauncherArrayAdapter(Activity context, ArrayList<HomeLauncherInfo> listAppInfo) {

		super(context, R.layout.home_launcher_row, listAppInfo);
		this.context = context;
		this.listAppInfo = listAppInfo;

	}

	/*
	 * (non-Javadoc)
	 * @see android.widget.ArrayAdapter#getCount()
	 */
	@Override
	public int getCount() {

		return listAppInfo.size();
	}

	/*
	 * (non-Javadoc)
	 * @see android.widget.ArrayAdapter#getItem(int)
	 */
	@Override
	public HomeLauncherInfo getItem(int position) {

		return listAppInfo.get(position);
	}

	/*
	 * (non-Javadoc)
	 * @see android.widget.ArrayAdapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// ViewHolder for speeding up the loading of the list view.
		View rowView = convertView;
		ViewHolder holder;

		if (rowView == null) {

			// Inflating needs the activity's inflater, which is why the constructor takes an
			// Activity and not a plain Context.
			LayoutInflater layoutInflater = context.getLayoutInflater();
			// Passing no parent means the row's root layout parameters come from the grid at
			// attach time.
			rowView = layoutInflater.inflate(R.layout.home_launcher_row, null, true);

			// Create view holder
			holder = new ViewHolder();
			holder.txt_app = (TextView) rowView.findViewById(R.id.home_launcher_row_launcher_name_TEXTVIEW);
			holder.rl = (RelativeLayout) rowView.findViewById(R.id.home_launcher_row_main_RELATIVELAYOUT);
			holder.iconDrawable = (ImageView) rowView.findViewById(R.id.home_launcher_row_launcher_icon_IMAGEVIEW);
			// The holder is stored on the row so recycled views skip the findViewById lookups.
			rowView.setTag(holder);
		} else {

			// Get holder
			holder = (ViewHolder) rowView.getTag();
		}

		// Set the values
		if (listAppInfo != null) {
			// A failed row, from running out of memory, a stale position or a null entry, keeps
			// whatever the recycled view last showed.
			try {
				holder.txt_app.setText(listAppInfo.get(position).getappName());
				holder.iconDrawable.setImageDrawable(listAppInfo.get(position).geticonDrawable());
			} catch (OutOfMemoryError e) {
				// Out of mem do nothing
			} catch (IndexOutOfBoundsException etw) {
				// Do nothing
			} catch (NullPointerException npe) {
				// Do nothing
			}
		}

		return rowView;
	}

	static class ViewHolder {

		public TextView txt_app;
		public RelativeLayout rl;
		public ImageView iconDrawable;
	}
}
