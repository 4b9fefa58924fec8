/*
 * Tests the FTPBatchEdit pre-payment edits for MAP (performEditFrFTPBatch) and ING
 * (ingPaymentPreEdit) against an H2 database set up so that every edit passes. Each test changes
 * one table and checks the one-letter code that comes back, where null means the request passes.
 * The map and ing helpers fix every argument except the request type, the dislocated-worker flag
 * or giBillPercent, and the connection; paidTerm replaces the paid term result. Further tests
 * check how pending PaymentMaster rows are superseded and that a connection opened from system
 * properties is closed again.
 */
package org.altarix.services.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Timestamp;

import org.junit.Before;
import org.junit.Test;

public class FTPBatchEditTest {

	private Connection conn;

	private void exec(String sql, Object... values) throws Exception {
		InMemoryDatabase.exec(conn, sql, values);
	}

	/** Application A1 of person P1, at school SCH1, term 1: every MAP and ING edit passes. */
	@Before
	public void setUp() throws Exception {
		conn = InMemoryDatabase.open();
		exec("INSERT INTO ApplicationData VALUES ('A1', 'P1', 'MAP', 'S1', '2026'), ('A1', 'P1', 'ING', 'S1', '2026')");
		exec("INSERT INTO StudentEligibility VALUES ('P1', 10, 'N', 'N')");
		exec("INSERT INTO SchoolDemographic VALUES ('SCH1', '1')");
		exec("INSERT INTO ProgramParameters VALUES ('MAP', 'PP', 'G1', 'MAP Max MPCH', '20', '2026'),"
				+ " ('MAP', 'PP', 'G1', 'MAP Intermed MPCH', '15', '2026')");
		exec("INSERT INTO MAPTransaction VALUES ('A1', 'I1', NULL, NULL, '0', '1', 'N')");
		exec("INSERT INTO MapCollegeChoice VALUES ('A1', 'SCH1', '2026', 'I1', 4000)");
		exec("INSERT INTO ApplyING VALUES ('A1', 'Y', NULL)");
	}

	/**
	 * A null connection makes the edit open its own; connectionFromSystemProperties relies on
	 * this.
	 */
	private String map(String requestType, String dislocatedWorker, Connection con) throws Exception {
		return new FTPBatchEdit().performEditFrFTPBatch("A1", "MAP", "PP", "S1", "G1", "20", "2026", "12", "500", "1",
				"SCH1", "B1", "PS1", requestType, "I1", "2", "U1", "E1", "N1", "", "tester", dislocatedWorker, con);
	}

	private String map(String requestType) throws Exception {
		return map(requestType, "N", conn);
	}

	/**
	 * Same as map for the ING edit, varying giBillPercent instead of the dislocated-worker flag.
	 */
	private String ing(String requestType, String giBillPercent, Connection con) throws Exception {
		return new FTPBatchEdit().ingPaymentPreEdit("A1", "ING", "PP", "S1", "G1", "24", "2026", "12", "500", "1",
				"SCH1", "B1", "PS1", requestType, "I1", "2", "U1", giBillPercent, "", "tester", con);
	}

	private String ing(String requestType, String giBillPercent) throws Exception {
		return ing(requestType, giBillPercent, conn);
	}

	/**
	 * Clears the table first, so exactly one PaymentTermResult row exists after each call.
	 */
	private void paidTerm(double amount, String hours, String programSchool, String school, String giBillPercent) throws Exception {
		exec("DELETE FROM PaymentTermResult");
		exec("INSERT INTO PaymentTermResult VALUES ('A1', '1', ?, ?, 'B1', ?, ?, ?)", amount, hours, programSchool, school, giBillPercent);
	}

	@Test
	public void mapRequestPasses() throws Exception {
		assertNull(map("P"));
	}

	@Test
	public void mapUnitCap() throws Exception {
		exec("UPDATE StudentEligibility SET EligibilityUnitsQty = ?", 20);
		// At school type 1, 20 units fail and 15 pass; switching the school to type 2 makes 15
		// units fail as well.
		assertEquals("F", map("P"));
		exec("UPDATE StudentEligibility SET EligibilityUnitsQty = ?", 15);
		assertNull(map("P"));
		exec("UPDATE SchoolDemographic SET SchoolTypeCode = ?", "2");
		assertEquals("F", map("P"));
	}

	@Test
	public void mapPaidTerm() throws Exception {
		paidTerm(500, "12", "PS1", "SCH1", null);
		// An amount already paid for the same term, program school and school gives H for a
		// payment request, while a cancel request with nothing paid, or with no row at all, gives
		// U.
		assertEquals("H", map("P"));
		paidTerm(0, "12", "PS1", "SCH1", null);
		assertEquals("U", map("C"));
		exec("DELETE FROM PaymentTermResult");
		assertEquals("U", map("C"));
		paidTerm(300, "12", "PS2", "SCH2", null);
		// An amount paid at another program school and school gives N instead.
		assertEquals("N", map("P"));
		// A term result not paid yet (NULL amount) counts as nothing paid.
		exec("UPDATE PaymentTermResult SET PaymentResultsAmountPaidForTerm = NULL, TermProgramSchoolCode = 'PS1', SchoolCode = 'SCH1'");
		assertNull(map("P"));
		assertEquals("U", map("C"));
		// The same unpaid row also lets the ING edit pass.
		assertNull(ing("P", "00"));
	}

	@Test
	public void mapEligibilityAndDefault() throws Exception {
		exec("UPDATE MapCollegeChoice SET AnnualEligibleAmount = ?", 0);
		// A zero annual eligible amount and a missing EFC type each give J.
		assertEquals("J", map("P"));
		exec("UPDATE MapCollegeChoice SET AnnualEligibleAmount = ?", 4000);
		exec("UPDATE MAPTransaction SET PrimaryEFCType = NULL");
		assertEquals("J", map("P"));
		exec("UPDATE MAPTransaction SET PrimaryEFCType = ?", "1");
		exec("UPDATE StudentEligibility SET ISACDefaultFlag = ?", "Y");
		exec("UPDATE MAPTransaction SET LateInd = ?", "L");
		// The default flag together with a late indicator gives K; adding disqualify code 666
		// turns this into P, and once the late indicator is cleared the request passes, so the
		// default flag alone does not fail it.
		assertEquals("K", map("P"));
		exec("UPDATE MAPTransaction SET ISACDisqualifyCode = ?", "666");
		assertEquals("P", map("P"));
		exec("UPDATE MAPTransaction SET LateInd = NULL");
		assertNull(map("P"));
	}

	@Test
	public void mapSuspendedAndDislocatedWorker() throws Exception {
		exec("UPDATE MAPTransaction SET SuspenseInd = ?", "S");
		// A suspense indicator gives S, but a dislocated worker passes unless an ApplyMAP row
		// carries S as well.
		assertEquals("S", map("P"));
		assertNull(map("P", "Y", conn));
		exec("INSERT INTO ApplyMAP VALUES ('A1', 'S')");
		assertEquals("S", map("P", "Y", conn));
	}

	@Test
	public void mapDisqualifyCode() throws Exception {
		exec("UPDATE MAPTransaction SET ISACDisqualifyCode = ?", "5");
		// Disqualify codes 5 and 7 give M; with code 7, a paid term at the same program school
		// lets the request pass, while one at another program school does not.
		assertEquals("M", map("P"));
		exec("UPDATE MAPTransaction SET ISACDisqualifyCode = ?", "7");
		assertEquals("M", map("P"));
		paidTerm(100, "9", "PS1", "SCH1", null);
		assertNull(map("P"));
		paidTerm(100, "9", "PS2", "SCH1", null);
		assertEquals("M", map("P"));
		exec("UPDATE MAPTransaction SET ISACDisqualifyCode = NULL");
		assertNull(map("P"));
		// With no MAPTransaction row at all, the MAP edit passes.
		exec("DELETE FROM MAPTransaction");
		assertNull(map("P"));
	}

	@Test
	public void ingRequestPasses() throws Exception {
		assertNull(ing("P", "00"));
	}

	@Test
	public void ingUnitsAndPaidTerm() throws Exception {
		exec("UPDATE StudentEligibility SET EligibilityUnitsQty = ?", 24);
		// For ING, 24 units fail with F; 23.5 units pass that check.
		assertEquals("F", ing("P", "00"));
		exec("UPDATE StudentEligibility SET EligibilityUnitsQty = ?", 23.5);
		paidTerm(500, "12", "PS1", "SCH1", "50");
		// With a term already paid, equal percents (50 and 50) give H and a different one (75)
		// passes; a stored null percent still gives H for 00.
		assertEquals("H", ing("P", "50"));
		assertNull(ing("P", "75"));
		paidTerm(500, "12", "PS1", "SCH1", null);
		assertEquals("H", ing("P", "00"));
		paidTerm(300, "12", "PS2", "SCH2", null);
		// An amount paid at another program school and school gives N here too.
		assertEquals("N", ing("P", "00"));
	}

	@Test
	public void ingEligibilityDisqualifyAndLate() throws Exception {
		exec("UPDATE ApplyING SET EligibleFlag = ?", "N");
		// EligibleFlag N gives J.
		assertEquals("J", ing("P", "00"));
		exec("UPDATE ApplyING SET EligibleFlag = ?", "Y");
		exec("UPDATE MAPTransaction SET ISACDisqualifyCode = ?, LateInd = ?", "888", "2");
		// Disqualify code 888 with late indicator 2 gives K; without the code, the late indicator
		// alone gives P, and a LateAppealCode lets the request pass.
		assertEquals("K", ing("P", "00"));
		exec("UPDATE MAPTransaction SET ISACDisqualifyCode = NULL");
		assertEquals("P", ing("P", "00"));
		exec("UPDATE ApplyING SET LateAppealCode = ?", "1");
		assertNull(ing("P", "00"));
	}

	@Test
	public void pendingPaymentsAreSuperseded() throws Exception {
		// Four pending payments with status S, two for each term, each submitted a day after the
		// one before.
		String insert = "INSERT INTO PaymentMaster (PaymentID, PaymentStatusCode, ProgramCode, AcademicYear, AppID, TermNumber, BaseMAPCode, SubmittedTMS)"
				+ " VALUES (?, 'S', 'MAP', '2026', 'A1', ?, 'B1', ?)";
		exec(insert, 1, "1", Timestamp.valueOf("2026-09-01 10:00:00"));
		exec(insert, 2, "1", Timestamp.valueOf("2026-09-02 10:00:00"));
		exec(insert, 3, "2", Timestamp.valueOf("2026-09-03 10:00:00"));
		exec(insert, 4, "2", Timestamp.valueOf("2026-09-04 10:00:00"));
		assertNull(map("P"));
		// Without is4PaymentProcessing, both pending term-1 rows are marked P with result code 4
		// and the edit's user, the newest included, and the term-2 rows stay untouched.
		assertEquals("P4testerP4tester", payments(1, 2));
		assertEquals("S--S--", payments(3, 4));

		// With is4PaymentProcessing set, the newest pending row stays.
		new FTPBatchEdit().checkForSupersededRecord(conn, "batch", "Y", "MAP", "2026", "A1", "2", "B1");
		// Only the older term-2 row is marked, with the user passed to the call.
		assertEquals("P4batchS--", payments(3, 4));
	}

	/** Status, result code and update user of the given payments, "-" for null. */
	private String payments(int first, int last) throws Exception {
		StringBuilder seen = new StringBuilder();
		ResultSet rs = conn.createStatement().executeQuery("SELECT * FROM PaymentMaster ORDER BY PaymentID");
		while (rs.next()) {
			if (rs.getInt("PaymentID") < first || rs.getInt("PaymentID") > last)
				continue;
			seen.append(rs.getString("PaymentStatusCode"));
			seen.append(rs.getString("PaymentResultCode") == null ? "-" : rs.getString("PaymentResultCode"));
			seen.append(rs.getString("UpdateUserID") == null ? "-" : rs.getString("UpdateUserID"));
			// The update time and the result date must be set exactly when the update user is, so
			// a marked row gets all three together.
			assertEquals(rs.getString("UpdateUserID") == null, rs.getTimestamp("UpdateTMS") == null);
			assertEquals(rs.getString("UpdateUserID") == null, rs.getTimestamp("PaymentResultDate") == null);
		}
		return seen.toString();
	}

	@Test
	public void connectionFromSystemProperties() throws Exception {
		// With a null connection the edits build one from these properties, which point at the
		// same in-memory database.
		System.setProperty("DRIVER_CLASS", "org.h2.Driver");
		System.setProperty("ConnectionURL", InMemoryDatabase.URL);
		System.setProperty("UserName", "sa");
		System.setProperty("Password", "");
		assertNull(map("P", "N", null));
		exec("UPDATE StudentEligibility SET EligibilityUnitsQty = ?", 24);
		// Sessions are counted before two failing edits and again after them, so a connection left
		// open on the F path would change the count.
		int sessions = sessions();
		assertEquals("F", map("P", "N", null));
		assertEquals("F", ing("P", "00", null));
		assertEquals("a connection opened for an edit is closed", sessions, sessions());
	}

	private int sessions() throws Exception {
		// H2 lists one row per open session in INFORMATION_SCHEMA.SESSIONS.
		ResultSet rs = conn.createStatement().executeQuery("SELECT COUNT(*) FROM INFORMATION_SCHEMA.SESSIONS");
		rs.next();
		return rs.getInt(1);
	}
}
