/*
 * Writes a template PDF at sourceLocation with one fillable text field per map key, then has
 * PDFGenerater fill it from the map and write the result to destLocation. The checks cover four
 * things: createEmptyPDFDcoument returns bytes starting with the PDF header; the filled page shows
 * three of the values as text; no form fields remain; and a destination in a missing folder raises
 * IsacServiceException. The same request object is reused for every generator call, with only its
 * destination changed for the last one.
 */
package org.altarix.pdf;

import java.io.FileOutputStream;
import java.util.HashMap;

import org.altarix.services.common.util.IsacLogger;
import org.altarix.services.common.util.IsacServiceException;
import org.altarix.services.common.util.PDFGenerater;
import org.altarix.services.common.util.PDFRequest;
import org.altarix.services.common.util.PDFResponse;
import org.junit.Test;

import com.itextpdf.text.Document;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.text.pdf.TextField;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class PdfTestOLD {

	static IsacLogger logger = new IsacLogger(PDFGenerater.class);
	
	@Test
	public void test() throws Exception {
		
		PDFResponse pdfResponse=new PDFResponse();
		
		// Both paths are relative to the working directory. The source file is overwritten on
		// every run by the template code below.
		String sourceLocation="target/ING_Application_Form.pdf";
		String destLocation="target/CreatedPDF.pdf";
		
		PDFGenerater pdfGenerator=new PDFGenerater();
		PDFRequest pdfRequest=new PDFRequest();
		
		pdfRequest.setDestLocation(destLocation);
		pdfRequest.setSourceLocation(sourceLocation);
		
		// HashMap gives no iteration order, so nothing here fixes the order in which fields are
		// handed over.
		HashMap<String,String> ingFormData=new HashMap<String,String>();
		
		ingFormData.put("ControlID", "1111111-2222222");
		ingFormData.put("AcademicYearHeader", "2011-2012");
		ingFormData.put("AcademicYearBody", "2011-2012");
		ingFormData.put("DateReceived", "12/12/2011");
		ingFormData.put("MaskedSSN", "###-##-1234");
		ingFormData.put("LastName", "Sample");
		ingFormData.put("FirstName", "Pat");
		// Values are passed exactly as written, including the lone space here and the trailing
		// space in the email value.
		ingFormData.put("MiddleInitial", " ");
		ingFormData.put("DateOfBirth", "01/01/1981");
		ingFormData.put("EmailAddress", "pat.sample@mail.example ");
		
		
		pdfRequest.setPdfFormData(ingFormData);
		
		// The template: one fillable text field for each key above.
		Document template = new Document();
		PdfWriter writer = PdfWriter.getInstance(template, new FileOutputStream(sourceLocation));
		template.open();
		// Ten keys give boxes whose bottoms fall at 780, 750, and so on down to 510. Each box is
		// 20 tall, which leaves a 10-unit gap between boxes.
		int y = 780;
		for (String field : ingFormData.keySet()) {
			// Each field is named after its map key. Boxes follow HashMap iteration order, so the
			// position of any one field is not fixed.
			writer.addAnnotation(new TextField(writer, new Rectangle(50, y, 400, y + 20), field).getTextField());
			y -= 30;
		}
		// The template file is only complete once the document is closed, and that happens before
		// any generator call.
		template.close();
		// Only the first four bytes are decoded. If fewer than four bytes come back, the String
		// constructor throws instead of failing the assertion.
		assertEquals("%PDF", new String(pdfGenerator.createEmptyPDFDcoument(pdfRequest), 0, 4));
		
		try {
			pdfResponse=pdfGenerator.createPDF(pdfRequest);
			System.out.println(" PDF message :"+pdfResponse.getPdfMessage());
			System.out.println(" Pdf status :"+pdfResponse.getPdfStatus());
			assertNotNull(pdfResponse.getPdfDcoument());
			PdfReader reader = new PdfReader(pdfResponse.getPdfDcoument());
			String text = PdfTextExtractor.getTextFromPage(reader, 1);
			// None of these checks needs the trailing space of the email value.
			assertTrue(text, text.contains("1111111-2222222") && text.contains("###-##-1234") && text.contains("pat.sample@mail.example"));
			// An empty field map means no fillable fields are left, so the values are expected as
			// page content.
			assertTrue(reader.getAcroFields().getFields().isEmpty());
			
		} catch (IsacServiceException e) {
			System.out.println(" In ISACService exception");
			logger.error("Exception pdfgenerator createPDF()", e);
			throw e;
		}

		// This call differs from the successful one only in its destination.
		pdfRequest.setDestLocation("target/no-such-folder/CreatedPDF.pdf");
		try {
			pdfGenerator.createPDF(pdfRequest);
			// Any exception other than IsacServiceException propagates and fails the test.
			fail("a pdf that could not be written was reported as created");
		} catch (IsacServiceException expected) {
		}
		

		
	}

}
