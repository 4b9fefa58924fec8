package org.altarix.services.common.util;

public class ServiceLocatorException extends Exception
{
   // Only the stack trace of the wrapped exception is kept.
   public ServiceLocatorException(Exception ex){
      super.setStackTrace(ex.getStackTrace());
   }
}
