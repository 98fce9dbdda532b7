/*
 * Keeps the user's favourites in favourites.xml in the documents directory, serialised with Simple
 * XML. Every public method rereads the file into the static FAVOURITES copy before reading or
 * changing the list. Each change is saved by rewriting the whole file. A favourite is matched by
 * city id, menu type and id.
 */
package com.galranor.common;

import android.util.Log;

import com.syviria.common.FileUtil;
import com.galranor.activities.FloorActivity;
import com.galranor.model.favourites.Favourite;
import com.galranor.model.favourites.Favourites;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class FavouritesUtil {

	private static final String FAVOURITES_FILE_NAME = "favourites.xml";
	/**
	 * In-memory copy of the file. If the file is absent or unreadable, it keeps whatever value it
	 * was last given.
	 */
	private static Favourites FAVOURITES;

	public static void prepareFavourites() {
		String favouritesFilePath = FileUtil.addToPath(FloorActivity.getDocumentsDir(),
				FAVOURITES_FILE_NAME);
		File favouritesFile = new File(favouritesFilePath);
		if (favouritesFile.exists()) {
			Serializer serializer = new Persister();
			try {
				FAVOURITES = serializer.read(Favourites.class, favouritesFile);
			} catch (Exception e) {
				// A read failure is logged and swallowed, and FAVOURITES keeps its previous value.
				Log.e("SyviRiaApp", "Cannot read UserPreferences", e);
			}
		}
	}
	

	private static void writeFavouritesFile() {
		String favouritesFilePath = FileUtil.addToPath(FloorActivity.getDocumentsDir(),
				FAVOURITES_FILE_NAME);
		File favouritesFile = new File(favouritesFilePath);
		if (favouritesFile.exists()) {
			// The old file is removed before writing so that its contents are fully replaced.
			favouritesFile.delete();
		}
		Serializer serializer = new Persister();
		try {
			serializer.write(FAVOURITES, favouritesFile);
		} catch (Exception e) {
			Log.e("SyviRiaApp", "Cannot write FAVOURITES", e);
		}
	}
	
	public static Boolean favouritesExist() {
		prepareFavourites();
		Boolean result = false;
		if (FAVOURITES != null && FAVOURITES.getFavorites() != null && !FAVOURITES.getFavorites().isEmpty()) {
			result = true;
		}
		return result;
	}
	
	public static List<Favourite> getFavourites() {
		prepareFavourites();
		List<Favourite> favourites = null;
		if (FAVOURITES != null) {
			favourites = FAVOURITES.getFavorites();
		}
		// Returns null when nothing has been loaded. Otherwise it returns the cached object's own
		// list, not a copy made here.
		return favourites;
	}
	
	public static void addFavourite(Integer cityId, String type, Integer id, String objectType, String menuCategoryIcon) {
		prepareFavourites();
		if (FAVOURITES == null) {
			FAVOURITES = new Favourites();
		}
		if (FAVOURITES.getFavorites() == null) {
			List<Favourite> favourites = new ArrayList<Favourite>();
			FAVOURITES.setFavorites(favourites);
		}
		// There is no duplicate check. Adding the same key twice stores two entries, and a removal
		// drops only the first one.
		Favourite favourite = new Favourite(cityId, type, id, objectType, menuCategoryIcon);
		FAVOURITES.getFavorites().add(favourite);
		writeFavouritesFile();
	}
	
	public static void removeFavourite(Integer cityId, String type, Integer id) {
		prepareFavourites();
		// favouritesExist reloads the file again and guarantees a non-empty list before the loop.
		if (favouritesExist()) {
			for (int i = 0; i < FAVOURITES.getFavorites().size(); i++) {
				Favourite fav = FAVOURITES.getFavorites().get(i);
				if (fav.getCityId().equals(cityId) && fav.getMenuType().equals(type) && fav.getId().equals(id)) {
					FAVOURITES.getFavorites().remove(i);
					writeFavouritesFile();
					// Stops after the first match, so the file is written at most once per call.
					return;
				}
			}
		}
	}
	
	public static Boolean isInFavourites(Integer cityId, String type, Integer id) {
		prepareFavourites();
		Boolean result = false;
		if (favouritesExist()) {
			for (Favourite fav : FAVOURITES.getFavorites()) {
				if (fav.getCityId().equals(cityId) && fav.getMenuType().equals(type) && fav.getId().equals(id)) {
					result = true;
					break;
				}
			}
		}
		return result;
	}
}
