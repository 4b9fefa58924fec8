package org.altarix.services.common.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

/**
 * This class has all the common data validation methods.
 */

public class Validator {

	static IsacLogger logger = new IsacLogger(Validator.class);

    static Validator instance = null;

	/**
	 * The class intersects its characters with [^*()]. The range ' to . covers ' ( ) * + , - . so
	 * the intersection drops only *, ( and ). At least one character is required.
	 */
	static String addressPattern = "[\\w\\s\\$'-.&#@_+/,&&[^\\*()]]+";
	static String zipPattern = "\\d{5}";
	static String zipExtensionPattern = "\\d{4}";
	/**
	 * Exactly 11 digits with a leading 1, e.g. "12175551234"; "2175551234" fails.
	 */
	static String phonePattern = "1\\d{10}";
	static String phoneExtensionPattern = "\\d+";
	static String emailPattern = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$";
	/**
	 * Each separator is optional on its own, so "123-45-6789", "123 45 6789", "123456789" and
	 * "123-45 6789" all match.
	 */
	static String ssnPattern = "^\\d{3}[- ]?\\d{2}[- ]?\\d{4}$";

	/**
	 * 
	* Returns the instance of the Validator class.
	* 
	* @return    Validator
	* 
	 */
	public static Validator getInstance(){

		if(instance == null){
			instance = new Validator();
		}//End of if

		return instance;

	}//End of getInstance()


	/**
	 * 
	* default constructor.
	* 
	 */
	private Validator(){}//End of Validator()

    
    /**
     * 
     * Validates the input address.
     * 
     * @param    address (String) :
     *             Printable ASCII characters, except asterisk, open and closed parentheses.
     * @return     boolean
     *              True if valid 
     *              False if not valid.
     */
    public static boolean validateAddress(String address){
        
        boolean isValid = false;
        
        // isBlank is true for null, empty and whitespace-only input, and all of these give false.
        if(!StringUtils.isBlank(address)){

        	isValid = address.matches(addressPattern);

        }//End of if
        
        return isValid;
        
    }//End of validateAddress()

    
    /**
     * 
     * Validates the input address zip.
     * 
     * @param    zip (String) :
     *             5 digit numeric string
     * @return     boolean
     *              True if valid 
     *              False if not valid.
     */
    public static boolean validateZip(String zip){
        
        boolean isValid = false;
        
        // The length is checked on the trimmed string but the pattern runs on the original. So "
        // 12345" passes the length check and then fails the match.
        if(zip != null && zip.trim().length() == 5){

        	isValid = zip.matches(zipPattern);

        }//End of if
        
        return isValid;
        
    }//End of validateZip()


    /**
     * 
     * Validates the input address zipExt.
     * 
     * @param    zipExt (String) :
     *             4 digit numeric string
     * @return     boolean
     *              True if valid 
     *              False if not valid.
     */
    public static boolean validateZipExtension(String zipExt){
        
        boolean isValid = false;
        
        if(zipExt != null && zipExt.trim().length() == 4){

        	isValid = zipExt.matches(zipExtensionPattern);

        }//End of if
        
        return isValid;
        
    }//End of validateZipExtension()


    /**
     * 
     * Validates the input phone.
     * 
     * @param    phone (String) :
     *             11 digit numeric string.
     * @return     boolean
     *              True if valid 
     *              False if not valid.
     */
    public static boolean validatePhone(String phone){
        
        boolean isValid = false;
        
        if(phone != null && phone.trim().length() == 11){

        	isValid = phone.matches(phonePattern);

        }//End of if
        
        return isValid;
        
    }//End of validatePhone()


    /**
     * 
     * Validates the input phoneExt.
     * 
     * @param    phoneExt (String) :
     *             numeric string.
     * @return     boolean
     *              True if valid 
     *              False if not valid.
     */
    public static boolean validatePhoneExtension(String phoneExt){
        
        boolean isValid = false;
        
        if(!StringUtils.isBlank(phoneExt)){

        	isValid = phoneExt.matches(phoneExtensionPattern);

        }//End of if
        
        return isValid;
        
    }//End of validatePhoneExtension()


    /**
     * 
     * Validates the input email.
     * 
     * @param    email (String) :
     *             a fully qualified email address. Uses Pattern class to compare the criteria rules of the email address.
     * @return     boolean
     *              True if valid 
     *              False if not valid.
     * @throws	IsacServiceException
     */
    public static boolean validateEmail(String email) throws IsacServiceException {
        
        boolean isValid = false;
        
        if(!StringUtils.isBlank(email)){

        	try {
        		
        		Pattern pattern;
				Matcher matcher;
        		
	            pattern = Pattern.compile(emailPattern, Pattern.CASE_INSENSITIVE);
	            matcher = pattern.matcher(email);
	            // matches() needs the whole input to fit, not just a part of it.
	            if(matcher.matches()) {
	                isValid = true;
	            }//End of if
	            
	        } catch(Exception e) {
	            logger.error("validateEmail(): Exception ", e);
	            e.printStackTrace();
	            // The mapped code is the caught exception's hash code as text, and the message is
	            // carried over unchanged.
	            throw getIsacServiceException(null, 
	                    					null, 
	                    					Integer.toString(e.hashCode()), 
	                    					e.getMessage(), 
	                    					e
	                    					);
	        }//End of try-catch
        	
        }//End of if
        
        return isValid;
        
    }//End of validateEmail()

    
    /**
     * 
     * Validates the input ssn.
     * 
     * @param    ssn (String) :
     * @return     boolean
     *              True if valid 
     *              False if not valid.
     * @throws	IsacServiceException
     */
    public static boolean validateSSN(String ssn) throws IsacServiceException {
        
        boolean isValid = false;
        
        if(!StringUtils.isBlank(ssn)){

        	try {
        		
        		Pattern pattern;
				Matcher matcher;

	            pattern = Pattern.compile(ssnPattern);
	            matcher = pattern.matcher(ssn);
	            if(matcher.matches()) {
	                isValid = true;
	            }//End of if
	            
	        } catch(Exception e) {
	            logger.error("validateSSN(): Exception ", e);
	            e.printStackTrace();
	            throw getIsacServiceException(null, 
                        					null, 
                        					Integer.toString(e.hashCode()), 
                        					e.getMessage(), 
                        					e
                        					);
	        }//End of try-catch
        	
        }//End of if
        
        return isValid;
        
    }//End of validateSSN()    
    
    
    /**
     * 
     * Returns true if the input param is a Leap Year
     * 
     * @param    year (int) :
     * @return     boolean
     *              True if it is a Leap Year. 
     *              False if not.
     */
    public static boolean isLeapYear(int year){
        
        boolean isLeapYear = false;
        
        // The 400 test must come before the 100 test. 2000 gives true, 1900 gives false, 2024
        // gives true and 2023 gives false.
        if(year%400 == 0){
            isLeapYear = true;
        }else if(year%100 == 0){
            isLeapYear = false;
        }else if(year%4 == 0){
            isLeapYear = true;
        }else{
            isLeapYear = false;
        }//End of if-else
        
        return isLeapYear;
        
    }//End of isLeapYear()


    /**
     * 
     * Creates and returns an IsacServiceException.
     * 
     * @param 	errorCode (String)
     * @param 	errorDesc (String)
     * @param 	mappedErrorCode (String)
     * @param 	mappedErrorDesc (String)
     * @param 	e (Exception)
     * 
     * @return 	IsacServiceException
     */    
    private static IsacServiceException getIsacServiceException(String errorCode, 
    															String errorDesc, 
                                								String mappedErrorCode, 
                                								String mappedErrorDesc, 
                                								Exception e){
        
        // The cause is wrapped first, and the codes are set afterwards. With the null arguments
        // passed here, the error code and description stay null.
        IsacServiceException ise = new IsacServiceException(e);
        
        ise.setErrorCode(errorCode);
        ise.setErrorDesc(errorDesc);
        ise.setMappedErrorCode(mappedErrorCode);
        ise.setMappedErrorDesc(mappedErrorDesc);
        
        return ise;
        
    }//End of getIsacServiceException(): method
    
}//End of class
