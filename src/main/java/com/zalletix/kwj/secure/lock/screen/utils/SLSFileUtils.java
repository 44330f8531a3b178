/*
 * Keeps the lock screen's settings as files at fixed absolute paths under the app's data
 * directory: for flags, a file's presence is the on/off state, and credential-style files hold raw
 * bytes appended by the create methods and read back as text. There are two parallel sets, one
 * under the LockScreen directory and one under AppLockScreen in the nested class, and neither
 * touches the other's files. Create methods first make the single directory level they need,
 * delete methods check existence first, and read methods return an empty string on any failure.
 * Create methods swallow every I/O error, so callers learn of a failure only through the matching
 * existence check.
 */
package com.zalletix.kwj.secure.lock.screen.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;

/**
 * All members are static and keep no state between calls, and each builds its File from a literal
 * path on every call. Renaming a file therefore means changing its create, delete, exists and read
 * methods together.
 */
public class SLSFileUtils {
	
	
	/**
	 * createNewFile returns false rather than throwing when the file already exists, so repeat
	 * calls leave it unchanged; a missing parent directory makes it throw, which is ignored here.
	 */
	public static void createLauncherTempFile() {
		File tmpFile = new File("/data/data/com.zalletix.kwj.secure.lock.screen/LauncherTemp.sls_tmp");
		try {
			tmpFile.createNewFile();
		} catch (Exception e) {

		}
	}

	/**
	 * The result of delete is ignored; if it fails, the file stays and isExistLauncherTempFile
	 * keeps returning true.
	 */
	public static void deleteLauncherTempFile() {
		File tmpFile = new File("/data/data/com.zalletix.kwj.secure.lock.screen/LauncherTemp.sls_tmp");
		if (tmpFile.exists()) {
			tmpFile.delete();
		}
	}

	/**
	 * Only presence matters; this class creates the file empty and never reads its content.
	 */
	public static boolean isExistLauncherTempFile() {
		File tmpFile = new File("/data/data/com.zalletix.kwj.secure.lock.screen/LauncherTemp.sls_tmp");
		if (tmpFile.exists()) {
			return true;
		} else {
			return false;
		}
	}
	
	//Slot 1
	public static void $$$$$$$$1() {
		// Do Nothing
	}
	
	/**
	 * Appends rather than replaces: if a 4-byte file is already present, passing 3 bytes leaves 7
	 * bytes, so a caller storing a new value must call deleteLockScreenPatternFile first.
	 */
	public static void createLockScreenPatternFile(byte[] byteArray) {
		File dir = new File("/data/data/com.zalletix.kwj.secure.lock.screen/LockScreen");
		// mkdir creates only this last level, so the app's data directory must already exist; if
		// mkdir fails, createNewFile throws and the write is silently skipped.
		if(dir.exists() == false) {
			dir.mkdir();
		}
		File file = new File("/data/data/com.zalletix.kwj.secure.lock.screen/LockScreen/Pattern.sls");
		try {
			file.createNewFile();
			RandomAccessFile f = new RandomAccessFile(file,"rw");
			// Seeking to the current length puts the write at the end; a freshly created file has
			// length 0, so its bytes start at the beginning.
			f.seek(f.length());
			f.write(byteArray);
			f.close();
		} catch (Exception ex) {
			
		}
	}	

	/**
	 * Because create appends, deleting is the only way to reset the stored pattern; a failed
	 * delete is not reported.
	 */
	public static void deleteLockScreenPatternFile() {
		File file = new File("/data/data/com.zalletix.kwj.secure.lock.screen/LockScreen/Pattern.sls");
		if(file.exists()) {
			file.delete();		
		}
	}	

	/**
	 * Checks presence only; a zero-byte file still counts as set, even though
	 * readLockScreenPatternFile returns an empty string for it.
	 */
	public static boolean isExistLockScreenPatternFile() {
		File file = new File("/data/data/com.zalletix.kwj.secure.lock.screen/LockScreen/Pattern.sls");
		if(file.exists()) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Returns the file as text in the platform default charset with line breaks removed; a missing
	 * or unreadable file yields an empty string, which cannot be told apart from an empty file.
	 */
	public static String readLockScreenPatternFile() {
		File file = new File("/data/data/com.zalletix.kwj.secure.lock.screen/LockScreen/Pattern.sls");
		String result = "";
		String buf = "";
		try {
			FileInputStream fis = new FileInputStream(file);
			BufferedReader bufferReader = new BufferedReader(new InputStreamReader(fis));
			
			while((buf = bufferReader.readLine()) != null) {
				result += buf;
			}
			bufferReader.close();
			return result;		
		} catch(Exception ex) {
			// The stack trace goes to standard error, and the caller sees only the empty result.
			ex.printStackTrace();
			return "";
		}
	}	

	//Slot 2
	public static void $$$$$$$$2() {
		// Do Nothing		
	}
	
	/**
	 * Same append behaviour as the pattern file: bytes go after any existing content of PIN.sls,
	 * so replacing a PIN needs deleteLockScreenPINFile first.
	 */
	public static void createLockScreenPINFile(byte[] byteArray) {
		File dir = new File("/data/data/com.zalletix.kwj.secure.lock.screen/LockScreen");
		if(dir.exists() == false) {
			dir.mkdir();
		}
		File file = new File("/data/data/com.zalletix.kwj.secure.lock.screen/LockScreen/PIN.sls");
		try {
			file.createNewFile();
			RandomAccessFile f = new RandomAccessFile(file,"rw");
			f.seek(f.length());
			f.write(byteArray);
			f.close();
		} catch (Exception ex) {
			
		}
	}	

	/**
	 * Removes only the file; the LockScreen directory stays, so later create calls find it and
	 * skip mkdir.
	 */
	public static void deleteLockScreenPINFile() {
		File file = new File("/data/data/com.zalletix.kwj.secure.lock.screen/LockScreen/PIN.sls");
		if(file.exists()) {
			file.delete();		
		}
	}	

	public static boolean isExistLockScreenPINFile() {
		File file = new File("/data/data/com.zalletix.kwj.secure.lock.screen/LockScreen/PIN.sls");
		if(file.exists()) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Same line-joining read as readLockScreenPatternFile, applied to PIN.sls; the empty-string
	 * result covers both a missing file and any read error.
	 */
	public static String readLockScreenPINFile() {
		File file = new File("/data/data/com.zalletix.kwj.secure.lock.screen/LockScreen/PIN.sls");
		String result = "";
		String buf = "";
		try {
			FileInputStream fis = new FileInputStream(file);
			BufferedReader bufferReader = new BufferedReader(new InputStreamReader(fis));
			
			while((buf = bufferReader.readLine()) != null) {
				result += buf;
			}
			bufferReader.close();
			return result;		
		} catch(Exception ex) {
			ex.printStackTrace();
			return "";
		}
	}
	
	//Slot 3
	public static void $$$$$$$$3() {
		 // Do Nothing
	}

	/**
	 * Appends to Password.sls as the pattern and PIN methods do, so existing bytes are kept unless
	 * the file is deleted first.
	 */
	public static void createLockScreenPasswordFile(byte[] byteArray) {
		File dir = new File("/data/data/com.zalletix.kwj.secure.lock.screen/LockScreen");
		if(dir.exists() == false) {
			dir.mkdir();
		}
		File file = new File("/data/data/com.zalletix.kwj.secure.lock.screen/LockScreen/Password.sls");
		try {
			file.createNewFile();
			RandomAccessFile f = new RandomAccessFile(file,"rw");
			f.seek(f.length());
			f.write(byteArray);
			f.close();
		} catch (Exception ex) {
			
		}
	}

	public static void deleteLockScreenPasswordFile() {
		File file = new File("/data/data/com.zalletix.kwj.secure.lock.screen/LockScreen/Password.sls");
		if(file.exists()) {
			file.delete();		
		}
	}	

	/**
	 * Presence check only; the content is not compared or read here.
	 */
	public static boolean isExistLockScreenPasswordFile() {
		File file = new File("/data/data/com.zalletix.kwj.secure.lock.screen/LockScreen/Password.sls");
		if(file.exists()) {
			return true;
		} else {
			return false;
		}
	}
	
	//Slot 4
	public static void $$$$$$$$4() {
		// Do Nothing
	}
	
	/**
	 * SquareTT.sls follows the same append rule; two calls with 2 bytes each leave a 4-byte file.
	 */
	public static void createLockScreenSquareTTFile(byte[] byteArray) {
		File dir = new File("/data/data/com.zalletix.kwj.secure.lock.screen/LockScreen");
		if(dir.exists() == false) {
			dir.mkdir();
		}
		File file = new File("/data/data/com.zalletix.kwj.secure.lock.screen/LockScreen/SquareTT.sls");
		try {
			file.createNewFile();
			RandomAccessFile f = new RandomAccessFile(file,"rw");
			f.seek(f.length());
			f.write(byteArray);
			f.close();
		} catch (Exception ex) {
			
		}
	}

	public static void deleteLockScreenSquareTTFile() {
		File file = new File("/data/data/com.zalletix.kwj.secure.lock.screen/LockScreen/SquareTT.sls");
		if(file.exists()) {
			file.delete();		
		}
	}	

	public static boolean isExistLockScreenSquareTTFile() {
		File file = new File("/data/data/com.zalletix.kwj.secure.lock.screen/LockScreen/SquareTT.sls");
		if(file.exists()) {
			return true;
		} else {
			return false;
		}
	}
	
	//Slot 5
	public static void $$$$$$$$5() {
		// Do Nothing
	}
	
	/**
	 * Writes to SquareFF.sls with the same append rule; it shares the LockScreen directory but
	 * never touches SquareTT.sls.
	 */
	public static void createLockScreenSquareFFFile(byte[] byteArray) {
		File dir = new File("/data/data/com.zalletix.kwj.secure.lock.screen/LockScreen");
		if(dir.exists() == false) {
			dir.mkdir();
		}
		File file = new File("/data/data/com.zalletix.kwj.secure.lock.screen/LockScreen/SquareFF.sls");
		try {
			file.createNewFile();
			RandomAccessFile f = new RandomAccessFile(file,"rw");
			f.seek(f.length());
			f.write(byteArray);
			f.close();
		} catch (Exception ex) {
			
		}
	}

	public static void deleteLockScreenSquareFFFile() {
		File file = new File("/data/data/com.zalletix.kwj.secure.lock.screen/LockScreen/SquareFF.sls");
		if(file.exists()) {
			file.delete();		
		}
	}	

	public static boolean isExistLockScreenSquareFFFile() {
		File file = new File("/data/data/com.zalletix.kwj.secure.lock.screen/LockScreen/SquareFF.sls");
		if(file.exists()) {
			return true;
		} else {
			return false;
		}
	}

	//slot 6
	public static void $$$$$$$$6() {
		// Do Nothing
	}
	
	/**
	 * A pure flag: unlike the credential files, no bytes are written, and
	 * isExistLockScreenServiceFile reports the state.
	 */
	public static void createLockScreenServiceFile() {
		File dir = new File("/data/data/com.zalletix.kwj.secure.lock.screen/LockScreen");
		if(dir.exists() == false) {
			dir.mkdir();
		}
		File file = new File("/data/data/com.zalletix.kwj.secure.lock.screen/LockScreen/ServiceON.sls");
		try {
			file.createNewFile();
		} catch (Exception ex) {
			
		}
	}	

	public static void deleteLockScreenServiceFile() {
		File file = new File("/data/data/com.zalletix.kwj.secure.lock.screen/LockScreen/ServiceON.sls");
		if(file.exists()) {
			file.delete();		
		}
	}	

	/**
	 * The state is presence alone; content, if any, is never examined.
	 */
	public static boolean isExistLockScreenServiceFile() {
		File file = new File("/data/data/com.zalletix.kwj.secure.lock.screen/LockScreen/ServiceON.sls");
		if(file.exists()) {
			return true;
		} else {
			return false;
		}
	}

	//slot 7
	public static void $$$$$$$$7() {
		// Do Nothing
	}
	
	/**
	 * Creates only an empty LockScreen_Background.jpg and leaves an existing one untouched; no
	 * method in this class writes image data into it.
	 */
	public static void createLockScreenBackgroundFile() {
		File dir = new File("/data/data/com.zalletix.kwj.secure.lock.screen/LockScreen");
		if(dir.exists() == false) {
			dir.mkdir();
		}
		File file = new File("/data/data/com.zalletix.kwj.secure.lock.screen/LockScreen/LockScreen_Background.jpg");
		try {
			file.createNewFile();	
		} catch (Exception ex) {
			
		}
	}	

	public static void deleteLockScreenBackgroundFile() {
		File file = new File("/data/data/com.zalletix.kwj.secure.lock.screen/LockScreen/LockScreen_Background.jpg");
		if(file.exists()) {
			file.delete();		
		}
	}	

	public static boolean isExistLockScreenBackgroundFile() {
		File file = new File("/data/data/com.zalletix.kwj.secure.lock.screen/LockScreen/LockScreen_Background.jpg");
		if(file.exists()) {
			return true;
		} else {
			return false;
		}
	}

	//Slot 8
	public static void $$$$$$$$8() {
		// Do Nothing
	}
	
	/**
	 * Sits directly in the data directory, so unlike the LockScreen files no mkdir is attempted;
	 * creation fails silently if that directory is absent.
	 */
	public static void createDoubleTapScreenOFFServiceFile() {
		File file = new File("/data/data/com.zalletix.kwj.secure.lock.screen/DTService.sls");
		try {
			file.createNewFile();
		} catch (Exception ex) {
			
		}
	}

	public static void deleteDoubleTapScreenOFFServiceFile() {
		File file = new File("/data/data/com.zalletix.kwj.secure.lock.screen/DTService.sls");
		if(file.exists()) {
			file.delete();		
		}
	}	

	/**
	 * Presence check for DTService.sls at the data directory root, independent of the LockScreen
	 * directory.
	 */
	public static boolean isExistDoubleTapScreenOFFServiceFile() {
		File file = new File("/data/data/com.zalletix.kwj.secure.lock.screen/DTService.sls");
		if(file.exists()) {
			return true;
		} else {
			return false;
		}
	}

	//Slot 9
	public static void $$$$$$$$9() {
		// Do Nothing
	}

	/**
	 * Another presence-only flag at the data directory root, created empty and left as it is if it
	 * already exists.
	 */
	public static void createPreventStatusBarFile() {
		File file = new File("/data/data/com.zalletix.kwj.secure.lock.screen/PSBar.sls");
		try {
			file.createNewFile();
		} catch (Exception ex) {
			
		}
	}

	public static void deletePreventStatusBarFile() {
		File file = new File("/data/data/com.zalletix.kwj.secure.lock.screen/PSBar.sls");
		if(file.exists()) {
			file.delete();		
		}
	}	

	/**
	 * Returns true as long as the file exists, whatever its content or size.
	 */
	public static boolean isExistPreventStatusBarFile() {
		File file = new File("/data/data/com.zalletix.kwj.secure.lock.screen/PSBar.sls");
		if(file.exists()) {
			return true;
		} else {
			return false;
		}
	}

	/*
	 * AppLock 
	 */

	public static class ApplockFile {
			
		/**
		 * Mirrors the outer pattern method under AppLockScreen, so the app-lock and screen-lock
		 * credentials are stored and deleted independently; bytes are appended here as well.
		 */
		public static void createLockScreenPatternFile(byte[] byteArray) {
			File dir = new File("/data/data/com.zalletix.kwj.secure.lock.screen/AppLockScreen");
			if(dir.exists() == false) {
				dir.mkdir();
			}
			File file = new File("/data/data/com.zalletix.kwj.secure.lock.screen/AppLockScreen/Pattern.sls");
			try {
				file.createNewFile();
				RandomAccessFile f = new RandomAccessFile(file,"rw");
				f.seek(f.length());
				f.write(byteArray);
				f.close();
			} catch (Exception ex) {
				
			}
		}	

		public static void deleteLockScreenPatternFile() {
			File file = new File("/data/data/com.zalletix.kwj.secure.lock.screen/AppLockScreen/Pattern.sls");
			if(file.exists()) {
				file.delete();		
			}
		}	

		public static boolean isExistLockScreenPatternFile() {
			File file = new File("/data/data/com.zalletix.kwj.secure.lock.screen/AppLockScreen/Pattern.sls");
			if(file.exists()) {
				return true;
			} else {
				return false;
			}
		}
		
		/**
		 * Reads AppLockScreen/Pattern.sls only and never falls back to the screen-lock pattern; if
		 * this file is absent it returns an empty string.
		 */
		public static String readLockScreenPatternFile() {
			File file = new File("/data/data/com.zalletix.kwj.secure.lock.screen/AppLockScreen/Pattern.sls");
			String result = "";
			String buf = "";
			try {
				FileInputStream fis = new FileInputStream(file);
				BufferedReader bufferReader = new BufferedReader(new InputStreamReader(fis));
				
				while((buf = bufferReader.readLine()) != null) {
					result += buf;
				}
				bufferReader.close();
				return result;		
			} catch(Exception ex) {
				ex.printStackTrace();
				return "";
			}
		}	

		//Slot 2
		public static void $$$$$$$$2() {
			// Do Nothing		
		}
		
		/**
		 * Appends to AppLockScreen/PIN.sls; creating an app-lock PIN leaves the screen-lock PIN
		 * file untouched.
		 */
		public static void createLockScreenPINFile(byte[] byteArray) {
			File dir = new File("/data/data/com.zalletix.kwj.secure.lock.screen/AppLockScreen");
			if(dir.exists() == false) {
				dir.mkdir();
			}
			File file = new File("/data/data/com.zalletix.kwj.secure.lock.screen/AppLockScreen/PIN.sls");
			try {
				file.createNewFile();
				RandomAccessFile f = new RandomAccessFile(file,"rw");
				f.seek(f.length());
				f.write(byteArray);
				f.close();
			} catch (Exception ex) {
				
			}
		}	

		public static void deleteLockScreenPINFile() {
			File file = new File("/data/data/com.zalletix.kwj.secure.lock.screen/AppLockScreen/PIN.sls");
			if(file.exists()) {
				file.delete();		
			}
		}	

		/**
		 * Checks AppLockScreen/PIN.sls only, so a screen-lock PIN file does not make this true.
		 */
		public static boolean isExistLockScreenPINFile() {
			File file = new File("/data/data/com.zalletix.kwj.secure.lock.screen/AppLockScreen/PIN.sls");
			if(file.exists()) {
				return true;
			} else {
				return false;
			}
		}
		
		/**
		 * Joins the lines of AppLockScreen/PIN.sls with the line breaks dropped; an empty result
		 * means the file is missing, empty or unreadable.
		 */
		public static String readLockScreenPINFile() {
			File file = new File("/data/data/com.zalletix.kwj.secure.lock.screen/AppLockScreen/PIN.sls");
			String result = "";
			String buf = "";
			try {
				FileInputStream fis = new FileInputStream(file);
				BufferedReader bufferReader = new BufferedReader(new InputStreamReader(fis));
				
				while((buf = bufferReader.readLine()) != null) {
					result += buf;
				}
				bufferReader.close();
				return result;		
			} catch(Exception ex) {
				ex.printStackTrace();
				return "";
			}
		}
		
		//Slot 3
		public static void $$$$$$$$3() {
			 // Do Nothing
		}

		/**
		 * Same append-after-existing-content rule for the app-lock password file.
		 */
		public static void createLockScreenPasswordFile(byte[] byteArray) {
			File dir = new File("/data/data/com.zalletix.kwj.secure.lock.screen/AppLockScreen");
			if(dir.exists() == false) {
				dir.mkdir();
			}
			File file = new File("/data/data/com.zalletix.kwj.secure.lock.screen/AppLockScreen/Password.sls");
			try {
				file.createNewFile();
				RandomAccessFile f = new RandomAccessFile(file,"rw");
				f.seek(f.length());
				f.write(byteArray);
				f.close();
			} catch (Exception ex) {
				
			}
		}

		public static void deleteLockScreenPasswordFile() {
			File file = new File("/data/data/com.zalletix.kwj.secure.lock.screen/AppLockScreen/Password.sls");
			if(file.exists()) {
				file.delete();		
			}
		}	

		public static boolean isExistLockScreenPasswordFile() {
			File file = new File("/data/data/com.zalletix.kwj.secure.lock.screen/AppLockScreen/Password.sls");
			if(file.exists()) {
				return true;
			} else {
				return false;
			}
		}
		
		//Slot 4
		public static void $$$$$$$$4() {
			// Do Nothing
		}
		
		/**
		 * App-lock SquareTT.sls is appended to like the outer version, so delete it before storing
		 * a replacement value.
		 */
		public static void createLockScreenSquareTTFile(byte[] byteArray) {
			File dir = new File("/data/data/com.zalletix.kwj.secure.lock.screen/AppLockScreen");
			if(dir.exists() == false) {
				dir.mkdir();
			}
			File file = new File("/data/data/com.zalletix.kwj.secure.lock.screen/AppLockScreen/SquareTT.sls");
			try {
				file.createNewFile();
				RandomAccessFile f = new RandomAccessFile(file,"rw");
				f.seek(f.length());
				f.write(byteArray);
				f.close();
			} catch (Exception ex) {
				
			}
		}

		public static void deleteLockScreenSquareTTFile() {
			File file = new File("/data/data/com.zalletix.kwj.secure.lock.screen/AppLockScreen/SquareTT.sls");
			if(file.exists()) {
				file.delete();		
			}
		}	

		public static boolean isExistLockScreenSquareTTFile() {
			File file = new File("/data/data/com.zalletix.kwj.secure.lock.screen/AppLockScreen/SquareTT.sls");
			if(file.exists()) {
				return true;
			} else {
				return false;
			}
		}
		
		//Slot 5
		public static void $$$$$$$$5() {
			// Do Nothing
		}
		
		/**
		 * App-lock SquareFF.sls, with the same append rule and silent failure handling.
		 */
		public static void createLockScreenSquareFFFile(byte[] byteArray) {
			File dir = new File("/data/data/com.zalletix.kwj.secure.lock.screen/AppLockScreen");
			if(dir.exists() == false) {
				dir.mkdir();
			}
			File file = new File("/data/data/com.zalletix.kwj.secure.lock.screen/AppLockScreen/SquareFF.sls");
			try {
				file.createNewFile();
				RandomAccessFile f = new RandomAccessFile(file,"rw");
				f.seek(f.length());
				f.write(byteArray);
				f.close();
			} catch (Exception ex) {
				
			}
		}

		public static void deleteLockScreenSquareFFFile() {
			File file = new File("/data/data/com.zalletix.kwj.secure.lock.screen/AppLockScreen/SquareFF.sls");
			if(file.exists()) {
				file.delete();		
			}
		}	

		public static boolean isExistLockScreenSquareFFFile() {
			File file = new File("/data/data/com.zalletix.kwj.secure.lock.screen/AppLockScreen/SquareFF.sls");
			if(file.exists()) {
				return true;
			} else {
				return false;
			}
		}

		//slot 6
		public static void $$$$$$$$6() {
			// Do Nothing
		}
		
		/**
		 * Flag file for the app-lock side; its presence alone is the state, and it is independent
		 * of LockScreen/ServiceON.sls.
		 */
		public static void createLockScreenServiceFile() {
			File dir = new File("/data/data/com.zalletix.kwj.secure.lock.screen/AppLockScreen");
			if(dir.exists() == false) {
				dir.mkdir();
			}
			File file = new File("/data/data/com.zalletix.kwj.secure.lock.screen/AppLockScreen/ServiceON.sls");
			try {
				file.createNewFile();
			} catch (Exception ex) {
				
			}
		}	

		public static void deleteLockScreenServiceFile() {
			File file = new File("/data/data/com.zalletix.kwj.secure.lock.screen/AppLockScreen/ServiceON.sls");
			if(file.exists()) {
				file.delete();		
			}
		}	

		public static boolean isExistLockScreenServiceFile() {
			File file = new File("/data/data/com.zalletix.kwj.secure.lock.screen/AppLockScreen/ServiceON.sls");
			if(file.exists()) {
				return true;
			} else {
				return false;
			}
		}

		//slot 7
		public static void $$$$$$$$7() {
			// Do Nothing
		}
		
		/**
		 * The file name here is AppLockScreen_Background.jpg, not the outer
		 * LockScreen_Background.jpg, so code locating this image must use that exact name; it is
		 * created empty.
		 */
		public static void createLockScreenBackgroundFile() {
			File dir = new File("/data/data/com.zalletix.kwj.secure.lock.screen/AppLockScreen");
			if(dir.exists() == false) {
				dir.mkdir();
			}
			File file = new File("/data/data/com.zalletix.kwj.secure.lock.screen/AppLockScreen/AppLockScreen_Background.jpg");
			try {
				file.createNewFile();	
			} catch (Exception ex) {
				
			}
		}	

		/**
		 * Deletes only the app-lock background; the outer LockScreen_Background.jpg is unaffected.
		 */
		public static void deleteLockScreenBackgroundFile() {
			File file = new File("/data/data/com.zalletix.kwj.secure.lock.screen/AppLockScreen/AppLockScreen_Background.jpg");
			if(file.exists()) {
				file.delete();		
			}
		}	

		public static boolean isExistLockScreenBackgroundFile() {
			File file = new File("/data/data/com.zalletix.kwj.secure.lock.screen/AppLockScreen/AppLockScreen_Background.jpg");
			if(file.exists()) {
				return true;
			} else {
				return false;
			}
		}
	}
}
