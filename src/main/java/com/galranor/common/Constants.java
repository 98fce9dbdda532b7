/*
 * Shared constants: names of version and content files, keys for passing values between screens,
 * image directory names, the base URL for updates, display toggles, spinner colours and a size
 * limit for short descriptions.
 */
package com.galranor.common;

public class Constants {

	public static final String UPDATE_FLAG_FILE = "UPDATING.txt";

	public static final String ABOUT_VERSION = "about.version";

	public static final String ABOUT_FILE = "about.xml";

	public static final String STRUCTURE_VERSION = "structure.version";

	public static final String DATA_VERSION_FILE = "data.version";

	public static final String FILESYSTEM_VERSION_FILE = "fs_1_02.ver";
	
	public static final String SD_DOCUMENTS_PATH = ".pg1235547656fdsfsdf";

	public static final String POI_INTENT = "poi.intent";

	public static final String POI_LIST_INTENT = "poi.list.intent";

	public static final String MENU_POSITION = "menu.position";
	
	public static final String MENU_EXTRA = "menu.extra";

	public static final String ASSETS_IMAGES_DIR = "images";

	/**
	 * The assets and documents image folders use the same directory name.
	 */
	public static final String DOCUMENTS_IMAGES_DIR = "images";

	public static final String STRUCTURE_FILE = "structure.xml";
	
	/**
	 * Base for server paths. DirectoriesPathUtil appends a language segment and then a "city-<id>"
	 * segment.
	 */
	public static final String UPDATE_MAIN_URL = "http://www.updates.example/app/";
	
	public static final String MENU_NAVIGATION_ICON_NAME_INTENT = "menu.navigation.icon.name.intent";
	
	public static final String CITY_ID_INTENT = "city.id.intent";
	
	public static final Boolean SHOW_BACK_BUTTON_TEXT = false;

	public static final Boolean SHOW_ACTION_BUTTONS_TITLES = true;

	public static final String MENU_NAME_INTENT = "menu.name.intent";

	public static final String MENU_TYPE_INTENT = "menu.type";

	/**
	 * Hex colour strings parsed by MiscUtil.getColorFromHEX. They are the backgrounds for the
	 * selected spinner row and for every other row.
	 */
	public static final String CITY_CATEGORIES_SPINNER_CELL_COLOR_SELECTED = "#D8D9D9";
	public static final String CITY_CATEGORIES_SPINNER_CELL_COLOR_NORMAL = "#313130";
	public static final Integer SMALL_DESCRIPTION_MAX_SIZE = 50;
	public static final Boolean CLEAN_UP_PREVIOUS_FILES = true;

}
