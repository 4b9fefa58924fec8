package org.altarix.services.common.converters;

import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;

import org.altarix.services.common.CommonDAO;
import org.apache.commons.beanutils.Converter;

/**
 * Converts a value to String: timestamps as DEFAULT_TIMESTAMP_FMT, dates and calendars as
 * DEFAULT_DATE_FMT, an array as its first element, anything else by toString().
 */
public class StringConverter implements Converter {

	public <T> T convert(Class<T> type, Object value) {
		if (value == null || value instanceof String)
			return (T) value;
		if (value instanceof String[])
			return (T) (((String[]) value).length == 0 ? null : ((String[]) value)[0]);
		if (value instanceof Timestamp)
			return (T) CommonDAO.getStringFromTS((Timestamp) value);
		if (value instanceof Date)
			return (T) CommonDAO.getStringFromDate((Date) value);
		if (value instanceof Calendar)
			return (T) CommonDAO.getStringFromDate(((Calendar) value).getTime());
		return (T) value.toString();
	}
}
