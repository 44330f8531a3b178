/*
 * Shows a list of the image files in one fixed app data directory, each with a thumbnail and a
 * date-time caption. onCreateView inflates the layout and attaches the adapter. The adapter's
 * constructor scans the directory once and fills the fragment's thumbsDataList with file paths.
 * getView loads each image with Picasso, rotated 270 degrees, and builds its caption from the file
 * name through getFileNameWithoutExtension and getPoliceDatayyddmmss. Because the scan runs only
 * when the adapter is created, files added later appear only after the view is created again.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

public class LockScreenPoliceDataViewContainerFragment extends Fragment
{
	private RelativeLayout mDetailLayout;
	private ListView police_data_list;
	private View mListTouchInterceptor;
	private LockScreenPoliceDataAdapter mAdapter;
	/**
	 * The adapter constructor fills this with the full paths of the directory's files, and
	 * getCount and getView both index into it.
	 */
	private ArrayList<String> thumbsDataList;
	public LockScreenPoliceDataViewContainerFragment() { }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v=inflater.inflate(R.layout.lockscreen_police_data_container,container, false);
		police_data_list = (ListView) v.findViewById(R.id.lockscreen_police_data_container_LISTVIEW);
		
		// The adapter reads the directory in its constructor, so each call to onCreateView scans
		// it again.
		mAdapter = new LockScreenPoliceDataAdapter(getActivity());
		police_data_list.setAdapter(mAdapter);
	
		return v;
	}

	private class LockScreenPoliceDataAdapter extends BaseAdapter {
		private ArrayList<String> thumbsIDList;
		private String geoData;
		private String imgData;

		public LockScreenPoliceDataAdapter(Context context) {
			// This assigns the outer fragment's list, not a field of the adapter.
			thumbsDataList = new ArrayList<String>();
			thumbsIDList = new ArrayList<String>();

			File file = new File("/data/data/com.zalletix.kwj.secure.lock.screen/LPolice/");

			try {
				// listFiles returns null when the directory is missing or unreadable; the
				// NullPointerException is swallowed below and the list stays empty, so the
				// ListView shows no rows.
				if (file.listFiles().length > 0) {
					for (File data : file.listFiles()) {
						 
						thumbsDataList.add(data.getPath());
					}
				}

			} catch (Exception e) {

			}
		}

		public int getCount() {
			return thumbsDataList.size();
		}

		public Object getItem(int position) {
			// Returns the position itself, not the file path.
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		private class ViewHolder {
			ImageView imageView;
			TextView textView;
		}

		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = new ViewHolder();
			if (convertView == null) {

				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.police_data_listview_layout,
						parent, false);

				viewHolder = new ViewHolder();
				viewHolder.imageView = (ImageView) convertView.findViewById(R.id.police_data_listview_layout_imageview);
				viewHolder.textView = (TextView) convertView.findViewById(R.id.police_data_listview_layout_textview);
				

			} else {

				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.police_data_listview_layout,
						parent, false);

				viewHolder = new ViewHolder();
				viewHolder.imageView = (ImageView) convertView.findViewById(R.id.police_data_listview_layout_imageview);
				viewHolder.textView = (TextView) convertView.findViewById(R.id.police_data_listview_layout_textview);
			}

			// Picasso is queued before the caption is parsed, so a name that fails in
			// getPoliceDatayyddmmss still shows its image, while the text is never set.
			try {
				String nameWithoutExtension = getFileNameWithoutExtension(thumbsDataList.get(position));
				File file = new File(thumbsDataList.get(position));
				Uri uri = Uri.fromFile(file);

				// The load runs asynchronously into the row's ImageView, rotated by 270 degrees.
				Picasso.with(getActivity()).load(uri).rotate(270).into(viewHolder.imageView);

				String dateText = getPoliceDatayyddmmss(nameWithoutExtension);

				viewHolder.textView.setText(dateText);
			} catch (Exception e) {
				e.printStackTrace();
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
			return convertView;
		}

	}
	/**
	 * Strips only the last extension from the base name, so "/x/a.b.jpg" gives "a.b". A leading
	 * dot (".x") or a trailing dot ("a.") leaves the name unchanged, because the dot must be past
	 * index 0 and have at least one character after it.
	 */
	public static String getFileNameWithoutExtension(String fileName) {
		File tmpFile = new File(fileName);
		int whereDot = tmpFile.getName().lastIndexOf('.');
		if (0 < whereDot && whereDot <= tmpFile.getName().length() - 2) {
			return tmpFile.getName().substring(0, whereDot);
		}
		return tmpFile.getName();
	}

	/**
	 * Needs at least three underscore-separated fields, with the second at least 8 characters and
	 * the third at least 6. For example, "a_12345678_123456" gives "1234년 56월 78일 - 12시 34분 56초".
	 * Fewer fields or shorter parts throw an index exception.
	 */
	public String getPoliceDatayyddmmss(String policeDataWithoutExtension) {
		String date, time;
		String[] fields = policeDataWithoutExtension.split("_");

		date = fields[1];
		time = fields[2];

		String lockScreenPoliceData = date.substring(0, 4) + "년 " + date.substring(4, 6) + "월 "
				+ date.substring(6, 8) + "일" + " - " + time.substring(0, 2) + "시 " + time.substring(2, 4)
				+ "분 " + time.substring(4, 6) + "초";

		return lockScreenPoliceData;
	}

}
