/*
 * Exercises the favourites store without any screen: adding, matching, removing and reading back
 * the entries written to favourites.xml in the documents folder. forgetFavourites is called before
 * some reads, and the results must still hold after it.
 */
package com.galranor.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galranor.AppHost;
import com.galranor.activities.FloorActivity;
import com.galranor.model.favourites.Favourite;

import java.io.File;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FavouritesUtilTest extends AppHost {

	/** The documents folder exists once the splash has run. */
	@Before
	public void documentsFolder() {
		new File(FloorActivity.getDocumentsDir()).mkdirs();
	}

	@Test
	public void isInFavouritesMatchesCityTypeAndId() throws Exception {
		// A favourite matches only when city, menu type and id all agree; changing any one of them
		// misses.
		FavouritesUtil.addFavourite(1, "hotels", 101, "POI", "hotels_icon.png");
		assertTrue(FavouritesUtil.isInFavourites(1, "hotels", 101));
		assertFalse(FavouritesUtil.isInFavourites(2, "hotels", 101));
		assertFalse(FavouritesUtil.isInFavourites(1, "dining", 101));
		assertFalse(FavouritesUtil.isInFavourites(1, "hotels", 102));
	}

	@Test
	public void favouritesAreWrittenToFileAndReadBack() throws Exception {
		// An article with id 0 and a favourite with no icon are stored as well.
		FavouritesUtil.addFavourite(1, "history", 0, "ARTICLE", "news_icon.png");
		FavouritesUtil.addFavourite(2, "dining", 201, "POI", null);
		assertTrue(new File(FloorActivity.getDocumentsDir(), "favourites.xml").exists());

		forgetFavourites();
		List<Favourite> read = FavouritesUtil.getFavourites();
		// Both entries come back in the order they were added, with every field of the first
		// intact.
		assertEquals(2, read.size());
		Favourite first = read.get(0);
		assertEquals(Integer.valueOf(1), first.getCityId());
		assertEquals("history", first.getMenuType());
		assertEquals(Integer.valueOf(0), first.getId());
		assertEquals("ARTICLE", first.getObjectType());
		assertEquals("news_icon.png", first.getMenuCategoryIcon());
		assertTrue(FavouritesUtil.isInFavourites(2, "dining", 201));
	}

	@Test
	public void removeFavouriteRemovesOnlyTheMatchingEntry() throws Exception {
		FavouritesUtil.addFavourite(1, "hotels", 101, "POI", null);
		FavouritesUtil.addFavourite(1, "dining", 101, "POI", null);
		FavouritesUtil.addFavourite(2, "hotels", 101, "POI", null);

		// each differs from a stored entry in one of city, type and id only
		FavouritesUtil.removeFavourite(2, "dining", 101);
		FavouritesUtil.removeFavourite(1, "hotels", 102);
		// Near misses remove nothing, so all three entries remain.
		assertEquals(3, FavouritesUtil.getFavourites().size());

		FavouritesUtil.removeFavourite(1, "dining", 101);
		forgetFavourites();
		// After forgetFavourites the count is two, and the other two entries still match.
		assertEquals(2, FavouritesUtil.getFavourites().size());
		assertTrue(FavouritesUtil.isInFavourites(1, "hotels", 101));
		assertFalse(FavouritesUtil.isInFavourites(1, "dining", 101));
		assertTrue(FavouritesUtil.isInFavourites(2, "hotels", 101));
	}

	@Test
	public void favouritesExistOnlyWhileSomeAreStored() throws Exception {
		assertFalse(FavouritesUtil.favouritesExist());
		FavouritesUtil.addFavourite(1, "hotels", 101, "POI", null);
		assertTrue(FavouritesUtil.favouritesExist());
		FavouritesUtil.removeFavourite(1, "hotels", 101);
		// Removing the last entry makes the store empty again, and that holds after
		// forgetFavourites too.
		assertFalse(FavouritesUtil.favouritesExist());
		forgetFavourites();
		assertFalse(FavouritesUtil.favouritesExist());
	}
}
