/*
 * Runs pre-payment edits for one application term against the database and returns a one-letter
 * result code, or null or blank when every edit passes. Each public entry point copies its
 * arguments into instance fields and either takes the caller's open connection or opens one from
 * system properties. It then calls private query helpers that read those fields. Helpers also
 * write fields, such as the default flags, disqualifyCode and resultCode, that later steps read,
 * so the call order matters. performEditFrFTPBatch runs the MAP path and ingPaymentPreEdit the ING
 * path. Each checks the unit limit, earlier paid term results, eligibility and, for request type
 * P, the late and disqualify data, and stops at the first code found.
 */
package org.altarix.services.common;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * Every call overwrites the fields that the helpers read, so calls on one instance must not
 * overlap.
 */
public class FTPBatchEdit {
	/**
	 * Read once per instance from the FTPEditDebug system property; any nonblank value makes the
	 * helpers that test it print their SQL to standard output.
	 */
	String debug = System.getProperty("FTPEditDebug");
	/**
	 * The connection of this instance's current call; each entry point sets it.
	 */
	private Connection conn = null;
	/**
	 * Carries the latest check's code between the steps of an entry point; both entry points
	 * always set it from their paid-record check before reading it, so a code from an earlier call
	 * is never returned.
	 */
	private String resultCode = null;
	private String applicationId;
	private String pgmCode;
	private String subPgmCd;
	private String groupCode;
	private String acadYr;
	private String eHours;
	private String termAwardAmnt;
	private String termNum;
	private String schoolCd;
	private String mapCode;
	private String pgmSchoolCode;
	private String requestType;
	private String isirID;
	private String subPgmCdFrPP;
	private String maxINGUnits;
	private String maxMPCH;
	private String paymentStatusCode;
	private String clgYr;
	private String usrCd;
	private String eCode;
	private String nmId;
	private String paymentMasterGiBillPercent;
	/**
	 * ISACDefaultFlag is set from StudentEligibility by getMPCHFrPerson, and NSLDSDefaultFlag from
	 * MAPTransaction by populateNSLDSdefaultFlag; both keep their old value when their query finds
	 * no row.
	 */
	private String ISACDefaultFlag;
	private String NSLDSDefaultFlag;
	/**
	 * Set by checkForLateFlag or checkINGLateFlag to the ISACDisqualifyCode of the last row they
	 * read, or "0" for NULL or no rows; read only after those calls.
	 */
	private String disqualifyCode;
	/**
	 * now is taken when the instance is built, so every superseding update made by this instance
	 * writes the same timestamp, to the millisecond, into both UpdateTMS and PaymentResultDate.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
	private Date now = new Date();

	public String performEditFrFTPBatch(String appId, String programCode,
			String subPgmCdFrProgParam, String subProgramCode,
			String parameterGroupCode, String mAPMaxMPCH, String academicYear,
			String enrollmentHours, String termAwardAmountRequested,
			String termNumber, String schoolCode, String baseMapCode,
			String termPgmSchoolCode, String paymentRequestCode, String isirId,
			String collegeYear, String userCode, String enrollmentCode,
			String nameId, String is4PaymentProcessing, String userId,
			String DislocatedWorkerRequestInd, Connection con) throws SQLException,
			ClassNotFoundException, ParseException {
		boolean isCon4mOut = false;

		// A null or closed con leads to a new connection built from the DRIVER_CLASS,
		// ConnectionURL, UserName and Password system properties; a missing driver or a failed
		// login is printed and rethrown before any field is assigned.
		if (con != null && !con.isClosed()) {
			isCon4mOut = true;
			conn = con;
		} else {
			try {
				String driverClass = System.getProperty("DRIVER_CLASS");
				String url = System.getProperty("ConnectionURL");
				String userID = System.getProperty("UserName");
				String password = System.getProperty("Password");
				Class.forName(driverClass);
				conn = DriverManager.getConnection(url, userID, password);
			} catch (SQLException e) {
				e.printStackTrace();
				throw e;
			} catch (Exception e) {
				e.printStackTrace();
				throw e;
			}
		}

		try {
			// The private helpers take these values from fields, not parameters, so every
			// assignment here must come before the first query.
			applicationId = appId;
			pgmCode = programCode;
			subPgmCdFrPP = subPgmCdFrProgParam;
			subPgmCd = subProgramCode;
			groupCode = parameterGroupCode;
			maxMPCH = mAPMaxMPCH;
			acadYr = academicYear;
			eHours = enrollmentHours;
			termAwardAmnt = termAwardAmountRequested;
			termNum = termNumber;
			schoolCd = schoolCode;
			mapCode = baseMapCode;
			pgmSchoolCode = termPgmSchoolCode;
			requestType = paymentRequestCode;
			isirID = isirId;
			clgYr = collegeYear;
			usrCd = userCode;
			eCode = enrollmentCode;
			nmId = nameId;

			// Besides the units, this call loads ISACDefaultFlag and NSLDSDefaultFlag, which the K
			// check below reads.
			String mpchFrPerson = getMPCHFrPerson(conn);

			// The superseding step runs only when is4PaymentProcessing is blank, and it then
			// updates every status S row for the term, the newest included.
			if (StringUtils.isBlank(is4PaymentProcessing)) {
				checkForSupersededRecord(conn, userId, is4PaymentProcessing, pgmCode, acadYr, applicationId, termNum, mapCode);
			}

			// The first term result for this application and term with a paid amount above zero,
			// or null when there is none.
			Map<String, String> payTermRsltMap = getIfPaymentTermResultsExist(conn);

			// The unit limit is skipped only when a paid result exists at the same program school;
			// for example, a result paid at A with a request at A skips it, while a request at B
			// is still checked.
			if (payTermRsltMap == null || payTermRsltMap.size() <= 0 || !payTermRsltMap.get("TermProgramSchoolCode").equalsIgnoreCase(pgmSchoolCode)) {
				resultCode = checkForMPCH(conn, mpchFrPerson);
				if (StringUtils.isNotBlank(resultCode)) {
					return resultCode;
				}
			}

			// Runs for every request type; H, U or N ends the edit here.
			resultCode = checkForPaidRecord(conn);
			if (StringUtils.isNotBlank(resultCode)) {
				return resultCode;
			}

			// Only payment requests (P) get the eligibility check; for other types resultCode
			// still holds the blank result of checkForPaidRecord, so the test below falls through.
			if ("P".equalsIgnoreCase(requestType)) {
				resultCode = checkRecordEligFrPayment(conn);
			}
			if (StringUtils.isNotBlank(resultCode)) {
				return resultCode;
			}

			if (StringUtils.isNotBlank(requestType) && requestType.equalsIgnoreCase("P")) {
				// P for a late record, S for a suspended one, otherwise null
				resultCode = checkForLateFlag(DislocatedWorkerRequestInd, conn);
				// K is decided before the late result, so a defaulted student with a late record
				// gets K rather than P; disqualify code 666 lifts the default block.
				if (("Y".equalsIgnoreCase(ISACDefaultFlag) || "Y".equalsIgnoreCase(NSLDSDefaultFlag)) && !"666".equalsIgnoreCase(disqualifyCode)) {
					return "K";
				}
				if (StringUtils.isNotBlank(resultCode)) {
					return resultCode;
				}
				// disqualifyCode is "0" when the transaction row has no code, or there is no row; a
				// non-numeric code makes parseInt throw NumberFormatException. A nonzero code other
				// than 666 gives M. The exception is code 7 when a paid term result already exists at
				// the same program school.
				if (Integer.parseInt(disqualifyCode) != 0) {
					if (!"666".equalsIgnoreCase(disqualifyCode) ) { 
						if ((payTermRsltMap == null || payTermRsltMap.size() <= 0 || !payTermRsltMap.get("TermProgramSchoolCode").equalsIgnoreCase(pgmSchoolCode) ||  Integer.parseInt(disqualifyCode) != 7)) {
								return "M";
						}
					}
				}
				if (StringUtils.isBlank(resultCode)) {
					paymentStatusCode = "S";
				} else {
					paymentStatusCode = "P";
				}
			}

			// Null or blank here means every edit passed.
			return resultCode;
		} finally {
			// A caller-supplied open connection is left open; only a connection opened here from
			// system properties is closed, whichever way the edit ends.
			if (!isCon4mOut) {
				conn.close();
			}
		}
	}

	public String ingPaymentPreEdit(String appId, String programCode,
			String subPgmCdFrProgParam, String subProgramCode,
			String parameterGroupCode, String maxUnits, String academicYear,
			String enrollmentHours, String termAwardAmountRequested,
			String termNumber, String schoolCode, String baseMapCode,
			String termPgmSchoolCode, String paymentRequestCode, String isirId,
			String collegeYear, String userCode, String giBillPercent,
			String is4PaymentProcessing, String userId, Connection con)
			throws SQLException, ClassNotFoundException, ParseException {
		boolean isCon4mOut = false;

		// Opens or reuses the connection the same way as performEditFrFTPBatch.
		if (con != null && !con.isClosed()) {
			isCon4mOut = true;
			conn = con;
		} else {
			try {
				String driverClass = System.getProperty("DRIVER_CLASS");
				String url = System.getProperty("ConnectionURL");
				String userID = System.getProperty("UserName");
				String password = System.getProperty("Password");
				Class.forName(driverClass);
				conn = DriverManager.getConnection(url, userID, password);
			} catch (SQLException e) {
				e.printStackTrace();
				throw e;
			} catch (Exception e) {
				e.printStackTrace();
				throw e;
			}
		}

		try {
			applicationId = appId;
			pgmCode = programCode;
			subPgmCdFrPP = subPgmCdFrProgParam;
			subPgmCd = subProgramCode;
			groupCode = parameterGroupCode;
			maxINGUnits = maxUnits;
			acadYr = academicYear;
			eHours = enrollmentHours;
			termAwardAmnt = termAwardAmountRequested;
			termNum = termNumber;
			schoolCd = schoolCode;
			mapCode = baseMapCode;
			pgmSchoolCode = termPgmSchoolCode;
			requestType = paymentRequestCode;
			isirID = isirId;
			clgYr = collegeYear;
			usrCd = userCode;
			// Compared in checkForINGPaidRecord with the GI Bill percent of the paid term.
			paymentMasterGiBillPercent = giBillPercent;

			// Only the blank test of this value reaches checkForINGUnits, which queries the units
			// again before comparing.
			String mpchFrPerson = getMPCHFrPerson(conn);

			if (StringUtils.isBlank(is4PaymentProcessing)) {
				checkForSupersededRecord(conn, userId, is4PaymentProcessing, pgmCode, acadYr, applicationId, termNum, mapCode);
			}

			Map<String, String> payTermRsltMap = getIfPaymentTermResultsExist(conn);

			// The same gate as on the MAP path: units are checked unless a paid result exists at
			// the same program school.
			if (payTermRsltMap == null || payTermRsltMap.size() <= 0 || !payTermRsltMap.get("TermProgramSchoolCode").equalsIgnoreCase(pgmSchoolCode)) {
				resultCode = checkForINGUnits(conn, mpchFrPerson);
				if (StringUtils.isNotBlank(resultCode)) {
					return resultCode;
				}
			}

			resultCode = checkForINGPaidRecord(conn);
			if (StringUtils.isNotBlank(resultCode)) {
				return resultCode;
			}
			
			// J when the ApplyING eligibility flag is N or NULL; unlike the MAP eligibility check,
			// this runs for every request type.
			resultCode = getEligibleFlagData(conn);
			if (StringUtils.isNotBlank(resultCode)) {
				return resultCode;
			}

			// Only payment requests reach the late and disqualify checks; other types return the
			// blank resultCode below.
			if (StringUtils.isNotBlank(requestType) && requestType.equalsIgnoreCase("P")) {
				// P when the term is late and not covered by a late appeal, otherwise null
				resultCode = checkINGLateFlag(termNum, conn);
				// Code 888 gives K and wins over the late result. disqualifyCode comes from
				// checkINGLateFlag, where NULL or no row becomes "0".
				if ("888".equalsIgnoreCase(disqualifyCode)) {
					return "K";
				} else if (StringUtils.isNotBlank(resultCode)) {
					return resultCode;
				}
				if (StringUtils.isBlank(resultCode)) {
					paymentStatusCode = "S";
				} else {
					paymentStatusCode = "P";
				}
			}

			return resultCode;
		} finally {
			if (!isCon4mOut) {
				conn.close();
			}
		}
	}

	/**
	 * Marks pending payments (status S) for the same program, year, application, term and base MAP
	 * code as P with result code 4, visiting the newest submitted first. With a blank
	 * is4PaymentProcessing every matching row is updated. Otherwise the newest row is kept and
	 * only the rest are updated, because runNow turns true only after the first row. Example:
	 * three S rows and a nonblank flag leave the newest as S and update two.
	 */
	public void checkForSupersededRecord(Connection conn, String userId, String is4PaymentProcessing, String pgmCode, String acadYr, String applicationId,
			String termNum, String mapCode) throws SQLException, ParseException {
		Integer paymentIdtobeUpdate = null;
		StringBuffer sb = new StringBuffer();
		sb.append("SELECT PaymentID FROM PaymentMaster");
		sb.append("  WHERE PaymentStatusCode = 'S' AND ProgramCode=?").append(" AND AcademicYear=?").append(" AND AppID=?")
				.append(" AND TermNumber=?").append(" AND BaseMAPCode=?")
				.append(" ORDER BY SubmittedTMS DESC");
		if (StringUtils.isNotBlank(debug)) {
			System.out.println("checkForSupersededRecord() Query: " + sb.toString());
		}

		PreparedStatement stmt = null;
		ResultSet rs = null;

		try {
			stmt = conn.prepareStatement(sb.toString());
			stmt.setString(1, pgmCode);
			stmt.setString(2, acadYr);
			stmt.setString(3, applicationId);
			stmt.setString(4, termNum);
			stmt.setString(5, mapCode);
			rs = stmt.executeQuery();

			boolean runNow = false;

			if (StringUtils.isBlank(is4PaymentProcessing)) {
				runNow = true;
			}

			while (rs.next()) {
				paymentIdtobeUpdate = rs.getInt("PaymentID");

				if (paymentIdtobeUpdate != null && runNow) {
					sb = new StringBuffer();
					sb.append("UPDATE PaymentMaster SET PaymentStatusCode='P' , UpdateTMS=?").append(" , UpdateUserID=?")
							.append(" , PaymentResultDate  = ?").append(", PaymentResultCode='4'")
							.append("  WHERE PaymentID=?");

					if (StringUtils.isNotBlank(debug)) {
						System.out.println("Update Payment Master: " + sb.toString());
					}

					// perform the update
					PreparedStatement updateStmt = conn.prepareStatement(sb.toString());
					updateStmt.setString(1, dateFormat.format(now));
					updateStmt.setString(2, userId);
					updateStmt.setString(3, dateFormat.format(now));
					updateStmt.setInt(4, paymentIdtobeUpdate);
					updateStmt.executeUpdate();
					if (updateStmt != null) {
						updateStmt.close();
					}

				}
				runNow = true;
			}
		} catch (SQLException e) {
			// SQL errors are printed and rethrown wrapped in a new SQLException; every helper
			// below follows the same pattern.
			e.printStackTrace();
			throw new SQLException(e);
		} finally {
			if (rs != null) {
				rs.close();
			}
			if (stmt != null) {
				stmt.close();
			}
		}
	}

	/**
	 * Scans the MAPTransaction rows for the application and ISIR, left-joined to ApplyMAP, and
	 * returns at the first decisive row: P when LateInd is L, C or W, S when SuspenseInd is S. A
	 * suspended row is skipped when the caller passes Y for the dislocated-worker request and
	 * ApplyMAP does not also mark that suspense as S, including when no ApplyMAP row joins.
	 * Example: SuspenseInd S, request Y and DislocatedWorkerSuspenseInd NULL give no S for that
	 * row.
	 */
	private String checkForLateFlag(String DislocatedWorkerRequestInd, Connection conn) throws SQLException {
		String query = "SELECT MAPTransaction.LateInd AS LateInd , MAPTransaction.SuspenseInd AS SuspenseInd , MAPTransaction.ISACDisqualifyCode AS ISACDisqualifyCode, ApplyMAP.DislocatedWorkerSuspenseInd AS DislocatedWorkerSuspenseInd from MAPTransaction LEFT JOIN ApplyMAP ON MAPTransaction.AppID = ApplyMAP.AppID WHERE MAPTransaction.AppID=?"
				+ " AND MAPTransaction.ISIRID = ?";

		if (StringUtils.isNotBlank(debug)) {
			System.out.println("checkForLateFlag() Query: " + query);
		}

		PreparedStatement stmt = null;
		ResultSet rs = null;

		try {
			stmt = conn.prepareStatement(query);
			stmt.setString(1, applicationId);
			stmt.setString(2, isirID);
			rs = stmt.executeQuery();

			// No row, or a NULL code, leaves "0", as in checkINGLateFlag.
			disqualifyCode = "0";
			// disqualifyCode is overwritten for each row, so on return it holds the code of the
			// deciding row, or of the last row when none decides.
			while (rs.next()) {
				disqualifyCode = rs.getString("ISACDisqualifyCode");
				if (rs.wasNull()) {
					disqualifyCode = "0";
				}

				if ("L".equalsIgnoreCase(rs.getString("LateInd")) || "C".equalsIgnoreCase(rs.getString("LateInd")) || "W".equalsIgnoreCase(rs.getString("LateInd"))) {
					return "P";
				} else if ("S".equalsIgnoreCase(rs.getString("SuspenseInd"))) {
					if (!StringUtils.isBlank(DislocatedWorkerRequestInd) && DislocatedWorkerRequestInd.equalsIgnoreCase("Y")
							&& (StringUtils.isBlank(rs.getString("DislocatedWorkerSuspenseInd")) || !"S".equalsIgnoreCase(rs.getString("DislocatedWorkerSuspenseInd")))) {
						continue;
					}
					return "S";
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
			throw new SQLException(e);
		} finally {
			if (rs != null) {
				rs.close();
			}
			if (stmt != null) {
				stmt.close();
			}
		}
		return null;
	}

	/**
	 * Returns P at the first row whose LateInd is at or after termNum, unless a LateAppealCode at
	 * or before termNum covers it. Comparisons use string order, not numeric order, so "10" sorts
	 * before "2". Example with termNum "2": LateInd "3" with appeal "1" is covered and skipped;
	 * LateInd "3" with appeal "3" or none gives P; LateInd "1" is not late.
	 */
	private String checkINGLateFlag(String termNum, Connection conn) throws SQLException {
		String query = "SELECT MAPTransaction.LateInd AS LateInd , ApplyING.LateAppealCode, MAPTransaction.ISACDisqualifyCode AS ISACDisqualifyCode from MAPTransaction LEFT JOIN ApplyING ON MAPTransaction.AppID = ApplyING.AppID WHERE MAPTransaction.AppID=?"
				+ " AND MAPTransaction.ISIRID = ?";

		if (StringUtils.isNotBlank(debug)) {
			System.out.println("checkForLateFlag() Query: " + query);
		}

		PreparedStatement stmt = null;
		ResultSet rs = null;

		try {
			stmt = conn.prepareStatement(query);
			stmt.setString(1, applicationId);
			stmt.setString(2, isirID);
			rs = stmt.executeQuery();

			// Reset before the loop so a term with no transaction row reads as having no
			// disqualify code.
			disqualifyCode = "0";
			while (rs.next()) {
				String lateInd = rs.getString("LateInd");
				String lateAppealCode = rs.getString("LateAppealCode");
				disqualifyCode = rs.getString("ISACDisqualifyCode");
				if (rs.wasNull()) {
					disqualifyCode = "0";
				}

				if (StringUtils.isNotBlank(lateInd)) {
					if (lateInd.compareTo(termNum) >= 0) {
						if (!StringUtils.isBlank(lateAppealCode) && lateAppealCode.compareTo(termNum) <= 0) {
							continue;
						} else {
							return "P";
						}
					}
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
			throw new SQLException(e);
		} finally {
			if (rs != null) {
				rs.close();
			}
			if (stmt != null) {
				stmt.close();
			}
		}
		return null;
	}

	/**
	 * Returns J when any MapCollegeChoice row for the application, school, year and ISIR has a
	 * blank or zero AnnualEligibleAmount, or when any MAPTransaction row for the application and
	 * ISIR has a blank PrimaryEFCType. Both queries always run, and no rows in either leaves null.
	 * A non-numeric amount makes Double.parseDouble throw NumberFormatException.
	 */
	private String checkRecordEligFrPayment(Connection conn) throws SQLException {
		String result = null;
		String query = "  SELECT AnnualEligibleAmount AS AnnualEligibleAmount FROM MapCollegeChoice WHERE AppID=? AND SchoolCode=?"
				+ " AND AcademicYear = ? AND ISIRID=?";

		if (StringUtils.isNotBlank(debug)) {
			System.out.println("checkRecordEligFrPayment() Query: " + query);
		}

		PreparedStatement stmt = null;
		ResultSet rs = null;

		try {
			stmt = conn.prepareStatement(query);
			stmt.setString(1, applicationId);
			stmt.setString(2, schoolCd);
			stmt.setString(3, acadYr);
			stmt.setString(4, isirID);
			rs = stmt.executeQuery();

			while (rs.next()) {

				// Example: "0.00" parses to 0 and gives J; "1500" passes.
				if (StringUtils.isBlank(rs.getString("AnnualEligibleAmount")) || Double.parseDouble(rs.getString("AnnualEligibleAmount")) == 0) {
					result = "J";
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
			throw new SQLException(e);
		} finally {
			if (rs != null) {
				rs.close();
			}
			if (stmt != null) {
				stmt.close();
			}
		}
		
		String query1 = "  SELECT PrimaryEFCType FROM MAPTransaction WHERE AppID=? AND ISIRID=?";

		if (StringUtils.isNotBlank(debug)) {
			System.out.println("checkRecordEligFrPayment() Query1 for PrimaryEFCType: " + query1);
		}

		PreparedStatement stmt1 = null;
		ResultSet rs1 = null;

		try {
			stmt1 = conn.prepareStatement(query1);
			stmt1.setString(1, applicationId);
			stmt1.setString(2, isirID);
			rs1 = stmt1.executeQuery();

			while (rs1.next()) {
				if (StringUtils.isBlank(rs1.getString("PrimaryEFCType"))) {
					result = "J";
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
			throw new SQLException(e);
		} finally {
			if (rs1 != null) {
				rs1.close();
			}
			if (stmt1 != null) {
				stmt1.close();
			}
		}
		
		return result;
	}

	/**
	 * Walks the PaymentTermResult rows for the application and term and returns at the first rule
	 * a row meets. H is an already-paid match at the same program school. U is a change request
	 * (C) at the same program school and school code with nothing paid. N means an amount was paid
	 * at a different school code. A change request with no rows at all also gives U. termAwardAmnt
	 * must parse as a double.
	 */
	private String checkForPaidRecord(Connection conn) throws SQLException {

		String query = "SELECT PaymentResultsAmountPaidForTerm AS PaymentResultsAmountPaidForTerm , SchoolEnrollmentHours AS SchoolEnrollmentHours , TermProgramSchoolCode AS TermProgramSchoolCode , SchoolCode AS SchoolCode  FROM PaymentTermResult WHERE AppID=?"
				+ " AND TermNumber=?";

		if (StringUtils.isNotBlank(debug)) {
			System.out.println("checkForPaidRecord() Query: " + query);
		}

		PreparedStatement stmt = null;
		ResultSet rs = null;

		try {
			stmt = conn.prepareStatement(query);
			stmt.setString(1, applicationId);
			stmt.setString(2, termNum);
			rs = stmt.executeQuery();

			boolean isRecordExist = false;
			while (rs.next()) {
				isRecordExist = true;
				if (StringUtils.equalsIgnoreCase(rs.getString("TermProgramSchoolCode"), pgmSchoolCode)) {
					// Amounts compare as doubles, so "100" and "100.00" match, and a NULL paid amount
					// reads as 0, nothing paid. Hours compare as
					// case-insensitive strings, so "12" and "12.0" do not. H means this term was
					// already paid with the same amount and hours.
					if (rs.getDouble("PaymentResultsAmountPaidForTerm") == Double.parseDouble(termAwardAmnt)
							&& StringUtils.equalsIgnoreCase(rs.getString("SchoolEnrollmentHours"), eHours)) {
						return "H";
					}
					if ("C".equalsIgnoreCase(requestType)
							&& schoolCd.equalsIgnoreCase(rs.getString("SchoolCode"))
							&& !(rs.getDouble("PaymentResultsAmountPaidForTerm") > 0)) {
						return "U";
					}
				}
				// This test sits outside the program school match, so a row at another program
				// school can still give N; for example, 500 paid at school X while schoolCd is Y
				// gives N.
				if (rs.getDouble("PaymentResultsAmountPaidForTerm") > 0 && !StringUtils.equalsIgnoreCase(rs.getString("SchoolCode"), schoolCd)) {
					return "N";
				}
			}
			// isRecordExist tells no rows apart from rows that matched no rule; only the former
			// gives U on its own.
			if (!isRecordExist && "C".equalsIgnoreCase(requestType)) {
				return "U";
			}
		} catch (SQLException e) {
			e.printStackTrace();
			throw new SQLException(e);
		} finally {
			if (rs != null) {
				rs.close();
			}
			if (stmt != null) {
				stmt.close();
			}
		}
		return null;

	}

	/**
	 * Applies the same rules as checkForPaidRecord, except that H also needs the row's
	 * GiBillPercent, with NULL read as "00", to equal paymentMasterGiBillPercent; a null
	 * paymentMasterGiBillPercent never gives H.
	 */
	private String checkForINGPaidRecord(Connection conn) throws SQLException {

		String query = "SELECT PaymentResultsAmountPaidForTerm AS PaymentResultsAmountPaidForTerm , SchoolEnrollmentHours AS SchoolEnrollmentHours , TermProgramSchoolCode AS TermProgramSchoolCode , SchoolCode AS SchoolCode, GiBillPercent AS GiBillPercent FROM PaymentTermResult WHERE AppID=?"
				+ " AND TermNumber=?";

		if (StringUtils.isNotBlank(debug)) {
			System.out.println("checkForPaidRecord() Query: " + query);
		}

		PreparedStatement stmt = null;
		ResultSet rs = null;

		try {
			stmt = conn.prepareStatement(query);
			stmt.setString(1, applicationId);
			stmt.setString(2, termNum);
			rs = stmt.executeQuery();

			boolean isRecordExist = false;
			while (rs.next()) {
				isRecordExist = true;
				if (StringUtils.equalsIgnoreCase(rs.getString("TermProgramSchoolCode"), pgmSchoolCode)) {
					if (rs.getDouble("PaymentResultsAmountPaidForTerm") == Double.parseDouble(termAwardAmnt)
							&& StringUtils.equalsIgnoreCase(rs.getString("SchoolEnrollmentHours"), eHours)) {
						String giBillPercent = rs.getString("GiBillPercent");
						if (rs.wasNull()) {
							giBillPercent = "00";
						}
						// Example: a NULL percent matches a master value of "00"; against "100"
						// the row falls through to the U and N tests.
						if (paymentMasterGiBillPercent != null
								&& giBillPercent.equalsIgnoreCase(paymentMasterGiBillPercent)) {
							return "H";
						}
					}
					if ("C".equalsIgnoreCase(requestType)
							&& schoolCd.equalsIgnoreCase(rs.getString("SchoolCode"))
							&& !(rs.getDouble("PaymentResultsAmountPaidForTerm") > 0)) {
						return "U";
					}
				}
				if (rs.getDouble("PaymentResultsAmountPaidForTerm") > 0
						&& !StringUtils.equalsIgnoreCase(rs.getString("SchoolCode"), schoolCd)) {
					return "N";
				}
			}
			if (!isRecordExist && "C".equalsIgnoreCase(requestType)) {
				return "U";
			}
		} catch (SQLException e) {
			e.printStackTrace();
			throw new SQLException(e);
		} finally {
			if (rs != null) {
				rs.close();
			}
			if (stmt != null) {
				stmt.close();
			}
		}
		return null;
	}
	
	/**
	 * Returns J when the last ApplyING row for the application has EligibleFlag N, with NULL
	 * counted as N; no row returns null, so an application without an ApplyING record passes.
	 */
	private String getEligibleFlagData(Connection conn) throws SQLException {
		String query = "SELECT AppID, EligibleFlag FROM ApplyING WHERE AppID=?";
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String applyING = null;
		String eligibleFlag = null;
		try {
			stmt = conn.prepareStatement(query);
			stmt.setString(1, applicationId);
			rs = stmt.executeQuery();
			while (rs.next()) {
				// Column 2 is EligibleFlag in the select list.
				eligibleFlag = rs.getString(2);
				if (rs.wasNull()) {
					eligibleFlag = "N";
				}
			}
			if ((eligibleFlag != null) && (eligibleFlag.equalsIgnoreCase("N"))) {
				applyING = "J";
			}
		} catch (SQLException e) {
			e.printStackTrace();
			throw new SQLException(e);
		} finally {
			if (rs != null) {
				rs.close();
			}
			if (stmt != null) {
				stmt.close();
			}
		}
		return applyING;
	}

	/**
	 * Reads only the first row with a paid amount above zero, in whatever order the database
	 * returns. Values are stored as strings, and a NULL GiBillPercent is stored as "00". No row
	 * returns null rather than an empty map.
	 */
	private Map<String, String> getIfPaymentTermResultsExist(Connection conn) throws SQLException {
		Map<String, String> map = null;
		String query = "SELECT PaymentResultsAmountPaidForTerm AS PaymentResultsAmountPaidForTerm , SchoolEnrollmentHours AS SchoolEnrollmentHours , BaseMAPCode, TermProgramSchoolCode AS TermProgramSchoolCode , SchoolCode AS SchoolCode, GiBillPercent AS GiBillPercent FROM PaymentTermResult WHERE AppID=?"
				+ " AND TermNumber=?"
				+ " AND PaymentResultsAmountPaidForTerm IS NOT NULL AND PaymentResultsAmountPaidForTerm > 0";

		PreparedStatement stmt = null;
		ResultSet rs = null;

		try {
			stmt = conn.prepareStatement(query);
			stmt.setString(1, applicationId);
			stmt.setString(2, termNum);
			rs = stmt.executeQuery();
			if (rs.next()) {
				map = new HashMap<String, String>();
				map.put("TermProgramSchoolCode", rs.getString("TermProgramSchoolCode"));
				map.put("PaymentResultsAmountPaidForTerm", rs.getString("PaymentResultsAmountPaidForTerm"));
				map.put("SchoolEnrollmentHours", rs.getString("SchoolEnrollmentHours"));
				map.put("BaseMAPCode", rs.getString("BaseMAPCode"));
				String giBillPercent = rs.getString("GiBillPercent");
				if (rs.wasNull()) {
					giBillPercent = "00";
				}
				map.put("GiBillPercent", giBillPercent);
			}

		} catch (SQLException e) {
			e.printStackTrace();
			throw new SQLException(e);
		} finally {
			if (rs != null) {
				rs.close();
			}
			if (stmt != null) {
				stmt.close();
			}
		}
		return map;
	}

	/**
	 * Returns F when the person's eligibility units reach or exceed maxINGUnits. The limit is
	 * parsed before the blank test, so maxINGUnits must be numeric even when no units are found.
	 * eligUnits is tested only for blank, and the compared value is queried again. Example: limit
	 * 8 with units 8 gives F; units 7.5 pass.
	 */
	private String checkForINGUnits(Connection conn, String eligUnits) throws SQLException {
		double maxMPCHValue = Double.valueOf(maxINGUnits);
		if (StringUtils.isNotBlank(eligUnits)) {
			double origMPCH = Double.valueOf(getMPCHFrPerson(conn));
			if (!(origMPCH < maxMPCHValue)) {
				return "F";
			}
		}
		return null;
	}

	/**
	 * Same rule as checkForINGUnits, but the limit comes from ProgramParameters through
	 * getMaxMPCH; a missing parameter row passes null to Double.valueOf, which throws
	 * NullPointerException. Example: limit 300 with units 300 gives F.
	 */
	private String checkForMPCH(Connection conn, String eligUnits) throws SQLException {
		double maxMPCHValue = Double.valueOf(getMaxMPCH(conn));
		if (StringUtils.isNotBlank(eligUnits)) {
			// This repeat query also reloads ISACDefaultFlag and NSLDSDefaultFlag.
			double origMPCH = Double.valueOf(getMPCHFrPerson(conn));
			if (!(origMPCH < maxMPCHValue)) {
				return "F";
			}
		}
		return null;
	}

	/**
	 * Finds the person through ApplicationData by application, program, sub-program and year, and
	 * returns EligibilityUnitsQty from the first StudentEligibility row, or null when there is
	 * none. Before returning it stores ISACDefaultFlag, while the NSLDSDefaultFlag field is filled
	 * from MAPTransaction by populateNSLDSdefaultFlag.
	 */
	private String getMPCHFrPerson(Connection conn) throws SQLException {

		String query = "SELECT " + "EligibilityUnitsQty AS EligibilityUnitsQty, " + "ISACDefaultFlag AS ISACDefaultFlag, "
				+ "NSLDSDefaultFlag AS NSLDSDefaultFlag " + "FROM StudentEligibility WHERE " + "PersonID=" + "(" + "SELECT PersonID FROM ApplicationData WHERE "
				+ "ApplicationID=? AND ProgramCode=? AND SubProgramCode=? AND AcademicYear=?"
				+ ")";

		if (StringUtils.isNotBlank(debug)) {
			System.out.println("getMPCHFrPerson() Query: " + query);
		}

		PreparedStatement stmt = null;
		ResultSet rs = null;

		try {
			stmt = conn.prepareStatement(query);
			stmt.setString(1, applicationId);
			stmt.setString(2, pgmCode);
			stmt.setString(3, subPgmCd);
			stmt.setString(4, acadYr);
			rs = stmt.executeQuery();

			while (rs.next()) {
				ISACDefaultFlag = rs.getString("ISACDefaultFlag");
				populateNSLDSdefaultFlag();
				return rs.getString("EligibilityUnitsQty");
			}
		} catch (SQLException e) {
			e.printStackTrace();
			throw new SQLException(e);
		} finally {
			if (rs != null) {
				rs.close();
			}
			if (stmt != null) {
				stmt.close();
			}
		}
		return null;
	}

	/**
	 * Sets NSLDSDefaultFlag from the last MAPTransaction row for the application and ISIR; with no
	 * row the field keeps its earlier value.
	 */
	private void populateNSLDSdefaultFlag() throws SQLException {
		String query = "SELECT NSLDSDefaultFlag FROM MAPTransaction WHERE AppID=? AND ISIRID=?";

		if (StringUtils.isNotBlank(debug)) {
			System.out.println("populateNSLDSdefaultFlag() Query: " + query);
		}

		PreparedStatement stmt = null;
		ResultSet rs = null;

		try {
			// Uses the conn field, not a parameter, so the entry point must assign conn
			// first.
			stmt = conn.prepareStatement(query);
			stmt.setString(1, applicationId);
			stmt.setString(2, isirID);
			rs = stmt.executeQuery();

			while (rs.next()) {
				NSLDSDefaultFlag = rs.getString("NSLDSDefaultFlag");
			}
		} catch (SQLException e) {
			e.printStackTrace();
			throw new SQLException(e);
		} finally {
			if (rs != null) {
				rs.close();
			}
			if (stmt != null) {
				stmt.close();
			}
		}
	}

	/**
	 * pgmCode must be non-null, because it is dereferenced directly below.
	 */
	private String getMaxMPCH(Connection conn) throws SQLException {
		String schoolTypeCd = getSchoolType(conn);
		String mpchVar = null;

		// For MAP, a type starting with "2" selects the intermediate limit; no type selects the
		// maximum. The lookup uses subPgmCdFrPP, not subPgmCd.
		if (pgmCode.equalsIgnoreCase("MAP")) {
			if (StringUtils.startsWith(schoolTypeCd, "2")) {
				mpchVar = "MAP Intermed MPCH";
			} else {
				mpchVar = "MAP Max MPCH";
			}
		} else {
			mpchVar = "Max Units";
		}

		// Returns the first ParameterValue that matches program, sub-program, group, parameter
		// name and year, or null when none matches; example: MAP with school type "21" looks up
		// "MAP Intermed MPCH".
		String query = "SELECT ParameterValue AS ParameterValue FROM ProgramParameters WHERE " + "ProgramCode=? AND SubProgramCode=?"
				+ " AND ParameterGroupCode=? AND ParameterName=? AND AcademicYear=?";

		if (StringUtils.isNotBlank(debug)) {
			System.out.println("getMaxMPCH() Query: " + query);
		}

		PreparedStatement stmt = null;
		ResultSet rs = null;

		try {
			stmt = conn.prepareStatement(query);
			stmt.setString(1, pgmCode);
			stmt.setString(2, subPgmCdFrPP);
			stmt.setString(3, groupCode);
			stmt.setString(4, mpchVar);
			stmt.setString(5, acadYr);
			rs = stmt.executeQuery();

			while (rs.next()) {
				return rs.getString("ParameterValue");
			}
		} catch (SQLException e) {
			e.printStackTrace();
			throw new SQLException(e);
		} finally {
			if (rs != null) {
				rs.close();
			}
			if (stmt != null) {
				stmt.close();
			}
		}
		return null;
	}

	/**
	 * Returns the SchoolTypeCode of the last SchoolDemographic row for schoolCd, or null when
	 * there is none.
	 */
	private String getSchoolType(Connection conn) throws SQLException {
		String schoolCodeType = null;
		String query = "Select SchoolTypeCode AS SchoolTypeCode FROM SchoolDemographic WHERE SchoolCode = ? ";

		if (StringUtils.isNotBlank(debug)) {
			System.out.println("getSchoolType() Query: " + query);
		}

		PreparedStatement stmt = null;
		ResultSet rs = null;

		try {
			stmt = conn.prepareStatement(query);
			stmt.setString(1, schoolCd);
			rs = stmt.executeQuery();

			while (rs.next()) {
				schoolCodeType = rs.getString("SchoolTypeCode");
			}
		} catch (SQLException e) {
			e.printStackTrace();
			throw new SQLException(e);
		} finally {
			if (rs != null) {
				rs.close();
			}
			if (stmt != null) {
				stmt.close();
			}
		}
		return schoolCodeType;
	}
}
