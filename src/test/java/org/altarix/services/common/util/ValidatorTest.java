/*
 * Checks the Validator format rules with pairs of accepted and rejected samples, then confirms
 * that null, empty and whitespace-only input is refused rather than causing an exception.
 */
package org.altarix.services.common.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ValidatorTest {

	@Test
	public void acceptsAndRejects() throws Exception {
		// Addresses may hold letters, digits, apostrophes, periods, commas, hashes and hyphens,
		// but parentheses in the next sample make it fail.
		assertTrue(Validator.validateAddress("12 O'Hare Rd., Apt #4-B"));
		assertFalse(Validator.validateAddress("12 Main St (rear)"));
		assertTrue(Validator.validateZip("62701"));
		assertFalse(Validator.validateZip("6270A"));
		// A leading space is not trimmed away, so a short zip with a space fails.
		assertFalse(Validator.validateZip(" 6270"));
		assertTrue(Validator.validateZipExtension("1234"));
		assertFalse(Validator.validateZipExtension("12345"));
		assertTrue(Validator.validatePhone("12175551234"));
		// Both phone samples have eleven digits; only the one starting with 1 passes.
		assertFalse(Validator.validatePhone("22175551234"));
		assertTrue(Validator.validatePhoneExtension("204"));
		assertFalse(Validator.validatePhoneExtension("x204"));
		assertTrue(Validator.validateEmail("Pat.Sample@mail.school.EDU"));
		assertFalse(Validator.validateEmail("pat.sample@mail"));
		// An SSN in groups of 3, 2 and 4 digits passes whether a hyphen, a space or nothing
		// separates the groups, while other groupings fail.
		assertTrue(Validator.validateSSN("123-45 6789"));
		assertTrue(Validator.validateSSN("123456789"));
		assertFalse(Validator.validateSSN("12-345-6789"));
		// Gregorian rule: 2000 is divisible by 400, so it is leap; 1900 is divisible by 100 but
		// not 400, so it is not; 2024 is divisible by 4, so it is.
		assertTrue(Validator.isLeapYear(2000));
		assertFalse(Validator.isLeapYear(1900));
		assertTrue(Validator.isLeapYear(2024));
		assertFalse(Validator.isLeapYear(2023));
	}

	@Test
	public void blankInputIsInvalid() throws Exception {
		assertFalse(Validator.validateAddress(" "));
		assertFalse(Validator.validateZip(null));
		assertFalse(Validator.validateZipExtension(""));
		assertFalse(Validator.validatePhone(null));
		assertFalse(Validator.validatePhoneExtension(" "));
		assertFalse(Validator.validateEmail(""));
		assertFalse(Validator.validateSSN(null));
	}
}
