/*
 * Checks that ServiceNames reads queue names, service JNDI names and service classes from system
 * properties. Keys that are null, blank or unconfigured must give null.
 */
package org.altarix.services.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class ServiceNamesTest {

	@Test
	public void namesFromSystemProperties() {
		System.setProperty("queName.ING", "jms/INGResults");
		System.setProperty("APP_NAME", "isac");
		System.setProperty("INTERFACE_STYLE", "remote");
		System.setProperty("serviceJndiNames.Voucher", "VoucherService");
		System.setProperty("serviceClassName.Voucher", String.class.getName());
		// The lowercase "ing" finds queName.ING, so program keys are upper-cased before lookup.
		assertEquals("jms/INGResults", ServiceNames.getQueueNameForProgram("ing"));
		assertEquals("isac/VoucherService/remote", ServiceNames.getServiceJNDIName("Voucher"));
		assertEquals(String.class, ServiceNames.getServiceClass("Voucher"));
		// Service keys are case-sensitive: "voucher" misses serviceJndiNames.Voucher.
		assertNull(ServiceNames.getServiceJNDIName("voucher"));
	}

	@Test
	public void nullOrBlankKeysGiveNull() {
		assertNull(ServiceNames.getQueueNameForProgram(" "));
		assertNull(ServiceNames.getServiceClass(null));
		assertNull(ServiceNames.getServiceJNDIName(""));
	}
}
