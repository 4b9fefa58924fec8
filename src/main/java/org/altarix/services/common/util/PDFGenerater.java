/*
 * Builds PDF files and returns their bytes in a PDFResponse. createPDF(PDFRequestNew) draws a new
 * document with a two-column table of name/value pairs and writes it to the request's path.
 * createPDF(PDFRequest) fills the form fields of a template at the source location and writes the
 * flattened result to the destination. Both paths then read the written file back with
 * readFromPDF, so the output also stays on disk. Failures reach the caller as
 * IsacServiceException.
 */
package org.altarix.services.common.util;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Font;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.AcroFields;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfStamper;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class PDFGenerater {
	
	static IsacLogger logger = new IsacLogger(PDFGenerater.class);
	
	/**
	 * For Request new PDF Sample 
	 * @throws IsacServiceException 
	 */
	
	public PDFResponse createPDF(PDFRequestNew pdfRequestnew) throws IsacServiceException{
		logger.debug(" In createpdf ",null);
		
		String pdfpath = null;
			
			PDFResponse pdfResponse = new PDFResponse();
			
			try {
				logger.debug("if part of createPDf (PDFRequestNew...",null);
				pdfpath = pdfRequestnew.getPdfPath();
				logger.debug("pdfpath "+pdfpath,null);
			File hfile = new File(pdfpath);
			// Try-with-resources closes the stream after document.close() has written the table,
			// so the file is complete before readFromPDF reads it.
			try (FileOutputStream file = new FileOutputStream(hfile)) {
				Document document = new Document();
				PdfWriter.getInstance(document, file);
				document.open();
				// Relative widths 8 and 3 give the name column 8/11 of the width, about 73%, and
				// the value column the rest.
				PdfPTable reportTable = new PdfPTable(new float[] { 8, 3});
				// Cells added as a Phrase copy the default cell, so no cell in this table draws a
				// border.
				reportTable.getDefaultCell().setBorder(PdfPCell.NO_BORDER);
				Font font = new Font(Font.FontFamily.HELVETICA, 10, Font.BOLD, BaseColor.BLACK);
				ArrayList<formValue> formdata = pdfRequestnew.getPdfFormData();
				StringBuffer elementName = new StringBuffer();
				StringBuffer elementValue = new StringBuffer();
				// Each entry adds two cells, which fill exactly one row of the two-column table.
				// The buffers are emptied after each row so they can be reused.
				for(int i=0;i<formdata.size();i++){
					elementName.append(formdata.get(i).getName());
					elementValue.append(formdata.get(i).getValue());
					logger.debug(" pdform element name -"+elementName,null);
					logger.debug(" pdform element value -"+elementValue,null);
					
					reportTable.addCell(new Phrase(elementName.toString(), font));
					reportTable.addCell(new Phrase(elementValue.toString(), font));
					elementName.setLength(0);
					elementValue.setLength(0);
					
				}
				
				document.add(reportTable);
					
				document.close();
			}
			byte[] newdocument = readFromPDF(hfile);
			pdfResponse.setPdfDcoument(newdocument);
			pdfResponse.setPdfMessage("created a pdf");
			pdfResponse.setPdfStatus("SUCCESS");
			logger.debug(" PDFCreationDAO - after setting pdf status...",null);
			}catch (FileNotFoundException e) {
				logger.error("FileNotFoundException in blank PDF",null);
				e.printStackTrace();
				throw new IsacServiceException(e);
			} catch (IOException e) {
				logger.error(" IO exception in blank PDF",null);
				e.printStackTrace();
				throw new IsacServiceException(e);
			} catch (DocumentException e) {
				logger.error(" DocumentException in blank PDF",null);
				e.printStackTrace();
				throw new IsacServiceException(e);
			}
		
		return pdfResponse;
	}
	
	
	/**
	 * A null from createPDFDcoument, which it returns after any caught error, becomes an
	 * IsacServiceException that names the destination.
	 */
	public PDFResponse createPDF(PDFRequest pdfRequest) throws IsacServiceException{
		PDFResponse pdfResponse = new PDFResponse();
		logger.debug("else part...",null);
		
		
		byte [] 	pdfDocument = null; 
		
		try {
			// The returned bytes are discarded. The call only makes a missing or unreadable source
			// fail as an IOException before stamping begins.
			createEmptyPDFDcoument(pdfRequest);
			logger.debug(" in pdfcreationDAO after creating empty pdf document...",null);
		} catch (IOException e) {
			logger.error(" IO exception in create PDF",null);
			e.printStackTrace();
			throw new IsacServiceException(e);
		}
		pdfDocument = createPDFDcoument(pdfRequest);
		logger.debug(" in pdfcreationDAO after create pdf document...",null);
		if (pdfDocument == null) {
			throw new IsacServiceException("could not create the pdf " + pdfRequest.getDestLocation());
		}
		pdfResponse.setPdfDcoument(pdfDocument);
		pdfResponse.setPdfMessage("created a pdf");
		pdfResponse.setPdfStatus("SUCCESS");
		logger.debug(" PDFCreationDAO - after setting pdf status...",null);
		
		return pdfResponse;
	}
	
	public byte[] createEmptyPDFDcoument(PDFRequest pdfRequest) throws IOException{
		String src = pdfRequest.getSourceLocation();		
		logger.debug("source"+src,null);		
		return readFromPDF(new File(src));
	}
	
	/**
	 * Any FileNotFoundException, IOException or DocumentException is logged and yields null
	 * instead of being thrown.
	 */
	public byte[] createPDFDcoument(PDFRequest pdfRequest){		
		String src = pdfRequest.getSourceLocation();		
		logger.debug("source"+src,null);
		String dest = pdfRequest.getDestLocation();
		logger.debug("destination"+dest,null);
		PdfReader reader;
		try {
			reader = new PdfReader(src);
			try (FileOutputStream out = new FileOutputStream(dest)) {
				PdfStamper stamper = new PdfStamper(reader, out);
				AcroFields form = stamper.getAcroFields();
				// Because partialFormFlattening is called for each key, flattening on close covers
				// only the fields that were filled, and the others stay editable.
				stamper.setFormFlattening(true);
			    HashMap<String,String> formData =  pdfRequest.getPdfFormData();		    
		        Set<String> keySet = formData.keySet();
		        Iterator<String> keySetIterator = keySet.iterator();
		        while(keySetIterator.hasNext()) {
		           String key = keySetIterator.next();
		           String value = formData.get(key);
		           logger.debug("key1="+key+",value="+value,null);
		           // setField returns false when the template has no field with this key. That
		           // result is ignored, so such keys are silently skipped.
		           form.setField(key, value);
		           stamper.partialFormFlattening(key);
		        }	
				// Closing the stamper writes the finished document to dest, which must happen
				// before readFromPDF reads it back.
				stamper.close();	
				File destFile = new File(dest);
				logger.debug(" in create pdf document before read from PDF",null);
				byte[] fileData = readFromPDF(destFile);
				logger.debug(" in create pdf document after read from PDF",null);

				return fileData;
			} finally {
				// The reader is closed whether stamping succeeded or threw.
				reader.close();
			}
		} catch (FileNotFoundException e) {
			logger.error("FileNotFoundException in create PDF",null);
			e.printStackTrace();
		} catch (IOException e) {
			logger.error(" IO exception in create PDF",null);
			e.printStackTrace();
		} catch (DocumentException e) {
			logger.error(" DocumentException in create PDF",null);
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Reads the whole file into an array sized from file.length() cast to int.
	 */
	public byte[] readFromPDF(File file) throws IOException{
		logger.debug(" Inside the readPDF method",null);
		try (InputStream is = new FileInputStream(file)) {
			long length = file.length();	    	
			byte[] bytes = new byte[(int)length];
	    	int offset = 0;
	    	int numRead = 0;
	    	// A single read may return fewer bytes than requested. The loop therefore continues
	    	// until the array is full or read returns -1 at end of stream. For example, a
	    	// 1000-byte file read as 600 and then 400 bytes stops with offset at 1000.
	    	while (offset < bytes.length && (numRead=is.read(bytes, offset, bytes.length-offset)) >= 0) {
	    		offset += numRead;
	    	}	    	
	    	// Ensure all the bytes have been read in
	    	if (offset < bytes.length) {
	    		throw new IOException("Could not completely read file "+file.getName());
	    	}
			return bytes;
		}

	}
	

}
