/*
 * Gathers the shared codes of the PR services: message field names, date and timestamp patterns,
 * roster operation numbers, two-letter school and student roster status codes, ING adjustment
 * result and type codes, and program codes. The values are compared as plain strings and ints, so
 * the same text can mean different things in different groups.
 */
package org.altarix.services.common.util;

public class ServiceConstants { 	
	public static String MESSAGE_KEY_PROGRAM_CD = "programCd";
	public static String MESSAGE_KEY_SCHOOL_ROSTER_UNIQUE_ID = "schoolRosterUniqueId";
	public static String MESSAGE_KEY_ROSTER_TYPE_CD = "rosterTypeCd";
	public static String MESSAGE_KEY_USER_ID = "userId";	
	public static String MESSAGE_KEY_SUBMT_DATE = "submitDate";
	public static String MESSAGE_KEY_VOUCHER_NBR = "voucherNbr";
	public static String MESSAGE_KEY_OLD_VOUCHER_NBR = "oldVoucherNbr";
	public static String MESSAGE_KEY_VOUCHER_DATE = "voucherDate";
	public static String MESSAGE_KEY_VOUCHER_AMT = "voucherAmt";
	public static String MESSAGE_KEY_FEI_NBR = "feiNbr";	
	
	/**
	 * In these patterns MM is the month, mm the minutes and HH the 24-hour clock. The BYRD
	 * timestamp puts the year first and joins date and time with a hyphen.
	 */
	public static String DEFAULT_DATE_FMT = "MM/dd/yyyy";
	public static String DEFAULT_TIMESTAMP_FMT = "MM/dd/yyyy HH:mm:ss";
	public static String DEFAULT_TIMESTAMP_FMT_FOR_BYRD = "yyyy-MM-dd-HH:mm:ss";
	public static String DEFAULT_TESP_DATE_FMT = "yyyy-MM-dd";
	//Roster operations.	
	public static int OPERATION_ON_ROSTER_VERIFY = 1;
	public static int OPERATION_ON_ROSTER_SUBMIT = 2;	
	public static int OPERATION_ON_ROSTER_VOUCHER = 3;	
	//School Roster Status.	
	public static String SCHOOL_ROSTER_STATUS_SUBMIT = "SS";
	/**
	 * IS is the one school status not in the PropertiesConstants default status lists, which hold
	 * SS, II, IN, VI and VD.
	 */
	public static String SCHOOL_ROSTER_STATUS_INTERNAL_SUBMIT = "IS";
	public static String SCHOOL_ROSTER_STATUS_INVOICE_INITIAL = "II";
	public static String SCHOOL_ROSTER_STATUS_INVOICE = "IN";
	public static String SCHOOL_ROSTER_STATUS_VOUCHERING_IN_PROGRESS = "VI";	
	public static String SCHOOL_ROSTER_STATUS_VOUCHERED = "VD";
	//Student Roster Status.	
	public static String STUDENT_ROSTER_STATUS_SUBMIT_SUCCESS = "IP";
	/**
	 * Pairs with the success code above: IP and IF follow a submit, and VP and VF follow a voucher
	 * assignment.
	 */
	public static String STUDENT_ROSTER_STATUS_SUBMIT_FAILURE = "IF";	
	public static String STUDENT_ROSTER_STATUS_ASSIGN_VOUCHER_SUCCESS = "VP";
	public static String STUDENT_ROSTER_STATUS_ASSIGN_VOUCHER_FAILURE = "VF";				
	//BYRD.
	public static int BYRD_PERSON_ID_LENGTH = 10;
	public static int BYRD_VOUCHER_ID_LENGTH = 11;
	//ING.
	public static String ING_SCHOOL_DEFAULT_TYPE ="S";
	//Program codes.
	public static String PROGRAM_CD_BYRD = "BYRD";
	public static String PROGRAM_CD_ING = "ING";	
	public static String PROGRAM_CD_TESP = "TESP";	
	//ING Adjustment Roster Status.
	public static String ING_STUDENT_SSN_NOT_ON_FILE ="NF";
	public static String ING_SSN_NOT_LISTED_AT_SCHOOL ="NS";
	public static String ING_FULL_ELIGIBILITY_UNITS_ALREADY_USED ="FE";
	public static String ING_AMOUNT_REQUESTED_GREATER_THAN_BUDGET ="AR";
	public static String ING_NOT_ELIGIBLE_DUE_TO_RESTRICTION ="NE";
	public static String ING_MISSING_CREDIT_HRS ="MC";
	public static String ING_NOT_ELIG_IDMA ="NI";
	public static String ING_ADJUSTMENT_TYPE_ERROR ="AJ";
	public static String ING_EXCEEDS_MAX_WITH_CURRENT_PAYMENT = "EU";
	
	public static String ING_ADJUSTMENT_TYPE_NEW_REQUEST="IR";
	public static String ING_ADJUSTMENT_TYPE_HRS_ONLY="AH";
	/**
	 * This is the same text "IN" as SCHOOL_ROSTER_STATUS_INVOICE, so a bare "IN" can only be read
	 * by knowing which field it came from.
	 */
	public static String ING_ADJUSTMENT_TYPE_INCREASE="IN";
	public static String ING_ADJUSTMENT_TYPE_DECREASE="DE";	
	public static String ING_ADJUSTMENT_TYPE_FULL_CANCEL="FC";			
}
