/*
 * Binds a list of SelectApplockInfo entries to rows with a name, a checkbox and an icon, reusing
 * row views through a ViewHolder stored in each row's tag. getCount and getItem read the list
 * passed to the constructor directly.
 */
package com.zalletix.kwj.secure.lock.screen;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class SelectAppArrayAdapter extends ArrayAdapter<SelectApplockInfo> {
	private final Activity context;
	private final ArrayList<SelectApplockInfo> listApplockInfo;
	/**
	 * Holds the holder of whichever row getView bound last; setChecked acts on that row's
	 * checkbox.
	 */
	private ViewHolder holder;
	
	public SelectAppArrayAdapter(final Activity context, final ArrayList<SelectApplockInfo> _listApplockInfo) {
		super(context, R.layout.app_select_activity_list, _listApplockInfo);
		this.context = context;
		this.listApplockInfo = _listApplockInfo;
	}
	
	static public class ViewHolder {
		public TextView apptitle;
		public CheckBox app_check;
		public ImageView iconDrawable;
	}

	public int getCount() {
		return this.listApplockInfo.size();
	}

	public SelectApplockInfo getItem(int position) {
		return this.listApplockInfo.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		// A new row is inflated and its views are looked up once; recycled rows take the cached
		// holder from their tag.
		if(rowView == null){
			rowView = context.getLayoutInflater().inflate(R.layout.app_select_activity_list, null, true);
			holder = new ViewHolder();
			holder.apptitle = (TextView) rowView.findViewById(R.id.app_select_activity_list_apptitle_TEXTVIEW);
			holder.app_check = (CheckBox) rowView.findViewById(R.id.app_select_activity_list_check_CHECKBOX);
			holder.iconDrawable = (ImageView) rowView.findViewById(R.id.app_select_activity_list_SQUAREIMAGEVIEW);
			rowView.setTag(holder);
		}else{
			holder = (ViewHolder) rowView.getTag();
		}
			
		if(this.listApplockInfo != null){
			// An out-of-memory, index or null error during binding is swallowed, leaving the row
			// with whatever values it held from earlier use.
			try{
				holder.apptitle.setText(this.listApplockInfo.get(position).getApplicationName());
				holder.app_check.setChecked(this.listApplockInfo.get(position).getChecked());
				holder.iconDrawable.setImageDrawable(this.listApplockInfo.get(position).getApplicationIcon());
			}catch(OutOfMemoryError | IndexOutOfBoundsException | NullPointerException e){}
		}
		return rowView;
	}
	
	/**
	 * Changes only the visible checkbox, not the entry's stored flag, so the next getView for that
	 * row resets it from the model.
	 */
	public void setChecked(boolean _b){
		holder.app_check.setChecked(_b);
	}
}
