/*
 * Builds a request carrying an output path and nine name/value pairs, hands it to
 * PDFGenerater.createPDF, and checks that the response reports success with the expected message.
 * It then reads page 1 of the document the response returns and checks that the first and last
 * pairs appear there as text. Any IsacServiceException is logged and rethrown, so the test fails
 * whenever generation fails.
 */
package org.altarix.pdf;

import java.util.ArrayList;

import org.altarix.services.common.util.IsacLogger;
import org.altarix.services.common.util.IsacServiceException;
import org.altarix.services.common.util.PDFGenerater;
import org.altarix.services.common.util.PDFRequestNew;
import org.altarix.services.common.util.PDFResponse;
import org.altarix.services.common.util.formValue;
import org.junit.Test;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PdfTestNew {

	/**
	 * The logger is keyed to PDFGenerater, not to this test class.
	 */
	static IsacLogger logger = new IsacLogger(PDFGenerater.class);
	
	@Test
	public void test() throws Exception {
	System.out.println(" in pdf test new ");	
	PDFResponse pdfResponse=new PDFResponse();
	
	// The path is relative to the working directory the tests run in.
	String pdfPath="target/blank.pdf";
	
	PDFGenerater pdfGenerator=new PDFGenerater();

	PDFRequestNew pdfRequestnew=new PDFRequestNew();

	pdfRequestnew.setPdfPath(pdfPath);
	System.out.println(" pdf path " +pdfRequestnew.getPdfPath());
	// ArrayList keeps the pairs in the order they are added.
	ArrayList<formValue> formdata=new ArrayList<formValue>();
	
	
	// The assertion after createPDF checks this pair, so changing its name or value means changing
	// that assertion too.
	formValue form1=new formValue();
	form1.setName("dasddstest1");
	form1.setValue("value1111");
	formdata.add(form1);
	
	formValue form2=new formValue();
	form2.setName("test2");
	form2.setValue("value2222");
	formdata.add(form2);
	
	
	formValue form3=new formValue();
	form3.setName("test3");
	form3.setValue("value3333");
	formdata.add(form3);
	
	formValue form4=new formValue();
	form4.setName("test4");
	form4.setValue("value4444");
	formdata.add(form4);
	
	formValue form5=new formValue();
	form5.setName("test5");
	form5.setValue("value5555");
	formdata.add(form5);

	formValue form6=new formValue();
	form6.setName("test6");
	form6.setValue("value6666");
	formdata.add(form6);
	
	
	formValue form7=new formValue();
	form7.setName("test7");
	form7.setValue("value7");
	formdata.add(form7);
	
	formValue form8=new formValue();
	form8.setName("test8");
	form8.setValue("value88");
	formdata.add(form8);
	
	// This is the last pair in the list, and the text check also looks for it.
	formValue form9=new formValue();
	form9.setName("test9");
	form9.setValue("value89");
	formdata.add(form9);

	// The request is given the list only after all nine pairs have been added.
	pdfRequestnew.setPdfFormData(formdata);

	
	try {
		pdfResponse=pdfGenerator.createPDF(pdfRequestnew);
		System.out.println(" PDF message :"+pdfResponse.getPdfMessage());
		System.out.println(" Pdf status :"+pdfResponse.getPdfStatus());
		assertEquals("SUCCESS", pdfResponse.getPdfStatus());
		assertEquals("created a pdf", pdfResponse.getPdfMessage());
		// This reads the document returned in the response, not the file at pdfPath. Only page 1
		// is extracted, since iText numbers pages from 1.
		String text = PdfTextExtractor.getTextFromPage(new PdfReader(pdfResponse.getPdfDcoument()), 1);
		// Each contains call needs the name and value joined by exactly one space. Passing the
		// extracted text as the message makes a failure show what was actually found.
		assertTrue(text, text.contains("dasddstest1 value1111") && text.contains("test9 value89"));
		
	} catch (IsacServiceException e) {
		System.out.println(" In ISACService exception");
		// After logging, the exception is rethrown so that JUnit still records the failure.
		logger.error("Exception pdfgenerator createPDF()", e);
		throw e;
	}
	

	}

}
