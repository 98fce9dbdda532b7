/*
 * Checks how ApplicationResources parses translation text into keys and values, and what
 * getTranslation gives for known and unknown keys.
 */
package com.syviria.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.galranor.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApplicationResourcesTest extends AppHost {

	@Test
	public void prepareTranslationsSkipsFirstBlankCommentAndMalformedLinesAndSplitsAtFirstEquals() {
		// The first line is always skipped even though it contains an equals sign, so "first"
		// falls back to its key. Blank lines, # lines and lines without = are dropped. "url = a=b
		// " is split at the first = and trimmed to url and a=b.
		ApplicationResources.prepareTranslations(
				"first=skipped\n\n   \n# comment=hidden\nno equals here\nurl = a=b \nback=Back\n");
		assertEquals("first", ApplicationResources.getTranslation("first"));
		assertNull(ApplicationResources.getTranslation("# comment", true));
		assertEquals("a=b", ApplicationResources.getTranslation("url"));
		assertEquals("Back", ApplicationResources.getTranslation("back"));
	}

	@Test
	public void unknownKeyFallsBackToKeyUnlessEmptyIsAllowed() {
		// The first line is ignored, so "header" needs no equals sign.
		ApplicationResources.prepareTranslations("header\nback=Back\n");
		assertEquals("no.such.key", ApplicationResources.getTranslation("no.such.key"));
		assertNull(ApplicationResources.getTranslation("no.such.key", true));
	}
}
