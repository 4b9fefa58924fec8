/*
 * Holds the configuration key names and their fallback values, which PropertiesManager pairs up:
 * each KEY_ field names a system property, and its DEFAULT_VALUE_ field gives what the getter
 * returns when that property is not set. All values are strings, including hours, minutes and
 * flags, and the reading method converts them. The fields are static but not final, and
 * PropertiesManager reads them on every call, so a value assigned at runtime is seen by the next
 * lookup.
 */
package org.altarix.services.common.util;

/**
 * Property keys and their default values for the PR services.
 */
public class PropertiesConstants {
	public static String KEY_SMTP_HOST ="smtpHost";
	public static String KEY_PR_SERVICES_FROM_EMAIL ="prServicesFromEmail";
	public static String KEY_PR_MONITOR_USER_ID ="prMonitorUserId";
	public static String KEY_PR_MONITOR_STATUS_NOT_IN_BYRD ="prMonitorStatusNotInForBYRD";
	public static String KEY_PR_MONITOR_STATUS_NOT_IN_ING ="prMonitorStatusNotInForING";		
	public static String KEY_BYRD_CLIPPER_DB_LOCATION="byrdClipperDBLocation";
	public static String KEY_BYRD_PR_SUBMIT_ALERT_TO_EMAIL ="byrdPRSubmitAlertToEmail";	
	public static String KEY_BYRD_PR_SUBMIT_ALERT_CC_EMAIL ="byrdPRSubmitAlertCCEmail";
	public static String KEY_BYRD_PR_VOUCHER_ALERT_TO_EMAIL ="byrdPRVoucherAlertToEmail";
	public static String KEY_BYRD_PR_VOUCHER_ALERT_CC_EMAIL ="byrdPRVoucherAlertCCEmail";	
	/**
	 * This is not a full key but a suffix. PropertiesManager builds the key as the program code, a
	 * dot, then this text, so program "ING" reads "ING.academicYear".
	 */
	public static String KEY_PROGRAM_ACADEMIC_YEAR_PROPERTY_SUFIX="academicYear";
	public static String KEY_ING_CLIPPER_DB_LOCATION ="ingClipperDBLocation";
	public static String KEY_ING_CLIPPER_NGUARD_DB_LOCATION ="ingClipperNGuardDBLocation";	
	public static String KEY_ING_PR_SUBMIT_ALERT_TO_EMAIL ="ingPRSubmitAlertToEmail";
	public static String KEY_ING_PR_SUBMIT_ALERT_CC_EMAIL ="ingPRSubmitAlertCCEmail";
	public static String KEY_ING_PR_VOUCHER_ALERT_TO_EMAIL ="ingPRVoucherAlertToEmail";
	public static String KEY_ING_PR_VOUCHER_ALERT_CC_EMAIL ="ingPRVoucherAlertCCEmail";
	public static String KEY_ING_PR_APPSVCS_TO_EMAIL ="ingPRAppSvcsToEmail";
	public static String KEY_ING_PR_APPSVCS_CC_EMAIL ="ingPRAppSvcsCCEmail";		
	public static String KEY_ING_CURRENT_YEAR_NGUARD_TABLE_NAME =
	"ingCurrentYearNGUARDTableName";
	/**
	 * The hour and minute keys are read through getIntProperty, which trims the value and parses
	 * it as an int, and parses the matching default instead if that fails.
	 */
	public static String KEY_DAILY_PR_MONITOR_JOB_RUN_HOUR ="dailyPRMonitorJobRunHour";
	public static String KEY_DAILY_PR_MONITOR_JOB_RUN_MINUTE="dailyPRMonitorJobRunMinute";
	public static String KEY_DAILY_TESP_MONITOR_JOB_RUN_HOUR ="dailyTESPMonitorJobRunHour";
	public static String KEY_DAILY_TESP_MONITOR_JOB_RUN_MINUTE="dailyTESPMonitorJobRunMinute";
	public static String KEY_DAILY_PR_MONITOR_JOB_RUN_PROGRAMS="dailyPRMonitorJobRunForPrograms";	
	public static String KEY_TESP_SUBMITPR_WS_ENDPOINT_URL="tespSubmitPRWebSvcEndpointURL";	
	public static String KEY_TESP_SUBMITPR_WS_ALIVE="tespSubmitPRWSAliveFlag";	

	public static String DEFAULT_VALUE_SMTP_HOST ="smtp.mail.example";
	public static String DEFAULT_VALUE_PR_SERVICES_FROM_EMAIL ="prsupport@mail.example";
	public static String DEFAULT_VALUE_PR_MONITOR_USER_ID ="prMonitr";
	/**
	 * Comma-separated roster status codes, the same as the SS, II, IN, VI and VD school roster
	 * statuses in ServiceConstants; the ING default repeats the same list.
	 */
	public static String DEFAULT_VALUE_PR_MONITOR_STATUS_NOT_IN_BYRD ="SS,II,IN,VI,VD";
	public static String DEFAULT_VALUE_PR_MONITOR_STATUS_NOT_IN_ING ="SS,II,IN,VI,VD";	
	public static String DEFAULT_VALUE_BYRD_CLIPPER_DB_LOCATION="W:/DBF";
	public static String DEFAULT_VALUE_BYRD_PR_SUBMIT_ALERT_TO_EMAIL ="pralerts@mail.example";	
	public static String DEFAULT_VALUE_BYRD_PR_SUBMIT_ALERT_CC_EMAIL ="prsupport@mail.example";
	public static String DEFAULT_VALUE_BYRD_PR_VOUCHER_ALERT_TO_EMAIL ="pralerts@mail.example";
	public static String DEFAULT_VALUE_BYRD_PR_VOUCHER_ALERT_CC_EMAIL ="prsupport@mail.example";	
	/**
	 * Shared by every program: getCurrentAcademicYearForProgram falls back to it whatever program
	 * code it is given.
	 */
	public static String DEFAULT_VALUE_PROGRAM_ACADEMIC_YEAR="2009";
	public static String DEFAULT_VALUE_ING_CLIPPER_DB_LOCATION ="W:/Database/ING";
	public static String DEFAULT_VALUE_ING_CLIPPER_NGUARD_DB_LOCATION ="W:/Database/ING/DBF";		
	public static String DEFAULT_VALUE_ING_PR_SUBMIT_ALERT_TO_EMAIL ="pralerts@mail.example"; 
	public static String DEFAULT_VALUE_ING_PR_SUBMIT_ALERT_CC_EMAIL ="prsupport@mail.example";
	public static String DEFAULT_VALUE_ING_PR_VOUCHER_ALERT_TO_EMAIL ="pralerts@mail.example";
	public static String DEFAULT_VALUE_ING_PR_VOUCHER_ALERT_CC_EMAIL ="prsupport@mail.example";	
	public static String DEFAULT_VALUE_ING_PR_APPSVCS_TO_EMAIL ="pralerts@mail.example"; 
	public static String DEFAULT_VALUE_ING_PR_APPSVCS_CC_EMAIL ="prsupport@mail.example";	
	public static String DEFAULT_VALUE_ING_CURRENT_YEAR_NGUARD_TABLE_NAME ="NGUARD";
	/**
	 * These defaults must stay parseable integers, because when the configured value fails to
	 * parse, getIntProperty parses the default with no guard, and a bad default would throw out of
	 * the getter. No range is checked, so 23 and 59 pass straight through as hour and minute.
	 */
	public static String DEFAULT_VALUE_DAILY_PR_MONITOR_JOB_RUN_HOUR="23";
	public static String DEFAULT_VALUE_DAILY_PR_MONITOR_JOB_RUN_MINUTE="59";
	public static String DEFAULT_VALUE_DAILY_TESP_MONITOR_JOB_RUN_HOUR="23";
	public static String DEFAULT_VALUE_DAILY_TESP_MONITOR_JOB_RUN_MINUTE="59";
	/**
	 * Comma-separated program codes that match PROGRAM_CD_BYRD and PROGRAM_CD_ING in
	 * ServiceConstants.
	 */
	public static String DEFAULT_VALUE_DAILY_PR_MONITOR_JOB_RUN_PROGRAMS="BYRD,ING";		
	public static String DEFAULT_VALUE_TESP_SUBMITPR_WS_ENDPOINT_URL="http://java-host.example:8280/services/PRTESPSubmitRoster";			
	/**
	 * isTESPPRSubmitWSAlive compares the value with "true" ignoring case, so this default, and any
	 * configured value other than true in some casing, means not alive.
	 */
	public static String DEFAULT_VALUE_TESP_SUBMITPR_WS_ALIVE="false";									
}
