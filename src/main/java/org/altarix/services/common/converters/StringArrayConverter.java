package org.altarix.services.common.converters;

import org.apache.commons.beanutils.Converter;

/**
 * Converts a value to String[]: an array passes unchanged, a single value becomes a one-element
 * array of its text.
 */
public class StringArrayConverter implements Converter {

	public <T> T convert(Class<T> type, Object value) {
		if (value == null || value instanceof String[])
			return (T) value;
		return (T) new String[] { new StringConverter().convert(String.class, value) };
	}
}
