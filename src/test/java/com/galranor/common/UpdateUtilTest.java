/*
 * Exercises UpdateUtil against UpdateServer, which serves the tree under stubs/updates, and writes
 * app files into the folders DirectoriesPathUtil and FloorActivity name. The XML tests seed a
 * local file and its .version file, run an update, then read back what is on disk. The path tests
 * check that a name containing .. can neither fetch nor write outside its target folder. The
 * status test restarts UpdateServer on a temporary root, and finally always restores the normal
 * root.
 */
package com.galranor.common;

import static org.junit.Assert.assertArrayEquals;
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

import updateserver.UpdateServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateUtilTest extends AppHost {

	/**
	 * The server's app folder on disk, read directly to get the bytes the server should hand out.
	 */
	private static final File SERVER = new File("stubs/updates/app");

	/**
	 * Creates missing folders first, then overwrites any existing file.
	 */
	private static void write(String folder, String name, String text) throws Exception {
		new File(folder).mkdirs();
		Files.write(new File(folder, name).toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	private static String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}

	private static String serverText(String path) throws Exception {
		return read(new File(SERVER, path));
	}

	/** Runs updateXMLFile for EN city 1 hotels with the given local xml and version, returns the local xml. */
	private static String updateHotels(String localXml, String localVersion) throws Exception {
		// getCityDirectoryInSD takes the city then the language, while getCityDirectoryInServer
		// takes the language then the city.
		String local = DirectoriesPathUtil.getCityDirectoryInSD("1", "EN");
		// Both files are rewritten on every call, so each call starts from the given state rather
		// than from the last update's result.
		write(local, "hotels.xml", localXml);
		write(local, "hotels.version", localVersion);
		UpdateUtil.updateXMLFile(local, DirectoriesPathUtil.getCityDirectoryInServer("EN", "1"), "hotels");
		return read(new File(local, "hotels.xml"));
	}

	@Test
	public void updateXMLFileReplacesOnlyWhenServerVersionIsNewer() throws Exception {
		String server = serverText("EN/city-1/hotels.xml");
		// server version is 1
		assertEquals(server, updateHotels("<pois/>", "0"));
		// An equal version counts as current, so the local file is kept.
		assertEquals("<pois/>", updateHotels("<pois/>", "1"));
		// a non-numeric local version counts as 0
		assertEquals(server, updateHotels("<pois/>", "abc"));
		// After a replace, the local version file holds the server's version.
		assertEquals("1", read(new File(DirectoriesPathUtil.getCityDirectoryInSD("1", "EN"), "hotels.version")));
	}

	@Test
	public void updateXMLFileRejectsNameLeavingItsFolder() throws Exception {
		String local = DirectoriesPathUtil.getCityDirectoryInSD("1", "EN");
		new File(local).mkdirs();
		// would resolve to EN/structure.xml, which the server has
		UpdateUtil.updateXMLFile(local, DirectoriesPathUtil.getCityDirectoryInServer("EN", "1"), "../structure");
		// The language folder still holds only city-1, so nothing was written beside it.
		assertArrayEquals(new String[] { "city-1" }, new File(DirectoriesPathUtil.languageFilesDirInSD("EN")).list());
		assertEquals(0, new File(local).list().length);
	}

	@Test
	public void updateImageFetchesOnlyMissingImagesInsideTheImagesFolder() throws Exception {
		// athens.png is missing locally, so it is downloaded, and the bytes must match the
		// server's copy.
		UpdateUtil.updateImage("athens.png");
		assertArrayEquals(Files.readAllBytes(new File(SERVER, "images/athens.png").toPath()),
				Files.readAllBytes(new File(FloorActivity.getProductPhotoDocumentsFullPath("athens.png")).toPath()));

		// An image that already exists locally must not be downloaded again.
		write(FloorActivity.getImagesDirInSD(), "museum.png", "local copy");
		UpdateUtil.updateImage("museum.png");
		assertEquals("local copy", read(new File(FloorActivity.getProductPhotoDocumentsFullPath("museum.png"))));

		// would resolve to <documents>/EN/structure.xml, which the server has under app/EN
		new File(DirectoriesPathUtil.languageFilesDirInSD("EN")).mkdirs();
		// The EN folder was made first so that a write there could succeed; the false exists check
		// therefore shows the name was refused, not that a folder was missing.
		UpdateUtil.updateImage("../EN/structure.xml");
		assertFalse(new File(DirectoriesPathUtil.structureXMLFile("EN")).exists());
	}

	@Test
	public void isServerOnlineOnlyWhenStatusIs200() throws Exception {
		assertTrue(UpdateUtil.isServerOnline());
		File root = Files.createTempDirectory("status").toFile();
		try {
			// start returns at once while a server is running, so the server must be stopped
			// before it can restart on another root.
			UpdateServer.stop();
			write(new File(root, "app").getPath(), "application.status", "503");
			UpdateServer.start(root);
			// The file is served with HTTP 200 but contains 503, so isServerOnline judges by the
			// text of the file.
			assertFalse(UpdateUtil.isServerOnline());
		} finally {
			UpdateServer.stop();
			UpdateServer.start(new File("stubs/updates"));
		}
	}

	@Test
	public void checkIfCityHasUpdatesComparesLocalAndServerVersions() throws Exception {
		String local = DirectoriesPathUtil.getCityDirectoryInSD("2", "GR");
		// With no local city files, an update is always reported.
		assertTrue(UpdateUtil.checkIfCityHasUpdates("2", "GR"));
		write(local, "city.xml", serverText("GR/city-2/city.xml"));
		// A local version equal to the server's means no updates, while the lower version 0 below
		// reports one again.
		write(local, "city.version", "1");
		assertFalse(UpdateUtil.checkIfCityHasUpdates("2", "GR"));
		write(local, "city.version", "0");
		assertTrue(UpdateUtil.checkIfCityHasUpdates("2", "GR"));
	}
}
