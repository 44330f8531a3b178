/*
 * Lets the user edit two text commands stored through
 * SLSPreferencesUtils.RemoteControlCommandPref, one for wiping data and one for forcing a lock.
 * Tapping either panel opens an AlertDialog seeded with the stored value; OK saves non-empty text
 * and closes it, and Cancel closes it without saving. The dialog's buttons get their click
 * handlers only once the dialog is shown, so an empty entry can keep the dialog open with an
 * error. The activity also registers itself with the AllActivityFinish instance and uses custom
 * enter and exit slides.
 */
package com.zalletix.kwj.secure.lock.screen;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.bugsense.trace.BugSenseHandler;
import com.zalletix.kwj.secure.lock.screen.activity.manager.AllActivityFinish;
import com.zalletix.kwj.secure.lock.screen.utils.SLSPreferencesUtils;

public class RemoteControlSettingActivity extends SherlockActivity {

	public RelativeLayout mainSelector;
	private RelativeLayout reset_device_panel;
	private RelativeLayout force_lock_panel;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BugSenseHandler.initAndStartSession(getApplicationContext(), "YOUR_BUGSENSE_API_KEY");
		setContentView(R.layout.remote_control_command_setting_activity);
		
		overridePendingTransition(R.anim.left_in, R.anim.left_out);
		AllActivityFinish aaf = AllActivityFinish.getInstance();
		aaf.addActivity(this);
		
		View actionView = View.inflate(getApplicationContext(), R.layout.remote_control_command_setting_actionbar, null);
		mainSelector = (RelativeLayout)actionView.findViewById(R.id.remote_control_command_setting_actionbar_mainSelector_RELATIVELAYOUT);
		mainSelector.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		reset_device_panel = (RelativeLayout)findViewById(R.id.remote_control_command_setting_activity_wipe_data_RELATIVELAYOUT);
		force_lock_panel = (RelativeLayout)findViewById(R.id.remote_control_command_setting_activity_force_lock_RELATIVELAYOUT);
		
		// The activity itself is passed rather than the application context, since
		// AlertDialog.Builder needs an activity context to show its window.
		reset_device_panel.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				openWipeDataCommandSettingDialog(RemoteControlSettingActivity.this);
			}
		});
		
		force_lock_panel.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				openForceCommandSettingDialog(RemoteControlSettingActivity.this);
			}
		});
		
		ActionBar ab = getSupportActionBar();
		ab.setDisplayShowHomeEnabled(false);
		ab.setDisplayShowTitleEnabled(false);
		ab.setDisplayShowCustomEnabled(true);
		ab.setCustomView(actionView);
	}
	
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(android.R.anim.slide_in_left,android.R.anim.slide_out_right);
	}

	/**
	 * Builds the wipe-data dialog. The EditText starts with the saved command, so pressing OK on
	 * unchanged text saves the same value again.
	 */
	private void openWipeDataCommandSettingDialog(Context c){
		View v = View.inflate(getApplicationContext(), R.layout.remote_control_command_input_setting_dialog, null);
		final EditText et = (EditText)v.findViewById(R.id.remote_control_command_input_setting_dialog_EDITTEXT);
		et.setText(SLSPreferencesUtils.RemoteControlCommandPref.getRemoteControlWipeDataCommand(getApplicationContext()));
		
		// The builder buttons get null listeners because the standard button handling dismisses
		// the dialog on any click; the handlers set in onShow replace it so OK can keep the dialog
		// open. setCancelable(false) stops Back and outside taps from closing it, leaving the two
		// buttons as the way out.
		final android.app.AlertDialog alertDialog = new AlertDialog.Builder(c)
		    .setView(v)
		    .setPositiveButton(getString(R.string.COMMON_OOK), null)
		    .setNegativeButton(getString(R.string.COMMON_CANCEL), null)
		    .setCancelable(false)
		    .create();
			
			alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
			
			@Override
			public void onShow(final DialogInterface dialog) {
		
					// getButton only returns the buttons once the dialog has been shown, which is
					// why this lookup sits in onShow.
					Button okButton = alertDialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE);
					Button cancelButton = alertDialog.getButton(android.app.AlertDialog.BUTTON_NEGATIVE);
			
					okButton.setOnClickListener(new View.OnClickListener(){

						@Override
						public void onClick(View arg0) {
							// An empty field, for example after clearing the text, shows the error
							// and leaves the dialog open. Any text of length 1 or more, even a
							// single space, is saved as typed.
							if(et.getText().length() <= 0){
								et.setError(getString(R.string.REMOTE_CONTROL_COMMAND_DIALOG_ERROR));
							}
							else{
								SLSPreferencesUtils.RemoteControlCommandPref.setRemoteControlWipeDataCommand(getApplicationContext(), et.getText().toString());
								dialog.dismiss();
							}
						}
						
					});
					
					cancelButton.setOnClickListener(new View.OnClickListener(){
	
						@Override
						public void onClick(View arg0) {
							dialog.dismiss();
						}
						
					});
			}
			
		});
			
		alertDialog.show();
	}
	
	/**
	 * Same flow as the wipe-data dialog, but it reads and writes the force-lock command, and the
	 * saved value is read with the passed context rather than the application context.
	 */
	private void openForceCommandSettingDialog(Context c){
		View v = View.inflate(getApplicationContext(), R.layout.remote_control_command_input_setting_dialog, null);
		final EditText et = (EditText)v.findViewById(R.id.remote_control_command_input_setting_dialog_EDITTEXT);
		et.setText(SLSPreferencesUtils.RemoteControlCommandPref.getRemoteControlForceLockCommand(c));
		
		final android.app.AlertDialog alertDialog = new AlertDialog.Builder(c)
		    .setView(v)
		    .setPositiveButton(getString(R.string.COMMON_OOK), null)
		    .setNegativeButton(getString(R.string.COMMON_CANCEL), null)
		    .setCancelable(false)
		    .create();
			
			alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
			
			@Override
			public void onShow(final DialogInterface dialog) {
		
					Button okButton = alertDialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE);
					Button cancelButton = alertDialog.getButton(android.app.AlertDialog.BUTTON_NEGATIVE);
			
					okButton.setOnClickListener(new View.OnClickListener(){

						@Override
						public void onClick(View arg0) {
							if(et.getText().length() <= 0){
								et.setError(getString(R.string.REMOTE_CONTROL_COMMAND_DIALOG_ERROR));
							}
							else{
								SLSPreferencesUtils.RemoteControlCommandPref.setRemoteControlForceLockCommand(getApplicationContext(), et.getText().toString());
								dialog.dismiss();
							}
						}
						
					});
					
					cancelButton.setOnClickListener(new View.OnClickListener(){
	
						@Override
						public void onClick(View arg0) {
							dialog.dismiss();
						}
						
					});
			}
			
		});
			
		alertDialog.show();
	}
	
	private boolean isStringSpaceExist(String s){
		boolean result = false;
		for(int i=0; i < s.length(); i++){
			if(s.charAt(i) == ' '){
				result = true;
				break;
			}
		}
		return result;
	}
}
