/*
 * Carries the input for the template-filling createPDF: the template path, the output path, and
 * the field values to write.
 */
package org.altarix.services.common.util;

import java.util.HashMap;

public class PDFRequest {
	
	/**
	 * Keys are form field names in the source template, and each value is the text written into
	 * that field.
	 */
	private HashMap<String,String> pdfFormData;
	
	public HashMap<String, String> getPdfFormData() {
		return pdfFormData;
	}
	public void setPdfFormData(HashMap<String, String> pdfFormData) {
		this.pdfFormData = pdfFormData;
	}
	
	
	
	private String UserId;
	
	
	
	private String destLocation;
	private String sourceLocation;
	
	
	
	public String getUserId() {
		return UserId;
	}
	public void setUserId(String userId) {
		UserId = userId;
	}
	public String getDestLocation() {
		return destLocation;
	}
	public void setDestLocation(String destLocation) {
		this.destLocation = destLocation;
	}
	public String getSourceLocation() {
		return sourceLocation;
	}
	public void setSourceLocation(String sourceLocation) {
		this.sourceLocation = sourceLocation;
	}

}
