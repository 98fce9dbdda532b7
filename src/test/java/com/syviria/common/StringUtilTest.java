/*
 * Checks StringUtil's HTML wrapping of text for a web view and its trimming of paths read from
 * text.
 */
package com.syviria.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galranor.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StringUtilTest extends AppHost {

	/** Article and poi descriptions: the content is wrapped whole, with '%' as an HTML entity. */
	@Test
	public void prepareStringForWebViewWrapsContentAndEscapesPercent() {
		String html = StringUtil.prepareStringForWebView("androidsans", "15", "300", "black", "<p>50% off & more</p>");
		// Only % becomes the entity &#37;, while & is left as it is, and the content sits whole in
		// the div with id content.
		assertTrue(html, html.contains("<div id =\"content\"><p>50&#37; off & more</p></div>"));
		assertFalse(html.contains("50%"));
		// The font size is written exactly as given, with no unit added.
		assertTrue(html, html.contains("font-family: \"androidsans\"; font-size: 15; color: black;"));
	}

	@Test
	public void cleanStringDropsOneLeadingSlashAndTheEscapedLineEnding() {
		// In Java source, "\\r\\n" is the four characters backslash, r, backslash, n, not a line
		// break. That text is removed along with one leading slash.
		assertEquals("images/a.png", StringUtil.cleanString("/images/a.png\\r\\n"));
		assertEquals("images/a.png", StringUtil.cleanString("images/a.png\\n"));
	}
}
