/*
 * Tests the CommonDAO helpers that need no database: where-clause building, fixed-width text
 * fields, amount arithmetic and parsing, date and timestamp text in the default formats, day
 * bounds, time-of-day checks, the terms left in a year, and handleException. Each test calls the
 * static methods and compares their output with literal expectations, so the assertions also show
 * the exact formats.
 */
package org.altarix.services.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Calendar;

import org.altarix.services.common.util.IsacServiceException;
import org.junit.Test;

public class CommonDAOTest {

	/**
	 * Shared date for the date tests; java.sql.Date.valueOf gives local midnight, and the 00:00:00
	 * timestamp text below depends on that.
	 */
	private static final java.sql.Date CHRISTMAS = java.sql.Date.valueOf("2026-12-25");

	@Test
	public void whereClauses() {
		StringBuffer where = new StringBuffer();
		// The value is trimmed and its single quotes are doubled before it is quoted, and the
		// first clause gets no AND in front of it.
		CommonDAO.addClause(where, "Name", " O'Neil ");
		assertEquals("Name='O''Neil'", where.toString());
		// Blank and null values add nothing, so only the non-blank not-equal clause is appended,
		// joined with AND.
		CommonDAO.addClause(where, "City", " ");
		CommonDAO.addNotEqualClause(where, "Zip", null);
		CommonDAO.addNotEqualClause(where, "State", "IL");
		assertEquals("Name='O''Neil' AND State!='IL'", where.toString());
	}

	@Test
	public void fixedWidthFields() {
		// Text fields are cut or right-padded with spaces to the exact width, and null becomes all
		// spaces.
		assertEquals("abc", CommonDAO.formatStringField("abc", 3));
		assertEquals("abc", CommonDAO.formatStringField("abcd", 3));
		assertEquals("ab  ", CommonDAO.formatStringField("ab", 4));
		assertEquals("   ", CommonDAO.formatStringField(null, 3));
		// A person id is left-padded with spaces, a longer id passes unchanged, and null stays
		// null; a voucher id is trimmed before it is padded to eleven characters.
		assertEquals("       123", CommonDAO.formatBYRDPersonId("123"));
		assertEquals("12345678901", CommonDAO.formatBYRDPersonId("12345678901"));
		assertNull(CommonDAO.formatBYRDPersonId(null));
		assertEquals("         12", CommonDAO.formatBYRDVoucherId("  12 "));
	}

	@Test
	public void amounts() {
		// Subtraction treats null as zero and returns empty text when an amount does not parse.
		assertEquals("8.25", CommonDAO.subtractAmounts("10.50", "2.25"));
		assertEquals("-2", CommonDAO.subtractAmounts(null, "2"));
		assertEquals("", CommonDAO.subtractAmounts("ten", "2"));
		// Grouping commas are dropped before parsing, and blank or unparseable text gives null
		// rather than an exception.
		assertEquals(new BigDecimal("1234567.50"), CommonDAO.createBigDecimal("1,234,567.50"));
		assertNull(CommonDAO.createBigDecimal(" "));
		assertNull(CommonDAO.createBigDecimal("12a"));
		// Negative amounts count as zero-or-null, as do null and non-numbers; the spaces around a
		// positive amount are trimmed, so it counts as non-zero.
		assertTrue(CommonDAO.isEqualToZeroORNull("0.00"));
		assertTrue(CommonDAO.isEqualToZeroORNull("-5"));
		assertTrue(CommonDAO.isEqualToZeroORNull(null));
		assertTrue(CommonDAO.isEqualToZeroORNull("abc"));
		assertFalse(CommonDAO.isEqualToZeroORNull(" 3 "));
	}

	@Test
	public void dateAndTimestampText() {
		// The one-argument form reads month/day/year text, the two-argument form takes its own
		// pattern, and text that does not parse gives null.
		assertEquals(CHRISTMAS, CommonDAO.getDateFromString("12/25/2026"));
		assertEquals(CHRISTMAS, CommonDAO.getDateFromString("2026-12-25", "yyyy-MM-dd"));
		assertNull(CommonDAO.getDateFromString("Christmas"));
		Timestamp ts = Timestamp.valueOf("2026-12-25 13:45:10");
		assertEquals("12/25/2026", CommonDAO.getStringFromDate(CHRISTMAS));
		assertEquals("12/25/2026", CommonDAO.getStringFromDate(new java.util.Date(ts.getTime())));
		// Timestamp text built from a date keeps its time of day, so the midnight date shows
		// 00:00:00.
		assertEquals("12/25/2026 00:00:00", CommonDAO.getTSStringFromDate(CHRISTMAS));
		assertEquals("12/25/2026 13:45:10", CommonDAO.getTSStringFromDate(new java.util.Date(ts.getTime())));
		assertEquals("2026", CommonDAO.getTSStringFromDate(CHRISTMAS, "yyyy"));
		assertEquals("12/25/2026 13:45:10", CommonDAO.getStringFromTS(ts));
		// The BYRD form puts the year first and joins date and time with a dash.
		assertEquals("2026-12-25-13:45:10", CommonDAO.getStringFromTSForBYRD(ts));
		assertEquals(ts, CommonDAO.getTSFromString("12/25/2026 13:45:10"));
		// Parsing a timestamp needs the time part, so date-only text gives null; formatting a null
		// timestamp also gives null.
		assertNull(CommonDAO.getTSFromString("12/25/2026"));
		assertNull(CommonDAO.getStringFromTS(null));
	}

	@Test
	public void dayBeginEndAndPreviousDay() {
		assertEquals("12/25/2026 00:00:00", CommonDAO.getTSStringForDayBegin(CHRISTMAS));
		assertEquals("12/25/2026 23:59:59", CommonDAO.getTSStringForDayEnd(CHRISTMAS));
		String today = CommonDAO.getStringFromDate(new java.util.Date());
		// A null date means today.
		assertEquals(today + " 00:00:00", CommonDAO.getTSStringForDayBegin(null));
		// The previous-day bounds cross year and month ends: the first of January steps back to
		// the last day of the year before, and a day's end is its last millisecond.
		assertEquals(Timestamp.valueOf("2025-12-31 00:00:00").getTime(),
				CommonDAO.getPrevDayBeginTS(java.sql.Date.valueOf("2026-01-01")).getTime());
		assertEquals(Timestamp.valueOf("2026-02-28 23:59:59.999").getTime(),
				CommonDAO.getPrevDayEndTS(java.sql.Date.valueOf("2026-03-01")).getTime());
	}

	@Test
	public void scheduling() {
		Calendar now = Calendar.getInstance();
		// The current hour and minute fall inside a two-minute window around now.
		assertTrue(CommonDAO.isCurrentTimeWithIn(now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), 2));
		// 23:59:59.999 is never behind the current time, so it is never within zero minutes.
		assertFalse(CommonDAO.isCurrentTimeWithIn(23, 59, 0));

		// Reading the clock before and after the call gives bounds for the expected value, so the
		// test does not depend on how long the call takes.
		long before = System.currentTimeMillis();
		long toMidnight = CommonDAO.getMilliSecondsToMidnight();
		long after = System.currentTimeMillis();
		Calendar midnight = Calendar.getInstance();
		midnight.setTimeInMillis(before);
		midnight.add(Calendar.DAY_OF_YEAR, 1);
		midnight.set(Calendar.HOUR_OF_DAY, 0);
		midnight.set(Calendar.MINUTE, 0);
		midnight.set(Calendar.SECOND, 0);
		midnight.set(Calendar.MILLISECOND, 0);
		assertTrue(toMidnight <= midnight.getTimeInMillis() - before);
		assertTrue(toMidnight >= midnight.getTimeInMillis() - after);
	}

	@Test
	public void termsLeftInTheYear() {
		// Quarter codes return the given term and the later ones up to the third, and semester
		// codes up to the second; the three slots are padded with null, and unknown codes and null
		// give null.
		assertArrayEquals(new String[] { "1Q", "2Q", "3Q" }, CommonDAO.getTermsForYear("1Q"));
		assertArrayEquals(new String[] { "2Q", "3Q", null }, CommonDAO.getTermsForYear("2Q"));
		assertArrayEquals(new String[] { "3Q", null, null }, CommonDAO.getTermsForYear("3Q"));
		assertArrayEquals(new String[] { "1S", "2S", null }, CommonDAO.getTermsForYear("1S"));
		assertArrayEquals(new String[] { "2S", null, null }, CommonDAO.getTermsForYear("2S"));
		assertNull(CommonDAO.getTermsForYear(" 1 "));
		assertNull(CommonDAO.getTermsForYear(null));
	}

	@Test
	public void handleExceptionRethrowsTheMessage() {
		try {
			// handleException rethrows the unchecked exception as IsacServiceException with the
			// original message.
			new CommonDAO().handleException(new IllegalStateException("no roster"), "Roster");
			fail("nothing thrown");
		} catch (IsacServiceException e) {
			assertEquals("no roster", e.getMessage());
		}
	}
}
