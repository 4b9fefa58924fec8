/*
 * Tests CommonDAO.copyPropertiesToFromObjects and getCollection, which copy like-named bean
 * properties between the all-text FormBean and the typed RecordBean. Text becomes Date, Timestamp,
 * Calendar and String[] in the default formats and turns back into the same text. Blank text
 * becomes null, and values that already have the target type are shared rather than converted.
 * getCollection builds one new instance of the given class for each source bean, in order, and
 * failures in both methods come out as IsacServiceException.
 */
package org.altarix.services.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.altarix.services.common.util.IsacServiceException;
import org.junit.Test;

public class CopyPropertiesTest {

	/**
	 * All-text source whose property names match those of RecordBean.
	 */
	public static class FormBean {
		private String day, stamp, cal, names;
		public String getDay() { return day; }
		public void setDay(String day) { this.day = day; }
		public String getStamp() { return stamp; }
		public void setStamp(String stamp) { this.stamp = stamp; }
		public String getCal() { return cal; }
		public void setCal(String cal) { this.cal = cal; }
		public String getNames() { return names; }
		public void setNames(String names) { this.names = names; }
	}

	/**
	 * Typed target with one property for each kind of conversion: date, timestamp, calendar and
	 * string array.
	 */
	public static class RecordBean {
		private Date day;
		private Timestamp stamp;
		private Calendar cal;
		private String[] names;
		public Date getDay() { return day; }
		public void setDay(Date day) { this.day = day; }
		public Timestamp getStamp() { return stamp; }
		public void setStamp(Timestamp stamp) { this.stamp = stamp; }
		public Calendar getCal() { return cal; }
		public void setCal(Calendar cal) { this.cal = cal; }
		public String[] getNames() { return names; }
		public void setNames(String[] names) { this.names = names; }
	}

	/**
	 * Has no no-argument constructor, so getCollection cannot create instances of it.
	 */
	public static class NoDefaultConstructor extends RecordBean {
		public NoDefaultConstructor(String any) {}
	}

	private static FormBean form(String day, String stamp, String cal, String names) {
		FormBean form = new FormBean();
		form.setDay(day);
		form.setStamp(stamp);
		form.setCal(cal);
		form.setNames(names);
		return form;
	}

	@Test
	public void textToTypedAndBack() throws Exception {
		RecordBean record = (RecordBean) CommonDAO.copyPropertiesToFromObjects(new RecordBean(),
				form("12/25/2026", "12/25/2026 13:45:10", "02/03/2025", "Pat"));
		// The day comes out as java.util.Date itself, not a subclass, and calendar text is read
		// month first, so its first field gives February.
		assertEquals(Date.class, record.getDay().getClass());
		assertEquals("2026-12-25", new java.sql.Date(record.getDay().getTime()).toString());
		assertEquals(Timestamp.valueOf("2026-12-25 13:45:10"), record.getStamp());
		assertEquals(2025, record.getCal().get(Calendar.YEAR));
		assertEquals(Calendar.FEBRUARY, record.getCal().get(Calendar.MONTH));
		// A single string becomes a one-element array.
		assertArrayEquals(new String[] { "Pat" }, record.getNames());

		// Copying back writes the typed values in the default text formats and turns a one-element
		// array into its only element.
		FormBean back = (FormBean) CommonDAO.copyPropertiesToFromObjects(new FormBean(), record);
		assertEquals("12/25/2026", back.getDay());
		assertEquals("12/25/2026 13:45:10", back.getStamp());
		assertEquals("02/03/2025", back.getCal());
		assertEquals("Pat", back.getNames());
	}

	@Test
	public void nullsBlanksAndSameType() throws Exception {
		RecordBean record = (RecordBean) CommonDAO.copyPropertiesToFromObjects(new RecordBean(),
				form(" ", null, "", null));
		// Blank text, empty text and null all leave the typed properties null.
		assertNull(record.getDay());
		assertNull(record.getStamp());
		assertNull(record.getCal());
		assertNull(record.getNames());

		RecordBean source = new RecordBean();
		source.setDay(new Date());
		source.setNames(new String[] { "a", "b" });
		RecordBean copy = (RecordBean) CommonDAO.copyPropertiesToFromObjects(new RecordBean(), source);
		// Values of the same type are shared with the source, not copied.
		assertSame(source.getDay(), copy.getDay());
		assertSame(source.getNames(), copy.getNames());
	}

	@Test
	public void collectionKeepsOrder() throws Exception {
		// Each source bean gives a new RecordBean at the same position.
		List records = CommonDAO.getCollection(Arrays.asList(form("01/02/2026", null, null, "A"),
				form("03/04/2026", null, null, "B")), RecordBean.class);
		assertEquals(2, records.size());
		assertArrayEquals(new String[] { "A" }, ((RecordBean) records.get(0)).getNames());
		assertArrayEquals(new String[] { "B" }, ((RecordBean) records.get(1)).getNames());
		// An empty or null list gives null, not an empty list.
		assertNull(CommonDAO.getCollection(new ArrayList(), RecordBean.class));
		assertNull(CommonDAO.getCollection(null, RecordBean.class));
	}

	@Test
	public void failedCopyThrowsIsacServiceException() {
		try {
			// Text that is not a date makes the whole copy fail instead of leaving the field null.
			CommonDAO.copyPropertiesToFromObjects(new RecordBean(), form("not a date", null, null, null));
			fail("unparseable date copied");
		} catch (IsacServiceException expected) {
		}
		try {
			// A failure to create an instance is reported the same way.
			CommonDAO.getCollection(Arrays.asList(new FormBean()), NoDefaultConstructor.class);
			fail("class without a no-argument constructor instantiated");
		} catch (IsacServiceException expected) {
		}
	}
}
