/*
 * Tests the ServiceLocator singleton against objects bound in the JNDI initial context. It covers
 * a home found by name and narrowed to EJBHome, a session reached through a name built from system
 * properties, and a session found again from an id string. Each test binds its object with rebind
 * before calling the locator, so there is something to find. An unbound name or a blank id must
 * raise ServiceLocatorException.
 */
package org.altarix.services.common.util;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import javax.ejb.EJBHome;
import javax.ejb.EJBObject;
import javax.naming.InitialContext;

import org.junit.Test;

import ejb.StubHome;
import ejb.StubSession;

public class ServiceLocatorTest {

	@Test
	public void homeByName() throws Exception {
		StubHome home = new StubHome();
		new InitialContext().rebind("PaymentHome", home);
		assertSame(home, ServiceLocator.getInstance().getHome("PaymentHome", EJBHome.class));
		try {
			// Nothing is bound under this name, so the lookup must throw; reaching fail means a
			// missing name was not reported.
			ServiceLocator.getInstance().getHome("NoSuchHome", EJBHome.class);
			fail("unbound name found");
		} catch (ServiceLocatorException expected) {
		}
	}

	@Test
	public void serviceByConfiguredName() throws Exception {
		// These four properties let the locator turn the key "Roster" into
		// "isac/RosterService/remote", which is APP_NAME, the configured JNDI name and
		// INTERFACE_STYLE joined by slashes.
		System.setProperty("APP_NAME", "isac");
		System.setProperty("INTERFACE_STYLE", "remote");
		System.setProperty("serviceJndiNames.Roster", "RosterService");
		System.setProperty("serviceClassName.Roster", EJBObject.class.getName());
		InitialContext context = new InitialContext();
		// The parent contexts are created first so that the compound name has somewhere to be
		// bound.
		context.createSubcontext("isac").createSubcontext("RosterService");
		StubSession roster = new StubSession("isac/RosterService/remote", new StubHome());
		context.rebind("isac/RosterService/remote", roster);
		assertSame(roster, ServiceLocator.getInstance().getServiceByName("Roster"));
	}

	@Test
	public void sessionIdRoundTrip() throws Exception {
		// The name given to the stub must match the name it is bound under, because its handle
		// looks it up again by that name.
		StubSession session = new StubSession("RosterSession", new StubHome());
		new InitialContext().rebind("RosterSession", session);
		String id = ServiceLocator.getInstance().getId(session);
		assertSame(session, ServiceLocator.getInstance().getServiceById(id));
		try {
			// A whitespace-only id must be refused rather than looked up.
			ServiceLocator.getInstance().getServiceById(" ");
			fail("blank id accepted");
		} catch (ServiceLocatorException expected) {
		}
	}
}
