/*
 * Runs the splash screen on first and later starts and checks what it copies, loads and opens. The
 * first start goes through the app helper; the later tests build the splash themselves so they can
 * change files, storage state or the selected city before it runs.
 */
package com.galranor.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import com.galranor.AppHost;
import com.galranor.R;
import com.galranor.common.ApplicationContext;
import com.galranor.common.DirectoriesPathUtil;
import com.galranor.common.PreferencesUtil;
import com.galranor.common.UpdateUtil;
import com.syviria.common.ApplicationResources;
import com.syviria.common.FileUtil;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest extends AppHost {

	@Test
	public void firstStartCopiesBundledFilesLoadsTextsAndOpensCityList() throws Exception {
		assertTrue(startApp() instanceof SelectCityActivity);
		String docs = FloorActivity.getDocumentsDir();
		for (String language : new String[] { "EN", "GR" }) {
			for (String file : new String[] { "structure.xml", "structure.version", "about.xml", "about.version" }) {
				assertTrue(file, new File(docs + "/" + language, file).exists());
			}
		}
		assertTrue(new File(FloorActivity.getImagesDirInSD(), "athens.png").exists());
		assertEquals("1", FileUtil.readFileAsString(docs + "/data.version"));
		assertEquals("Available cities", ApplicationResources.getTranslation("prompt.available.cities"));
		assertEquals(Integer.valueOf(2), ApplicationContext.citiesRegionsMap.get(2));
		assertTrue(new File(docs, "fs_1_02.ver").exists());
	}

	@Test
	public void secondStartKeepsNewerFilesAndTapOpensTheChosenCityAtOnce() throws Exception {
		startApp();
		// Sets up a later start: city 1 is on disk and selected, the local English
		// structure.version is raised to 2 and about.xml gets text a fresh copy would overwrite.
		String english = DirectoriesPathUtil.languageFilesDirInSD("EN");
		UpdateUtil.updateCity("EN", "1");
		PreferencesUtil.setSelectedCity("1");
		FileUtil.writeStringToFile(english, "structure.version", "2");
		FileUtil.writeStringToFile(english, "about.xml", "kept");

		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Waits until the splash's dialog has closed, so the tap comes after its work is done.
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		// With a city selected, the tap goes straight to that city's screen.
		splash.findViewById(R.id.splashscreen).performClick();

		assertEquals(CityActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		// Lets four seconds of real time pass and runs the main looper, so a delayed move still
		// pending would start a second screen now.
		Thread.sleep(4000);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull("the delayed move opened a second screen", shadowOf(splash).getNextStartedActivity());
		// The raised version kept the local files: about.xml still holds the test's text and the
		// downloaded city is still there.
		assertEquals("kept", FileUtil.readFileAsString(english + "/about.xml"));
		assertTrue(new File(english, "city-1/city.xml").exists());
	}

	@Test
	public void withoutStorageTellsAndStays() throws Exception {
		// Reporting the storage as removed makes the splash show an alert and ignore taps: nothing
		// starts and it does not finish.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertEquals("SD Card not available", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		splash.findViewById(R.id.splashscreen).performClick();
		assertFalse(splash.isFinishing());
		assertNull(shadowOf(splash).getNextStartedActivity());
	}
}
