/*
 * Binds a list of NotificationInfo objects to rows inflated from the notification_row layout,
 * showing each entry's title, message and icon. The constructor keeps the caller's list and hands
 * that same list to ArrayAdapter, and getCount and getItem read the stored list directly, so rows
 * reflect the list the caller holds. getView recycles row views and caches their child views in a
 * ViewHolder stored as the row's tag, so the findViewById lookups run only when a row is first
 * inflated.
 */
package com.zalletix.kwj.secure.lock.screen.notification;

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
 * The Class NotificationArrayAdapter.
 */
public class NotificationArrayAdapter extends ArrayAdapter<NotificationInfo> {

    /** The context. */
    private final Activity context;

    /** The list notification info. */
    private final ArrayList<NotificationInfo> listNotificationInfo;

    /**
     * Instantiates a new notification array adapter.
     * 
     * @param context
     *            the context
     */
    public NotificationArrayAdapter(Activity context, ArrayList<NotificationInfo> listNotificationInfo) {
        // The same list reference goes to the superclass and to the field below, so both read one
        // backing list; this class keeps the reference rather than a copy.
        super(context, R.layout.notification_row, listNotificationInfo);
        this.context = context;
        this.listNotificationInfo = listNotificationInfo;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.ArrayAdapter#getCount()
     */
    @Override
    public int getCount() {
        return listNotificationInfo.size();
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.ArrayAdapter#getItem(int)
     */
    @Override
    public NotificationInfo getItem(int position) {
        // Position must lie in 0 to size minus 1; ArrayList.get throws IndexOutOfBoundsException
        // otherwise.
        return listNotificationInfo.get(position);
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.ArrayAdapter#getView(int, android.view.View, android.view.ViewGroup)
     */
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        View rowView = view;
        ViewHolder holder;

        // A null view means no row is available for reuse, so a new one is inflated and its child
        // views are looked up once and kept in a ViewHolder set as the tag; a recycled row takes
        // that holder back instead.
        if (rowView == null) {
            LayoutInflater inflator = context.getLayoutInflater();
            rowView = inflator.inflate(R.layout.notification_row, null, true);
            holder = new ViewHolder();
            holder.notificationTitle = (TextView) rowView.findViewById(R.id.notification_row_title_TEXTVIEW);
            holder.notificationMessage = (TextView) rowView.findViewById(R.id.notification_row_message_TEXTVIEW);
            holder.rl = (RelativeLayout) rowView.findViewById(R.id.notification_row_mainContainer_RELATIVELAYOUT);
            holder.iconDrawable = (ImageView) rowView.findViewById(R.id.notification_row_app_icon_IMAGEVIEW);
            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) rowView.getTag();
        }

        // The catch blocks below are empty, so if any of these calls throws one of the caught
        // errors, the row is returned with whatever its views already held, such as the values of
        // the entry a recycled row last showed.
        if (listNotificationInfo != null) {
            try {
                holder.notificationTitle.setText(listNotificationInfo.get(position).getTitle());
                holder.notificationMessage.setText(listNotificationInfo.get(position).getMessage());
                holder.iconDrawable.setImageDrawable(listNotificationInfo.get(position).getIconDrawable());
            } catch (java.lang.OutOfMemoryError o) {

            } catch (java.lang.IndexOutOfBoundsException i) {

            } catch (java.lang.NullPointerException n) {

            }
        }

        return rowView;
    }

    /**
     * The Class ViewHolder.
     */
    public static class ViewHolder {

        /** The notification title. */
        public TextView notificationTitle;

        /** The notification message. */
        public TextView notificationMessage;

        /** The rl. */
        public RelativeLayout rl;

        /** The icon drawable. */
        public ImageView iconDrawable;

    }

}
