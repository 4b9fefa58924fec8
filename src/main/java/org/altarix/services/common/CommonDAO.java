package org.altarix.services.common;

import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import org.apache.commons.beanutils.BeanUtilsBean;
import org.apache.commons.beanutils.ConvertUtilsBean;
import org.apache.commons.lang.StringUtils;
import org.altarix.services.common.converters.CalendarConverter;
import org.altarix.services.common.converters.DateConverter;
import org.altarix.services.common.converters.SQLTimestampConverter;
import org.altarix.services.common.converters.StringArrayConverter;
import org.altarix.services.common.converters.StringConverter;
import org.altarix.services.common.util.IsacLogger;
import org.altarix.services.common.util.IsacServiceException;
import org.altarix.services.common.util.ServiceConstants;

/**
 * @Description Base DAO class for containing commonly used functions.
 * @Description: This is Base Class for all DAO's. The common methods will be defined here
 */
public class CommonDAO {

	static IsacLogger logger = new IsacLogger(CommonDAO.class);

	/**
	 * Used only by checkForHoliday to render today's date as yyyy-MM-dd for the ParameterValue
	 * match. DateTimeFormatter, unlike SimpleDateFormat, can be shared between threads.
	 */
	private static DateTimeFormatter formatter = DateTimeFormatter.ofPattern(
			"yyyy-MM-dd");

	/**
	 * Always throws, so callers can treat a call as the end of their path; only the message text
	 * goes into the new exception.
	 */
	public void handleException(Exception e, String objectType)
			throws IsacServiceException {
		e.printStackTrace();
		throw new IsacServiceException(e.getMessage());
	}
	
	/***
	 * Push common converter properties to the java beans
	 */
	private static ConvertUtilsBean convertUtilsBean = new ConvertUtilsBean();
	static {
		// This bean is shared by every BeanUtilsBean built in copyPropertiesToFromObjects, so the
		// converters registered here decide how String, String[], Date, Timestamp and Calendar
		// properties convert in every copy.
		convertUtilsBean.deregister(String.class);
		convertUtilsBean.deregister(String[].class);
		
		convertUtilsBean.register(new StringConverter(), String.class);
		convertUtilsBean.register(new StringArrayConverter(), String[].class);
		convertUtilsBean.register(new DateConverter(), Date.class);
		convertUtilsBean.register(new SQLTimestampConverter(), Timestamp.class);
		convertUtilsBean.register(new CalendarConverter(), Calendar.class);
	}

	/**
	 * Method to add a clause to the where clause passed to it
	 * 
	 * @param whereClause
	 * @param key
	 * @param value
	 */
	public static void addClause(StringBuffer whereClause, String key,
			String value) {
		// Null or blank values add nothing, and " AND " only goes between clauses, so an empty
		// buffer gets no leading AND. Example: empty buffer, key "Name", value " O'Neil " gives
		// Name='O''Neil'.
		if (value != null && value.trim().length() > 0) {
			if (whereClause.length() > 0) {
				whereClause.append(" AND ");
			}
			// single quotes are doubled so the value stays a literal
			whereClause.append(key + "='" + value.trim().replace("'", "''") + "'");
		}
	}
	
	
	/**
	 * Method to load the given properties file into the system properties
	 * 
	 * @param propsPath
	 */
	public static void loadPropertiesToSystem(String propsPath)
	{
		// Any IOException is printed and ignored, leaving system properties untouched; loaded keys
		// overwrite system properties of the same name.
		Properties props = new Properties();
		try (FileInputStream in = new FileInputStream(propsPath))
		{
	    props.load(in);
	    System.getProperties().putAll(props);
		}
		catch (IOException e) 
		{
	     e.printStackTrace();
		}
		
	}
	

	/**
	 * Method to pad the field with spaces up to maxLen, or to cut a longer
	 * field
	 * 
	 * @param data
	 * @param maxLen
	 * @return
	 */
	public static String formatStringField(String data,int maxLen) {
		// null is treated as empty, so (null, 3) gives three spaces and ("ab", 4) gives "ab  ".
		String data1 = data;
		if (data1 == null)
			data1 = "";
		if (data1 != null && data1.length() < maxLen) {
			while (data1.length() < maxLen)
			{
			    data1 = data1 + " ";	
			}
		} else {
			data1 = data1.substring(0, maxLen);
		}
		return data1;
	}

	/**
	 * Method to add a not-equal clause to the where clause passed to it
	 * 
	 * @param whereClause
	 * @param key
	 * @param value
	 */
	public static void addNotEqualClause(StringBuffer whereClause, String key,
			String value) {
		if (value != null && value.trim().length() > 0) {
			if (whereClause.length() > 0) {
				whereClause.append(" AND ");
			}
			// single quotes are doubled so the value stays a literal
			whereClause.append(key + "!='" + value.trim().replace("'", "''") + "'");
		}
	}

	/**
	 * checks if the current time matches or is less than the given time.
	 * 
	 * @param hour
	 * @param minute
	 * @param withInMinutes
	 * @return
	 */
	public static boolean isCurrentTimeWithIn(int hour, int minute,
			int withInMinutes) {
		// The target is today at hour:minute:59.999. Returns true when that moment is less than
		// withInMinutes away, and also once it has passed, since the difference is then negative.
		// Example: at 10:00:00.000, (10, 14, 15) gives 899999 < 900000, so true.
		long differenceInMillis = 0;
		Calendar now = Calendar.getInstance();
		Calendar targetTime = Calendar.getInstance();
		targetTime.set(Calendar.HOUR_OF_DAY, hour);
		targetTime.set(Calendar.MINUTE, minute);
		targetTime.set(Calendar.SECOND, 59);
		targetTime.set(Calendar.MILLISECOND, 999);
		long toMillis = targetTime.getTimeInMillis();
		long fromMillis = now.getTimeInMillis();
		differenceInMillis = toMillis - fromMillis;
		// withInMinutes * 60 * 1000 is int arithmetic and stays in range only up to 35791 minutes.
		if (differenceInMillis < withInMinutes * 60 * 1000)
			return true;
		return false;
	}

	/**
	 * return number millies between now given time on today
	 * 
	 * @param hour
	 * @param minute
	 * @return
	 */
	public static long getMilliSecondsTo(int hour, int minute) {
		// The target is hour:minute:59.999 today and one is added, so the result counts to the
		// start of the next minute. Example: at 23:00:00.000, (23, 59) gives 3599999 + 1 =
		// 3600000. Once the time has passed the result is zero or negative.
		long returnValue = 0;
		Calendar now = Calendar.getInstance();
		Calendar midnight = Calendar.getInstance();
		midnight.set(Calendar.HOUR_OF_DAY, hour);
		midnight.set(Calendar.MINUTE, minute);
		midnight.set(Calendar.SECOND, 59);
		midnight.set(Calendar.MILLISECOND, 999);
		long fromMillis = midnight.getTimeInMillis();
		long toMillis = now.getTimeInMillis();
		returnValue = fromMillis - toMillis;
		return returnValue + 1;
	}

	/**
	 * return number millies between now and midnight on today
	 * 
	 * @return
	 */
	public static long getMilliSecondsToMidnight() {
		// Counts to 00:00:00.000 of the next day.
		return getMilliSecondsTo(23, 59);
	}

	/**
	 * Method to format Byrd PersonId, left padded with spaces.
	 * 
	 * @param personId
	 * @return
	 */
	public static String formatBYRDPersonId(String personId) {
		// Left pads with spaces to BYRD_PERSON_ID_LENGTH without trimming; null and values at or
		// over that length come back unchanged.
		String tempPersonId = personId;
		if (personId != null
				&& personId.length() < ServiceConstants.BYRD_PERSON_ID_LENGTH) {
			int length = tempPersonId.length();
			for (int index = length; index < ServiceConstants.BYRD_PERSON_ID_LENGTH; index++)
				tempPersonId = ' ' + tempPersonId;
		}
		return tempPersonId;
	}

	/**
	 * Method to format Byrd VoucherId, right justified.
	 * 
	 * @param voucherId
	 * @return
	 */
	public static String formatBYRDVoucherId(String voucherId) {
		return formatStringRightJustified(voucherId,
				ServiceConstants.BYRD_VOUCHER_ID_LENGTH);
	}

	/**
	 * This method return a right justified field
	 * 
	 * @param data
	 * @param length
	 * @return
	 */
	private static String formatStringRightJustified(String data, int length) {
		// Trims before padding, so ("  12 ", 5) gives "   12". null stays null and longer values
		// are not cut.
		String tempData = data;
		if (tempData != null)
			tempData = tempData.trim();
		if (tempData != null && tempData.length() < length) {
			int tempLength = tempData.length();
			for (int index = tempLength; index < length; index++)
				tempData = ' ' + tempData;
		}
		return tempData;
	}

	/**
	 * @param dataInput
	 * @param character
	 * @return
	 */
	private static String removeChars(String dataInput, String character) {
		// Example: "1,234,567" with "," gives "1234567". Input without the character still comes
		// back trimmed; null gives null.
		String temp = "";
		String data = null;
		String[] parts = null;
		if (dataInput != null) {
			data = dataInput.trim();
			if (data.contains(character)) {
				// split takes a regular expression, so character is matched as a pattern; ","
				// matches literally.
				parts = data.split(character);
				temp = parts[0];
				for (int index = 1; index < parts.length; index++)
					temp = temp + parts[index];
				data = temp;
			}
		}
		return data;
	}

	/**
	 * 
	 * returns amountFrom -amount
	 * 
	 * @param amountFrom
	 * @param amount
	 * @return
	 */
	public static String subtractAmounts(String amountFrom, String amount) {
		String returnValue = "";
		BigDecimal from;
		BigDecimal amount2;
		try {
			// A null argument counts as zero. Example: ("10.50", "2.25") gives "8.25". If either
			// string fails to parse, the trace is printed and "" is returned.
			from = BigDecimal.ZERO;
			amount2 = BigDecimal.ZERO;
			if (amountFrom != null)
				from = new BigDecimal(amountFrom);
			if (amount != null)
				amount2 = new BigDecimal(amount);
			returnValue = from.subtract(amount2).toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return returnValue;
	}

	/**
	 * create a big decimal number and ignore all "," and then return BigDecimal
	 * 
	 * @param data
	 * @return
	 */
	public static BigDecimal createBigDecimal(String data) {
		// Null or blank input gives null, as does text that still fails to parse once commas are
		// removed; "1,234.50" gives 1234.50.
		if (data != null && data.trim().length() > 0) {
			String data2 = removeChars(data, ",");
			BigDecimal returnValue = null;
			try {
				returnValue = new BigDecimal(data2);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return returnValue;
		}
		return null;
	}

	/***
	 * conversion from string
	 * 
	 * @param date
	 * @return
	 */
	public static java.sql.Date getDateFromString(String date) {
		return getDateFromString(date, null);
	}

	/***
	 * convert string to date based on the format
	 * 
	 * @param date
	 * @return
	 */
	public static java.sql.Date getDateFromString(String date, String fmt) {
		// A null fmt means DEFAULT_DATE_FMT. Only ParseException is caught, and a parse failure
		// returns null.
		String dateFmt = ServiceConstants.DEFAULT_DATE_FMT;
		Date parsed = null;
		if (fmt != null)
			dateFmt = fmt;
		SimpleDateFormat format = new SimpleDateFormat(dateFmt);
		try {
			parsed = format.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		if (parsed != null) {
			return new java.sql.Date(parsed.getTime());
		}
		return null;
	}

	public static String getStringFromDate(Date date) {
		java.sql.Date tempDate = null;
		if (date != null) {
			tempDate = new java.sql.Date(date.getTime());
			return getStringFromDate(tempDate, null);
		}
		return null;
	}

	public static String getTSStringFromDate(Date date) {
		java.sql.Date tempDate = null;
		if (date != null) {
			tempDate = new java.sql.Date(date.getTime());
			// Resolves to the two-argument overload, so DEFAULT_TIMESTAMP_FMT is used.
			return getTSStringFromDate(tempDate, null);
		}
		return null;
	}

	public static String getStringFromDate(java.sql.Date date) {
		return getStringFromDate(date, null);
	}

	public static String getTSStringFromDate(java.sql.Date date) {
		return getTSStringFromDate(date, null);
	}

	public static String getStringFromTS(Timestamp date) {
		return getStringFromTS(date, null);
	}

	/***
	 * Method to return Remaining terms in an year
	 * 
	 * @param termCode
	 * @return
	 */
	public static String[] getTermsForYear(String termCode) {
		logger.debug("getRemainingTermsForYear(): Entered method, termCode:"
				+ termCode + ";", null);

		char[] currentTermOrSem;
		int start;
		// Needs at least two characters after trimming, else null.
		if (termCode == null || (termCode.trim().length() < 2))
			return null;
		// The result always has three slots, starts with termCode as given, and unfilled slots
		// stay null. Example: "1S" gives ["1S", "2S", null]; "2S" gives ["2S", null, null].
		String[] terms = new String[3];
		int pos = 0;
		terms[pos++] = termCode;

		// The second slot stays '\0', which trim() strips, so only the first character is parsed;
		// a non-digit there throws NumberFormatException.
		currentTermOrSem = new char[2];
		currentTermOrSem[0] = terms[0].trim().charAt(0);
		start = Integer.parseInt(new String(currentTermOrSem).trim());

		// contains matches "Q" anywhere in the code; the quarters after the leading digit, up to
		// 3Q, are appended with a "Q" suffix.
		if (terms[0].contains("Q")) {
			for (int index = start; index < 3; index++) {
				terms[pos++] = (index + 1) + "Q";
			}
		} else {
			if (start == 1)
				terms[pos++] = "2S";
		}
		for (int index = 0; index < terms.length; index++) {
			logger.debug("getRemainingTermsForYear(): given termCode:"
					+ termCode + "; REMAINING TERM:" + terms[index] + ";", null);
		}
		return terms;
	}

	public static String getStringFromTSForBYRD(Timestamp date) {

		return getStringFromTS(date, ServiceConstants.DEFAULT_TIMESTAMP_FMT_FOR_BYRD);
	}

	public static Timestamp getTSFromString(String date) {
		// Parses with DEFAULT_TIMESTAMP_FMT only; unparseable text gives null.
		Date parsed = null;
		Timestamp ts = null;
		String dateFmt = ServiceConstants.DEFAULT_TIMESTAMP_FMT;
		SimpleDateFormat format = new SimpleDateFormat(dateFmt);
		try {
			parsed = format.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		if (parsed != null) {
			ts = new Timestamp(parsed.getTime());
		}
		return ts;
	}

	public static String getTSStringFromDate(java.sql.Date date, String fmt) {
		if (date == null)
			return null;
		String dateFmt = ServiceConstants.DEFAULT_TIMESTAMP_FMT;
		if (fmt != null)
			dateFmt = fmt;
		SimpleDateFormat format = new SimpleDateFormat(dateFmt);
		return format.format(date);
	}

	public static String getTSStringForDayBegin(java.sql.Date date) {
		// A null date means today. The result is that day's 00:00:00.000 in the default time zone,
		// rendered with DEFAULT_TIMESTAMP_FMT.
		Calendar targetTime = Calendar.getInstance();
		if (date != null)
			targetTime.setTime(date);
		int day = targetTime.get(Calendar.DAY_OF_YEAR);
		targetTime.set(Calendar.DAY_OF_YEAR, day);
		targetTime.set(Calendar.HOUR_OF_DAY, 0);
		targetTime.set(Calendar.MINUTE, 0);
		targetTime.set(Calendar.SECOND, 0);
		targetTime.set(Calendar.MILLISECOND, 0);

		String dateFmt = ServiceConstants.DEFAULT_TIMESTAMP_FMT;
		SimpleDateFormat format = new SimpleDateFormat(dateFmt);
		return format.format(targetTime.getTime());

	}

	public static String getTSStringForDayEnd(java.sql.Date date) {
		// Same as getTSStringForDayBegin, but for 23:59:59.999, the last millisecond of the day.
		Calendar targetTime = Calendar.getInstance();
		if (date != null)
			targetTime.setTime(date);
		int day = targetTime.get(Calendar.DAY_OF_YEAR);
		targetTime.set(Calendar.DAY_OF_YEAR, day);
		targetTime.set(Calendar.HOUR_OF_DAY, 23);
		targetTime.set(Calendar.MINUTE, 59);
		targetTime.set(Calendar.SECOND, 59);
		targetTime.set(Calendar.MILLISECOND, 999);

		String dateFmt = ServiceConstants.DEFAULT_TIMESTAMP_FMT;
		SimpleDateFormat format = new SimpleDateFormat(dateFmt);
		return format.format(targetTime.getTime());

	}

	/***
	 * convert java.sql.Date to a string
	 * 
	 * @param date
	 * @return
	 */
	public static String getStringFromDate(java.sql.Date date, String fmt) {
		if (date == null)
			return null;
		String dateFmt = ServiceConstants.DEFAULT_DATE_FMT;
		if (fmt != null)
			dateFmt = fmt;
		SimpleDateFormat format = new SimpleDateFormat(dateFmt);
		return format.format(date);
	}

	/***
	 * convert java.sql.Timestamp to a string
	 * 
	 * @param date
	 * @return
	 */
	public static String getStringFromTS(Timestamp date, String fmt) {
		if (date == null)
			return null;
		String dateFmt = ServiceConstants.DEFAULT_TIMESTAMP_FMT;
		if (fmt != null)
			dateFmt = fmt;
		SimpleDateFormat format = new SimpleDateFormat(dateFmt);
		return format.format(date);
	}

	/**
	 * Push simple property to the java bean
	 * 
	 * @throws IsacServiceException
	 */
	public static Object copyPropertiesToFromObjects(Object destination,Object original) throws IsacServiceException  {
		// Destination comes first, then source. Any failure is rethrown as IsacServiceException
		// carrying the message.
		try {
			BeanUtilsBean beanUtilsBean = new BeanUtilsBean(convertUtilsBean);
			beanUtilsBean.copyProperties(destination, original);
			return destination;
		} catch (Exception e) {
			e.printStackTrace();
			throw new IsacServiceException(e.getMessage());
		}
	}

	/**
	 * Method to Bulk Convert a given List object to a Destination Class
	 * 
	 * @param objects
	 * @param className
	 * @return
	 */
	public static List getCollection(List objects, Class className) throws IsacServiceException {
		// Null or empty input gives null, not an empty list.
		if (objects == null || objects.size() == 0)
			return null;
		int size = objects.size();
		List collection = new ArrayList(size);
		try {
			for (int i = 0; i < size; i++) {
				// className needs an accessible no-argument constructor; output keeps input order,
				// and one failed element aborts the whole conversion.
				Object dest = className.newInstance();
				dest = copyPropertiesToFromObjects(dest, objects.get(i));
				collection.add(i, dest);
			}
			return collection;
		} catch (Exception e) {
			e.printStackTrace();
			throw new IsacServiceException(e.getMessage());
		}
	}

	/***
	 * Method to bring the Previous Day End Timestamp, if the date parameter is
	 * given it brings the previous day End TS based on the date
	 * 
	 * @param date
	 * @return
	 */
	public static Date getPrevDayEndTS(java.sql.Date date) {
		Calendar targetTime = Calendar.getInstance();
		if (date != null)
			targetTime.setTime(date);
		int day = targetTime.get(Calendar.DAY_OF_YEAR);
		// On the first day of a year day - 1 is 0, which the lenient Calendar rolls to the last
		// day of the previous year.
		targetTime.set(Calendar.DAY_OF_YEAR, day - 1);
		targetTime.set(Calendar.HOUR_OF_DAY, 23);
		targetTime.set(Calendar.MINUTE, 59);
		targetTime.set(Calendar.SECOND, 59);
		targetTime.set(Calendar.MILLISECOND, 999);

		return targetTime.getTime();

	}

	/***
	 * Method to bring the Previous Day Beginning Timestamp, if the date
	 * parameter is given it brings the previous day Beginning TS based on the
	 * date
	 * 
	 * @param date
	 * @return
	 */
	public static Date getPrevDayBeginTS(java.sql.Date date) {
		Calendar targetTime = Calendar.getInstance();
		if (date != null)
			targetTime.setTime(date);
		int day = targetTime.get(Calendar.DAY_OF_YEAR);
		// Same roll-back as getPrevDayEndTS, ending at 00:00:00.000.
		targetTime.set(Calendar.DAY_OF_YEAR, day - 1);
		targetTime.set(Calendar.HOUR_OF_DAY, 0);
		targetTime.set(Calendar.MINUTE, 0);
		targetTime.set(Calendar.SECOND, 0);
		targetTime.set(Calendar.MILLISECOND, 0);

		return targetTime.getTime();

	}

	/**
	 * This method is to check if a given amount is less than or equal to Zero
	 * 
	 * @param data
	 * @return
	 */
	public static boolean isEqualToZeroORNull(String data) {
		// Starts true, so null, unparseable text, zero and negatives all return true; only a value
		// above zero gives false. Example: "0.00" and "-5" give true, "3" gives false.
		boolean returnValue = true;
		String data2 = data;
		if (data2 != null) {
			data2 = data2.trim();
		}

		BigDecimal bd;
		try {
			bd = new BigDecimal(data2);
			if (bd.compareTo(BigDecimal.ZERO) > 0)
				returnValue = false;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return returnValue;
	}

	public static boolean checkForHoliday(Connection conn,
			String programCodeFrHoliday, String subProgramCodeFrHoliday,
			String parameterGrpCodeFrHoliday) {

		try {
			// A row matches only when its ParameterValue equals today as yyyy-MM-dd; the first
			// matching row returns true. Any failure is printed and gives false.
			String currentDate = formatter.format(LocalDate.now());

			StringBuffer query = new StringBuffer();
			query.append(
					"SELECT ParameterValue AS ParameterValue from ProgramParameters WHERE ProgramCode = ?")
					.append(" AND SubProgramCode = ?");
			query.append(" AND ParameterGroupCode = ?").append(
					" AND ParameterValue = ?");

			// Closing the statement, on every way out, closes its result set too.
			try (PreparedStatement stmt = conn.prepareStatement(query.toString())) {
				stmt.setString(1, programCodeFrHoliday);
				stmt.setString(2, subProgramCodeFrHoliday);
				stmt.setString(3, parameterGrpCodeFrHoliday);
				stmt.setString(4, currentDate);

				ResultSet rs = stmt.executeQuery();
				while (rs.next()) {
					return true;
				}

				rs.close();
			}

		} catch (SQLException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * <pre>
	 * Generates the next invoice number from:
	 * 
	 * the prefix, "M" when none is given;
	 * the academic year without its first two characters;
	 * the day of the year, plus 400 when the current year equals the
	 * academic year, left padded to 3 digits;
	 * the next sequence number for the prefix, left padded to 4 digits.
	 * 
	 * @param conn
	 * @param academicYear
	 * @param programCode
	 * @param subProgramCode
	 * @param invNumPrefix
	 * @return
	 * @throws IsacServiceException
	 * </pre>
	 */
	public static String generateNextInvNbr(Connection conn,
			String academicYear, String programCode, String subProgramCode,
			String invNumPrefix) throws IsacServiceException {

		StringBuffer invNum = new StringBuffer("");
		ResultSet rs;
		String maxInvStr = null;

		// Generate the invoice prefix if it is sent as null
		if (StringUtils.isBlank(invNumPrefix)) {
			invNumPrefix = "M";
		}
		invNum.append(invNumPrefix);

		// Append the academic year without its first two characters
		if (StringUtils.isNotBlank(academicYear)) {
			// A non-blank academicYear needs at least two characters; "2012" appends "12".
			invNum.append(academicYear.substring(2));
		}

		// generate julian day string
		Calendar cal = Calendar.getInstance();
		cal.setTime(new java.sql.Date(System.currentTimeMillis()));
		int julianDay = cal.get(Calendar.DAY_OF_YEAR);

		// check the year with Calendar year, if it matches add 400 to the
		// Julian day
		String curYear = String.valueOf(cal.get(Calendar.YEAR));
		if (StringUtils.equals(curYear, academicYear)) {
			// Days run 001–366 otherwise and 401–766 when the years match, so both ranges fit
			// three digits and never overlap.
			julianDay += 400;
		}

		invNum.append(StringUtils.leftPad(String.valueOf(julianDay), 3, "0"));

		try {
			StringBuffer queryStrBuf = new StringBuffer("SELECT ");
			// The sequence starts at position LEN(prefix)+6, after the prefix, two year characters
			// and three day digits. Example: a highest number of "M120450012" gives 13, appended
			// as "0013". The day is not filtered, so the sequence continues across days within the
			// year.
			queryStrBuf
					.append("MAX(SUBSTRING(InvoiceNumber, LEN(?)+6, 4)) + 1 as seqNum ")
					.append("FROM Invoice ").append(
							"WHERE ProgramCode = ? ").append(
							"AND SubProgramCode = ? ").append(
							"AND AcademicYear = ? ").append(
							"AND LEFT(InvoiceNumber, LEN(?)) = ? ");

			try (PreparedStatement pStmt = conn.prepareStatement(queryStrBuf
					.toString())) {

				// Parameters 1, 5 and 6 all bind the prefix; adding a placeholder shifts these
				// indexes.
				pStmt.setString(1, invNumPrefix);
				pStmt.setString(2, programCode);
				pStmt.setString(3, subProgramCode);
				pStmt.setString(4, academicYear);
				pStmt.setString(5, invNumPrefix);
				pStmt.setString(6, invNumPrefix);

				rs = pStmt.executeQuery();

				while (rs.next()) {
					maxInvStr = rs.getString(1);
				}
				rs.close();
			}

			// leftPad never truncates, so a sequence above 9999 makes the number one character
			// longer.
			if (StringUtils.isBlank(maxInvStr)) {
				// this is null if no rows are returned => invoice # is 0001
				invNum.append("0001");
			} else {
				// append max value, if it is shorter than 4 digits make it
				// 4 digits by appending 0s on the left
				invNum.append(StringUtils.leftPad(maxInvStr, 4, "0"));
			}

		} catch (SQLException e) {
			System.out
					.println("generateNextInvNbr(): failed query max invoice number "
							+ e.getMessage());
			// Every failure becomes an IsacServiceException whose mapped code is the exception's
			// hash code and mapped description its message; error code and description are null.
			throw getIsacServiceException(null, null, Integer.toString(e
					.hashCode()), e.getMessage(), e);
		} catch (NumberFormatException e) {
			System.out
					.println("generateNextInvNbr(): max invoice value is not a number "
							+ e.getMessage());
			throw getIsacServiceException(null, null, Integer.toString(e
					.hashCode()), e.getMessage(), e);
		} catch (Exception e) {
			System.out.println("generateNextInvNbr(): Exception: "
					+ e.getMessage());
			throw getIsacServiceException(null, null, Integer.toString(e
					.hashCode()), e.getMessage(), e);
		}

		return invNum.toString();
	}

	/**
	 * Method to create an IsacServiceException from the given values.
	 * 
	 * @param errorCode
	 * @param errorDesc
	 * @param mappedErrorCode
	 * @param mappedErrorDesc
	 * @param e
	 * @return
	 */
	private static IsacServiceException getIsacServiceException(
			String errorCode, String errorDesc, String mappedErrorCode,
			String mappedErrorDesc, Exception e) {
		IsacServiceException ise = new IsacServiceException(e);
		ise.setErrorCode(errorCode);
		ise.setErrorDesc(errorDesc);
		ise.setMappedErrorCode(mappedErrorCode);
		ise.setMappedErrorDesc(mappedErrorDesc);
		return ise;
	}

}
