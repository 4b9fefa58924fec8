package org.altarix.services.common.converters;

import java.sql.Timestamp;

import org.altarix.services.common.CommonDAO;
import org.apache.commons.beanutils.ConversionException;
import org.apache.commons.beanutils.Converter;
import org.apache.commons.lang.StringUtils;

/**
 * Converts DEFAULT_TIMESTAMP_FMT text to java.sql.Timestamp; null and blank text give null, any
 * other value passes unchanged.
 */
public class SQLTimestampConverter implements Converter {

	public <T> T convert(Class<T> type, Object value) {
		if (!(value instanceof String))
			return (T) value;
		if (StringUtils.isBlank((String) value))
			return null;
		Timestamp ts = CommonDAO.getTSFromString((String) value);
		if (ts == null)
			throw new ConversionException("Not a timestamp: " + value);
		return (T) ts;
	}
}
