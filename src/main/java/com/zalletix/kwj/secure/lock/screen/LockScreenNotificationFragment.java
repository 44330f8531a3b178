/*
 * Shows notifications on the lock screen in a list held in static fields, so code outside the
 * fragment can add entries. setNotificationView adds entries only while the lock screen is flagged
 * open, and replaces earlier entries from the same package. Tapping an entry sends its
 * PendingIntent, sets a hint naming the package, and moves the lock-screen pager.
 */
package com.zalletix.kwj.secure.lock.screen;

import android.app.PendingIntent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bugsense.trace.BugSenseHandler;
import com.zalletix.kwj.secure.lock.screen.notification.NotificationArrayAdapter;
import com.zalletix.kwj.secure.lock.screen.notification.NotificationInfo;

import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.PatternSyntaxException;

public class LockScreenNotificationFragment extends Fragment {
	/**
	 * This list is shared statically with setNotificationView, which fills it from outside the
	 * fragment.
	 */
	public static ArrayList<NotificationInfo> listNotificationInfo;
	public static NotificationArrayAdapter notificationAdapter;
	public static ListView lv;
	public static PendingIntent pii;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		BugSenseHandler.initAndStartSession(getActivity(),"YOUR_BUGSENSE_API_KEY");
		// Each view creation makes a new list and adapter, so entries collected for an earlier
		// view are dropped.
		listNotificationInfo = new ArrayList<NotificationInfo>();
		notificationAdapter = new NotificationArrayAdapter(getActivity(), listNotificationInfo);
		
		View v = inflater.inflate(R.layout.lockscreen_notification_fragment_layout, container, false);
		lv = (ListView)v.findViewById(R.id.lockscreen_notification_fragment_layout_LISTVIEW);
		
		listNotificationInfo.clear();
		
		lv.setAdapter(notificationAdapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The Korean hint is used only when the default language is exactly "ko". Any
				// other language gets the English hint.
				if(Locale.getDefault().getLanguage().matches("ko")){
					try{
						// Any exception from sending the intent or building the hint is ignored,
						// and the pager still moves.
						listNotificationInfo.get(position).getPendingIntent().send();
						LockScreenFragmentPageI.setHint("잠금 해제 후 "+listNotificationInfo.get(position).getPackageName()+"을(를) 실행합니다.");
					}catch(Exception e){}
				}else{
					try{
						listNotificationInfo.get(position).getPendingIntent().send();
						LockScreenFragmentPageI.setHint("Launch "+listNotificationInfo.get(position).getPackageName()+", Unlock.");
					}catch(Exception e){}
				}   			
				// The pager moves whether or not the intent was sent.
				LockScreenActivity.setLockScreenFragmentPageMove();	
			}
		});
		return v;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Lets go of this screen's list and adapter, unless a newer lock screen has set its own.
		if (notificationAdapter != null && notificationAdapter.getContext() == getActivity()) {
			// The static list is left in place. After this, setNotificationView throws at
			// getCount, and its outer catch drops the notification.
			notificationAdapter = null;
			lv = null;
		}
	}
	/** 잠금화면이 열려 있을 때만 알림 목록 갱신 (같은 패키지의 이전 알림은 교체)
	 */
	public static void setNotificationView(Drawable icon,String notificationTitle, String notificationMessage, String packageName, PendingIntent pi) throws NullPointerException{
		try{
			// Notifications that arrive while the lock screen is closed are not kept.
			if(LockScreenActivity.isLockScreenOpened){
				NotificationInfo ni = new NotificationInfo(notificationTitle, notificationMessage, packageName, icon, pi);
				for(int i=0;i<notificationAdapter.getCount();i++){			
					try{
						// matches treats packageName as a regular expression. A
						// PatternSyntaxException skips only that entry's comparison.
						if(listNotificationInfo.get(i).getPackageName().matches(packageName)){
							listNotificationInfo.remove(i);
						}
					}catch(PatternSyntaxException pe){
					}
				}
				// The new entry is appended at the end, after any same-package entries have been
				// removed.
				listNotificationInfo.add(ni);
				notificationAdapter.notifyDataSetChanged();		
			}
		}catch(Exception e){
		}
	}
	
}
