package org.altarix.pdf;

import java.util.HashMap;

import org.altarix.services.common.util.IsacLogger;
import org.altarix.services.common.util.IsacServiceException;
import org.altarix.services.common.util.PDFGenerater;
import org.altarix.services.common.util.PDFRequest;
import org.altarix.services.common.util.PDFResponse;
import org.junit.Test;

public class PdfTestOLD {

	static IsacLogger logger = new IsacLogger(PDFGenerater.class);
	
	@Test
	public void test() {
		
		PDFResponse pdfResponse=new PDFResponse();
		
		String sourceLocation="C://PDF//Forms//ING//ING_Application_Form.pdf";
		String destLocation="C://PDF//ING//CreatedPDF.pdf";
		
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
		
		
		try {
			pdfResponse=pdfGenerator.createPDF(pdfRequest);
			System.out.println(" PDF message :"+pdfResponse.getPdfMessage());
			System.out.println(" Pdf status :"+pdfResponse.getPdfStatus());
			
			
		} catch (IsacServiceException e) {
			System.out.println(" In ISACService exception");
			logger.error("Exception pdfgenerator createPDF()", null);
			e.printStackTrace();
		}
		

		
	}

}
