/*
 * Chooses the background for one of two screens, picked by the TYPE extra: 1 uses the lock screen
 * preferences and folder, 2 the app lock screen ones. The four radio buttons only mirror the
 * stored status (0 none, 1 wallpaper, 2 gallery, 3 camera), and readBackgroundStatus refreshes
 * them on create and on resume. None deletes the stored image and sets status 0 right away. The
 * other three options reach CropImage, directly for wallpaper and through a gallery pick or camera
 * shot otherwise. imagestatus remembers which source started the crop, and a successful crop turns
 * it into the saved status.
 */
package com.zalletix.kwj.secure.lock.screen;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.bugsense.trace.BugSenseHandler;
import com.zalletix.kwj.secure.lock.screen.utils.SLSPreferencesUtils;

import eu.janmuller.android.simplecropimage.CropImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class LockscreenDecorateBackgroundSettingActivity extends SherlockActivity {
	
	private RelativeLayout mainSelector;
	private RelativeLayout none_panel, wallpaper_panel, gallery_panel, camera_panel;
	private RadioButton none, wallpaper, gallery, camera;
	
	/**
	 * Stays 0 when no TYPE extra is sent, and then every branch keyed on 1 or 2 is skipped, so no
	 * panel tap or crop result changes anything.
	 */
	private int intentType = 0;
	
	/**
	 * Set when a flow starts (1 wallpaper, 2 gallery, 3 camera) and read only once the crop
	 * returns; it must match the status codes that readBackgroundStatus maps to buttons.
	 */
	private int imagestatus = 0;
	/**
	 * Passed to CropImage as its source path and set just before startCropImage runs.
	 */
	private String imagePath = "";
	
	/**
	 * The three codes are distinct, so onActivityResult can tell which launched activity is
	 * returning.
	 */
	public static final int REQUEST_CODE_GALLERY      = 0x1;
	public static final int REQUEST_CODE_TAKE_PICTURE = 0x2;
	public static final int REQUEST_CODE_CROP_IMAGE   = 0x3;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BugSenseHandler.initAndStartSession(getApplicationContext(), "YOUR_BUGSENSE_API_KEY");
		setContentView(R.layout.lockscreen_background_setting_activity);
		
		overridePendingTransition(R.anim.left_in, R.anim.left_out);
		
		intentType = getIntent().getIntExtra("TYPE", 0);
		
		View v = View.inflate(getApplicationContext(), R.layout.lockscreen_decorate_background_setting_actionbar, null);
		mainSelector = (RelativeLayout) v.findViewById(R.id.lockscreen_decorate_background_setting_actionbar_mainSelector_RELATIVELAYOUT);
		
		mainSelector.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
        
		ActionBar ab = getSupportActionBar();
		ab.setDisplayShowHomeEnabled(false);
	    ab.setDisplayShowTitleEnabled(false);
	    ab.setDisplayShowCustomEnabled(true);
	    ab.setCustomView(v);
	    
	    none_panel = (RelativeLayout) findViewById(R.id.lockscreen_background_setting_activity_none_RELATIVELAYOUT);
	    wallpaper_panel = (RelativeLayout) findViewById(R.id.lockscreen_background_setting_activity_wallpaper_RELATIVELAYOUT);
	    gallery_panel = (RelativeLayout) findViewById(R.id.lockscreen_background_setting_activity_gallery_RELATIVELAYOUT);
	    camera_panel = (RelativeLayout) findViewById(R.id.lockscreen_background_setting_activity_camera_RELATIVELAYOUT);
	    
	    none = (RadioButton) findViewById(R.id.lockscreen_background_setting_activity_none_RADIOBUTTON);
	    wallpaper = (RadioButton) findViewById(R.id.lockscreen_background_setting_activity_wallpaper_RADIOBUTTON);
	    gallery = (RadioButton) findViewById(R.id.lockscreen_background_setting_activity_gallery_RADIOBUTTON);
	    camera = (RadioButton) findViewById(R.id.lockscreen_background_setting_activity_camera_RADIOBUTTON);
	    
	    // The buttons are set from the preferences before any listener exists, so the screen opens
	    // showing the stored choice.
	    readBackgroundStatus();
	    // Both background folders are made before any crop can run.
	    mkdir();
	    none_panel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (intentType == 1) {
					// Deletes the saved lock screen image and records status 0; the buttons are
					// updated here directly because onResume does not run for a tap.
					File backgroundFile = new File("/data/data/com.zalletix.kwj.secure.lock.screen/LockScreen/LockScreen_Background.jpg");
					if (backgroundFile.exists()) {
						backgroundFile.delete();
					}
					
					SLSPreferencesUtils.LockScreenDecoratePref.setLockScreenBackgroundStatus(getApplicationContext(), 0);
				    none.setChecked(true);
				    wallpaper.setChecked(false);
				    gallery.setChecked(false);
				    camera.setChecked(false);
				}
				else if (intentType == 2) {
					File backgroundFile = new File("/data/data/com.zalletix.kwj.secure.lock.screen/AppLockScreen/AppLockScreen_Background.jpg");
					if (backgroundFile.exists()) {
						backgroundFile.delete();
					}
					
					SLSPreferencesUtils.AppLockScreenDecoratePref.setLockScreenBackgroundStatus(getApplicationContext(), 0);
				    none.setChecked(true);
				    wallpaper.setChecked(false);
				    gallery.setChecked(false);
				    camera.setChecked(false);
				}
			}
		});
	    
	    wallpaper_panel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// No picker step is needed: CropImage is handed the fixed path "wallpaper" instead
				// of a file.
				startCropImageWallpaper();				
			}
		});
	    
	    gallery_panel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
				photoPickerIntent.setType("image/*");
				// The result arrives as REQUEST_CODE_GALLERY with the picked content Uri in data.
				startActivityForResult(photoPickerIntent, REQUEST_CODE_GALLERY);
			}
		});
	    
	    camera_panel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				try {
					// The camera writes to this fixed file, which the camera result case then
					// passes on as imagePath, so both places must use the same path.
					File f = new File("/sdcard/SLSTempBackground.png");
					Uri mImageCaptureUri = Uri.fromFile(f);
					intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
					startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE);
				} catch (ActivityNotFoundException e) {

				}
				
			}
		});
	    
	    // The buttons ignore taps of their own; only the panel listeners and readBackgroundStatus
	    // change which one is checked.
	    none.setClickable(false);
	    wallpaper.setClickable(false);
	    gallery.setClickable(false);
	    camera.setClickable(false);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Runs again after each return from another activity, so the buttons show any status
		// stored in the meantime.
		readBackgroundStatus();
	}
	
	  @Override  
	  public void finish() {  
		  super.finish();   
		  overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);  
	  }
	  
	  /**
	   * Each stored status maps to exactly one checked button, and any value outside 0 to 3 falls
	   * back to none; for example status 2 for type 1 checks only gallery. Type 2 does the same
	   * with the app lock screen preferences.
	   */
	  private void readBackgroundStatus() {
	    if (intentType == 1) {
		    if (SLSPreferencesUtils.LockScreenDecoratePref.getLockScreenBackgroundStatus(getApplicationContext()) == 0) {
		    	none.setChecked(true);
			    wallpaper.setChecked(false);
			    gallery.setChecked(false);
			    camera.setChecked(false);
			}
		    else if (SLSPreferencesUtils.LockScreenDecoratePref.getLockScreenBackgroundStatus(getApplicationContext()) == 1) {
		    	none.setChecked(false);
			    wallpaper.setChecked(true);
			    gallery.setChecked(false);
			    camera.setChecked(false);
			}
			else if (SLSPreferencesUtils.LockScreenDecoratePref.getLockScreenBackgroundStatus(getApplicationContext()) == 2) {
				none.setChecked(false);
			    wallpaper.setChecked(false);
			    gallery.setChecked(true);
			    camera.setChecked(false);
			}
			else if (SLSPreferencesUtils.LockScreenDecoratePref.getLockScreenBackgroundStatus(getApplicationContext()) == 3) {
				none.setChecked(false);
			    wallpaper.setChecked(false);
			    gallery.setChecked(false);
			    camera.setChecked(true);
			}
			else {
				none.setChecked(true);
			    wallpaper.setChecked(false);
			    gallery.setChecked(false);
			    camera.setChecked(false);
			}
	    }
	    else if (intentType == 2) {
	    	if (SLSPreferencesUtils.AppLockScreenDecoratePref.getLockScreenBackgroundStatus(getApplicationContext()) == 0) {
		    	none.setChecked(true);
			    wallpaper.setChecked(false);
			    gallery.setChecked(false);
			    camera.setChecked(false);
			}
		    else if (SLSPreferencesUtils.AppLockScreenDecoratePref.getLockScreenBackgroundStatus(getApplicationContext()) == 1) {
		    	none.setChecked(false);
			    wallpaper.setChecked(true);
			    gallery.setChecked(false);
			    camera.setChecked(false);
			}
			else if (SLSPreferencesUtils.AppLockScreenDecoratePref.getLockScreenBackgroundStatus(getApplicationContext()) == 2) {
				none.setChecked(false);
			    wallpaper.setChecked(false);
			    gallery.setChecked(true);
			    camera.setChecked(false);
			}
			else if (SLSPreferencesUtils.AppLockScreenDecoratePref.getLockScreenBackgroundStatus(getApplicationContext()) == 3) {
				none.setChecked(false);
			    wallpaper.setChecked(false);
			    gallery.setChecked(false);
			    camera.setChecked(true);
			}
			else {
				none.setChecked(true);
			    wallpaper.setChecked(false);
			    gallery.setChecked(false);
			    camera.setChecked(false);
			}
	    }
	  }
	  
	  /**
	   * Marks the flow as wallpaper before launch, so a later crop result saves status 1.
	   */
	  private void startCropImageWallpaper() {
		  imagestatus = 1;
		  if (intentType == 1) {
			Intent intent = new Intent(this, CropImage.class);
			intent.putExtra("image-path", "wallpaper");
			intent.putExtra("scale", false);
			intent.putExtra("TYPE", 1);
			intent.putExtra("aspectX", 0);
			intent.putExtra("aspectY", 0);

			startActivityForResult(intent, REQUEST_CODE_CROP_IMAGE);
		  }
		  else if (intentType == 2) {
			Intent intent = new Intent(this, CropImage.class);
			intent.putExtra("image-path", "wallpaper");
			intent.putExtra("scale", false);
			intent.putExtra("TYPE", 2);
			intent.putExtra("aspectX", 0);
			intent.putExtra("aspectY", 0);

			startActivityForResult(intent, REQUEST_CODE_CROP_IMAGE);
		  }
	  }
	  
	  /**
	   * Crops the file in imagePath and passes TYPE on, so CropImage is told which screen the
	   * result is for.
	   */
	  private void startCropImage() {
		if (intentType == 1) {
			Intent intent = new Intent(this, CropImage.class);
			intent.putExtra("image-path", imagePath);
			intent.putExtra("scale", false);
			intent.putExtra("TYPE", 1);
			intent.putExtra("aspectX", 0);
			intent.putExtra("aspectY", 0);

			startActivityForResult(intent, REQUEST_CODE_CROP_IMAGE);
		  }
		  else if (intentType == 2) {
			Intent intent = new Intent(this, CropImage.class);
			intent.putExtra("image-path", imagePath);
			intent.putExtra("scale", false);
			intent.putExtra("TYPE", 2);
			intent.putExtra("aspectX", 0);
			intent.putExtra("aspectY", 0);

			startActivityForResult(intent, REQUEST_CODE_CROP_IMAGE);
		  }
	  }
	  
	  @Override
	  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		  // Any result other than OK, such as a cancelled pick or crop, ends the whole process
		  // with exit code 0.
		  if (resultCode != RESULT_OK) {
			  System.exit(0);
		  }
		  else {
			  switch (requestCode) {
			  case REQUEST_CODE_GALLERY:		
					try {
						imagestatus = 2;
						// The picked content is copied to a fixed temp file before the crop
						// starts; any failure in copying is only printed, and no crop starts.
						try (InputStream inputStream = getContentResolver().openInputStream(data.getData());
								FileOutputStream fileOutputStream = new FileOutputStream("/data/data/com.zalletix.kwj.secure.lock.screen/TempLockScreenBackground.png")) {
							copyStream(inputStream, fileOutputStream);
						}
						
						// The crop gets the temp copy, which every provider can fill.
						imagePath = "/data/data/com.zalletix.kwj.secure.lock.screen/TempLockScreenBackground.png";
						startCropImage();
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
			  case REQUEST_CODE_TAKE_PICTURE:
				    // The camera has already written its picture to the path given at launch, so
				    // data is not read here.
				    imagestatus = 3;
			    	imagePath = "/sdcard/SLSTempBackground.png";
					startCropImage();
					break;
				  
			  case REQUEST_CODE_CROP_IMAGE:
				  // Turns the source into the saved status for the chosen screen; for example a
				  // gallery pick (imagestatus 2) cropped for type 1 stores lock screen status 2,
				  // which readBackgroundStatus later shows as gallery.
				  if (intentType == 1) {
					    if (imagestatus == 1) {
					    	SLSPreferencesUtils.LockScreenDecoratePref.setLockScreenBackgroundStatus(getApplicationContext(), 1);
					    }
					    else if (imagestatus == 2) {
					    	SLSPreferencesUtils.LockScreenDecoratePref.setLockScreenBackgroundStatus(getApplicationContext(), 2);
					    } 
					    else if (imagestatus == 3) {
					    	SLSPreferencesUtils.LockScreenDecoratePref.setLockScreenBackgroundStatus(getApplicationContext(), 3);
					    }
				  }
				  else if (intentType == 2) {
					  if (imagestatus == 1) {
					    	SLSPreferencesUtils.AppLockScreenDecoratePref.setLockScreenBackgroundStatus(getApplicationContext(), 1);
					    }
					    else if (imagestatus == 2) {
					    	SLSPreferencesUtils.AppLockScreenDecoratePref.setLockScreenBackgroundStatus(getApplicationContext(), 2);
					    } 
					    else if (imagestatus == 3) {
					    	SLSPreferencesUtils.AppLockScreenDecoratePref.setLockScreenBackgroundStatus(getApplicationContext(), 3);
					    }
				  }
				  // After the status is saved, the process ends with exit code 1, so the break and
				  // the super call below are not reached in this case.
				  System.exit(1);
				  
				  break;
				  
			  default: 
				  break;
			  }
			  
			  // Reached for the gallery, camera and default cases after their own handling.
			  super.onActivityResult(requestCode, resultCode, data);
		  }
	  }
	  
	  /**
	   * Copies in 1024-byte blocks until read returns -1; a 2500-byte image takes writes of 1024,
	   * 1024 and 452 bytes. Neither stream is closed here, so the caller must close both.
	   */
	  public static void copyStream(InputStream input, OutputStream output) throws IOException {
		    byte[] buffer = new byte[1024];
		    int bytesRead;
		    while ((bytesRead = input.read(buffer)) != -1) {
		        output.write(buffer, 0, bytesRead);
		    }
	  }
	  
	  /**
	   * Asks the content resolver for the DATA column of the Uri and returns its first row's
	   * value, or null if the cursor has no rows.
	   */
	  @SuppressWarnings("deprecation")
	  public String getRealImagePath(Uri uriPath) {
		  String res = null;
		  String[] proj = {MediaStore.Images.Media.DATA};
		  Cursor cursor = getContentResolver().query(uriPath, proj, null, null, null);
		  if (cursor.moveToFirst()) {
			  int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			  res = cursor.getString(column_index);
		  }
		  cursor.close();
		  return res;
	  }
	  
	  /**
	   * File.mkdir makes only the last folder, so each folder is created only if the app's data
	   * directory already exists; folders already present are left alone.
	   */
	  public void mkdir() {
		  File lockscreenFolder = new File("/data/data/com.zalletix.kwj.secure.lock.screen/LockScreen");
		  File applockscreenFolder = new File("/data/data/com.zalletix.kwj.secure.lock.screen/AppLockScreen");
		  if (!lockscreenFolder.exists())
			  lockscreenFolder.mkdir();
		  if (!applockscreenFolder.exists())
			  applockscreenFolder.mkdir();
	  }
}
