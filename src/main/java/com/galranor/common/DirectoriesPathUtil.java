/*
 * Builds local and server paths for language, city and content files, and checks whether
 * downloaded data is usable. Local paths nest as documents directory, then language, then
 * "city-<id>", then the file. Most builders come in pairs: one uses the preference-selected
 * language and one takes the language explicitly. Server paths follow the same language and city
 * nesting under the update base URL. The check methods can delete files as a side effect.
 */
package com.galranor.common;

import com.syviria.common.FileUtil;
import com.syviria.common.NetworkUtil;
import com.galranor.activities.FloorActivity;
import com.galranor.model.CityStructure;
import com.galranor.service.CityService;

import java.io.File;

public class DirectoriesPathUtil {

	public static String languageFilesDirInSD() {
		// For a stored language of "EN", this gives the documents directory plus "EN".
		String result = FileUtil.addToPath(FloorActivity.getDocumentsDir(), PreferencesUtil.getSelectedLanguage());
		return result;
	}
	
	public static String languageFilesDirInSD(String language) {
		String result = FileUtil.addToPath(FloorActivity.getDocumentsDir(), language);
		return result;
	}

	public static String structureXMLFile() {
		String result = FileUtil.addToPath(languageFilesDirInSD(), Constants.STRUCTURE_FILE);
		return result;
	}

	public static String structureXMLFile(String language) {
		String result = FileUtil.addToPath(languageFilesDirInSD(language), Constants.STRUCTURE_FILE);
		return result;
	}

	public static String getCityDirectoryInSD(String cityId) {
		// cityId "7" gives the language directory plus "city-7".
		String result = FileUtil.addToPath(languageFilesDirInSD(), "city-" + cityId);
		return result;
	}
	
	public static String getCityDirectoryInSD(String cityId, String language) {
		String result = FileUtil.addToPath(languageFilesDirInSD(language), "city-" + cityId);
		return result;
	}

	public static String getCityStructureXML(String cityId) {
		String result = FileUtil.addToPath(getCityDirectoryInSD(cityId), "city.xml");
		return result;
	}
	
	public static String getCityStructureXML(String cityId, String language) {
		String result = FileUtil.addToPath(getCityDirectoryInSD(cityId, language), "city.xml");
		return result;
	}

	public static String getCityMenuXML(String cityId, String menuName) {
		// For menu "hotels" in city "7", the result ends in city-7/hotels.xml.
		String result = FileUtil.addToPath(getCityDirectoryInSD(cityId), menuName + ".xml");
		return result;
	}

	public static String getCityMenuXML(String cityId, String menuName, String language) {
		String result = FileUtil.addToPath(getCityDirectoryInSD(cityId, language), menuName + ".xml");
		return result;
	}

	public static String getAboutXMLPath() {
		String result = FileUtil.addToPath(languageFilesDirInSD(), Constants.ABOUT_FILE);
		return result;
	}
	
	public static String getAboutXMLPath(String language) {
		String result = FileUtil.addToPath(languageFilesDirInSD(language), Constants.ABOUT_FILE);
		return result;
	}

	public static String getLanguageDirectoryInServer(String language) {
		String path = Constants.UPDATE_MAIN_URL;
		return NetworkUtil.addToPath(path, language);
	}

	public static String getCityDirectoryInServer(String language, String cityId) {
		String path = getLanguageDirectoryInServer(language);
		return NetworkUtil.addToPath(path, "city-" + cityId);
	}

	/**
	 * Only tests that city.xml is present. It does not parse it.
	 */
	public static Boolean checkIfCityExists(String cityId, String language) {
		String cityStructureXML = DirectoriesPathUtil.getCityStructureXML(cityId, language);
		return FileUtil.checkIfFileExistsInPath(cityStructureXML);
	}
	
	/**
	 * The city counts as alive when city.xml exists and CityService parses it into a non-null
	 * structure. A parse result of null deletes the city's folders in every language and resets
	 * the selected city, not only in the language given.
	 */
	public static Boolean checkIfCityIsAlive(String cityId, String language) {
		Boolean result = false;
		String cityStructureXML = DirectoriesPathUtil.getCityStructureXML(cityId, language);
		if (FileUtil.checkIfFileExistsInPath(cityStructureXML)) {
			CityService cityService = new CityService();
			CityStructure cityStructure = cityService.getCityStructure(cityId, language);
			if (cityStructure != null) {
				result = true;
			} else {
				DataUtil.cleanUpCity(cityId);
			}
		} 
		return result;
	}
	
	
	
	public static Boolean imageExists(String imageFilePath) {
		Boolean result = false;
		File image = new File(imageFilePath);
		if (image.exists()) {
			// A file of 10 bytes or fewer counts as missing and is deleted.
			if (image.length() > 10) {
				result = true;
			} else {
				FileUtil.deleteFile(imageFilePath);
			}
		}
		return result;
	}
	
	public static Boolean imageExistsWithName(String imageName) {
		// The name is resolved to the product photo path in the documents directory before
		// checking.
		String filePath = FloorActivity.getProductPhotoDocumentsFullPath(imageName);
		return imageExists(filePath);
	} 
}
