package org.altarix.services.common.util;

import org.apache.commons.lang.StringUtils;

public class NumericConverter {

	static IsacLogger logger = new IsacLogger(NumericConverter.class);
	/**
	 * Stays null until the first getInstance call creates the shared object.
	 */
	static NumericConverter instance = null;
	/**
	 * Creates an instance of this class.
	 * @return an instance of the NumericConverter class
	 */
	public static NumericConverter getInstance()
	{
		// The first call creates the instance, and every later call returns that same object.
		if (instance == null)
		{
			instance = new NumericConverter();
		}
		return instance;
	}
	/**
	 * Private constructor
	 */
	private NumericConverter()
	{
	}

	public String convertNumber2Signed(String unsignedStr) {

		String convertedStr = null;
		String rightHandChar = null;
		String tempStr = null;
			if(unsignedStr.startsWith("-")){
				rightHandChar = unsignedStr.substring(unsignedStr.length() - 1,unsignedStr.length());
				unsignedStr = unsignedStr.substring(1, unsignedStr.length());
				// tempStr is everything except the final digit, taken after the "-" has been
				// removed.
				tempStr = unsignedStr.substring(0, unsignedStr.length() - 1);
				if (rightHandChar.equalsIgnoreCase("1")) {
					convertedStr = tempStr + "J";
				} else if (rightHandChar.equalsIgnoreCase("2")) {
					convertedStr = tempStr + "K";
				} else if (rightHandChar.equalsIgnoreCase("3")) {
					convertedStr = tempStr + "L";
				} else if (rightHandChar.equalsIgnoreCase("4")) {
					convertedStr = tempStr + "M";
				} else if (rightHandChar.equalsIgnoreCase("5")) {
					convertedStr = tempStr + "N";
				} else if (rightHandChar.equalsIgnoreCase("6")) {
					convertedStr = tempStr + "O";
				} else if (rightHandChar.equalsIgnoreCase("7")) {
					convertedStr = tempStr + "P";
				} else if (rightHandChar.equalsIgnoreCase("8")) {
					convertedStr = tempStr + "Q";
				} else if (rightHandChar.equalsIgnoreCase("9")) {
					convertedStr = tempStr + "R";
				} else if (rightHandChar.equalsIgnoreCase("0")) {
					convertedStr = tempStr + "}";
				}
			}else{
				rightHandChar = unsignedStr.substring(unsignedStr.length() - 1,unsignedStr.length());
				tempStr = unsignedStr.substring(0, unsignedStr.length() - 1);
				if (rightHandChar.equalsIgnoreCase("1")) {
					convertedStr = tempStr + "A";
				} else if (rightHandChar.equalsIgnoreCase("2")) {
					convertedStr = tempStr + "B";
				} else if (rightHandChar.equalsIgnoreCase("3")) {
					convertedStr = tempStr + "C";
				} else if (rightHandChar.equalsIgnoreCase("4")) {
					convertedStr = tempStr + "D";
				} else if (rightHandChar.equalsIgnoreCase("5")) {
					convertedStr = tempStr + "E";
				} else if (rightHandChar.equalsIgnoreCase("6")) {
					convertedStr = tempStr + "F";
				} else if (rightHandChar.equalsIgnoreCase("7")) {
					convertedStr = tempStr + "G";
				} else if (rightHandChar.equalsIgnoreCase("8")) {
					convertedStr = tempStr + "H";
				} else if (rightHandChar.equalsIgnoreCase("9")) {
					convertedStr = tempStr + "I";
				} else if (rightHandChar.equalsIgnoreCase("0")) {
					convertedStr = tempStr + "{";
				}
			}

		
		return convertedStr;
	}
		
	public String convertSign(String signedStr) {
		

		String convertedStr  = null;
		
		if (StringUtils.isBlank(signedStr) || "N/A".equalsIgnoreCase(signedStr))
		{
			return convertedStr;
		}else{
		// String.replace swaps every occurrence of the letter, not just the last one, so "{5{"
		// becomes "050".
		if (signedStr.endsWith("{")) {
			convertedStr = signedStr.replace("{", "0");
		} else if (signedStr.endsWith("A")) {
			convertedStr = signedStr.replace("A", "1");
		} else if (signedStr.endsWith("B")) {
			convertedStr = signedStr.replace("B", "2");
		} else if (signedStr.endsWith("C")) {
			convertedStr = signedStr.replace("C", "3");
		} else if (signedStr.endsWith("D")) {
			convertedStr = signedStr.replace("D", "4");
		} else if (signedStr.endsWith("E")) {
			convertedStr = signedStr.replace("E", "5");
		} else if (signedStr.endsWith("F")) {
			convertedStr = signedStr.replace("F", "6");
		} else if (signedStr.endsWith("G")) {
			convertedStr = signedStr.replace("G", "7");
		} else if (signedStr.endsWith("H")) {
			convertedStr = signedStr.replace("H", "8");
		} else if (signedStr.endsWith("I")) {
			convertedStr = signedStr.replace("I", "9");
			} else if (signedStr.endsWith("J")) {
				convertedStr = "-" + signedStr.replace("J", "1");
			} else if (signedStr.endsWith("K")) {
				convertedStr = "-" + signedStr.replace("K", "2");
			} else if (signedStr.endsWith("L")) {
				convertedStr = "-" + signedStr.replace("L", "3");
			} else if (signedStr.endsWith("M")) {
				convertedStr = "-" + signedStr.replace("M", "4");
			} else if (signedStr.endsWith("N")) {
				convertedStr = "-" + signedStr.replace("N", "5");
			} else if (signedStr.endsWith("O")) {
				convertedStr = "-" + signedStr.replace("O", "6");
			} else if (signedStr.endsWith("P")) {
				convertedStr = "-" + signedStr.replace("P", "7");
			} else if (signedStr.endsWith("Q")) {
				convertedStr = "-" + signedStr.replace("Q", "8");
			} else if (signedStr.endsWith("R")) {
				convertedStr = "-" + signedStr.replace("R", "9");
			} else if (signedStr.endsWith("}")) {
			convertedStr = "-" + signedStr.replace("}", "0");
			} else {
			// Any other ending, such as an ordinary digit, is returned as it came.
			convertedStr = signedStr;
		}
		}
		return convertedStr;
	}

}
