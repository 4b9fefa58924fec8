/*
 * Stand-in for the EJB container, not a rebuild of it: a session object bound in JNDI under its
 * name, whose serializable handle finds it again there.
 */
package ejb;

import java.rmi.RemoteException;

import javax.ejb.EJBHome;
import javax.ejb.EJBObject;
import javax.ejb.Handle;
import javax.naming.InitialContext;
import javax.naming.NamingException;

public class StubSession implements EJBObject {

	private final String jndiName;
	private final EJBHome home;

	public StubSession(String jndiName, EJBHome home) {
		this.jndiName = jndiName;
		this.home = home;
	}

	public Handle getHandle() {
		return new SessionHandle(jndiName);
	}

	public EJBHome getEJBHome() {
		return home;
	}

	public Object getPrimaryKey() throws RemoteException {
		throw new RemoteException("A session object has no primary key");
	}

	/**
	 * Removing here only unbinds the name from the initial context, where a container would end
	 * the session bean itself.
	 */
	public void remove() throws RemoteException {
		try {
			new InitialContext().unbind(jndiName);
		} catch (NamingException e) {
			throw new RemoteException("Could not remove " + jndiName, e);
		}
	}

	public boolean isIdentical(EJBObject other) {
		return other == this;
	}

	static class SessionHandle implements Handle {

		private final String jndiName;

		SessionHandle(String jndiName) {
			this.jndiName = jndiName;
		}

		public EJBObject getEJBObject() throws RemoteException {
			try {
				return (EJBObject) new InitialContext().lookup(jndiName);
			} catch (NamingException e) {
				throw new RemoteException("No session bound under " + jndiName, e);
			}
		}
	}
}
