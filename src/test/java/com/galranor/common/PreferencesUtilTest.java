/*
 * Checks the defaults the preferences give without a readable file, and that a chosen city is
 * saved.
 */
package com.galranor.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.galranor.AppHost;
import com.galranor.activities.FloorActivity;
import com.syviria.common.FileUtil;

import java.io.File;
import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PreferencesUtilTest extends AppHost {

	/** The documents folder exists once the splash has run. */
	@Before
	public void documentsFolder() {
		new File(FloorActivity.getDocumentsDir()).mkdirs();
	}

	@Test
	public void withoutFileDefaultsAreEnglishAndNoCityAndTheChosenCityIsSaved() {
		assertFalse(new File(FloorActivity.getDocumentsDir(), "userPreferences.xml").exists());
		// With no preferences file the language defaults to EN and the city to -1; setting a city
		// writes it, so re-reading returns 2.
		assertEquals("EN", PreferencesUtil.getSelectedLanguage());
		assertEquals("-1", PreferencesUtil.getSelectedCity());
		PreferencesUtil.setSelectedCity("2");
		PreferencesUtil.prepareUserPreferences();
		assertEquals("2", PreferencesUtil.getSelectedCity());
	}

	@Test
	public void unreadableFileOnTheFirstReadGivesTheDefaults() throws Exception {
		FileUtil.writeStringToFile(FloorActivity.getDocumentsDir(), "userPreferences.xml", "<broken");
		// Clears the private USER_PREFERENCES field by reflection so the next getter has to load
		// the broken file instead of using values already held.
		Field loaded = PreferencesUtil.class.getDeclaredField("USER_PREFERENCES");
		loaded.setAccessible(true);
		loaded.set(null, null);
		assertEquals("EN", PreferencesUtil.getSelectedLanguage());
		assertEquals("-1", PreferencesUtil.getSelectedCity());
	}
}
