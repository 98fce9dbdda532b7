package com.galranor.common;

import android.util.Log;

import com.syviria.common.FileUtil;
import com.syviria.common.MiscUtil;
import com.syviria.common.NetworkUtil;
import com.syviria.common.StringUtil;
import com.galranor.activities.FloorActivity;
import com.galranor.model.City;
import com.galranor.model.CityStructure;
import com.galranor.model.Menu;
import com.galranor.model.Region;
import com.galranor.model.update.Images;
import com.galranor.service.CityService;
import com.galranor.service.RegionService;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

/**
 * An util for the update methods of the Application
 */
public class UpdateUtil {

	/**
	 * Update an XML File if is updated in server. We check according to the
	 * Version number.
	 * 
	 */
	public static void updateXMLFile(String localFolderPath, String serverFolderPath,
			String cleanFileName) {
		// Both target names must resolve inside the local folder. A name such as "../x" is
		// rejected before any download.
		if (!isInsideFolder(localFolderPath, cleanFileName + ".xml")
				|| !isInsideFolder(localFolderPath, cleanFileName + ".version")) {
			Log.e("GuideApp", "Invalid file name: " + cleanFileName);
			return;
		}
		// Paths
		String localFilePath = FileUtil.addToPath(localFolderPath, cleanFileName);
		Boolean update = false;
		// Check if we have local file
		String localXMLPath = (localFilePath + ".xml");
		Boolean fileExists = FileUtil
				.checkIfFileExistsInPath(localXMLPath);
		// Prepare server paths
		String serverFilePath = NetworkUtil.addToPath(serverFolderPath, cleanFileName);
		String serverVersionFile = (serverFilePath + ".version");
		// If we dont have local file, try to download from server the xml and
		// version
		if (!fileExists) {
			update = true;
		} else {
			// Get local and remote versions
			String localVersionFile = (localFilePath + ".version");
			String localVersionContent = FileUtil
					.readFileAsString(localVersionFile);
			Long localVersion = 0L;
			// A missing or non-numeric version counts as 0. For example, local "3" against server
			// "abc" gives 0 > 3, which is false, so nothing is downloaded.
			if (MiscUtil.isNumber(localVersionContent)) {
				localVersion = Long.valueOf(localVersionContent);
			}

			String serverVersionContent = NetworkUtil
					.getHttpAsString(serverVersionFile);
			Long serverVersion = 0L;
			if (MiscUtil.isNumber(serverVersionContent)) {
				serverVersion = Long.valueOf(serverVersionContent);
			}

			// Only a strictly higher server version triggers a download; equal versions keep the
			// local file.
			if (serverVersion > localVersion)
				update = true;
		}
		if (update) {
			String xmlFilePath = (serverFilePath + ".xml");
			// The XML is fetched before its version file, and later runs compare against that
			// version file.
			NetworkUtil.downloadFileFromURL(xmlFilePath, localFolderPath,
					(cleanFileName + ".xml"));
			NetworkUtil.downloadFileFromURL(serverVersionFile,
					localFolderPath, (cleanFileName + ".version"));
		}
	}

	/**
	 * Update a City XML File
	 */
	public static void updateCityXMLFile(String language, String cityId,
			String cleanFileName) {
		// Paths
		String localFolderPath = DirectoriesPathUtil.getCityDirectoryInSD(
				cityId, language);
		String serverFolderPath = DirectoriesPathUtil
				.getCityDirectoryInServer(language, cityId);
		updateXMLFile(localFolderPath, serverFolderPath, cleanFileName);
	}

	/**
	 * Update a City Menu Files
	 */
	public static void updateCityMenuFiles(String language, String cityId,
			Menu menu) {
		// Update File
		updateCityXMLFile(language, cityId, menu.getName().trim());
		// Sub menus
		if (menu.getMenus() != null
				&& menu.getMenus().size() > 0) {
			for (Menu subMenu : menu.getMenus()) {
				updateCityMenuFiles(language, cityId, subMenu);
			}
		}
	}

	/**
	 * Update Pocket Guide About
	 */
	public static void updateAbout(String language) {
		// Paths
		String localFolderPath = DirectoriesPathUtil
				.languageFilesDirInSD(language);
		String serverFolderPath = NetworkUtil.addToPath(
				"http://www.tourapp.example/app/", language);
		updateXMLFile(localFolderPath, serverFolderPath, "about");
	}

	/**
	 * Update City
	 */
	public static void updateCity(String language, String cityId) {
		// Write a lock file while the city is updating
		String cityPath = DirectoriesPathUtil.getCityDirectoryInSD(cityId, language);
		// UPDATING.txt marks the city directory as mid-update until it is deleted at the end of
		// this method.
		FileUtil.writeStringToFile(cityPath, Constants.UPDATE_FLAG_FILE, "UPDATING");
		// Update File
		updateCityXMLFile(language, cityId, "city");
		// city.xml is refreshed before the existence check and the structure read, so both run
		// after the download.
		Boolean cityExists = DirectoriesPathUtil
				.checkIfCityExists(cityId, language);
		if (cityExists) {
			// City Root Menus
			CityService cityService = new CityService();
			CityStructure cityStructure = cityService.getCityStructure(cityId,
					language);
			// Loop recursively for Menus
			if (cityStructure != null && cityStructure.getMenus() != null
					&& cityStructure.getMenus().size() > 0) {
				for (Menu menu : cityStructure.getMenus()) {
					updateCityMenuFiles(language, cityId, menu);
				}
			}
			// Now check for city images. If images exists, download them
			// Images
			String imagesXML = NetworkUtil.getHttpAsString(NetworkUtil
					.addToPath(DirectoriesPathUtil
							.getCityDirectoryInServer(language, cityId),
							"images.xml"));
			// Update images
			if (StringUtil.notEmptyOrNull(imagesXML)) {
				Images images = null;
				Serializer serializer = new Persister();
				try {
					images = serializer.read(Images.class, imagesXML);
					if (images != null && images.getImages() != null
							&& images.getImages().size() > 0) {
						for (String image : images.getImages()) {
							if (StringUtil.notEmptyOrNull(image)) {
								// Names are trimmed here but passed as they are in
								// updateApplicationStructure.
								updateImage(image.trim());
							}
						}
					}
				} catch (Exception e) {
					Log.e("GuideApp",
							"Cannot read Images from server : " + cityId
									+ " error: " + e.getMessage(), e);
				}
			}
		}
		// Remove the lock file
		FileUtil.deleteFile(FileUtil.addToPath(cityPath, Constants.UPDATE_FLAG_FILE));
		
	}

	/**
	 * Update Image
	 */
	public static void updateImage(String imageName) {
		// Rejects names that would resolve outside the images folder.
		if (!isInsideFolder(FloorActivity.getImagesDirInSD(), imageName)) {
			Log.e("GuideApp", "Invalid image name: " + imageName);
			return;
		}
		String localImagePath = FloorActivity
				.getProductPhotoDocumentsFullPath(imageName);
		Boolean exists = FileUtil.checkIfFileExistsInPath(localImagePath);
		// Existing images are never fetched again, even if the server copy changes.
		if (!exists) {
			String serverPath = NetworkUtil.addToPath(
					"http://www.tourapp.example/app/", "images");
			serverPath = NetworkUtil.addToPath(serverPath, imageName);
			NetworkUtil.downloadFileFromURL(serverPath,
					FloorActivity.getImagesDirInSD(), imageName);
		}
	}

	/**
	 * Update Application Structure
	 */
	public static void updateApplicationStructure(String language) {
		// Paths
		String localPath = DirectoriesPathUtil.languageFilesDirInSD(language);
		String serverPath = DirectoriesPathUtil
				.getLanguageDirectoryInServer(language);
		// Same marker as in updateCity, covering the structure update and the image downloads.
		FileUtil.writeStringToFile(localPath, Constants.UPDATE_FLAG_FILE, "UPDATING");
		updateXMLFile(localPath, serverPath, "structure");
		// Now check for city images. If images exists, download them
		RegionService regionService = new RegionService();
		// Regions are read after structure.xml is updated.
		List<Region> regions = regionService.getAllRegions();
		if (regions != null && regions.size() > 0) {
			for (Region region : regions) {
				if (region.getCities() != null
						&& region.getCities().size() > 0) {
					for (City city : region.getCities()) {
						String image = city.getImage();
						if (StringUtil.notEmptyOrNull(image)) {
							updateImage(image);
						}
						// City Images
						if (city.getImages() != null && city.getImages().size() > 0) {
							for (String cityImage : city.getImages()) {
								if (StringUtil.notEmptyOrNull(cityImage)) {
									updateImage(cityImage);
								}
							}
						}
					}
				}
			}
		}
		// Remove the lock file
		FileUtil.deleteFile(FileUtil.addToPath(localPath, Constants.UPDATE_FLAG_FILE));
	}

	/**
	 * Check that a file name resolves to a location inside the given folder
	 */
	private static boolean isInsideFolder(String folderPath, String fileName) {
		try {
			// Canonical paths resolve "..", "." and symbolic links before comparing. A null folder
			// resolves against the working directory.
			File base = new File(folderPath == null ? "" : folderPath).getCanonicalFile();
			File target = new File(base, fileName).getCanonicalFile();
			File parent = target.getParentFile();
			// Only proper ancestors are checked, so a name that resolves to the folder itself (""
			// or ".") returns false. For example, base /sd/c with "a/b.jpg" gives true, and with
			// "../x.xml" gives /sd/x.xml, which is false.
			while (parent != null) {
				if (parent.equals(base)) {
					return true;
				}
				parent = parent.getParentFile();
			}
		} catch (IOException e) {
			Log.e("GuideApp", "Cannot resolve path: " + fileName, e);
		}
		return false;
	}

	/**
	 * Check if server is online - The server will have a specific file with
	 * status. If we have not internet or server will be down, we will not have
	 * the status
	 */
	public static Boolean isServerOnline() {
		Boolean result = Boolean.FALSE;
		String status = NetworkUtil.getHttpAsString(NetworkUtil.addToPath(
				"http://www.tourapp.example/app/", "application.status"));
		// The body must be exactly "200"; surrounding whitespace or a failed request gives FALSE.
		if (status != null && status.equals("200")) {
			result = Boolean.TRUE;
		}
		return result;
	}
	
	/** 
	 * Check if we have updates for a specific city
	 */
	public static Boolean checkIfCityHasUpdates(String cityId, String language) {
		// Paths
		String localFilePath = FileUtil.addToPath(DirectoriesPathUtil.getCityDirectoryInSD(cityId, language), "city");
		Boolean update = false;
		// Check if we have local file
		String localXMLPath = (localFilePath + ".xml");
		Boolean fileExists = FileUtil
				.checkIfFileExistsInPath(localXMLPath);
		// Prepare server paths
		String serverFolderPath = DirectoriesPathUtil
				.getCityDirectoryInServer(language, cityId);
		String serverFilePath = NetworkUtil.addToPath(serverFolderPath, "city");
		String serverVersionFile = (serverFilePath + ".version");
		// If we dont have local file, an update is needed
		if (!fileExists) {
			update = true;
		} else {
			// Get local and remote versions
			String localVersionFile = (localFilePath + ".version");
			String localVersionContent = FileUtil
					.readFileAsString(localVersionFile);
			Long localVersion = 0L;
			if (MiscUtil.isNumber(localVersionContent)) {
				localVersion = Long.valueOf(localVersionContent);
			}

			String serverVersionContent = NetworkUtil
					.getHttpAsString(serverVersionFile);
			Long serverVersion = 0L;
			if (MiscUtil.isNumber(serverVersionContent)) {
				serverVersion = Long.valueOf(serverVersionContent);
			}

			if (serverVersion > localVersion)
				update = true;
		}
		return update;
	}
}
