/*
 * Holds one app's display name, package name, icon and checked flag for the app selection list.
 * Only the checked flag can change after construction, and the no-argument constructor leaves the
 * three references null and the flag false.
 */
package com.zalletix.kwj.secure.lock.screen;

import android.graphics.drawable.Drawable;

public class SelectApplockInfo{
	
	private String appname = null;
	private String packagename = null;
	private Drawable icon = null;
	private boolean isChecked = false;
	
	public SelectApplockInfo(){
		
	};
	
	public SelectApplockInfo(String _title,String _packageCode, Drawable _iconDrawable, boolean _isChecked){
		this.appname = _title;
		this.packagename = _packageCode;
		this.icon = _iconDrawable;
		this.isChecked = _isChecked;
	}
	
	public String getApplicationName(){
		return this.appname;
	}
	
	public String getPackageName(){
		return this.packagename;
	}
	
	public Drawable getApplicationIcon(){
		return this.icon;
	}
	
	public boolean getChecked(){
		return this.isChecked;
	}
	
	public void setChecked(boolean _b){
		this.isChecked = _b;
	}
}
