import java.util.ArrayList;

import org.altarix.services.common.util.PDFGenerater;
import org.altarix.services.common.util.PDFRequestNew;
import org.altarix.services.common.util.PDFResponse;
import org.altarix.services.common.util.formValue;

/**
 * Example: writes the PDF of name/value pairs to the path given first, from the name=value
 * arguments after it, and prints the response.
 */
public class PairsPdf {

	public static void main(String[] args) throws Exception {
		ArrayList<formValue> pairs = new ArrayList<formValue>();
		for (int i = 1; i < args.length; i++) {
			formValue pair = new formValue();
			pair.setName(args[i].substring(0, args[i].indexOf('=')));
			pair.setValue(args[i].substring(args[i].indexOf('=') + 1));
			pairs.add(pair);
		}
		PDFRequestNew request = new PDFRequestNew();
		request.setPdfPath(args[0]);
		request.setPdfFormData(pairs);
		PDFResponse response = new PDFGenerater().createPDF(request);
		System.out.println("status: " + response.getPdfStatus());
		System.out.println("message: " + response.getPdfMessage());
		System.out.println("bytes: " + (response.getPdfDcoument() == null ? 0 : response.getPdfDcoument().length));
	}
}
