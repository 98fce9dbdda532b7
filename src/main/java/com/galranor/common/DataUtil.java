/*
 * Deletes a city's downloaded folder for every Language value, then sets the selected city
 * preference to "-1". It always returns true.
 */
package com.galranor.common;

import com.syviria.common.FileUtil;

public class DataUtil {

	public static Boolean cleanUpCity(String cityId) {
		for (Language lang : Language.values()) {
			String cityInLangPath = DirectoriesPathUtil.getCityDirectoryInSD(cityId, lang.name());
			FileUtil.deleteFolderWithSubFolders(cityInLangPath);
		}
		PreferencesUtil.setSelectedCity("-1");
		return true;
	}
}
