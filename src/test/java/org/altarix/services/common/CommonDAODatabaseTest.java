/*
 * Tests the CommonDAO methods that query a database, run against the H2 in-memory database that
 * InMemoryDatabase rebuilds with a fresh schema before each test. They cover the holiday lookup in
 * ProgramParameters, the next invoice number worked out from Invoice rows, and the mapped error
 * code and text when a query fails. Rows go in through InMemoryDatabase.exec. tracking() wraps the
 * connection so a test can check that the statements a method opened were closed.
 */
package org.altarix.services.common;

import static org.altarix.services.common.InMemoryDatabase.exec;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.sql.Connection;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.altarix.services.common.util.IsacServiceException;
import org.apache.commons.lang.StringUtils;
import org.junit.Before;
import org.junit.Test;

public class CommonDAODatabaseTest {

	private Connection conn;

	@Before
	public void setUp() throws Exception {
		conn = InMemoryDatabase.open();
	}

	@Test
	public void holidayIsTodaysParameterValue() throws Exception {
		exec(conn, "INSERT INTO ProgramParameters (ProgramCode, SubProgramCode, ParameterGroupCode, ParameterValue) VALUES (?, ?, ?, ?)",
				"MAP", "S1", "Holiday", "2020-07-04");
		// A holiday row for some other day does not make today a holiday; only the row whose
		// ParameterValue is today's date in yyyy-MM-dd text does.
		assertFalse(CommonDAO.checkForHoliday(conn, "MAP", "S1", "Holiday"));
		exec(conn, "INSERT INTO ProgramParameters (ProgramCode, SubProgramCode, ParameterGroupCode, ParameterValue) VALUES (?, ?, ?, ?)",
				"MAP", "S1", "Holiday", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
		List<Statement> opened = new ArrayList<Statement>();
		// The proxy records each statement the lookup opens, so the next assertion can check that
		// the first one was closed before the method returned.
		assertTrue(CommonDAO.checkForHoliday(InMemoryDatabase.tracking(conn, opened), "MAP", "S1", "Holiday"));
		assertTrue(opened.get(0).isClosed());
		// The program code is part of the match: the row stored under MAP does not count for ING.
		assertFalse(CommonDAO.checkForHoliday(conn, "ING", "S1", "Holiday"));
	}

	@Test
	public void nextInvoiceNumber() throws Exception {
		Calendar today = Calendar.getInstance();
		String day = StringUtils.leftPad(String.valueOf(today.get(Calendar.DAY_OF_YEAR)), 3, "0");
		// The layout, traced from these expectations, is: first letter of the program code or of
		// the given prefix, two-digit year, three-digit day of year, then a four-digit sequence
		// that starts at 0001 when no rows match; a blank prefix acts like null.
		assertEquals("M19" + day + "0001", CommonDAO.generateNextInvNbr(conn, "2019", "MAP", "S1", " "));

		exec(conn, "INSERT INTO Invoice VALUES (?, ?, ?, ?)", "M191230041", "MAP", "S1", "2019");
		exec(conn, "INSERT INTO Invoice VALUES (?, ?, ?, ?)", "M190020007", "MAP", "S1", "2019");
		exec(conn, "INSERT INTO Invoice VALUES (?, ?, ?, ?)", "X190020099", "MAP", "S1", "2019");
		// The sequence is one more than the highest last four digits among rows with the same
		// first letter: 0041 and 0007 give 0042, while the X row's 0099 plays no part here and
		// gives 0100 for prefix X.
		assertEquals("M19" + day + "0042", CommonDAO.generateNextInvNbr(conn, "2019", "MAP", "S1", null));
		assertEquals("X19" + day + "0100", CommonDAO.generateNextInvNbr(conn, "2019", "MAP", "S1", "X"));

		String year = String.valueOf(today.get(Calendar.YEAR));
		// When the year passed in is the current year, the day field is the day of year plus 400,
		// so day 5 is written as 405.
		int currentYearDay = today.get(Calendar.DAY_OF_YEAR) + 400;
		assertEquals("M" + year.substring(2) + currentYearDay + "0001", CommonDAO.generateNextInvNbr(conn, year, "MAP", "S1", null));
	}

	@Test
	public void failedQueryCarriesMappedCode() throws Exception {
		// Closing the connection first makes the query fail, and the method has to report that
		// failure as IsacServiceException.
		conn.close();
		try {
			CommonDAO.generateNextInvNbr(conn, "2019", "MAP", "S1", null);
			fail("closed connection queried");
		} catch (IsacServiceException e) {
			// The mapped code is the cause's hashCode as text, and the mapped description is the
			// cause's message, which must not be empty.
			assertEquals(Integer.toString(e.getCause().hashCode()), e.getMappedErrorCode());
			assertEquals(e.getCause().getMessage(), e.getMappedErrorDesc());
			assertTrue(e.getMappedErrorDesc().length() > 0);
		}
	}
}
