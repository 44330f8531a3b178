package com.zalletix.kwj.secure.lock.screen.crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CryptoBinaryTest {

	/** Stored patterns and PINs are compared by their encrypted form, so it must never vary. */
	@Test
	public void sameInputGivesSameUpperCaseHexAndOtherInputDiffers() throws Exception {
		String once = CryptoBinary.encrypt("1234!@#$", "[(0,0), (0,1), (1,1)]");
		String again = CryptoBinary.encrypt("1234!@#$", "[(0,0), (0,1), (1,1)]");
		assertEquals(once, again);
		assertTrue(once.matches("[0-9A-F]+"));
		// Here again is used as a regex. Since it holds hex digits only, it matches nothing but
		// the same string.
		assertTrue(once.matches(again));
		assertNotEquals(once, CryptoBinary.encrypt("1234!@#$", "[(0,0), (0,1), (1,2)]"));
		assertNotEquals(once, CryptoBinary.encrypt("other", "[(0,0), (0,1), (1,1)]"));
		// Files written by an earlier install must still match: the form is fixed across runs.
		assertEquals("74B6D9C2040E47C431709176256F97D1", CryptoBinary.encrypt("1234!@#$", "1234"));
	}
}
