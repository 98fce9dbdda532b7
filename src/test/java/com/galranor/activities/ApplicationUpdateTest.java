/*
 * Robolectric tests of the app-wide update flow against the local update server. They cover the
 * check offered on entering the city list, a manual check while the server is down, a leftover
 * UPDATING.txt in a language folder, and the update-all button. The expected versions and files
 * come from stubs/updates.
 */
package com.galranor.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.WindowManager;
import android.widget.ListView;

import com.galranor.AppHost;
import com.galranor.R;
import com.galranor.adapters.MainCellAdapter;
import com.galranor.common.DirectoriesPathUtil;
import com.galranor.common.UpdateUtil;
import com.syviria.common.FileUtil;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import updateserver.UpdateServer;

@RunWith(RobolectricTestRunner.class)
public class ApplicationUpdateTest extends AppHost {

	@Test
	public void updateOnEnteringFetchesNewerFilesAndFlagsCitiesWithNewerFiles() throws Exception {
		SelectCityActivity list = startApp();
		// Gives city 1 its English files, then sets their version to 0, so the server's copy
		// counts as newer.
		UpdateUtil.updateCity("EN", "1");
		FileUtil.writeStringToFile(DirectoriesPathUtil.getCityDirectoryInSD("1", "EN"), "city.version", "0");
		// The question was already asked on entering the list, with no tap needed.
		AlertDialog asked = dialog();
		assertEquals("Check for updates?", shadowOf(asked).getMessage());

		answer(AlertDialog.BUTTON_POSITIVE);
		// A third row appears only once the newer structure is in, which marks the end of the
		// update.
		waitFor(() -> rows(list) == 3);
		for (String language : new String[] { "EN", "GR" }) {
			String folder = DirectoriesPathUtil.languageFilesDirInSD(language);
			assertEquals("2", FileUtil.readFileAsString(folder + "/structure.version"));
			assertEquals("2", FileUtil.readFileAsString(folder + "/about.version"));
		}
		assertTrue(new File(FloorActivity.getImagesDirInSD(), "nafplio.png").exists());
		assertEquals("Nafplio", row(list, 2));
		// Row 0, city 1, is flagged as having newer files; row 1, never downloaded, shows the
		// plain download icon.
		assertEquals(Integer.valueOf(R.drawable.download_updates_icon), icon(list, 0));
		assertEquals(Integer.valueOf(R.drawable.download), icon(list, 1));
		// The keep-screen-on flag is not left set once the update is done.
		assertEquals(0, list.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		AlertDialog latest = dialog();
		// Entering the list again must not ask again, so the latest dialog is still the earlier
		// one.
		start(new Intent(list, SelectCityActivity.class));
		assertSame(latest, dialog());
	}

	@Test
	public void offlineServerGivesAToast() throws Exception {
		SelectCityActivity list = startApp();
		// Stopped inside try, so finally restarts the server for later tests even if the wait
		// fails.
		UpdateServer.stop();
		try {
			list.findViewById(R.id.manual_update_button).performClick();
			answer(AlertDialog.BUTTON_POSITIVE);
			waitFor(() -> "The server is offline".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			UpdateServer.start(new File("stubs/updates"));
		}
		// The failed check leaves the local structure at version 1.
		assertEquals("1", FileUtil.readFileAsString(DirectoriesPathUtil.languageFilesDirInSD("EN") + "/structure.version"));
	}

	@Test
	public void leftoverUpdateFlagClearsTheLanguageFoldersAndGoesBackToTheSplash() throws Exception {
		startApp();
		FileUtil.writeStringToFile(DirectoriesPathUtil.languageFilesDirInSD("EN"), "UPDATING.txt", "UPDATING");
		SelectCityActivity list = start(new Intent(RuntimeEnvironment.getApplication(), SelectCityActivity.class));
		assertTrue(list.isFinishing());
		assertEquals(SplashActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
		assertFalse(new File(DirectoriesPathUtil.languageFilesDirInSD("EN")).exists());
		// Both language folders are removed, not only the flagged one.
		assertFalse(new File(DirectoriesPathUtil.languageFilesDirInSD("GR")).exists());
	}

	@Test
	public void updateAllDownloadsEveryListedCityInEveryLanguage() throws Exception {
		SelectCityActivity list = startApp();
		list.findViewById(R.id.update_all_button).performClick();
		assertEquals("Check all cities for updates?", shadowOf(dialog()).getMessage());
		answer(AlertDialog.BUTTON_POSITIVE);
		// The update ends when the latest dialog is no longer showing.
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());

		for (String language : new String[] { "EN", "GR" }) {
			for (String file : new String[] { "city-1/city.xml", "city-1/history.xml", "city-1/editorials.xml",
					"city-1/hotels.xml", "city-2/dining.xml" }) {
				assertTrue(language + "/" + file, new File(DirectoriesPathUtil.languageFilesDirInSD(language), file).exists());
			}
			// A finished city folder keeps no UPDATING.txt.
			assertFalse(new File(DirectoriesPathUtil.getCityDirectoryInSD("1", language), "UPDATING.txt").exists());
		}
		assertTrue(new File(FloorActivity.getImagesDirInSD(), "hotel_room.png").exists());
		// After the update, city 1 carries no corner icon.
		assertNull(icon(list, 0));

		// With its files current, tapping the city opens it straight away.
		tapRow(list, 0);
		assertEquals(CityActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
	}

	private static Integer icon(SelectCityActivity list, int position) {
		ListView listView = (ListView) list.findViewById(R.id.mainListView);
		// Reads the bottom-right icon resource from the adapter's data rather than from the row
		// view.
		return ((MainCellAdapter) listView.getAdapter()).getData().get(position).getBottomRightImageResource();
	}
}
