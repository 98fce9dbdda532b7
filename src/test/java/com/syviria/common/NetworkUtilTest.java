/*
 * Checks that NetworkUtil reads a long multi-byte UTF-8 stream back intact, and that a download
 * gives up after a fixed number of retries when no server is running.
 */
package com.syviria.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.galranor.AppHost;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import updateserver.UpdateServer;

@RunWith(RobolectricTestRunner.class)
public class NetworkUtilTest extends AppHost {

	@Test
	public void readsGreekTextLongerThanOneReadWhole() throws Exception {
		// The text is over 5000 characters and mostly two-byte in UTF-8, so a buffer boundary that
		// fell inside a character would show up as a mismatch.
		StringBuilder greek = new StringBuilder("x");
		while (greek.length() < 5000) {
			greek.append("Αθήνα ");
		}
		String text = greek.toString();
		assertEquals(text, NetworkUtil.readStreamAsString(new ByteArrayInputStream(text.getBytes("UTF-8"))));
	}

	@Test
	public void downloadFromAnUnreachableServerGivesUpAfterAFewTries() throws Exception {
		File folder = Files.createTempDirectory("download").toFile();
		// With the server stopped the download cannot connect, and finally restarts the server for
		// the other tests.
		UpdateServer.stop();
		try {
			assertFalse(NetworkUtil.downloadFileFromURL("http://www.updates.example/app/EN/structure.xml",
					folder.getPath(), "structure.xml"));
		} finally {
			UpdateServer.start(new File("stubs/updates"));
		}
		// The retries are counted from the log: exactly three "trying again" lines under
		// SYVIRIAException must appear before false is returned.
		long tries = ShadowLog.getLogsForTag("SYVIRIAException").stream()
				.filter(log -> "Network Stream trying again.".equals(log.msg)).count();
		assertEquals(3, tries);
	}
}
