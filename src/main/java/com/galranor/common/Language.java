package com.galranor.common;

/**
 * Supported languages.
 */
public enum Language {
	/**
	 * Each name() is used as a language folder name, and cleanUpCity walks every value.
	 */
	EN, GR
}
