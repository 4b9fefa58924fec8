/*
 * Tests NumericConverter's signed-number text: convertNumber2Signed folds the sign into the
 * character of the last digit, and convertSign reads it back, as the paired examples show. Text
 * with no such character passes unchanged, while blank, null and non-numeric text give null.
 */
package org.altarix.services.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class NumericConverterTest {

	private final NumericConverter converter = NumericConverter.getInstance();

	@Test
	public void encodeAndDecodeTheSign() {
		// Positive and negative values of the same digits differ only in that last character, and
		// a zero last digit has its own pair.
		assertEquals("12C", converter.convertNumber2Signed("123"));
		assertEquals("12L", converter.convertNumber2Signed("-123"));
		assertEquals("12{", converter.convertNumber2Signed("120"));
		assertEquals("12}", converter.convertNumber2Signed("-120"));
		assertEquals("123", converter.convertSign("12C"));
		assertEquals("-123", converter.convertSign("12L"));
		assertEquals("120", converter.convertSign("12{"));
		assertEquals("-120", converter.convertSign("12}"));
		assertEquals("125", converter.convertSign("125"));
	}

	@Test
	public void blankAndNotApplicableGiveNull() {
		assertNull(converter.convertSign(" "));
		assertNull(converter.convertSign(null));
		assertNull(converter.convertSign("n/a"));
	}
}
