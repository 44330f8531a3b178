/*
 * Persists the lock screen and app lock settings as key-value pairs in Android SharedPreferences.
 * Each setting has one static setter and one static getter, and the pairs are grouped into nested
 * static classes by feature. Nearly every method opens the private store named SLSPreferences,
 * writes or reads one key (the size setters write two), and commits synchronously. The methods
 * therefore share state only through those stored keys and can be called in any order, and each
 * getter supplies its own default when its key is absent. ApplockSharedPreferences instead uses
 * the default shared preferences and is the only part with instance state: it caches a
 * semicolon-separated app list and re-parses it whenever any key in that store changes.
 */
package com.zalletix.kwj.secure.lock.screen.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.lk2.invention.lab.exception.PatternOutlineCodeFormatException;

/**
 * Has no fields or instance methods of its own. All state lives in the preference stores, so two
 * methods that use the same key, even in different nested classes, see each other's writes.
 */
public class SLSPreferencesUtils
{
	/** 
	 * Not default launcher.
	 */
	public static void setDefaultLauncher(final Context context, final String launcherPackageCode)
	{
		// Context.getSharedPreferences returns the same in-process object for the same name. Every
		// method here that passes SLSPreferences with MODE_PRIVATE therefore reads and writes one
		// shared key space, private to this app.
		final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
				Context.MODE_PRIVATE);
		// Changes made through the editor stay pending and are not visible to readers until the
		// commit call below runs.
		final SharedPreferences.Editor prefED = pref.edit();
		// DifferentLauncher is the exact key getDefaultLauncher reads. Renaming it in only one of
		// the two methods would make the getter fall back to its empty-string default.
		prefED.putString("DifferentLauncher", launcherPackageCode);
		// commit writes to disk before returning, unlike apply, and returns a boolean success
		// flag. That flag is not passed back to the caller, so the caller cannot tell whether the
		// write succeeded.
		prefED.commit();
	}
	
	/** 
	 * Not default launcher.
	 */
	public static String getDefaultLauncher(final Context context)
	{
		// Opens the same SLSPreferences store that setDefaultLauncher wrote, so a value committed
		// there is returned here.
		final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
				Context.MODE_PRIVATE);
		// Returns an empty string until setDefaultLauncher has stored something. Storing an empty
		// string on purpose reads back the same as never storing anything.
		return pref.getString("DifferentLauncher", "");
	}
	
	/** 
	 * 
	 * 
	 * ---------------------------------- Section 1 ----------------------------------
	 * Description 4 Default Launcher Setting
	 * ----------------------------------------------------------
	 * 
	 * 
	 */
	public static void _______________________1()
	{

	}
	
	
	/** 
	 * Need to setting(ALl setting done) default launcher.
	 */
	public static void setDefaultLauncherSettingState(final Context context, final boolean isDo)
	{
		// Kept in SLSPreferences next to the launcher code but under its own key, so this flag and
		// the saved launcher code can change independently.
		final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
				Context.MODE_PRIVATE);
		final SharedPreferences.Editor prefED = pref.edit();
		// The boolean is stored exactly as given. Only this setter writes
		// DefaultLauncherSettingState.
		prefED.putBoolean("DefaultLauncherSettingState", isDo);
		// Committed synchronously, so a call to getDefaultLauncherSettingState right after this
		// returns the new value.
		prefED.commit();
	}
	
	/** 
	 * Need to setting(ALl setting done) default launcher.
	 */
	public static boolean getDefaultLauncherSettingState(final Context context)
	{
		final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
				Context.MODE_PRIVATE);
		// Reads false until the setter has run once, so a fresh install starts in the not-done
		// state.
		return pref.getBoolean("DefaultLauncherSettingState", false);
	}
	
	
	
	/** 
	 * 
	 * 
	 * ---------------------------------- Section 2 ----------------------------------
	 * Description 4 Tutorial Read Setting
	 * ----------------------------------------------------------
	 * 
	 * 
	 */
	public static void _______________________2()
	{

	}
	
	
	/** 
	 * Tutorial read state.
	 */
	public static void setTutorialReadState(final Context context, final boolean isRead)
	{
		final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
				Context.MODE_PRIVATE);
		final SharedPreferences.Editor prefED = pref.edit();
		// The key is spelled TurorialRead, and the getter uses the identical spelling. Both must
		// change together, or the stored state would be lost and reads would fall back to false.
		prefED.putBoolean("TurorialRead", isRead);
		// Once committed, the value survives a process restart, so getTutorialReadState returns
		// isRead on any later call.
		prefED.commit();
	}
	
	/** 
	 * Tutorial read state.
	 */
	public static boolean getTutorialReadState(final Context context)
	{
		final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
				Context.MODE_PRIVATE);
		// An absent key yields false, so the tutorial counts as unread until setTutorialReadState
		// is called with true.
		return pref.getBoolean("TurorialRead", false);
	}
	
	

	/** 
	 * 
	 * 
	 * ---------------------------------- Section 3 ----------------------------------
	 * Description 4 Statusbar Setting
	 * ----------------------------------------------------------
	 * 
	 * 
	 */
	public static void _______________________3()
	{

	}
	
	
	/** 
	 * Enable status bar in applock and lockscreen.
	 */
	public static void setEnableStatusbarState(final Context context, final boolean isEnable)
	{
		final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
				Context.MODE_PRIVATE);
		final SharedPreferences.Editor prefED = pref.edit();
		// One flag, read back by getEnableStatusbarState. The transparent status bar option is
		// kept under a separate key and is neither set nor cleared by this call.
		prefED.putBoolean("lockscreen_enable_statusbar", isEnable);
		prefED.commit();
	}
	
	/** 
	 * Enable status bar in applock and lockscreen.
	 */
	public static boolean getEnableStatusbarState(final Context context)
	{
		final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
				Context.MODE_PRIVATE);
		// Defaults to false, so the status bar setting is off until it is enabled explicitly.
		return pref.getBoolean("lockscreen_enable_statusbar", false);
	}
	
	
	/** 
	 * 
	 * 
	 * ---------------------------------- Section 4 ----------------------------------
	 * Description 4 Transparent Statusbar Setting
	 * ----------------------------------------------------------
	 * 
	 * 
	 */
	public static void _______________________4()
	{

	}
	
	
	/** 
	 * Enable transparent status bar in applock and lockscreen.
	 */
	public static void setEnableTransparentStatusbarState(final Context context, final boolean isEnable)
	{
		final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
				Context.MODE_PRIVATE);
		final SharedPreferences.Editor prefED = pref.edit();
		// Independent of lockscreen_enable_statusbar, so both flags can be true at once. Nothing
		// in this class decides how the two combine.
		prefED.putBoolean("lockscreen_enable_transparent_statusbar", isEnable);
		prefED.commit();
	}
	
	/** 
	 * Enable transparent status bar in applock and lockscreen.
	 */
	public static boolean getEnableTransparentStatusbarState(final Context context)
	{
		final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
				Context.MODE_PRIVATE);
		// Returns false when the transparent status bar flag was never written.
		return pref.getBoolean("lockscreen_enable_transparent_statusbar", false);
	}
	
	
	/**
	 * 
	 * 
	 * ---------------------------------- Section 5 ----------------------------------
	 * Description 4 Full Screen Lock Screen
	 * ----------------------------------------------------------
	 * 
	 * 
	 */
	public static void _______________________5()
	{

	}
	
	
	/** 
	 * Enable full screen in lockscreen.
	 */
	public static void setEnableFullScreenInLockScreenState(final Context context, final boolean isEnable)
	{
		final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
				Context.MODE_PRIVATE);
		final SharedPreferences.Editor prefED = pref.edit();
		// Covers only the lock screen. The application lock full-screen flag has its own key,
		// app_lock_enable_fullscreen, written by setEnableFullScreenInAppLockState.
		prefED.putBoolean("lockscreen_enable_fullscreen", isEnable);
		prefED.commit();
	}
	
	/** 
	 * Enable full screen in lockscreen.
	 */
	public static boolean getEnableFullScreenInLockScreenState(final Context context)
	{
		final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
				Context.MODE_PRIVATE);
		// Returns false until the lock screen full-screen flag has been stored.
		return pref.getBoolean("lockscreen_enable_fullscreen", false);
	}
	
	
	/** 
	 * 
	 * 
	 * ---------------------------------- Section 6 ----------------------------------
	 * Description 4 Full Screen Application Lock Screen
	 * ----------------------------------------------------------
	 * 
	 * 
	 */
	public static void _______________________6()
	{

	}
	
	
	/** 
	 * Enable full screen in application lock.
	 */
	public static void setEnableFullScreenInAppLockState(final Context context, final boolean isEnable)
	{
		final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
				Context.MODE_PRIVATE);
		final SharedPreferences.Editor prefED = pref.edit();
		// Uses the app_lock_ prefix rather than the applockscreen_ prefix most app lock keys
		// carry. The getter below reads the same spelling, so both must stay in step.
		prefED.putBoolean("app_lock_enable_fullscreen", isEnable);
		prefED.commit();
	}
	
	/** 
	 * Enable full screen in application lock.
	 */
	public static boolean getEnableFullScreenInAppLockState(final Context context)
	{
		final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
				Context.MODE_PRIVATE);
		// Returns false when the app lock full-screen flag is absent.
		return pref.getBoolean("app_lock_enable_fullscreen", false);
	}
	
	/**
	 * 
	 * 
	 * ---------------------------------- Section 7 ----------------------------------
	 * Description 4 Pattern Size
	 * ----------------------------------------------------------
	 * 
	 * 
	 */
	public static void _______________________7()
	{

	}
	
	
	
	
	/** 
	 * Pattern size settings
	 */
	public static void setLockScreenPatternSize(final Context context, final int patternRow, final int patternCol)
	{
		final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
				Context.MODE_PRIVATE);
		final SharedPreferences.Editor prefED = pref.edit();
		// Row and column go into one editor, so the single commit below writes both. A reader sees
		// either the old pair or the new pair from this call, never one old value with one new
		// one.
		prefED.putInt("lockscreen_pattern_row", patternRow);
		prefED.putInt("lockscreen_pattern_col", patternCol);
		// For example, after setLockScreenPatternSize(context, 4, 4) commits here, both size
		// getters below return 4.
		prefED.commit();
	}
	
	/**
	 * Returns 1 when no size was ever stored. The column getter uses the same default, so an unset
	 * size reads as 1 by 1.
	 */
	public static int getLockScreenPatternRowSize(final Context context)
	{
		final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
				Context.MODE_PRIVATE);
		return pref.getInt("lockscreen_pattern_row", 1);
	}
	
	/**
	 * Reads the column half of the pair written by setLockScreenPatternSize. Pair it with
	 * getLockScreenPatternRowSize.
	 */
	public static int getLockScreenPatternColSize(final Context context)
	{
		final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
				Context.MODE_PRIVATE);
		return pref.getInt("lockscreen_pattern_col", 1);
	}
	
	
	/**
	 * Writes TEMP_-prefixed keys, so a size held here does not replace the active size read by
	 * getLockScreenPatternRowSize and getLockScreenPatternColSize.
	 */
	public static void setLockScreenTempPatternSize(final Context context, final int patternRow, final int patternCol)
	{
		final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
				Context.MODE_PRIVATE);
		final SharedPreferences.Editor prefED = pref.edit();
		prefED.putInt("TEMP_lockscreen_pattern_row", patternRow);
		prefED.putInt("TEMP_lockscreen_pattern_col", patternCol);
		// Both temporary values are committed together in one write, as with the active size.
		prefED.commit();
	}
	
	/**
	 * Defaults to 0 rather than 1. A result of 0 means no temporary size is stored, whether it was
	 * never set or was removed by removeLockScreenTEMPPatternROWCOLSize.
	 */
	public static int getLockScreenTEMPPatternRowSize(final Context context)
	{
		final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
				Context.MODE_PRIVATE);
		return pref.getInt("TEMP_lockscreen_pattern_row", 0);
	}
	
	/**
	 * Same 0 default as the row getter. After a stored pair of (5, 3), this returns 3.
	 */
	public static int getLockScreenTEMPPatternColSize(final Context context)
	{
		final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
				Context.MODE_PRIVATE);
		return pref.getInt("TEMP_lockscreen_pattern_col", 0);
	}
	
	/**
	 * Clears the temporary size so both TEMP getters return 0 again. The active row and column
	 * keys are left untouched.
	 */
	public static void removeLockScreenTEMPPatternROWCOLSize(final Context context)
	{
		final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
				Context.MODE_PRIVATE);
		final SharedPreferences.Editor prefED = pref.edit();
		// The editor accepts removal of a key that is not present, so a second call in a row has
		// no further effect.
		prefED.remove("TEMP_lockscreen_pattern_row");
		prefED.remove("TEMP_lockscreen_pattern_col");
		// Both removals take effect in this one commit.
		prefED.commit();
	}
	
	/** 
	 * 
	 * 
	 * ---------------------------------- Section 8 ----------------------------------
	 * Description 4 PIN Setting
	 * ----------------------------------------------------------
	 * 
	 * 
	 */
	public static void _______________________8()
	{

	}
	
	
	/** 
	 * Back PIN number setting only pattern.
	 */
	public static void setLockScreenPatternBackupPIN(final Context context, final String encryptedPIN)
	{
		final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
				Context.MODE_PRIVATE);
		final SharedPreferences.Editor prefED = pref.edit();
		// The string is stored as passed, with no encoding or checking here. Whatever the caller
		// supplies is exactly what getLockScreenPatternBackupPIN returns.
		prefED.putString("lockscreen_pattern_pin", encryptedPIN);
		prefED.commit();
	}
	
	/** 
	 * Back PIN return number setting only pattern.
	 */
	public static String getLockScreenPatternBackupPIN(final Context context)
	{
		final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
				Context.MODE_PRIVATE);
		// Returns an empty string when no lock screen backup PIN was stored.
		return pref.getString("lockscreen_pattern_pin", "");
	}
	
	
	
	/** 
	 * 
	 * 
	 * ---------------------------------- Section 9 ----------------------------------
	 * Description 4 TEMP Pattern Setting
	 * ----------------------------------------------------------
	 * 
	 * 
	 */
	public static void _______________________9()
	{

	}
	
	
	/** 
	 * Value Setting.
	 */
	public static void setLockScreenPatternTEMP(final Context context, final String patternValue)
	{
		final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
				Context.MODE_PRIVATE);
		final SharedPreferences.Editor prefED = pref.edit();
		// Held apart from the active pattern keys. The app lock keeps its own temporary pattern
		// under applockscreen_pattern_value_temp in AppLockPatternPref.
		prefED.putString("lockscreen_pattern_value_temp", patternValue);
		prefED.commit();
	}
	
	/** 
	 * Return Value Setting.
	 */
	public static String getLockScreenPatternTEMP(final Context context)
	{
		final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
				Context.MODE_PRIVATE);
		// Returns the empty string until a pattern string has been saved. No method in this class
		// removes this key, so a saved value stays until it is overwritten.
		return pref.getString("lockscreen_pattern_value_temp", "");
	}
	
	
	/** 
	 * 
	 * 
	 * ---------------------------------- Section 10 ----------------------------------
	 * Description 4 Vibrate Pattern Setting
	 * ----------------------------------------------------------
	 * 
	 * 
	 */
	public static void ______________________10()
	{

	}
	
	
	/** 
	 * Vibrate Pattern Setting
	 */
	public static void setLockScreenVibratePattern(final Context context, final boolean isVibrate)
	{
		final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
				Context.MODE_PRIVATE);
		final SharedPreferences.Editor prefED = pref.edit();
		// Covers only lock screen pattern vibration. The app lock equivalent is
		// applockscreen_pattern_vibrate in AppLockPref.
		prefED.putBoolean("lockscreen_pattern_vibrate", isVibrate);
		prefED.commit();
	}
	
	/** 
	 * Vibrate Pattern Return Setting
	 */
	public static boolean getLockScreenVibratePattern(final Context context)
	{
		final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
				Context.MODE_PRIVATE);
		// Returns false when the vibrate flag is absent.
		return pref.getBoolean("lockscreen_pattern_vibrate", false);
	}
	
	
	/** 
	 * 
	 * 
	 * ---------------------------------- Section 11 ----------------------------------
	 * Description 4 Hide Pattern Line Setting
	 * ----------------------------------------------------------
	 * 
	 * 
	 */
	public static void ______________________11()
	{

	}
	
	
	/** 
	 * Hide Pattern Line Setting
	 */
	public static void setLockScreenHidePatternLine(final Context context, final boolean isHideLine)
	{
		final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
				Context.MODE_PRIVATE);
		final SharedPreferences.Editor prefED = pref.edit();
		// This is the lock screen key. AppLockPatternPref and AppLockPref both write the separate
		// app lock counterpart, applockscreen_pattern_hide_line.
		prefED.putBoolean("lockscreen_pattern_hide_line", isHideLine);
		prefED.commit();
	}
	
	/** 
	 * Hide Pattern Line Return Setting
	 */
	public static boolean getLockScreenHidePatternLine(final Context context)
	{
		final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
				Context.MODE_PRIVATE);
		// Returns false until the lock screen hide-line flag has been stored.
		return pref.getBoolean("lockscreen_pattern_hide_line", false);
	}
	
	
	/** 
	 * 
	 * 
	 * ---------------------------------- Section 12 ----------------------------------
	 * Description 4 Hide Pattern Arrow Setting
	 * ----------------------------------------------------------
	 * 
	 * 
	 */
	public static void ______________________12()
	{

	}
	
	
	/** 
	 * Hide Pattern Arrow Setting
	 */
	public static void setLockScreenHidePatternArrow(final Context context, final boolean isHideArrow)
	{
		final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
				Context.MODE_PRIVATE);
		final SharedPreferences.Editor prefED = pref.edit();
		// Arrow hiding for the lock screen. Its app lock counterpart is set only through
		// AppLockPref.
		prefED.putBoolean("lockscreen_pattern_hide_arrow", isHideArrow);
		prefED.commit();
	}
	
	/** 
	 * Hide Pattern Arrow Return Setting
	 */
	public static boolean getLockScreenHidePatternArrow(final Context context)
	{
		final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
				Context.MODE_PRIVATE);
		// Returns false when the arrow flag was never written.
		return pref.getBoolean("lockscreen_pattern_hide_arrow", false);
	}

	
	/** 
	 * 
	 * 
	 * ---------------------------------- Section 13 ----------------------------------
	 * Description 4 Hide Pattern Outline Setting
	 * ----------------------------------------------------------
	 * 
	 * 
	 */
	public static void ______________________13()
	{

	}
	
	
	/** 
	 * Hide Pattern Outline Setting
	 */
	public static void setLockScreenHidePatternOutline(final Context context, final boolean isHideOutline)
	{
		final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
				Context.MODE_PRIVATE);
		final SharedPreferences.Editor prefED = pref.edit();
		// Outline hiding for the lock screen, stored independently of the outline color code kept
		// by PatternOutlineColorPref.
		prefED.putBoolean("lockscreen_pattern_hide_outline", isHideOutline);
		prefED.commit();
	}
	
	/** 
	 * Hide Pattern Return Outline Setting
	 */
	public static boolean getLockScreenHidePatternOutline(final Context context)
	{
		final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
				Context.MODE_PRIVATE);
		// Returns false when the outline flag is absent.
		return pref.getBoolean("lockscreen_pattern_hide_outline", false);
	}
	
	
	/** 
	 * 
	 * 
	 * ---------------------------------- Section 14 ----------------------------------
	 * Description 4 Opened Setting
	 * ----------------------------------------------------------
	 * 
	 * 
	 */
	public static void ______________________14()
	{

	}
	
	
	/** 
	 * Is Opened Lock Screen
	 */
	public static void setSecurityLockScreenOpened(final Context context, final boolean isOpen)
	{
		final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
				Context.MODE_PRIVATE);
		final SharedPreferences.Editor prefED = pref.edit();
		// Stored under open_app, a key name that differs from the method name.
		// getSecurityLockScreenOpened must keep reading that same string.
		prefED.putBoolean("open_app", isOpen);
		prefED.commit();
	}
	
	/** 
	 * Is Opened Lock Return Screen
	 */
	public static boolean getSecurityLockScreenOpened(final Context context)
	{
		final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
				Context.MODE_PRIVATE);
		// Returns false until setSecurityLockScreenOpened has stored a value.
		return pref.getBoolean("open_app", false);
	}
	
	
	
	




	
	
	/**
	 * 
	 * 
	 * ---------------------------------- Section 15 ----------------------------------
	 * Description 4 Memory Option Setting
	 * ----------------------------------------------------------
	 * 
	 * 
	 */
	public static class MemoryPref
	{
		/** 
		 * Optimization Memory in Low Memory
		 */
		public static void setLowOptimizationMemory(final Context context, 
				final boolean isEnabled)
		{
			final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
					Context.MODE_PRIVATE);
			final SharedPreferences.Editor prefED = pref.edit();
			// Kept in the same SLSPreferences store as the outer class's settings. The nested
			// class only groups methods and holds no state of its own.
			prefED.putBoolean("sls_optimization_memory_in_low_memory", isEnabled);
			prefED.commit();
		}
		
		/**
		 * Reads the flag written by setLowOptimizationMemory, or false if it was never written.
		 */
		public static boolean getLowOptimizationMemory(final Context context)
		{
			final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
					Context.MODE_PRIVATE);
			return pref.getBoolean("sls_optimization_memory_in_low_memory", false);
		}
	}
	
	
	
	/**
	 * 
	 * 
	 * ---------------------------------- Section 16 ----------------------------------
	 * Description 4 Additional Lock
	 * ----------------------------------------------------------
	 * 
	 * 
	 */
	public static class AdditionalLockPref
	{
		/** 
		 * Lock Statusbar
		 */
		public static void setLockStatusbar(final Context context, 
				final boolean isLock)
		{
			final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
					Context.MODE_PRIVATE);
			final SharedPreferences.Editor prefED = pref.edit();
			// Each flag in AdditionalLockPref has its own additional_lock_ key, so toggling one
			// leaves all the others as they were.
			prefED.putBoolean("additional_lock_statusbar", isLock);
			prefED.commit();
		}
		
		public static boolean getLockStatusbar(final Context context)
		{
			final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
					Context.MODE_PRIVATE);
			// Returns false when unset, so every additional lock starts off.
			return pref.getBoolean("additional_lock_statusbar", false);
		}
		
		
		
		/** 
		 * Lock Outgoing call
		 */
		public static void setLockOutgoingCall(final Context context, 
				final boolean isLock)
		{
			final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
					Context.MODE_PRIVATE);
			final SharedPreferences.Editor prefED = pref.edit();
			// Outgoing and incoming call locks are stored under separate keys. Enabling one does
			// not enable the other.
			prefED.putBoolean("additional_lock_outgoing_call", isLock);
			prefED.commit();
		}
		
		public static boolean getLockOutgoingCall(final Context context)
		{
			final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
					Context.MODE_PRIVATE);
			// Returns false on a device where the outgoing call flag was never written.
			return pref.getBoolean("additional_lock_outgoing_call", false);
		}
		
		
		
		
		/** 
		 * Lock Incoming call
		 */
		public static void setLockIncomingCall(final Context context, 
				final boolean isLock)
		{
			final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
					Context.MODE_PRIVATE);
			final SharedPreferences.Editor prefED = pref.edit();
			// Only this setter writes additional_lock_incoming_call, and getLockIncomingCall reads
			// the same key.
			prefED.putBoolean("additional_lock_incoming_call", isLock);
			prefED.commit();
		}
		
		public static boolean getLockIncomingCall(final Context context)
		{
			final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
					Context.MODE_PRIVATE);
			// Returns false until the incoming call lock has been stored.
			return pref.getBoolean("additional_lock_incoming_call", false);
		}
		
		
		
		/** 
		 * Lock WIFI
		 */
		public static void setLockWIFI(final Context context, 
				final boolean isLock)
		{
			final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
					Context.MODE_PRIVATE);
			final SharedPreferences.Editor prefED = pref.edit();
			// The WIFI, mobile data and bluetooth locks are three distinct booleans, not one
			// combined setting.
			prefED.putBoolean("additional_lock_wifi", isLock);
			prefED.commit();
		}
		
		public static boolean getLockWIFI(final Context context)
		{
			final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
					Context.MODE_PRIVATE);
			// Returns false when the WIFI lock flag is absent.
			return pref.getBoolean("additional_lock_wifi", false);
		}
		
		
		
		/** 
		 * Lock MOBILE Data
		 */
		public static void setLockMobileData(final Context context, 
				final boolean isLock)
		{
			final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
					Context.MODE_PRIVATE);
			final SharedPreferences.Editor prefED = pref.edit();
			// Stored under additional_lock_mobile_data and read back by getLockMobileData.
			prefED.putBoolean("additional_lock_mobile_data", isLock);
			prefED.commit();
		}
		
		public static boolean getLockMobileData(final Context context)
		{
			final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
					Context.MODE_PRIVATE);
			// Returns false when the mobile data lock flag is absent.
			return pref.getBoolean("additional_lock_mobile_data", false);
		}
		
		
		/** 
		 * Lock BLUETOOTH
		 */
		public static void setLockBluetooth(final Context context, 
				final boolean isLock)
		{
			final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
					Context.MODE_PRIVATE);
			final SharedPreferences.Editor prefED = pref.edit();
			// Stored under additional_lock_bluetooth. No other setter in this class touches that
			// key.
			prefED.putBoolean("additional_lock_bluetooth", isLock);
			prefED.commit();
		}
		
		public static boolean getLockBluetooth(final Context context)
		{
			final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
					Context.MODE_PRIVATE);
			// Returns false when the bluetooth lock flag is absent.
			return pref.getBoolean("additional_lock_bluetooth", false);
		}
		
		
		
		/** 
		 * Lock Recent Apps Button
		 */
		public static void setLockRecentApps(final Context context, 
				final boolean isLock)
		{
			final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
					Context.MODE_PRIVATE);
			final SharedPreferences.Editor prefED = pref.edit();
			// Separate from applock_recent_apps_status, which ApplockSharedPreferences keeps in
			// the default preferences store. Changing one does not affect the other.
			prefED.putBoolean("additional_lock_recent_apps", isLock);
			prefED.commit();
		}
		
		public static boolean getLockRecentApps(final Context context)
		{
			final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
					Context.MODE_PRIVATE);
			// Reads only SLSPreferences and returns false when this key is absent, whatever the
			// default store holds.
			return pref.getBoolean("additional_lock_recent_apps", false);
		}
	}
	
	
	
	
	
	
	/**
	 * 
	 * 
	 * ---------------------------------- Section 17 ----------------------------------
	 * Description 4 Application Lock Hint Settings
	 * ----------------------------------------------------------
	 * 
	 * 
	 */
	public static class AppLockHintPref
	{
		/** 
		 * Hint
		 */
		public static void setLockScreenHint(final Context context, final String hintText)
		{
			final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
					Context.MODE_PRIVATE);
			final SharedPreferences.Editor prefED = pref.edit();
			// applockscreen_hint is distinct from lockscreen_hint in LockScreenHintPref, so the
			// app lock and the lock screen can hold different hint text.
			prefED.putString("applockscreen_hint", hintText);
			prefED.commit();
		}
		
		public static String getLockScreenHint(final Context context)
		{
			final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
					Context.MODE_PRIVATE);
			// Returns an empty string when no app lock hint was saved. The hide-hint flag in
			// AppLockScreenDecoratePref is not consulted here.
			return pref.getString("applockscreen_hint", "");
		}
	}
	
	
	
	/**
	 * 
	 * 
	 * ---------------------------------- Section 17 ----------------------------------
	 * Description 4 Application Lock Screen Decorate Settings
	 * ----------------------------------------------------------
	 * 
	 * 
	 */
	public static class AppLockScreenDecoratePref
	{
		
		/** 
		 * Hide Application Icon and Title
		 */
		public static void setLockScreenHideAppTitleAndIcon(final Context context, final boolean hideStatus)
		{
			final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
					Context.MODE_PRIVATE);
			final SharedPreferences.Editor prefED = pref.edit();
			// A single flag covers both the application title and its icon together.
			prefED.putBoolean("applockscreen_hide_app_title_icon", hideStatus);
			prefED.commit();
		}
		
		public static boolean getLockScreenHideAppTitleAndIcon(final Context context)
		{
			final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
					Context.MODE_PRIVATE);
			// Returns false when absent, so the title and icon are not hidden by default.
			return pref.getBoolean("applockscreen_hide_app_title_icon", false);
		}
		
		
		
		
		/** 
		 * Hide Hint
		 */
		public static void setLockScreenHideHint(final Context context, final boolean hideStatus)
		{
			final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
					Context.MODE_PRIVATE);
			final SharedPreferences.Editor prefED = pref.edit();
			// Hint visibility is stored apart from the hint text in AppLockHintPref, so hiding the
			// hint keeps the saved text.
			prefED.putBoolean("applockscreen_hide_hint", hideStatus);
			prefED.commit();
		}
		
		public static boolean getLockScreenHideHint(final Context context)
		{
			final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
					Context.MODE_PRIVATE);
			// Returns false until the app lock hide-hint flag is stored.
			return pref.getBoolean("applockscreen_hide_hint", false);
		}
		
		
		/** 
		 * Application Name Color
		 */
		public static void setLockScreenAppTitleColor(final Context context, 
				final int titleColor)
		{
			final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
					Context.MODE_PRIVATE);
			final SharedPreferences.Editor prefED = pref.edit();
			// The color is stored as an ARGB int, the format Android views use. Any int is
			// accepted and saved unchanged.
			prefED.putInt("applockscreen_apptitle_color", titleColor);
			prefED.commit();
		}
		
		public static int getLockScreenAppTitleColor(final Context context)
		{
			final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
					Context.MODE_PRIVATE);
			// The default 0xFFFFFFFF is opaque white in ARGB. As a Java int it equals -1, so a
			// stored -1 reads the same as the default.
			return pref.getInt("applockscreen_apptitle_color", 0xFFFFFFFF);
		}	
		
		
		
		/** 
		 * Hint Color
		 */
		public static void setLockScreenHintColor(final Context context, 
				final int hintColor)
		{
			final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
					Context.MODE_PRIVATE);
			final SharedPreferences.Editor prefED = pref.edit();
			// Hint color for the app lock screen. The lock screen hint color is
			// lockscreen_hint_color in LockScreenDecoratePref.
			prefED.putInt("applockscreen_hint_color", hintColor);
			prefED.commit();
		}
		
		public static int getLockScreenHintColor(final Context context)
		{
			final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
					Context.MODE_PRIVATE);
			// Returns opaque white, 0xFFFFFFFF, unless a hint color was stored.
			return pref.getInt("applockscreen_hint_color", 0xFFFFFFFF);
		}
		
		
		
		/** 
		 * BACKGROUND STATUS Settings
		 */
		public static void setLockScreenBackgroundStatus(final Context context, 
				final int backgroundStatus)
		{
			final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
					Context.MODE_PRIVATE);
			final SharedPreferences.Editor prefED = pref.edit();
			// A plain int status code rather than a color. It is stored without any range check.
			prefED.putInt("applockscreen_background_status", backgroundStatus);
			prefED.commit();
		}
		
		public static int getLockScreenBackgroundStatus(final Context context)
		{
			final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
					Context.MODE_PRIVATE);
			// Returns 0 when no app lock background status was stored.
			return pref.getInt("applockscreen_background_status", 0);
		}
	}
	
	
	
	/**
	 * 
	 * 
	 * ---------------------------------- Section 18 ----------------------------------
	 * Description 4 Application Lock Screen PIN Settings
	 * ----------------------------------------------------------
	 * 
	 * 
	 */
	public static class AppLockPINPref
	{
		/** 
		 * Temp PIN
		 */
		public static void setLockScreenTempPIN(final Context context, final String pinNumber)
		{
			final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
					Context.MODE_PRIVATE);
			final SharedPreferences.Editor prefED = pref.edit();
			// Held in applockscreen_temp_PIN, separate from lockscreen_temp_PIN in
			// LockScreenPINPref, so the two temporary PINs never overwrite each other.
			prefED.putString("applockscreen_temp_PIN", pinNumber);
			prefED.commit();
		}
		
		public static String getLockScreenTempPIN(final Context context)
		{
			final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
					Context.MODE_PRIVATE);
			// Returns an empty string when no temporary app lock PIN exists. No method in this
			// class removes the key, so an old value stays until it is overwritten.
			return pref.getString("applockscreen_temp_PIN", "");
		}
	}
	
	
	
	/**
	 * 
	 * 
	 * ---------------------------------- Section 19 ----------------------------------
	 * Description 4 Application Lock Screen Pattern Settings
	 * ----------------------------------------------------------
	 * 
	 * 
	 */
	public static class AppLockPatternPref
	{
		/** 
		 * 
		 * 
		 * ---------------------------------- Section 1 ----------------------------------
		 * Description 4 Pattern Size
		 * ----------------------------------------------------------
		 * 
		 * 
		 */
		
		/** 
		 * Pattern size settings
		 */
		public static void setLockScreenPatternSize(final Context context, final int patternRow, final int patternCol)
		{
			final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
					Context.MODE_PRIVATE);
			final SharedPreferences.Editor prefED = pref.edit();
			// The app lock size uses applockscreen_ keys, so changing it leaves the lock screen
			// size stored by the outer class as it was.
			prefED.putInt("applockscreen_pattern_row", patternRow);
			prefED.putInt("applockscreen_pattern_col", patternCol);
			// One commit writes row and column together, so a reader never sees half of an update
			// from this call.
			prefED.commit();
		}
		/**
		 * Defaults to 1, matching the lock screen row getter in the outer class.
		 */
		public static int getLockScreenPatternRowSize(final Context context)
		{
			final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
					Context.MODE_PRIVATE);
			return pref.getInt("applockscreen_pattern_row", 1);
		}
		/**
		 * Column half of the app lock size, also defaulting to 1 when unset.
		 */
		public static int getLockScreenPatternColSize(final Context context)
		{
			final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
					Context.MODE_PRIVATE);
			return pref.getInt("applockscreen_pattern_col", 1);
		}
		
		
		
		/** 
		 * Hide Pattern Line Setting
		 */
		public static void setLockScreenHidePatternLine(final Context context, final boolean isHideLine)
		{
			final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
					Context.MODE_PRIVATE);
			final SharedPreferences.Editor prefED = pref.edit();
			// AppLockPref.setLockScreenHidePatternLine writes this same key. The last call through
			// either class wins, and both getters return that value.
			prefED.putBoolean("applockscreen_pattern_hide_line", isHideLine);
			prefED.commit();
		}
		/**
		 * Reads the key shared with AppLockPref.getLockScreenHidePatternLine, so the two getters
		 * always agree.
		 */
		public static boolean getLockScreenHidePatternLine(final Context context)
		{
			final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
					Context.MODE_PRIVATE);
			return pref.getBoolean("applockscreen_pattern_hide_line", false);
		}
		
		
		
		/** 
		 * Hide Pattern Outline Setting
		 */
		public static void setLockScreenHidePatternOutline(final Context context, final boolean isHideOutline)
		{
			final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
					Context.MODE_PRIVATE);
			final SharedPreferences.Editor prefED = pref.edit();
			// Another shared key: AppLockPref.setLockScreenHidePatternOutline also writes
			// applockscreen_pattern_hide_outline.
			prefED.putBoolean("applockscreen_pattern_hide_outline", isHideOutline);
			prefED.commit();
		}
		/**
		 * Returns false when absent. It returns the same value as
		 * AppLockPref.getLockScreenHidePatternOutline.
		 */
		public static boolean getLockScreenHidePatternOutline(final Context context)
		{
			final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
					Context.MODE_PRIVATE);
			return pref.getBoolean("applockscreen_pattern_hide_outline", false);
		}
		

		
		/** 
		 * TEMP Pattern size settings
		 * 패턴이 변경되었을때 Default 에 해당하는 R C 가 필요할때
		 */
		public static void setLockScreenTempPatternSize(final Context context, final int patternRow, final int patternCol)
		{
			final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
					Context.MODE_PRIVATE);
			final SharedPreferences.Editor prefED = pref.edit();
			// The TEMP_applockscreen_ keys do not overlap the outer class's TEMP_lockscreen_ keys,
			// so temporary sizes for the two locks can coexist.
			prefED.putInt("TEMP_applockscreen_pattern_row", patternRow);
			prefED.putInt("TEMP_applockscreen_pattern_col", patternCol);
			prefED.commit();
		}
		/**
		 * A return of 0 means no temporary app lock row is stored. A size saved by
		 * setLockScreenTempPatternSize is returned as given.
		 */
		public static int getLockScreenTEMPPatternRowSize(final Context context)
		{
			final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
					Context.MODE_PRIVATE);
			return pref.getInt("TEMP_applockscreen_pattern_row", 0);
		}
		/**
		 * Column counterpart of the temporary app lock size, also 0 when absent.
		 */
		public static int getLockScreenTEMPPatternColSize(final Context context)
		{
			final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
					Context.MODE_PRIVATE);
			return pref.getInt("TEMP_applockscreen_pattern_col", 0);
		}
		
		
		
		
		/** 
		 * TEMP Pattern Setting.
		 */
		public static void setLockScreenPatternTEMP(final Context context, final String patternValue)
		{
			final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
					Context.MODE_PRIVATE);
			final SharedPreferences.Editor prefED = pref.edit();
			// The app lock temporary pattern, kept independent of the lock screen's
			// lockscreen_pattern_value_temp.
			prefED.putString("applockscreen_pattern_value_temp", patternValue);
			prefED.commit();
		}
		public static String getLockScreenPatternTEMP(final Context context)
		{
			final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
					Context.MODE_PRIVATE);
			// Returns an empty string until an app lock temporary pattern is saved.
			return pref.getString("applockscreen_pattern_value_temp", "");
		}
		
		
		
		/** 
		 * Back PIN number setting only pattern.
		 */
		public static void setLockScreenPatternBackupPIN(final Context context, final String encryptedPIN)
		{
			final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
					Context.MODE_PRIVATE);
			final SharedPreferences.Editor prefED = pref.edit();
			// The app lock backup PIN is stored as given under applockscreen_pattern_pin, separate
			// from the lock screen's lockscreen_pattern_pin.
			prefED.putString("applockscreen_pattern_pin", encryptedPIN);
			prefED.commit();
		}
		public static String getLockScreenPatternBackupPIN(final Context context)
		{
			final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
					Context.MODE_PRIVATE);
			// Returns an empty string when no app lock backup PIN was stored.
			return pref.getString("applockscreen_pattern_pin", "");
		}
	}
	
	
	
	
	
	/**
	 * 
	 * 
	 * ---------------------------------- Section 20 ----------------------------------
	 * Description 4 Application Lock Screen Settings
	 * ----------------------------------------------------------
	 * 
	 * 
	 */
	public static class AppLockPref
	{
		/** 
		 * Vibrate Pattern Setting
		 */
		public static void setLockScreenVibratePattern(final Context context, 
				final boolean isEnabled)
		{
			final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
					Context.MODE_PRIVATE);
			final SharedPreferences.Editor prefED = pref.edit();
			// Controls app lock pattern vibration. App lock PIN vibration is a separate flag,
			// applockscreen_pin_vibrate, set further down in this class.
			prefED.putBoolean("applockscreen_pattern_vibrate", isEnabled);
			prefED.commit();
		}
		public static boolean getLockScreenVibratePattern(final Context context)
		{
			final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
					Context.MODE_PRIVATE);
			// Returns false when the app lock pattern vibrate flag is absent.
			return pref.getBoolean("applockscreen_pattern_vibrate", false);
		}



		/** 
		 * Hide Pattern Line Setting
		 */
		public static void setLockScreenHidePatternLine(final Context context, final boolean isHideLine)
		{
			final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
					Context.MODE_PRIVATE);
			final SharedPreferences.Editor prefED = pref.edit();
			// Writes the same key as AppLockPatternPref.setLockScreenHidePatternLine, so the two
			// setters are interchangeable.
			prefED.putBoolean("applockscreen_pattern_hide_line", isHideLine);
			prefED.commit();
		}
		public static boolean getLockScreenHidePatternLine(final Context context)
		{
			final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
					Context.MODE_PRIVATE);
			// Returns whatever either class last stored under applockscreen_pattern_hide_line, or
			// false.
			return pref.getBoolean("applockscreen_pattern_hide_line", false);
		}


		/** 
		 * Hide Pattern Arrow Setting
		 */
		public static void setLockScreenHidePatternArrow(final Context context, final boolean isHideArrow)
		{
			final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
					Context.MODE_PRIVATE);
			final SharedPreferences.Editor prefED = pref.edit();
			// Arrow hiding for the app lock is available only through this class.
			prefED.putBoolean("applockscreen_pattern_hide_arrow", isHideArrow);
			prefED.commit();
		}
		public static boolean getLockScreenHidePatternArrow(final Context context)
		{
			final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
					Context.MODE_PRIVATE);
			// Returns false until the app lock hide-arrow flag is stored.
			return pref.getBoolean("applockscreen_pattern_hide_arrow", false);
		}


		/** 
		 * Hide Pattern Outline Setting
		 */
		public static void setLockScreenHidePatternOutline(final Context context, final boolean isHideOutline)
		{
			final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
					Context.MODE_PRIVATE);
			final SharedPreferences.Editor prefED = pref.edit();
			// Shares applockscreen_pattern_hide_outline with AppLockPatternPref.
			prefED.putBoolean("applockscreen_pattern_hide_outline", isHideOutline);
			prefED.commit();
		}
		public static boolean getLockScreenHidePatternOutline(final Context context)
		{
			final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
					Context.MODE_PRIVATE);
			// Returns false when the shared outline key is absent.
			return pref.getBoolean("applockscreen_pattern_hide_outline", false);
		}
		
		
		
		/**
		 * PIN Vibrate Setting
		 * 
		 */
		public static void setLockScreenPINVibrate(final Context context, final boolean isVibrate)
		{
			final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
					Context.MODE_PRIVATE);
			final SharedPreferences.Editor prefED = pref.edit();
			// PIN vibration for the app lock. LockScreenPINPref keeps the lock screen value under
			// lockscreen_pin_vibrate.
			prefED.putBoolean("applockscreen_pin_vibrate", isVibrate);
			prefED.commit();
		}
		public static boolean getLockScreenPINVibrate(final Context context)
		{
			final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
					Context.MODE_PRIVATE);
			// Returns false until the app lock PIN vibrate flag is stored.
			return pref.getBoolean("applockscreen_pin_vibrate", false);
		}
	}
	/*******************
	 * 
	 * 
	 * Application Lock settings.
	 * 
	 * 
	 *********************/
	public static class ApplockSharedPreferences implements SharedPreferences.OnSharedPreferenceChangeListener
	{
		/**
		 * Application Lock List
		 */
		private static final String PREF_APPLICATION_LIST = "applock_list";

		/**
		 * Cached parsed form of the stored app list. reloadPreferences and saveApplicationList
		 * replace it as a whole; it is never edited element by element here.
		 */
		private String[] mApplicationList;

		/**
		 * This is the context's default shared preferences, a different store from SLSPreferences.
		 * Keys written here are not seen by the SLSPreferences getters, and the reverse also
		 * holds.
		 */
		private SharedPreferences mPref;



		/**
		 * Registers the listener before the first load, so a change committed right after
		 * construction still leads to a reload of the cached list.
		 */
		public ApplockSharedPreferences(final Context context)
		{
			// The static methods of this class write to this same default store, so their writes
			// also reach this instance's listener.
			mPref = PreferenceManager.getDefaultSharedPreferences(context);
			// The instance listens to every key in the default store, not only applock_list.
			mPref.registerOnSharedPreferenceChangeListener(this);
			// Fills mApplicationList before the constructor returns. String.split never returns
			// null, so getApplicationList on a new instance returns an array.
			reloadPreferences();
		}
		

		
		/**
		 * clear preferences
		 */
		public void clearPreferences()
		{
			// Removes only the app list key. The lock flags kept in the same default preferences
			// stay in place.
			final SharedPreferences.Editor prefED = mPref.edit();
			prefED.remove(PREF_APPLICATION_LIST);
			// The cached array is not reset directly here. It changes only when the change
			// listener calls reloadPreferences, after which it holds one element, the empty
			// string.
			prefED.commit();
		}
		
		/**
		 * Reload Preferences.
		 */
		private void reloadPreferences()
		{
			// Application Lock List;
			mApplicationList = mPref.getString(PREF_APPLICATION_LIST, "").split(";");
		}
		
		 
		/**
		 * Returns the cached array itself, not a copy, so element edits by a caller show up in
		 * later calls until the next reload. Parsing example: a stored value of a;b; yields [a, b]
		 * because split drops trailing empty pieces. An absent or empty value yields one
		 * empty-string element, not an empty array.
		 */
		public String[] getApplicationList()
		{
			return mApplicationList;
		}

		/**
		 * Caches the new list, then persists it as entries each followed by a semicolon. An entry
		 * that itself contains a semicolon comes back as two entries after the next reload.
		 */
		public void saveApplicationList(final String[] applicationList)
		{
			// Caches the caller's array reference, so later edits the caller makes to it are
			// visible through getApplicationList until a reload replaces the field. A null array
			// fails with NullPointerException in the loop below, after this assignment has already
			// run.
			mApplicationList = applicationList;
			// Starts empty, so an empty array is stored as the empty string and reloads as a
			// single empty entry.
			String applicationListString = "";

			for (int i = 0; i < mApplicationList.length; i++)
			{
				// Example: for {pkg.a, pkg.b} the string grows to pkg.a; and then to pkg.a;pkg.b;,
				// and splitting turns that back into [pkg.a, pkg.b]. A null element is appended as
				// the text null.
				applicationListString = applicationListString +  mApplicationList[i] + ";";
			}
			// Committing the new string fires onSharedPreferenceChanged, which replaces the cached
			// array with a freshly split copy of what was just written.
			mPref.edit().putString(PREF_APPLICATION_LIST, applicationListString).commit();
		}



		/**
		 * Ignores both the store and the key it is given, so any change in the default
		 * preferences, such as a setTaskManagerState call, re-reads the list.
		 */
		@Override
		public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) 
		{
			// Re-parsing on every change keeps mApplicationList in step with writes made through
			// other instances, through clearPreferences, or through the static setters.
			reloadPreferences();
		}
		
		
		
		
		/**
		 * PACKAGE MANAGERLock Settings.
		 * 
		 * @param context
		 * @param isLocked
		 */
		public static void setLockPackageManager(final Context context, final boolean isLocked)
		{
			// These static methods use the default preferences directly without an instance. Their
			// writes still notify a registered instance, which then reloads its list.
			final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
			final SharedPreferences.Editor prefED = pref.edit();
			// Package manager lock flag, read back as false until it is set.
			prefED.putBoolean("applock_lock_packagemanager", isLocked);
			prefED.commit();
		}
		public static boolean getLockPackageManager(final Context context)
		{
			final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
			// Reads from the default store, not SLSPreferences, and returns false when the key is
			// absent.
			return pref.getBoolean("applock_lock_packagemanager", false);
		}



		/**
		 * JOB MANAGER Lock Settings.
		 * 
		 * @param context
		 * @param isLocked
		 */
		public static void setLockJobManager(final Context context, final boolean isLocked)
		{
			final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
			final SharedPreferences.Editor prefED = pref.edit();
			// Job manager lock flag, distinct from the task manager status stored further down.
			prefED.putBoolean("applock_lock_jobmanager", isLocked);
			prefED.commit();
		}
		public static boolean getLockJobManager(final Context context)
		{
			final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
			// Returns false when the job manager lock flag is absent.
			return pref.getBoolean("applock_lock_jobmanager", false);
		}
		
		
		
		
		
		/**
		 * TEMP App lock State settings.
		 * 
		 * 
		 */
		public static void setTempAppLockState(final Context context, final String packageName)
		{
			final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
			final SharedPreferences.Editor prefED = pref.edit();
			// Holds a single package name. Storing a new one replaces any earlier value instead of
			// adding to a list.
			prefED.putString("applock_temp_packagecode", packageName);
			prefED.commit();
		}
		public static String getTempAppLockState(final Context context)
		{
			final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
			// The default is the four-letter text NULL, not a null reference. A caller checking
			// for no stored package must compare against that string.
			return pref.getString("applock_temp_packagecode", "NULL");
		}
		
		
		

		/**
		 * TASK MANAGER CLOSE Settings
		 * 
		 */
		public static void setTaskManagerState(final Context context, final boolean isStatus)
		{
			final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
			final SharedPreferences.Editor prefED = pref.edit();
			// Kept separate from the package manager close state, applock_package_manager_status.
			prefED.putBoolean("applock_task_manager_status", isStatus);
			prefED.commit();
		}
		public static boolean getTaskManagerState(final Context context)
		{
			final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
			// Returns false when the task manager status was never written.
			return pref.getBoolean("applock_task_manager_status", false);
		}
		
		
		
		/**
		 * PACKAGE MANACGER Close Setting
		 * 
		 */
		public static void setPackageManagerState(final Context context, final boolean isStatus)
		{
			final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
			final SharedPreferences.Editor prefED = pref.edit();
			// Package manager close state, stored in the default preferences.
			prefED.putBoolean("applock_package_manager_status", isStatus);
			prefED.commit();
		}
		public static boolean getPackageManagerState(final Context context)
		{
			final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
			// Returns false when the package manager close state is absent.
			return pref.getBoolean("applock_package_manager_status", false);
		}
		
		
		
		
		/**
		 * Recent Apps Button Setting
		 * 
		 */
		public static void setRecentAppsState(final Context context, final boolean isStatus)
		{
			final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
			final SharedPreferences.Editor prefED = pref.edit();
			// Stored in the default preferences, so AdditionalLockPref.getLockRecentApps, which
			// reads SLSPreferences, does not see this value.
			prefED.putBoolean("applock_recent_apps_status", isStatus);
			prefED.commit();
		}
		public static boolean getRecentAppsState(final Context context)
		{
			final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
			// Returns false when the recent apps state is absent.
			return pref.getBoolean("applock_recent_apps_status", false);
		}
		
		
		
		/**
		 * About Get Instance.
		 */
		private static ApplockSharedPreferences mInstance = null;
		/**
		 * Lazy singleton: the first call builds the instance with its context. Later calls return
		 * that same instance and ignore the context they pass.
		 */
		public static ApplockSharedPreferences getInstance(final Context context)
		{
			// mInstance is assigned only inside this branch, so once the first call has run, every
			// later call skips it.
			if(mInstance == null)
			{
				// The constructor registers the listener and loads the list, so the instance
				// handed back already holds the current stored value.
				mInstance = new ApplockSharedPreferences(context);
			}
			// The static field keeps this instance, and so its registered listener, reachable for
			// the life of the process.
			return mInstance;
		}
	}
	
	
	
	
	/**
	 * 
	 * 
	 * ---------------------------------- Section 20 ----------------------------------
	 * Description 4 Remote Control COMMAND Settings
	 * ----------------------------------------------------------
	 * 
	 * 
	 */
	public static class RemoteControlCommandPref
	{
		/** 
		 * REMOTE CONTROL COMMAND WIPE DATA
		 */
		public static void setRemoteControlWipeDataCommand(final Context context, 
				final String command)
		{
			final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
					Context.MODE_PRIVATE);
			final SharedPreferences.Editor prefED = pref.edit();
			// The wipe command string is stored apart from its enabled flag. Setting the command
			// does not turn wipe data on.
			prefED.putString("remote_control_wipe_command", command);
			prefED.commit();
		}
		
		public static void setRemoteControlWipeDataEnabled(final Context context, 
				final boolean isEnabled)
		{
			final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
					Context.MODE_PRIVATE);
			final SharedPreferences.Editor prefED = pref.edit();
			// Enabled flag for wipe data, read by getRemoteControlWipeDataEnabled and independent
			// of the stored command.
			prefED.putBoolean("remote_control_wipe_data_status", isEnabled);
			prefED.commit();
		}
		
		public static String getRemoteControlWipeDataCommand(final Context context)
		{
			final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
					Context.MODE_PRIVATE);
			// Returns an empty string when no wipe command is stored.
			return pref.getString("remote_control_wipe_command", "");
		}
		public static boolean getRemoteControlWipeDataEnabled(final Context context)
		{
			final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
					Context.MODE_PRIVATE);
			// Returns false until the wipe data flag has been enabled.
			return pref.getBoolean("remote_control_wipe_data_status", false);
		}
		
		
		
		/** 
		 * REMOTE CONTROL COMMAND FORCE LOCK
		 */
		public static void setRemoteControlForceLockCommand(final Context context, 
				final String command)
		{
			final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
					Context.MODE_PRIVATE);
			final SharedPreferences.Editor prefED = pref.edit();
			// Force lock has its own command and flag keys, independent of the wipe data pair.
			prefED.putString("remote_control_force_lock_command", command);
			prefED.commit();
		}
		
		public static void setRemoteControlForceLockEnabled(final Context context, 
				final boolean isEnabled)
		{
			final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
					Context.MODE_PRIVATE);
			final SharedPreferences.Editor prefED = pref.edit();
			// Enabled flag for the force lock command.
			prefED.putBoolean("remote_control_force_lock_status", isEnabled);
			prefED.commit();
		}
		
		public static String getRemoteControlForceLockCommand(final Context context)
		{
			final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
					Context.MODE_PRIVATE);
			// Returns an empty string when no force lock command is stored.
			return pref.getString("remote_control_force_lock_command", "");
		}
		public static boolean getRemoteControlForceLockEnabled(final Context context)
		{
			final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
					Context.MODE_PRIVATE);
			// Returns false when the force lock flag is absent.
			return pref.getBoolean("remote_control_force_lock_status", false);
		}
	}
	
	
	
	
	/**
	 * 
	 * 
	 * ---------------------------------- Section 21 ----------------------------------
	 * Description 4 PIN Retry Settings
	 * ----------------------------------------------------------
	 * 
	 * 
	 */
	public static class PINRetryPref
	{
		
		/** 
		 * LockScreen
		 */
		public static void setLockScreenPINRetryStatus(final Context context, 
				final boolean retryStatus)
		{
			final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
					Context.MODE_PRIVATE);
			final SharedPreferences.Editor prefED = pref.edit();
			// Retry status and retry count are two separate keys. The count setter below does not
			// change this flag.
			prefED.putBoolean("lockscreen_pin_retry_status", retryStatus);
			prefED.commit();
		}
		public static void setLockScreenPINRetryCount(final Context context, 
				final int retryCount)
		{
			final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
					Context.MODE_PRIVATE);
			final SharedPreferences.Editor prefED = pref.edit();
			// Any int is stored as given, including 0 or negative values. No range is enforced
			// here.
			prefED.putInt("lockscreen_pin_retry_count", retryCount);
			prefED.commit();
		}
		
		public static boolean getLockScreenPINRetryStatus(final Context context)
		{
			final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
					Context.MODE_PRIVATE);
			// Returns false when the lock screen PIN retry status is absent.
			return pref.getBoolean("lockscreen_pin_retry_status", false);
		}
		public static int getLockScreenPINRetryCount(final Context context)
		{
			final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
					Context.MODE_PRIVATE);
			// Returns 1 when no retry count was stored.
			return pref.getInt("lockscreen_pin_retry_count", 1);
		}
		
		
		
		
		/** 
		 * APP LockScreen
		 */
		public static void setAppLockScreenPINRetryStatus(final Context context, 
				final boolean retryStatus)
		{
			final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
					Context.MODE_PRIVATE);
			final SharedPreferences.Editor prefED = pref.edit();
			// The app lock retry settings mirror the lock screen pair under applockscreen_ keys.
			prefED.putBoolean("applockscreen_pin_retry_status", retryStatus);
			prefED.commit();
		}
		public static void setAppLockScreenPINRetryCount(final Context context, 
				final int retryCount)
		{
			final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
					Context.MODE_PRIVATE);
			final SharedPreferences.Editor prefED = pref.edit();
			// App lock PIN retry count, stored without any range check.
			prefED.putInt("applockscreen_pin_retry_count", retryCount);
			prefED.commit();
		}
		
		public static boolean getAppLockScreenPINRetryStatus(final Context context)
		{
			final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
					Context.MODE_PRIVATE);
			// Returns false when the app lock retry status is absent.
			return pref.getBoolean("applockscreen_pin_retry_status", false);
		}
		public static int getAppLockScreenPINRetryCount(final Context context)
		{
			final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
					Context.MODE_PRIVATE);
			// Returns 1 when no app lock retry count was stored, the same default as the lock
			// screen count.
			return pref.getInt("applockscreen_pin_retry_count", 1);
		}
	}
	
	
	
	
	
	
	/**
	 * 
	 * 
	 * ---------------------------------- Section 21 ----------------------------------
	 * Description 4 Pasword Reset Question and ANSWER Set
	 * ----------------------------------------------------------
	 * 
	 * 
	 */
	public static class ResetPasswordPref
	{
		/** 
		 * Reset Password
		 */
		public static void setResetPasswordQuestion(final Context context, final String q)
		{
			final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
					Context.MODE_PRIVATE);
			final SharedPreferences.Editor prefED = pref.edit();
			// Question and answer are separate keys, each committed on its own. A reader between
			// the two setter calls can see a new question with the old answer.
			prefED.putString("reset_password_question", q);
			prefED.commit();
		}
		
		public static String getResetPasswordQuestion(final Context context)
		{
			final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
					Context.MODE_PRIVATE);
			// Returns an empty string when no reset question is stored.
			return pref.getString("reset_password_question", "");
		}


		public static void setResetPasswordAnswer(final Context context, final String a)
		{
			final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
					Context.MODE_PRIVATE);
			final SharedPreferences.Editor prefED = pref.edit();
			// The answer is stored exactly as given, with no hashing or normalisation in this
			// method.
			prefED.putString("reset_password_answer", a);
			prefED.commit();
		}

		public static String getResetPasswordAnswer(final Context context)
		{
			final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
					Context.MODE_PRIVATE);
			// Returns an empty string when absent, so an empty answer and a missing answer read
			// the same.
			return pref.getString("reset_password_answer", "");
		}
		
		
		
		/** 
		 * Application Lock Reset Password
		 */
		public static void setAppLockResetPasswordQuestion(final Context context, final String q)
		{
			final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
					Context.MODE_PRIVATE);
			final SharedPreferences.Editor prefED = pref.edit();
			// The app lock question uses the applock_ prefix and is kept apart from the lock
			// screen question.
			prefED.putString("applock_reset_password_question", q);
			prefED.commit();
		}
		
		public static String getAppLockResetPasswordQuestion(final Context context)
		{
			final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
					Context.MODE_PRIVATE);
			// Returns an empty string when no app lock reset question is stored.
			return pref.getString("applock_reset_password_question", "");
		}


		public static void setAppLockResetPasswordAnswer(final Context context, final String a)
		{
			final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
					Context.MODE_PRIVATE);
			final SharedPreferences.Editor prefED = pref.edit();
			// The app lock answer is stored as given and committed on its own, like the lock
			// screen pair.
			prefED.putString("applock_reset_password_answer", a);
			prefED.commit();
		}

		public static String getAppLockResetPasswordAnswer(final Context context)
		{
			final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
					Context.MODE_PRIVATE);
			// Returns an empty string when no app lock reset answer is stored.
			return pref.getString("applock_reset_password_answer", "");
		}
	}
	
	
	
	
	
	/**
	 * 
	 * 
	 * ---------------------------------- Section 22 ----------------------------------
	 * Description 4 Lock Screen PIN Settings
	 * ----------------------------------------------------------
	 * 
	 * 
	 */
	public static class LockScreenPINPref
	{
		/** 
		 * Temp PIN
		 */
		public static void setLockScreenTempPIN(final Context context, final String pinNumber)
		{
			final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
					Context.MODE_PRIVATE);
			final SharedPreferences.Editor prefED = pref.edit();
			// Lock screen temporary PIN under lockscreen_temp_PIN, separate from the app lock key
			// applockscreen_temp_PIN.
			prefED.putString("lockscreen_temp_PIN", pinNumber);
			prefED.commit();
		}
		
		public static String getLockScreenTempPIN(final Context context)
		{
			final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
					Context.MODE_PRIVATE);
			// Returns an empty string when no lock screen temporary PIN is stored.
			return pref.getString("lockscreen_temp_PIN", "");
		}
		
		
		
		/**
		 * PIN Vibrate Setting
		 * 
		 */
		public static void setLockScreenPINVibrate(final Context context, final boolean isVibrate)
		{
			final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
					Context.MODE_PRIVATE);
			final SharedPreferences.Editor prefED = pref.edit();
			// Lock screen PIN vibration, distinct from lockscreen_pattern_vibrate, which controls
			// pattern vibration.
			prefED.putBoolean("lockscreen_pin_vibrate", isVibrate);
			prefED.commit();
		}
		public static boolean getLockScreenPINVibrate(final Context context)
		{
			final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
					Context.MODE_PRIVATE);
			// Returns false when the lock screen PIN vibrate flag is absent.
			return pref.getBoolean("lockscreen_pin_vibrate", false);
		}
	}
	
	
	
	
	
	/**
	 * 
	 * 
	 * ---------------------------------- Section 23 ----------------------------------
	 * Description 4 Loss Of Contact
	 * ----------------------------------------------------------
	 * 
	 * 
	 */
	public static class LockScreenLOCPref
	{
		
		/** 
		 * LOC Text
		 */
		public static void setLockScreenLOC(final Context context, final String locText)
		{
			final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
					Context.MODE_PRIVATE);
			final SharedPreferences.Editor prefED = pref.edit();
			// The loss of contact text is stored as given. Its color and visibility are kept in
			// LockScreenDecoratePref.
			prefED.putString("lockscreen_lossofcontact", locText);
			prefED.commit();
		}
		
		public static String getLockScreenLOC(final Context context)
		{
			final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
					Context.MODE_PRIVATE);
			// Returns an empty string when no loss of contact text was saved.
			return pref.getString("lockscreen_lossofcontact", "");
		}
	}
	
	
	
	/**
	 * 
	 * 
	 * ---------------------------------- Section 24 ----------------------------------
	 * Description 4 HINT Setting
	 * ----------------------------------------------------------
	 * 
	 * 
	 */
	public static class LockScreenHintPref
	{
		/** 
		 * Hint
		 */
		public static void setLockScreenHint(final Context context, final String hintText)
		{
			final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
					Context.MODE_PRIVATE);
			final SharedPreferences.Editor prefED = pref.edit();
			// Lock screen hint text under lockscreen_hint, separate from the app lock hint text.
			prefED.putString("lockscreen_hint", hintText);
			prefED.commit();
		}
		
		public static String getLockScreenHint(final Context context)
		{
			final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
					Context.MODE_PRIVATE);
			// Returns an empty string when no lock screen hint was saved.
			return pref.getString("lockscreen_hint", "");
		}
	}
	
	
	
	
	
	/**
	 * 
	 * 
	 * ---------------------------------- Section 24 ----------------------------------
	 * Description 4 Lock Screen Decorate Settings
	 * ----------------------------------------------------------
	 * 
	 * 
	 */
	public static class LockScreenDecoratePref
	{
		/** 
		 * AM,PM Color
		 */
		public static void setLockScreenAMPMColor(final Context context, 
				final int ampmColor)
		{
			final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
					Context.MODE_PRIVATE);
			final SharedPreferences.Editor prefED = pref.edit();
			// Each element of the lock screen display has its own color key, so changing one color
			// leaves the others as they were.
			prefED.putInt("lockscreen_ampm_color", ampmColor);
			prefED.commit();
		}
		
		
		public static int getLockScreenAMPMColor(final Context context)
		{
			final SharedPreferences pref = context.getSharedPreferences(
					"SLSPreferences", Context.MODE_PRIVATE);
			// Returns opaque white, 0xFFFFFFFF, by default. Every color getter in this class uses
			// that same default.
			return pref.getInt("lockscreen_ampm_color", 0xFFFFFFFF);
		}
		
		
		
		/** 
		 * Time Color
		 */
		public static void setLockScreenTimeColor(final Context context, 
				final int timeColor)
		{
			final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
					Context.MODE_PRIVATE);
			final SharedPreferences.Editor prefED = pref.edit();
			// Time color, stored as an ARGB int with no checking.
			prefED.putInt("lockscreen_time_color", timeColor);
			prefED.commit();
		}
		
		
		public static int getLockScreenTimeColor(final Context context)
		{
			final SharedPreferences pref = context.getSharedPreferences(
					"SLSPreferences", Context.MODE_PRIVATE);
			// Returns opaque white unless a time color was stored.
			return pref.getInt("lockscreen_time_color", 0xFFFFFFFF);
		}
		

		
		/** 
		 * Date Color
		 */
		public static void setLockScreenDateColor(final Context context, 
				final int dateColor)
		{
			final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
					Context.MODE_PRIVATE);
			final SharedPreferences.Editor prefED = pref.edit();
			// Date color, written under lockscreen_date_color.
			prefED.putInt("lockscreen_date_color", dateColor);
			prefED.commit();
		}
		
		
		public static int getLockScreenDateColor(final Context context)
		{
			final SharedPreferences pref = context.getSharedPreferences(
					"SLSPreferences", Context.MODE_PRIVATE);
			// Returns opaque white when the date color is absent.
			return pref.getInt("lockscreen_date_color", 0xFFFFFFFF);
		}
		
		
		
		/** 
		 * Alarm Color
		 */
		public static void setLockScreenAlarmColor(final Context context, 
				final int alarmColor)
		{
			final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
					Context.MODE_PRIVATE);
			final SharedPreferences.Editor prefED = pref.edit();
			// Alarm color, written under lockscreen_alarm_color.
			prefED.putInt("lockscreen_alarm_color", alarmColor);
			prefED.commit();
		}
		
		
		public static int getLockScreenAlarmColor(final Context context)
		{
			final SharedPreferences pref = context.getSharedPreferences(
					"SLSPreferences", Context.MODE_PRIVATE);
			// Returns opaque white when the alarm color is absent.
			return pref.getInt("lockscreen_alarm_color", 0xFFFFFFFF);
		}	
		
		
		
		/** 
		 * LOC Color
		 */
		public static void setLockScreenLossOfContactColor(final Context context, 
				final int locColor)
		{
			final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
					Context.MODE_PRIVATE);
			final SharedPreferences.Editor prefED = pref.edit();
			// Color for the loss of contact text saved by LockScreenLOCPref.
			prefED.putInt("lockscreen_lossofcontact_color", locColor);
			prefED.commit();
		}
		
		
		public static int getLockScreenLossOfContactColor(final Context context)
		{
			final SharedPreferences pref = context.getSharedPreferences(
					"SLSPreferences", Context.MODE_PRIVATE);
			// Returns opaque white when no loss of contact color was stored.
			return pref.getInt("lockscreen_lossofcontact_color", 0xFFFFFFFF);
		}	
		
		
		/** 
		 * Hint Color
		 */
		public static void setLockScreenHintColor(final Context context, 
				final int hintColor)
		{
			final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
					Context.MODE_PRIVATE);
			final SharedPreferences.Editor prefED = pref.edit();
			// Lock screen hint color, separate from applockscreen_hint_color in
			// AppLockScreenDecoratePref.
			prefED.putInt("lockscreen_hint_color", hintColor);
			prefED.commit();
		}
		
		
		
		public static int getLockScreenHintColor(final Context context)
		{
			final SharedPreferences pref = context.getSharedPreferences(
					"SLSPreferences", Context.MODE_PRIVATE);
			// Returns opaque white when no lock screen hint color was stored.
			return pref.getInt("lockscreen_hint_color", 0xFFFFFFFF);
		}
		
		
		
		/** 
		 * BACKGROUND STATUS Settings
		 */
		public static void setLockScreenBackgroundStatus(final Context context, 
				final int backgroundStatus)
		{
			final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
					Context.MODE_PRIVATE);
			final SharedPreferences.Editor prefED = pref.edit();
			// An int status code for the lock screen background, stored without any range check.
			prefED.putInt("lockscreen_background_status", backgroundStatus);
			prefED.commit();
		}
		
		
		public static int getLockScreenBackgroundStatus(final Context context)
		{
			final SharedPreferences pref = context.getSharedPreferences(
					"SLSPreferences", Context.MODE_PRIVATE);
			// Returns 0 when no lock screen background status was stored.
			return pref.getInt("lockscreen_background_status", 0);
		}
		
		
		
		
		/** 
		 * HIDE AM PM Settings
		 */
		public static void setLockScreenHideAMPM(final Context context, final boolean hideStatus)
		{
			final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
					Context.MODE_PRIVATE);
			final SharedPreferences.Editor prefED = pref.edit();
			// Each hide flag in this class has its own key, so hiding the AM/PM marker leaves the
			// time, date, alarm, loss of contact and hint flags unchanged.
			prefED.putBoolean("lockscreen_hide_ampm", hideStatus);
			prefED.commit();
		}
		
		public static boolean getLockScreenHideAMPM(final Context context)
		{
			final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
					Context.MODE_PRIVATE);
			// Returns false when absent, so the AM/PM marker is shown by default.
			return pref.getBoolean("lockscreen_hide_ampm", false);
		}
		
		
		
		/** 
		 * HIDE TIME Settings
		 */
		public static void setLockScreenHideTime(final Context context, final boolean hideStatus)
		{
			final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
					Context.MODE_PRIVATE);
			final SharedPreferences.Editor prefED = pref.edit();
			// Hide flag for the time, independent of its color key.
			prefED.putBoolean("lockscreen_hide_time", hideStatus);
			prefED.commit();
		}
		
		public static boolean getLockScreenHideTime(final Context context)
		{
			final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
					Context.MODE_PRIVATE);
			// Returns false when the hide-time flag is absent.
			return pref.getBoolean("lockscreen_hide_time", false);
		}
		
		
		
		/** 
		 * HIDE DATE Settings
		 */
		public static void setLockScreenHideDate(final Context context, final boolean hideStatus)
		{
			final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
					Context.MODE_PRIVATE);
			final SharedPreferences.Editor prefED = pref.edit();
			// Hide flag for the date.
			prefED.putBoolean("lockscreen_hide_date", hideStatus);
			prefED.commit();
		}
		
		public static boolean getLockScreenHideDate(final Context context)
		{
			final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
					Context.MODE_PRIVATE);
			// Returns false when the hide-date flag is absent.
			return pref.getBoolean("lockscreen_hide_date", false);
		}
		
		
		/** 
		 * HIDE ALARM Settings
		 */
		public static void setLockScreenHideAlarm(final Context context, final boolean hideStatus)
		{
			final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
					Context.MODE_PRIVATE);
			final SharedPreferences.Editor prefED = pref.edit();
			// Hide flag for the alarm.
			prefED.putBoolean("lockscreen_hide_alarm", hideStatus);
			prefED.commit();
		}
		
		public static boolean getLockScreenHideAlarm(final Context context)
		{
			final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
					Context.MODE_PRIVATE);
			// Returns false when the hide-alarm flag is absent.
			return pref.getBoolean("lockscreen_hide_alarm", false);
		}
		
		
		/** 
		 * HIDE LOC Settings
		 */
		public static void setLockScreenHideLossOfContact(final Context context, final boolean hideStatus)
		{
			final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
					Context.MODE_PRIVATE);
			final SharedPreferences.Editor prefED = pref.edit();
			// Hide flag for the loss of contact text. The text itself stays saved in
			// LockScreenLOCPref.
			prefED.putBoolean("lockscreen_hide_lossofcontact", hideStatus);
			prefED.commit();
		}
		
		public static boolean getLockScreenHideLossOfContact(final Context context)
		{
			final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
					Context.MODE_PRIVATE);
			// Returns false when the hide loss of contact flag is absent.
			return pref.getBoolean("lockscreen_hide_lossofcontact", false);
		}
		
		
		/** 
		 * HIDE HINT Settings
		 */
		public static void setLockScreenHideHint(final Context context, final boolean hideStatus)
		{
			final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
					Context.MODE_PRIVATE);
			final SharedPreferences.Editor prefED = pref.edit();
			// Lock screen hide-hint flag, separate from the app lock flag applockscreen_hide_hint.
			prefED.putBoolean("lockscreen_hide_hint", hideStatus);
			prefED.commit();
		}
		
		public static boolean getLockScreenHideHint(final Context context)
		{
			final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
					Context.MODE_PRIVATE);
			// Returns false when the lock screen hide-hint flag is absent.
			return pref.getBoolean("lockscreen_hide_hint", false);
		}
	}
	
	
	
	
	/**
	 * 
	 * 
	 * ---------------------------------- Section 26 ----------------------------------
	 * Description 4 Pattern Outline Color
	 * ----------------------------------------------------------
	 * 
	 * 
	 */
	public static class PatternOutlineColorPref
	{
		/** 
		 * Lock Screen
		 * 
		 * Color codes above 10 are rejected.
		 */
		public static void setLockScreenPatternOutlineColor(final Context context, 
				final int colorCode) throws PatternOutlineCodeFormatException
		{
			// The only check is an upper bound. A code of 11 throws here, while 10 or any smaller
			// int continues on to storage.
			if(colorCode > 10)
			{
				// The throw happens before the store is opened, so a rejected code leaves the
				// previously stored color untouched.
				throw new PatternOutlineCodeFormatException("Pattern Outline Color Code is Only 1 ~ 10.");
			}
			
			// Reached only when colorCode is 10 or less.
			final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
					Context.MODE_PRIVATE);
			final SharedPreferences.Editor prefED = pref.edit();
			// The accepted code is stored under lockscreen_pattern_outline_color as given.
			prefED.putInt("lockscreen_pattern_outline_color", colorCode);
			prefED.commit();
		}
			
		public static int getLockScreenPatternOutlineColor(final Context context)
		{
			final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
					Context.MODE_PRIVATE);
			// Returns 10 when no code was stored, which is the highest value the setter accepts.
			return pref.getInt("lockscreen_pattern_outline_color", 10);
		}
		
		
		
		/** 
		 * App Lock Screen
		 * 
		 * Color codes above 10 are rejected.
		 */
		public static void setAppLockScreenPatternOutlineColor(final Context context, 
				final int colorCode) throws PatternOutlineCodeFormatException
		{
			// Same upper-bound check as the lock screen setter: codes above 10 throw, and no write
			// happens.
			if(colorCode > 10)
			{
				// Thrown before any preference access, so the app lock outline color is unchanged
				// on rejection.
				throw new PatternOutlineCodeFormatException("Pattern Outline Color Code is Only 1 ~ 10.");
			}
			
			final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
					Context.MODE_PRIVATE);
			final SharedPreferences.Editor prefED = pref.edit();
			// The app lock outline code is stored under its own applockscreen_ key, independent of
			// the lock screen code.
			prefED.putInt("applockscreen_pattern_outline_color", colorCode);
			prefED.commit();
		}
		public static int getAppLockScreenPatternOutlineColor(final Context context)
		{
			final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
					Context.MODE_PRIVATE);
			// Returns 10 when absent, matching the lock screen default.
			return pref.getInt("applockscreen_pattern_outline_color", 10);
		}
	}
	
	
	
	
	/**
	 * 
	 * 
	 * ---------------------------------- Section 27 ----------------------------------
	 * Description 4 Pattern Line Thickness(Width)
	 * ----------------------------------------------------------
	 * 
	 * 
	 */
	public static class PatternLineThicknessPref
	{
		/** 
		 * SCREEN PATTERN LOCK
		 */
		public static void setLockScreenPatternLineThicknessStatus(final Context context, 
				final boolean isUser)
		{
			final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
					Context.MODE_PRIVATE);
			final SharedPreferences.Editor prefED = pref.edit();
			// The status flag and the thickness code are separate keys. The flag defaults to false
			// and the code defaults to 1.
			prefED.putBoolean("lockscreen_pattern_line_thickness_status", isUser);
			prefED.commit();
		}
		public static boolean getLockScreenPatternLineThicknessStatus(final Context context)
		{
			final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
					Context.MODE_PRIVATE);
			// Returns false when the lock screen thickness status is absent.
			return pref.getBoolean("lockscreen_pattern_line_thickness_status", false);
		}
		
		
		
		public static void setLockScreenPatternLineThicknessCode(final Context context, 
				final int thicknessCode)
		{
			final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
					Context.MODE_PRIVATE);
			final SharedPreferences.Editor prefED = pref.edit();
			// Thickness code stored as any int, with no range check.
			prefED.putInt("lockscreen_pattern_line_thickness", thicknessCode);
			prefED.commit();
		}
		public static int getLockScreenPatternLineThicknessCode(final Context context)
		{
			final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
					Context.MODE_PRIVATE);
			// Returns 1 when no lock screen thickness code was stored.
			return pref.getInt("lockscreen_pattern_line_thickness", 1);
		}
		
		
		
		/** 
		 * APPLICATION LOCK PATTERN LOCK
		 */
		public static void setAppLockScreenPatternLineThicknessStatus(final Context context, 
				final boolean isUser)
		{
			final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
					Context.MODE_PRIVATE);
			final SharedPreferences.Editor prefED = pref.edit();
			// The app lock thickness flag is kept apart from the lock screen flag.
			prefED.putBoolean("applockscreen_pattern_line_thickness_status", isUser);
			prefED.commit();
		}
		public static boolean getAppLockScreenPatternLineThicknessStatus(final Context context)
		{
			final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
					Context.MODE_PRIVATE);
			// Returns false when the app lock thickness status is absent.
			return pref.getBoolean("applockscreen_pattern_line_thickness_status", false);
		}
		
		
		
		public static void setAppLockScreenPatternLineThicknessCode(final Context context, 
				final int thicknessCode)
		{
			final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
					Context.MODE_PRIVATE);
			final SharedPreferences.Editor prefED = pref.edit();
			// App lock thickness code, stored without any range check.
			prefED.putInt("applockscreen_pattern_line_thickness", thicknessCode);
			prefED.commit();
		}
		public static int getAppLockScreenPatternLineThicknessCode(final Context context)
		{
			final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
					Context.MODE_PRIVATE);
			// Returns 1 when no app lock thickness code was stored.
			return pref.getInt("applockscreen_pattern_line_thickness", 1);
		}
	}
	
	
	
	/**
	 * 
	 * 
	 * ---------------------------------- Section 28 ----------------------------------
	 * Description 4 Pattern Line Color
	 * ----------------------------------------------------------
	 * 
	 * 
	 */
	public static class PatternLineColorPref
	{
		/** 
		 * SCREEN PATTERN LOCK
		 */
		public static void setLockScreenPatternLineColor(final Context context, 
				final int lineColor)
		{
			final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
					Context.MODE_PRIVATE);
			final SharedPreferences.Editor prefED = pref.edit();
			// Line color is stored as an ARGB int, and any int is accepted.
			prefED.putInt("lockscreen_pattern_line_color", lineColor);
			prefED.commit();
		}
		public static int getLockScreenPatternLineColor(final Context context)
		{
			final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
					Context.MODE_PRIVATE);
			// The default 0x60FFFFFF is white with alpha 0x60, which is 96 of 255, roughly 38
			// percent opaque.
			return pref.getInt("lockscreen_pattern_line_color", 0x60FFFFFF); // #60FFFFFF
		}
		
		
		
		/** 
		 * APPLICATION LOCK Lock Screen
		 */
		public static void setAppLockScreenPatternLineColor(final Context context, 
				final int lineColor)
		{
			final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
					Context.MODE_PRIVATE);
			final SharedPreferences.Editor prefED = pref.edit();
			// The app lock line color has its own key, independent of the lock screen line color.
			prefED.putInt("applockscreen_pattern_line_color", lineColor);
			prefED.commit();
		}
		public static int getAppLockScreenPatternLineColor(final Context context)
		{
			final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
					Context.MODE_PRIVATE);
			// Same translucent white default as the lock screen line color getter.
			return pref.getInt("applockscreen_pattern_line_color", 0x60FFFFFF); // #60FFFFFF
		}
	}
	
	
	
	/**
	 * 
	 * 
	 * ---------------------------------- Section 29 ----------------------------------
	 * Description 4 Protect LOCK of Pattern
	 * ----------------------------------------------------------
	 * 
	 * 
	 */
	public static class PatternRetryPref
	{
		/** 
		 * LOCK SCREEN PATTERN
		 */
		public static void setLockScreenPatternRetryCount(final Context context, 
				final int retryCount)
		{
			final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
					Context.MODE_PRIVATE);
			final SharedPreferences.Editor prefED = pref.edit();
			// Any int is stored as given. No bounds are enforced on the retry count.
			prefED.putInt("lockscreen_pattern_retry_count", retryCount);
			prefED.commit();
		}
		public static int getLockScreenPatternRetryCount(final Context context)
		{
			final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
					Context.MODE_PRIVATE);
			// Returns 1 when no lock screen pattern retry count was stored.
			return pref.getInt("lockscreen_pattern_retry_count", 1);
		}
		
		
		
		public static void setLockScreenPatternRetryStatus(final Context context, 
				final boolean isUser)
		{
			final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
					Context.MODE_PRIVATE);
			final SharedPreferences.Editor prefED = pref.edit();
			// Pattern retry status, separate from the PIN retry status kept in PINRetryPref.
			prefED.putBoolean("lockscreen_pattern_retry_status", isUser);
			prefED.commit();
		}
		public static boolean getLockScreenPatternRetryStatus(final Context context)
		{
			final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
					Context.MODE_PRIVATE);
			// Returns false when the pattern retry status is absent.
			return pref.getBoolean("lockscreen_pattern_retry_status", false);
		}
		
		
		
		
		
		

		/** 
		 * APPLICATION LOCK SCREEN PATTERN
		 */
		public static void setAppLockScreenPatternRetryStatus(final Context context, 
				final boolean isUser)
		{
			final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
					Context.MODE_PRIVATE);
			final SharedPreferences.Editor prefED = pref.edit();
			// The app lock pattern retry status uses an applockscreen_ key.
			prefED.putBoolean("applockscreen_pattern_retry_status", isUser);
			prefED.commit();
		}
		public static boolean getAppLockScreenPatternRetryStatus(final Context context)
		{
			final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
					Context.MODE_PRIVATE);
			// Returns false when the app lock pattern retry status is absent.
			return pref.getBoolean("applockscreen_pattern_retry_status", false);
		}

		
		public static void setAppLockScreenPatternRetryCount(final Context context, 
				final int retryCount)
		{
			final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
					Context.MODE_PRIVATE);
			final SharedPreferences.Editor prefED = pref.edit();
			// App lock pattern retry count, stored without any range check.
			prefED.putInt("applockscreen_pattern_retry_count", retryCount);
			prefED.commit();
		}
		public static int getAppLockScreenPatternRetryCount(final Context context)
		{
			final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
					Context.MODE_PRIVATE);
			// Returns 1 when absent, the same default as the lock screen pattern count.
			return pref.getInt("applockscreen_pattern_retry_count", 1);
		}
	}
	
	
	
	
	/**
	 * 
	 * 
	 * ---------------------------------- Section 30 ----------------------------------
	 * Description 4 Police Mode Enable
	 * ----------------------------------------------------------
	 * 
	 * 
	 */
	public static class PolicePref
	{
		/** 
		 * POLICE MODE LOCK SCREEN
		 */
		public static void setLockScreenPoliceModeEnabled(final Context context, 
				final boolean isEnabled)
		{
			final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
					Context.MODE_PRIVATE);
			final SharedPreferences.Editor prefED = pref.edit();
			// Lock screen and app lock police mode are two independent flags.
			prefED.putBoolean("lockscreen_police_enabled", isEnabled);
			prefED.commit();
		}
		public static boolean getLockScreenPoliceModeEnabled(final Context context)
		{
			final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
					Context.MODE_PRIVATE);
			// Returns false when lock screen police mode was never enabled.
			return pref.getBoolean("lockscreen_police_enabled", false);
		}
		
		
		
		public static void setAppLockScreenPoliceModeEnabled(final Context context, 
				final boolean isEnabled)
		{
			final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
					Context.MODE_PRIVATE);
			final SharedPreferences.Editor prefED = pref.edit();
			// App lock police mode flag, written under applockscreen_police_enabled.
			prefED.putBoolean("applockscreen_police_enabled", isEnabled);
			prefED.commit();
		}
		public static boolean getAppLockScreenPoliceModeEnabled(final Context context)
		{
			final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
					Context.MODE_PRIVATE);
			// Returns false when app lock police mode is absent.
			return pref.getBoolean("applockscreen_police_enabled", false);
		}
		
		
		
		
		/** 
		 * START COUNTING
		 */
		public static void setLockScreenPoliceStartCountStatus(final Context context, 
				final boolean isUser)
		{
			final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
					Context.MODE_PRIVATE);
			final SharedPreferences.Editor prefED = pref.edit();
			// The start-count status flag is stored apart from the count value set below.
			prefED.putBoolean("lockscreen_police_start_count_status", isUser);
			prefED.commit();
		}
		public static boolean getLockScreenPoliceStartCountStatus(final Context context)
		{
			final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
					Context.MODE_PRIVATE);
			// Returns false when the start-count status is absent.
			return pref.getBoolean("lockscreen_police_start_count_status", false);
		}
		
		
		
		public static void setLockScreenPoliceStartCount(final Context context, 
				final int startCount)
		{
			final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
					Context.MODE_PRIVATE);
			final SharedPreferences.Editor prefED = pref.edit();
			// The start count is stored as any int, with no range check.
			prefED.putInt("lockscreen_police_start_count", startCount);
			prefED.commit();
		}
		public static int getLockScreenPoliceStartCount(final Context context)
		{
			final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
					Context.MODE_PRIVATE);
			// Returns 2 when no start count was stored, unlike the retry counts in this class
			// group, which default to 1.
			return pref.getInt("lockscreen_police_start_count", 2);
		}
		
		
		
		
		
		
		/** 
		 * POLICE WARNING SOUND
		 */
		public static void setPoliceWarningSound(final Context context, 
				final boolean isEnabled)
		{
			final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
					Context.MODE_PRIVATE);
			final SharedPreferences.Editor prefED = pref.edit();
			// The warning sound flag is independent of the TTS flag below.
			prefED.putBoolean("police_warning_sound_enabled", isEnabled);
			prefED.commit();
		}
		public static boolean getPoliceWarningSound(final Context context)
		{
			final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
					Context.MODE_PRIVATE);
			// Returns false when the warning sound flag is absent.
			return pref.getBoolean("police_warning_sound_enabled", false);
		}


		/** 
		 * POLICE TTS
		 */
		public static void setPoliceTTSEnabled(final Context context, 
				final boolean isEnabled)
		{
			final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
					Context.MODE_PRIVATE);
			final SharedPreferences.Editor prefED = pref.edit();
			// The TTS enabled flag is stored separately from the TTS text.
			prefED.putBoolean("police_tts_enabled", isEnabled);
			prefED.commit();
		}
		public static boolean getPoliceTTSEnabled(final Context context)
		{
			final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
					Context.MODE_PRIVATE);
			// Returns false when the TTS flag is absent.
			return pref.getBoolean("police_tts_enabled", false);
		}


		public static void setPoliceTTSText(final Context context, 
				final String ttsText)
		{
			final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
					Context.MODE_PRIVATE);
			final SharedPreferences.Editor prefED = pref.edit();
			// The TTS text is stored as given. Setting it does not enable TTS.
			prefED.putString("police_tts_text", ttsText);
			prefED.commit();
		}
		public static String getPoliceTTSText(final Context context)
		{
			final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
					Context.MODE_PRIVATE);
			// Returns an empty string when no TTS text was saved.
			return pref.getString("police_tts_text", "");
		}
	}
	
	
	
	/**
	 * 
	 * 
	 * ---------------------------------- Section 21 ----------------------------------
	 * Description 4 TIP Settings
	 * ----------------------------------------------------------
	 * 
	 * 
	 */
	public static class TIPPref
	{
		/** 
		 * Talkback Bug Read Status
		 */
		public static void setTalkBackBugReadStatus(final Context context, final boolean isRead)
		{
			final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
					Context.MODE_PRIVATE);
			final SharedPreferences.Editor prefED = pref.edit();
			// Records whether a notice was read, stored under talkback_bug_read_status.
			prefED.putBoolean("talkback_bug_read_status", isRead);
			prefED.commit();
		}
		
		public static boolean getTalkBackBugReadStatus(final Context context)
		{
			final SharedPreferences pref = context.getSharedPreferences("SLSPreferences", 
					Context.MODE_PRIVATE);
			// Returns false when absent, so the notice counts as unread until it is set.
			return pref.getBoolean("talkback_bug_read_status", false);
		}
	}
}
