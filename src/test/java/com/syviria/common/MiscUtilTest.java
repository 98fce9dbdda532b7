/*
 * Checks MiscUtil's two number tests: isNumber accepts whole numbers only, and isFloat accepts
 * decimal text such as a latitude.
 */
package com.syviria.common;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galranor.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MiscUtilTest extends AppHost {

	/** Version files: only whole numbers count, anything else is read as version 0. */
	@Test
	public void isNumberAcceptsWholeNumbersOnly() {
		assertTrue(MiscUtil.isNumber("12"));
		assertFalse(MiscUtil.isNumber("1.5"));
	}

	/** Coordinates: a city or poi is put on the map only when lat and lon parse. */
	@Test
	public void isFloatAcceptsCoordinates() {
		assertTrue(MiscUtil.isFloat("37.9838"));
		// Non-numeric text gives false rather than an exception.
		assertFalse(MiscUtil.isFloat("north"));
	}
}
