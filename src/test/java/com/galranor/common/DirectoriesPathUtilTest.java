/*
 * Checks that a city which cannot be read is removed and that tiny image files count as missing.
 * Files are written straight into the app's folders, without the splash, so each test builds just
 * the state it needs.
 */
package com.galranor.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galranor.AppHost;
import com.galranor.activities.FloorActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DirectoriesPathUtilTest extends AppHost {

	private static File write(String folder, String name, String text) throws Exception {
		new File(folder).mkdirs();
		File file = new File(folder, name);
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
		return file;
	}

	/**
	 * Copies the city.xml kept for the given language under stubs/updates/app, read relative to
	 * the working directory, into that language's city 1 folder.
	 */
	private static void copyServerCity(String language) throws Exception {
		String text = new String(Files.readAllBytes(new File("stubs/updates/app/" + language + "/city-1/city.xml").toPath()),
				StandardCharsets.UTF_8);
		write(DirectoriesPathUtil.getCityDirectoryInSD("1", language), "city.xml", text);
	}

	@Test
	public void unreadableCityIsDeletedInEveryLanguageAndDeselected() throws Exception {
		write(DirectoriesPathUtil.getCityDirectoryInSD("1", "EN"), "city.xml", "not xml");
		copyServerCity("GR");
		write(DirectoriesPathUtil.getCityDirectoryInSD("2", "EN"), "city.xml", "other city");
		PreferencesUtil.setSelectedCity("1");

		// Only the English copy is broken, yet city 1 goes in both languages; city 2 is not
		// checked and stays although its file is not XML either.
		assertFalse(DirectoriesPathUtil.checkIfCityIsAlive("1", "EN"));
		assertFalse(new File(DirectoriesPathUtil.getCityDirectoryInSD("1", "EN")).exists());
		assertFalse(new File(DirectoriesPathUtil.getCityDirectoryInSD("1", "GR")).exists());
		assertTrue(new File(DirectoriesPathUtil.getCityDirectoryInSD("2", "EN")).exists());
		// The selection falls back to -1, and re-reading the file shows that value was saved.
		assertEquals("-1", PreferencesUtil.getSelectedCity());
		PreferencesUtil.prepareUserPreferences();
		assertEquals("-1", PreferencesUtil.getSelectedCity());
	}

	@Test
	public void imageOfTenBytesOrLessIsDeletedAndMissing() throws Exception {
		// Ten bytes is the limit: the 10-byte file is deleted and reported missing, the 11-byte
		// one kept.
		File small = write(FloorActivity.getImagesDirInSD(), "small.png", "0123456789");
		File big = write(FloorActivity.getImagesDirInSD(), "big.png", "0123456789A");
		assertFalse(DirectoriesPathUtil.imageExists(small.getPath()));
		assertFalse(small.exists());
		assertTrue(DirectoriesPathUtil.imageExists(big.getPath()));
		assertTrue(big.exists());
	}
}
