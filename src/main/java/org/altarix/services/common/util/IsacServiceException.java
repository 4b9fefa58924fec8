package org.altarix.services.common.util;

/**
 * Checked exception of the services: wraps a message or a cause, with the error code and
 * description and their mapped counterparts.
 */
public class IsacServiceException extends Exception {

	private String errorCode;
	private String errorDesc;
	private String mappedErrorCode;
	private String mappedErrorDesc;

	public IsacServiceException(String message) {
		super(message);
	}

	public IsacServiceException(Exception e) {
		super(e);
	}

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrorDesc() {
		return errorDesc;
	}

	public void setErrorDesc(String errorDesc) {
		this.errorDesc = errorDesc;
	}

	public String getMappedErrorCode() {
		return mappedErrorCode;
	}

	public void setMappedErrorCode(String mappedErrorCode) {
		this.mappedErrorCode = mappedErrorCode;
	}

	public String getMappedErrorDesc() {
		return mappedErrorDesc;
	}

	public void setMappedErrorDesc(String mappedErrorDesc) {
		this.mappedErrorDesc = mappedErrorDesc;
	}
}
