/*
 * Serves the PR services settings as typed values through one lazily created instance. Each public
 * getter passes a key and its default from PropertiesConstants to getStringProperty or
 * getIntProperty, which read the JVM system properties at call time. Nothing is cached, so a
 * System.setProperty made later is seen by the next call. String values come back as set, and
 * integer values are parsed with a fallback to the default; the TESP flag and academic year
 * getters add a case-insensitive comparison and a composed key.
 */
package org.altarix.services.common.util;

import java.util.Properties;

/**
 * Reads the PR services settings from the system properties, falling back to
 * the defaults in PropertiesConstants.
 * 
 * Usage: <code> 
 * PropertiesManager propertiesManger = PropertiesManager.getInstance(); 
 * String emailServerProp = propertiesManger.getSMTPServer();
 * </code>
 */
public class PropertiesManager {
	/**
	 * Static logger used for the debug trace of each value returned.
	 */
	static IsacLogger logger = new IsacLogger(PropertiesManager.class);
	private static PropertiesManager theOne = null;
	private static Properties props = new Properties();
	private static String fileName;
	private static boolean inited = false;
	private static String DEFAULT_PROPERTY_FILE = "PRSvcsConfig.properties";

	private PropertiesManager() {
		this.init();
	}

	private void init() {
	}

	public void reload() {
		this.init();
	}

	/**
	 * Creates the single instance on the first call. The null test outside the lock lets later
	 * calls return it without synchronizing, and the test inside stops two threads that both saw
	 * null from building two instances.
	 */
	public static PropertiesManager getInstance() {
		if (theOne == null) {
			synchronized (PropertiesManager.class) {
				if (theOne == null) {
					theOne = new PropertiesManager();
				}
			}
		}
		return theOne;
	}

	private String getStringProperty(String key, String defaultValue) {
		// System.getProperty returns the default only when the key is absent, so a property set to
		// an empty string comes back empty rather than replaced by the default, and no trimming is
		// done.
		String retValue = System.getProperty(key,defaultValue);
		logger.debug("getStringProperty() returning value for:" + key + "; value:"
				+ retValue + ";", null);		
		return retValue;
	}

	/**
	 * Gets an int by parsing the trimmed property text, so " 7 " gives 7. The result stays 0 only
	 * when both the property and defaultValue are null.
	 */
	private int getIntProperty(String key, String defaultValue) {
		String value = System.getProperty(key,defaultValue);
		int retValue = 0;
		if (value != null) {
			try {
				retValue = Integer.parseInt(value.trim());
			} catch (NumberFormatException e) {
				// Text such as "7pm" lands here, and the default is parsed instead, so with
				// default "23" the result is 23. This parse is not caught, so a non-numeric
				// default throws NumberFormatException to the caller.
				retValue = Integer.parseInt(defaultValue);
				logger.debug("getIntProperty() NumberFormatException returning value for:" + key + "; value:"
						+ retValue + "; value from file:" + value + ";", null);				
				e.printStackTrace();
			}
		}
		logger.debug("getIntProperty() returning value for:" + key + "; value:"
				+ retValue + ";", null);
		return retValue;
	}

	public String getSMTPServer() {
		return getStringProperty(
				PropertiesConstants.KEY_SMTP_HOST,
				PropertiesConstants.DEFAULT_VALUE_SMTP_HOST);
	}

	public String getPRServicesFromEmail() {
		return getStringProperty(
				PropertiesConstants.KEY_PR_SERVICES_FROM_EMAIL,
				PropertiesConstants.DEFAULT_VALUE_PR_SERVICES_FROM_EMAIL);
	}

	public String getPRMonitorUserId() {
		return getStringProperty(
				PropertiesConstants.KEY_PR_MONITOR_USER_ID,
				PropertiesConstants.DEFAULT_VALUE_PR_MONITOR_USER_ID);
	}

	public String getPRMonitorRosterStatusNotInForBYRD() {
		return getStringProperty(
				PropertiesConstants.KEY_PR_MONITOR_STATUS_NOT_IN_BYRD,
				PropertiesConstants.DEFAULT_VALUE_PR_MONITOR_STATUS_NOT_IN_BYRD);
	}

	public String getBYRDClipperLocation() {
		return getStringProperty(
				PropertiesConstants.KEY_BYRD_CLIPPER_DB_LOCATION,
				PropertiesConstants.DEFAULT_VALUE_BYRD_CLIPPER_DB_LOCATION);
	}

	public String getBYRDPRSubmitToEmail() {
		return getStringProperty(
				PropertiesConstants.KEY_BYRD_PR_SUBMIT_ALERT_TO_EMAIL,
				PropertiesConstants.DEFAULT_VALUE_BYRD_PR_SUBMIT_ALERT_TO_EMAIL);
	}

	public String getBYRDPRSubmitCCEmail() {
		return getStringProperty(
				PropertiesConstants.KEY_BYRD_PR_SUBMIT_ALERT_CC_EMAIL,
				PropertiesConstants.DEFAULT_VALUE_BYRD_PR_SUBMIT_ALERT_CC_EMAIL);
	}

	public String getBYRDPRVoucherToEmail() {
		return getStringProperty(
				PropertiesConstants.KEY_BYRD_PR_VOUCHER_ALERT_TO_EMAIL,
				PropertiesConstants.DEFAULT_VALUE_BYRD_PR_VOUCHER_ALERT_TO_EMAIL);
	}

	public String getBYRDPRVoucherCCEmail() {
		return getStringProperty(
				PropertiesConstants.KEY_BYRD_PR_VOUCHER_ALERT_CC_EMAIL,
				PropertiesConstants.DEFAULT_VALUE_BYRD_PR_VOUCHER_ALERT_CC_EMAIL);
	}

	public String getINGClipperLocation() {
		return getStringProperty(
				PropertiesConstants.KEY_ING_CLIPPER_DB_LOCATION,
				PropertiesConstants.DEFAULT_VALUE_ING_CLIPPER_DB_LOCATION);
	}
	
	public String getINGClipperNGuardLocation() {
		return getStringProperty(
				PropertiesConstants.KEY_ING_CLIPPER_NGUARD_DB_LOCATION,
				PropertiesConstants.DEFAULT_VALUE_ING_CLIPPER_NGUARD_DB_LOCATION);
	}

	public String getINGPRSubmitToEmail() {
		return getStringProperty(
				PropertiesConstants.KEY_ING_PR_SUBMIT_ALERT_TO_EMAIL,
				PropertiesConstants.DEFAULT_VALUE_ING_PR_SUBMIT_ALERT_TO_EMAIL);
	}

	public String getINGPRSubmitCCEmail() {
		return getStringProperty(
				PropertiesConstants.KEY_ING_PR_SUBMIT_ALERT_CC_EMAIL,
				PropertiesConstants.DEFAULT_VALUE_ING_PR_SUBMIT_ALERT_CC_EMAIL);
	}
	
	public String getINGAppSvcsToEmail() {
		return getStringProperty(
				PropertiesConstants.KEY_ING_PR_APPSVCS_TO_EMAIL,
				PropertiesConstants.DEFAULT_VALUE_ING_PR_APPSVCS_TO_EMAIL);
	}

	public String getINGAppSvcsCCEmail() {
		return getStringProperty(
				PropertiesConstants.KEY_ING_PR_APPSVCS_CC_EMAIL,
				PropertiesConstants.DEFAULT_VALUE_ING_PR_APPSVCS_CC_EMAIL);
	}	

	public String getINGPRVoucherToEmail() {
		return getStringProperty(
				PropertiesConstants.KEY_ING_PR_VOUCHER_ALERT_TO_EMAIL,
				PropertiesConstants.DEFAULT_VALUE_ING_PR_VOUCHER_ALERT_TO_EMAIL);
	}

	public String getINGPRVoucherCCEmail() {
		return getStringProperty(
				PropertiesConstants.KEY_ING_PR_VOUCHER_ALERT_CC_EMAIL,
				PropertiesConstants.DEFAULT_VALUE_ING_PR_VOUCHER_ALERT_CC_EMAIL);
	}

	public String getINGNGuardTableName() {
		return getStringProperty(
				PropertiesConstants.KEY_ING_CURRENT_YEAR_NGUARD_TABLE_NAME,
				PropertiesConstants.DEFAULT_VALUE_ING_CURRENT_YEAR_NGUARD_TABLE_NAME);
	}
	
	/**
	 * Returns the configured value unchecked, so 25 or -1 would come back as is; nothing here
	 * guarantees a valid hour.
	 */
	public int getDailyPRMonitorJobRunHour() {
		return getIntProperty(
				PropertiesConstants.KEY_DAILY_PR_MONITOR_JOB_RUN_HOUR,
				PropertiesConstants.DEFAULT_VALUE_DAILY_PR_MONITOR_JOB_RUN_HOUR);
	}	
	
	public int getDailyPRMonitorJobRunMinute() {
		return getIntProperty(
				PropertiesConstants.KEY_DAILY_PR_MONITOR_JOB_RUN_MINUTE,
				PropertiesConstants.DEFAULT_VALUE_DAILY_PR_MONITOR_JOB_RUN_MINUTE);
	}	

	public int getDailyTESPMonitorJobRunHour() {
		return getIntProperty(
				PropertiesConstants.KEY_DAILY_TESP_MONITOR_JOB_RUN_HOUR,
				PropertiesConstants.DEFAULT_VALUE_DAILY_TESP_MONITOR_JOB_RUN_HOUR);
	}	
	
	public int getDailyTESPMonitorJobRunMinute() {
		return getIntProperty(
				PropertiesConstants.KEY_DAILY_TESP_MONITOR_JOB_RUN_MINUTE,
				PropertiesConstants.DEFAULT_VALUE_DAILY_TESP_MONITOR_JOB_RUN_MINUTE);
	}			
	
	/**
	 * Returns the raw comma-separated text, such as the default "BYRD,ING"; the list is not split
	 * or checked here.
	 */
	public String getDailyPRMonitorJobRunPrograms() {
		return getStringProperty(
				PropertiesConstants.KEY_DAILY_PR_MONITOR_JOB_RUN_PROGRAMS,
				PropertiesConstants.DEFAULT_VALUE_DAILY_PR_MONITOR_JOB_RUN_PROGRAMS);
	}	
	
	public String getTESPSubmitPRWSEndpointURL() {
		return getStringProperty(
				PropertiesConstants.KEY_TESP_SUBMITPR_WS_ENDPOINT_URL,
				PropertiesConstants.DEFAULT_VALUE_TESP_SUBMITPR_WS_ENDPOINT_URL);
	}		
	
	/**
	 * True for "true" in any casing, such as "TRUE"; any other text, including "yes" or "1", gives
	 * false.
	 */
	public boolean isTESPPRSubmitWSAlive() {
		String tespWSAlive = getStringProperty(
				PropertiesConstants.KEY_TESP_SUBMITPR_WS_ALIVE,
				PropertiesConstants.DEFAULT_VALUE_TESP_SUBMITPR_WS_ALIVE);
		return tespWSAlive.equalsIgnoreCase("true");
	}		
	/**
	 * Builds the key from the program code, so "BYRD" gives "BYRD.academicYear", and falls back to
	 * the one shared default for every program. A null programCd is concatenated as the text
	 * "null", giving "null.academicYear", rather than throwing.
	 */
	public String getCurrentAcademicYearForProgram(String programCd) {
		String propertyName = programCd + "." + PropertiesConstants.KEY_PROGRAM_ACADEMIC_YEAR_PROPERTY_SUFIX;		
		return getStringProperty(
				propertyName,
				PropertiesConstants.DEFAULT_VALUE_PROGRAM_ACADEMIC_YEAR);
	}
	
}
