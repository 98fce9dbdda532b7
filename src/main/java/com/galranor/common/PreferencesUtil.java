/*
 * Keeps one shared user-preferences object, loaded with Simple XML from a file in the documents
 * directory and written back whole after each setter. Getters call prepareUserPreferences when the
 * object is missing or the asked-for value is empty. Setters change the shared object and then
 * rewrite the file. Setters use the static field directly, so a getter or prepareUserPreferences
 * must run before them.
 */
package com.galranor.common;

import android.util.Log;

import com.syviria.common.FileUtil;
import com.syviria.common.StringUtil;
import com.galranor.activities.FloorActivity;
import com.galranor.model.UserPreferences;

import java.io.File;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

/**
 * Util for Preferences file
 */
public class PreferencesUtil  {
	
	private static final String USER_PREFERENCES_FILE_NAME = "userPreferences.xml";
	/**
	 * Shared by every method here; null until the first load.
	 */
	private static UserPreferences USER_PREFERENCES;
	
	/**
	 * Read Preferences File
	 */
	public static void prepareUserPreferences() {
		String userPreferencesFilePath = FileUtil.addToPath(FloorActivity.getDocumentsDir(), USER_PREFERENCES_FILE_NAME);
		File userPreferencesFile = new File(userPreferencesFilePath);
		if (userPreferencesFile.exists()) {
			Serializer serializer = new Persister();
			try {
				// If the read fails, USER_PREFERENCES keeps whatever value it held before, or the
				// defaults on the first call.
				USER_PREFERENCES  = serializer.read(UserPreferences.class, userPreferencesFile);
			} catch (Exception e) {
				Log.e("GuideApp", "Cannot read UserPreferences", e);
				if (USER_PREFERENCES == null) {
					USER_PREFERENCES = UserPreferences.getDefaultPreferences();
				}
			}
		} else {
			// A missing file gives defaults in memory only; nothing is written until a setter
			// runs.
			USER_PREFERENCES = UserPreferences.getDefaultPreferences();
		}
	}
	
	/**
	 * Write User Preferences File
	 */
	private static void writeUserPreferencesFile() {
		String userPreferencesFilePath = FileUtil.addToPath(FloorActivity.getDocumentsDir(), USER_PREFERENCES_FILE_NAME);
		File userPreferencesFile = new File(userPreferencesFilePath);
		if (userPreferencesFile.exists()) {
			// The old file is removed before writing, so if the write then fails, no file is left
			// and the next reload falls back to defaults.
			userPreferencesFile.delete();
		}
		Serializer serializer = new Persister();
		try {
			serializer.write(USER_PREFERENCES, userPreferencesFile);
		} catch (Exception e) {
			Log.e("GuideApp", "Cannot write UserPreferences", e);
		}
	}
	
	/**
	 * Get Selected Language
	 */
	public static String getSelectedLanguage() {
		// An empty or null language forces a reload from disk, so the value returned is whatever
		// the file or the defaults hold.
		if (USER_PREFERENCES == null || StringUtil.isEmptyOrNull(USER_PREFERENCES.getSelectedLanguage())) {
			prepareUserPreferences();
		}
		return USER_PREFERENCES.getSelectedLanguage();
	}
	
	/**
	 *  Set Selected Language
	 */
	public static void setSelectedLanguage(final String language) {
		USER_PREFERENCES.setSelectedLanguage(language);
		writeUserPreferencesFile();
	}
	
	/**
	 * Get Selected City
	 */
	public static String getSelectedCity() {
		if (USER_PREFERENCES == null || StringUtil.isEmptyOrNull(USER_PREFERENCES.getSelectedCity())) {
			prepareUserPreferences();
		}
		return USER_PREFERENCES.getSelectedCity();
	}
	
	/**
	 *  Set Selected City
	 */
	public static void setSelectedCity(final String cityId) {
		USER_PREFERENCES.setSelectedCity(cityId);
		writeUserPreferencesFile();
	}

}
