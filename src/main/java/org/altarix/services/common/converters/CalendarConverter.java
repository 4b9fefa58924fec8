package org.altarix.services.common.converters;

import java.util.Calendar;
import java.util.Date;

import org.apache.commons.beanutils.Converter;

/**
 * Converts DEFAULT_DATE_FMT text to Calendar; null and blank text give null, any other value
 * passes unchanged.
 */
public class CalendarConverter implements Converter {

	public <T> T convert(Class<T> type, Object value) {
		if (!(value instanceof String))
			return (T) value;
		Date date = new DateConverter().convert(Date.class, value);
		if (date == null)
			return null;
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		return (T) calendar;
	}
}
