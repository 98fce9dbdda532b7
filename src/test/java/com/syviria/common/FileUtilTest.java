/*
 * Checks that FileUtil.copyFile creates a missing target folder and returns true when it writes
 * the copy, and returns false when the copy cannot be written.
 */
package com.syviria.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FileUtilTest {

	@Test
	public void copyFileSaysWhetherTheCopyWasWritten() throws Exception {
		File folder = Files.createTempDirectory("copy").toFile();
		FileUtil.writeStringToFile(folder.getPath(), "a.txt", "text");
		String source = new File(folder, "a.txt").getPath();
		assertTrue(FileUtil.copyFile(source, folder + "/out", "b.txt"));
		assertEquals("text", FileUtil.readFileAsString(folder + "/out/b.txt"));

		// A folder stands where the copy should be written.
		new File(folder, "blocked/b.txt").mkdirs();
		// mkdirs made b.txt itself a directory, so opening it for writing fails.
		assertFalse(FileUtil.copyFile(source, folder + "/blocked", "b.txt"));
	}
}
