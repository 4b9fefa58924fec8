/*
 * Carries the input for the table-drawing createPDF: the output path and the name/value entries
 * that become table rows.
 */
package org.altarix.services.common.util;

import java.util.ArrayList;

public class PDFRequestNew {


	private String UserId;
	private String pdfPath;
	/**
	 * List order sets the row order in the generated table.
	 */
	private ArrayList<formValue> pdfFormData;

	public String getUserId() {
		return UserId;
	}

	public void setUserId(String userId) {
		UserId = userId;
	}

	public String getPdfPath() {
		return pdfPath;
	}

	public void setPdfPath(String pdfPath) {
		this.pdfPath = pdfPath;
	}

	public ArrayList<formValue> getPdfFormData() {
		return pdfFormData;
	}

	public void setPdfFormData(ArrayList<formValue> pdfFormData) {
		this.pdfFormData = pdfFormData;
	}


}
