package org.altarix.services.common.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * Resolves queue names, service classes and JNDI names from JVM system properties. Every lookup
 * logs an error and returns null on a null or blank key.
 */
public class ServiceNames {
    
    static IsacLogger logger = new IsacLogger(ServiceNames.class);

    private static void initialize(){
        
        Properties prop = new Properties();
        
        try {
            prop.load(new FileInputStream("PRSvcsConfig.properties"));
        } catch (IOException e) {
        }//End of try

    }//End of initialize()

    
    /**
    * 
    * returns the Queue Name for the given Program Code.  This is used if service needs to send result back to any interface over JMS.
    * 
    * @param  programCd Program Code for the Interface that integrates with the service.
    * @return JMS Queue Name
    * 
    */
    public static String getQueueNameForProgram(String programCd){
        
        String qName = null;
        
        if(programCd != null && programCd.trim().length() > 0) {
            String programCdUpper = programCd.toUpperCase();
            // The code is upper-cased first, so "abc" and "ABC" both read "queName.ABC". The
            // result is null when that property is unset.
            qName = System.getProperty("queName." + programCdUpper);
        } else {
            logger.error("getQueueNameForProgram(): programCd NULL or EMPTY", null);
        }//End of if-else
        
        return qName;
    
    }//End of getQueueNameForProgram()

     /**
     * 
     * Get the Service Class for the Service Key.
     * 
     * @param  serviceKey Key for the Service
     * @return Class
     * 
     */
    public static Class getServiceClass(String serviceKey){
        
        Class returnClass = null;
        
        if(serviceKey != null && serviceKey.trim().length() > 0){
            // Unlike the queue lookup, the key is used as given, so this lookup is case-sensitive.
            String className = System.getProperty("serviceClassName." + serviceKey);
            Class obj = null;
            
            try {
                // A missing class, or no class name set, leaves obj null, so the method logs and
                // returns null instead of throwing.
                if (className != null)
                    obj = Class.forName(className);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
      
            if(obj != null){
                returnClass = obj;
            }else {
                logger.error("getServiceClass(): Service Class not found for ServiceKey:"+serviceKey, null);
            }//End of if-else                
        }else {
            logger.error("getServiceClass(): serviceKey NULL or EMPTY", null);
        }//End of if-else
        
        return returnClass;
    
    }//End of getServiceClass()
    
        /**
     * 
     * Get the Service JNDI Name for the Service Key.
     * 
     * @param  serviceKey Key for the Service
     * @return String
     * 
     */
    public static String getServiceJNDIName(String serviceKey){
        
        String returnValue = null;
        
        if(serviceKey != null && serviceKey.trim().length() > 0){
            returnValue = System.getProperty("serviceJndiNames." + serviceKey);
            
            if(returnValue != null && returnValue.trim().length() > 0){
                // With APP_NAME "app", a stored name "svc" and INTERFACE_STYLE "remote", the
                // result is "app/svc/remote".
                returnValue = System.getProperty("APP_NAME") + "/" + returnValue + "/" + System.getProperty("INTERFACE_STYLE");
            }else {
                logger.error("getServiceJNDIName(): EJB JNDI Name not found for ServiceKey:"+serviceKey, null);
            }//End of if-else                
        }else {
            logger.error("getServiceJNDIName(): serviceKey NULL or EMPTY", null);
        }//End of if-else
        
        return returnValue;
    
    }//End of getServiceJNDIName()
    
}//End of class
