/*
 * Lists the files in the app's APolice directory. Each row loads its file as an image with
 * Picasso, rotated 270 degrees, and labels it with a Korean date and time parsed from the file
 * name. The adapter fills the fragment's thumbsDataList once, in its constructor, and getView
 * reads that list by position. Files added later appear only when a new adapter is built.
 */
package com.zalletix.kwj.secure.lock.screen;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

/**
 * Container Fragment for Police Data List
 */
public class AppLockScreenPoliceDataViewContainerFragment extends Fragment {
	private ListView police_data_list;
	/**
	 * Declared on the fragment but filled by the adapter constructor; getCount and getView both
	 * read it.
	 */
	private ArrayList<String> thumbsDataList;
	private LockScreenPoliceDataAdapter mAdapter;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.lockscreen_police_data_container,
				container, false);

		police_data_list = (ListView) v
				.findViewById(R.id.lockscreen_police_data_container_LISTVIEW);
		mAdapter = new LockScreenPoliceDataAdapter(getActivity());
		police_data_list.setAdapter(mAdapter);
		
		return v;
	}

	private class LockScreenPoliceDataAdapter extends BaseAdapter {

		private ArrayList<String> thumbsIDList;
		private String imgData;
		private String geoData;
		

		public LockScreenPoliceDataAdapter(Context context) {
			thumbsDataList = new ArrayList<String>();
			thumbsIDList = new ArrayList<String>();

			// If the directory is missing, listFiles returns null; the resulting exception is
			// caught, leaving an empty list and zero rows.
			File file = new File("/data/data/com.zalletix.kwj.secure.lock.screen/APolice/");

			try {
				// Paths are kept in listFiles order, without sorting.
				if (file.listFiles().length > 0) {
					for (File data : file.listFiles()) {
						thumbsDataList.add(data.getPath());
					}
				}
			} catch (Exception e) {
			}
		}
		
		public boolean deleteSelected(int sIndex){
			
			 
			return true;
		}

		@Override
		public int getCount() {
			return thumbsDataList.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position, not the stored path.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			// Both branches build the same new row and holder.
			ViewHolder holder = new ViewHolder();

			if (v == null) {
				LayoutInflater vi = LayoutInflater
						.from(AppLockScreenPoliceDataViewContainerFragment.this
								.getActivity());
				v = vi.inflate(R.layout.police_data_listview_layout, parent,
						false);

				holder = new ViewHolder();
				holder.imageView = (ImageView) v
						.findViewById(R.id.police_data_listview_layout_imageview);
				holder.textView = (TextView) v
						.findViewById(R.id.police_data_listview_layout_textview);

			} else {
				LayoutInflater vi = LayoutInflater
						.from(AppLockScreenPoliceDataViewContainerFragment.this
								.getActivity());
				v = vi.inflate(R.layout.police_data_listview_layout, parent,
						false);

				holder = new ViewHolder();
				holder.imageView = (ImageView) v
						.findViewById(R.id.police_data_listview_layout_imageview);
				holder.textView = (TextView) v
						.findViewById(R.id.police_data_listview_layout_textview);

			}

			try {
				String temp = getFileNameWithoutExtension(thumbsDataList
						.get(position));

				File file = new File(thumbsDataList.get(position));
				Uri uri = Uri.fromFile(file);
				
				// Picasso loads the file asynchronously into this row's ImageView.
				Picasso.with(AppLockScreenPoliceDataViewContainerFragment.this.getActivity()).load(uri).rotate(270.0f).into(holder.imageView);
				
				// A name not split into the expected parts throws here; the catch leaves the label
				// as inflated.
				String tempII = getPoliceDatayyddmmss(temp);

				holder.textView.setText(tempII);

			} catch (Exception | OutOfMemoryError e) {
			}

			return v;
		}

		private class ViewHolder {
			ImageView imageView;
			TextView textView;
		}
	}
	
	/**
	 * Strips only the last extension, and only when the dot is neither first nor last. For example
	 * "a.b.jpg" gives "a.b", while ".hidden" (dot at 0) and "name." (dot at length-1) come back
	 * unchanged.
	 */
	public static String getFileNameWithoutExtension(String fileName) {
		File tmpFile = new File(fileName);
		int whereDot = tmpFile.getName().lastIndexOf('.');
		if ((0 < whereDot) && (whereDot <= tmpFile.getName().length() - 2)) {
			return tmpFile.getName().substring(0, whereDot);
		}
		return tmpFile.getName();
	}
	
	// Police Result
	public String getPoliceDatayyddmmss(String policeDataWithoutExtension){
		// policeDataWithoutExtension is like APolice_yyyyMMdd_HHmmss
		String[] temp_I = policeDataWithoutExtension.split("_");
		// Needs at least three underscore parts; fewer throw ArrayIndexOutOfBoundsException.
		String date = temp_I[1];
		String time = temp_I[2];
		
		// The date part needs at least 8 characters and the time part 6, or substring throws. For
		// example, "12345678" and "102030" give "1234년 56월 78일 - 10시 20분 30초".
		return date.substring(0, 4) + "년 " + date.substring(4, 6) + "월 " + date.substring(6, 8)+"일"+
				" - " + time.substring(0, 2) + "시 " + time.substring(2, 4)+"분 "+time.substring(4, 6)+ "초";
	}
}
