/*
 * Stand-in for the EJB container, not a rebuild of it: a home object that the tests bind in JNDI
 * so that ServiceLocator.getHome finds and narrows it.
 */
package ejb;

import java.rmi.RemoteException;

import javax.ejb.EJBHome;
import javax.ejb.EJBMetaData;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;
import javax.ejb.RemoveException;

public class StubHome implements EJBHome {

	public void remove(Handle handle) throws RemoteException, RemoveException {
		handle.getEJBObject().remove();
	}

	public void remove(Object primaryKey) throws RemoveException {
		throw new RemoveException("A session object has no primary key");
	}

	public EJBMetaData getEJBMetaData() throws RemoteException {
		throw new RemoteException("The stand-in keeps no metadata");
	}

	public HomeHandle getHomeHandle() throws RemoteException {
		throw new RemoteException("The stand-in gives no home handle");
	}
}
