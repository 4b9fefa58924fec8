package org.altarix.services.common.util;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Logger of the services, keyed to the class it is made for; writes through java.util.logging.
 */
public class IsacLogger {

	private Logger logger;

	public IsacLogger(Class clazz) {
		logger = Logger.getLogger(clazz.getName());
	}

	public void debug(String message, Throwable t) {
		logger.log(Level.FINE, message, t);
	}

	public void error(String message, Throwable t) {
		logger.log(Level.SEVERE, message, t);
	}
}
