/*
 * Looks up EJB services through one JNDI InitialContext held by a lazily created singleton.
 * getHome and getServiceByName look a name up and narrow the result to the requested interface.
 * getId and getServiceById turn an EJB Handle into a string and back using Java serialization.
 * Every failure is rethrown wrapped in ServiceLocatorException.
 */
package org.altarix.services.common.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.charset.StandardCharsets;

import javax.ejb.EJBHome;
import javax.ejb.EJBObject;
import javax.ejb.Handle;
import javax.naming.InitialContext;
import javax.rmi.PortableRemoteObject;

public class ServiceLocator
{
	static IsacLogger logger = new IsacLogger(ServiceLocator.class);

	private static ServiceLocator me;
	InitialContext context = null;

	private ServiceLocator() throws ServiceLocatorException
	{
		try
		{
			context = new InitialContext();
		}
		catch (Exception ne)
		{
			throw new ServiceLocatorException(new Exception("ServiceLocator(): JNDI InitialContext could not be obtained",ne));
		}
	}

	/**
	 * Synchronized so that only one instance and context are built. If the constructor throws, me
	 * stays null and the next call tries again.
	 */
	public static synchronized ServiceLocator getInstance() throws ServiceLocatorException
	{
		if (me == null)
		{
			me = new ServiceLocator();
		}
		return me;
	}

	// The id is a serialized EJB Handle as produced by getId().
	public EJBObject getServiceById(String id) throws ServiceLocatorException
	{
		if (id == null || id.trim().length() == 0)
		{
			throw new ServiceLocatorException(new Exception("getServiceById(): Service id NULL or EMPTY"));
		}

		try
		{
			// ISO-8859-1 maps each char from 0 to 255 to one byte and back, so the string from
			// getId turns back into the exact serialized bytes.
			byte[] bytes = id.getBytes(StandardCharsets.ISO_8859_1);
			InputStream io = new ByteArrayInputStream(bytes);
			ObjectInputStream os = new ObjectInputStream(io);
			Handle handle = (Handle) os.readObject();
			return handle.getEJBObject();
		}
		catch (Exception ex)
		{
			throw new ServiceLocatorException(new Exception("getServiceById(): Could not obtain EJBObject for Service Id:"+id,ex));
		}
	}

	protected String getId(EJBObject session) throws ServiceLocatorException
	{
		try
		{
			Handle handle = session.getHandle();
			ByteArrayOutputStream fo = new ByteArrayOutputStream();
			ObjectOutputStream so = new ObjectOutputStream( fo );
			so.writeObject( handle );
			// The flush and close push ObjectOutputStream's buffered data into fo; reading
			// toByteArray before that could return an incomplete stream.
			so.flush();
			so.close();
			return new String( fo.toByteArray(), StandardCharsets.ISO_8859_1 );
		}
		catch (Exception ex)
		{
			throw new ServiceLocatorException(new Exception("getServiceById(): Could not obtain EJBObject for Service Id:"+session,ex));
		}
	}

	/**
	 * Looks the name up anew on each call and narrows the result to clazz before casting. A clazz
	 * that is not an EJBHome type fails the cast inside the try, and that failure is wrapped too.
	 */
	public EJBHome getHome(String name, Class clazz) throws ServiceLocatorException
	{
		EJBHome result = null;
		try
		{
			// Lookup the home interface.
			Object objref = context.lookup(name);

			// Cast to a home interface.
			result = (EJBHome)PortableRemoteObject.narrow(objref, clazz);
		}
		catch (Exception ex)
		{
			throw new ServiceLocatorException(ex);
		}
		return result;
	}

	public Object getServiceByName(String serviceName) throws ServiceLocatorException
	{
		 // Both the interface class and the JNDI name are resolved from the same service name
		 // through ServiceNames before the lookup.
		 Class serviceClass = ServiceNames.getServiceClass(serviceName);
		 String serviceJNDIName = ServiceNames.getServiceJNDIName(serviceName);
		 Object serviceObj = null;
        try
        {
            System.out.println("getServiceByName(): ServiceName:" + serviceJNDIName);
            Object o = context.lookup(serviceJNDIName);
            serviceObj = PortableRemoteObject.narrow(o, serviceClass);
        }
        catch (Exception e)
        {
            throw new ServiceLocatorException(e);
        }
		return serviceObj;
	}



}
