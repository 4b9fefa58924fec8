package org.altarix.services.common.converters;

import java.util.Date;

import org.altarix.services.common.CommonDAO;
import org.apache.commons.beanutils.ConversionException;
import org.apache.commons.beanutils.Converter;
import org.apache.commons.lang.StringUtils;

/**
 * Converts DEFAULT_DATE_FMT text to java.util.Date; null and blank text give null, any other
 * value passes unchanged.
 */
public class DateConverter implements Converter {

	public <T> T convert(Class<T> type, Object value) {
		if (!(value instanceof String))
			return (T) value;
		if (StringUtils.isBlank((String) value))
			return null;
		Date date = CommonDAO.getDateFromString((String) value);
		if (date == null)
			throw new ConversionException("Not a date: " + value);
		return (T) new Date(date.getTime());
	}
}
