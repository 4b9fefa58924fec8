/*
 * Result holder the PDF generator hands back: the generated document bytes, a message and a
 * status, each kept in its own field with a plain getter and setter. Callers treat a null document
 * as zero bytes.
 */
package org.altarix.services.common.util;

public class PDFResponse {

	private byte[] pdfDcoument;
	private String pdfMessage;
	private String pdfStatus;

	public byte[] getPdfDcoument() {
		return pdfDcoument;
	}

	public void setPdfDcoument(byte[] pdfDcoument) {
		this.pdfDcoument = pdfDcoument;
	}

	public String getPdfMessage() {
		return pdfMessage;
	}

	public void setPdfMessage(String pdfMessage) {
		this.pdfMessage = pdfMessage;
	}

	public String getPdfStatus() {
		return pdfStatus;
	}

	public void setPdfStatus(String pdfStatus) {
		this.pdfStatus = pdfStatus;
	}
}
