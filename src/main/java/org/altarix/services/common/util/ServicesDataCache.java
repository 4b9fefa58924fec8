package org.altarix.services.common.util;

import java.util.HashMap;
import java.util.Hashtable;

/**
 * This class caches the objects represented by the Data Transfer
 * Objects in a caching system.
 * This system should be used for objects that are very small in size.
 * Since this system is very primitive and not strong,
 * there is a major risk of breach in the data integrity
 * and should be used very carefully.
 * Some of the strategies and solutions for cache corruptions
 * might be:
 *                ) keep the cache as small as possible.
 *                ) impose some sort of cleaning method
 *                  for the caches inaccessed or not used
 *                  for the past certain period of time.
 *                ) reduce the number of users who have
 *                  access to this class by securing the EJB
 *                  to only Web Application Users
 *
 */
public class ServicesDataCache {
    
    /**
     * Maps each cache name to its own Hashtable of entries. A table exists only after the first
     * put for that name. Entries are never removed or expired in this class.
     */
    private static HashMap caches = new HashMap();

    /**
     * These names only select the inner table. Two caches given the same name would share entries
     * and overwrite each other on equal keys.
     */
    private static String SCHOOL_DEMOGRAPHICS_BY_EDID_CACHE = "SchoolDemographicsByEdID";
    
    private static String SCHOOL_DEMOGRAPHICS_BY_SCHOOL_CODE_CACHE = "SchoolDemographicsBySchoolCode";

    private static String ING_SCHOOL_DEMOGRAPHICS_BY_SCHOOL_CODE_CACHE = "INGSchoolDemographicsBySchoolCode";

    private static String STUDENT_MASTER_CACHE = "StudentMasterDataByPersonId";

    private static String STUDENT_ELIGIBILITY_CACHE = "StudentEligibilityDataByPersonId";

    private static String CLIPPER_EXEMPTION_CODES_MAP_CACHE = "ClipperExemptionCodesMap";


    
    /**
     * 
     * Gets the corresponding object on the basis of the cache name and key.
     * 
     * @param    cacheName          (String): Name of the cache.
     * @param    cacheKey          (String): Key to uniquely identify the object.
     * @return    (Object): The corresponding object.  
     *                     null if not found.
     * 
     */
    private static synchronized Object getObjectFromCache(String cacheName, String cacheKey) {
        
        Object retVal = null;
        
        // A missing inner table means nothing was ever stored under this name. It is treated the
        // same as a missing key and gives null.
        Hashtable cache = (Hashtable)caches.get(cacheName);
        
        if(cache != null) {
            // Hashtable.get throws NullPointerException on a null key, so once the table exists
            // callers must pass a non-null key.
            retVal = cache.get(cacheKey);
        }//End of if
        
        return retVal;
        
    }//End of getObjectFromCache()
    
    /**
     * 
     * Puts the object into the corresponding cache using the key.
     * 
     * @param    cacheName          (String): Name of the cache.
     * @param    key                (String): Key to uniquely identify the object.
     * @param    value              (Object): The object to cache.
     * 
     */
    private static synchronized void putObjectIntoCache(String cacheName, 
            String key, 
            Object value
    ) 
    {
        
        Hashtable cache = (Hashtable)caches.get(cacheName);
        
        // The table is created lazily on the first put, so a get before any put for this name
        // returns null rather than failing.
        if(cache == null) {
            cache = new Hashtable();
            caches.put(cacheName, cache);
        }//End of if
        
        // Hashtable rejects null keys and null values with NullPointerException, so nothing null
        // can be stored. A later put with an equal key replaces the earlier value.
        cache.put(key, value);
        
    }//End of putObjectIntoCache()
    

    /**
     * 
     * Gets the school demographics based upon the edID(College/University/WeedID/edID).
     * 
     * @param     edID (String) :
     *                  College/University Code/edID.
     * 
     * @return    Hashtable
     *             Key    : Name of the School Demographics that needs to be retrieved.
     *             Value    : The list of key value pairs of data that has been limited
     *                             to the ones that may change in a certain period of time.
     */
     public static Object getSchoolDemographicsByEdID(String edID){
        // The key is used exactly as given, with no trimming or case folding, so "ab" and "AB" are
        // separate entries.
        return getObjectFromCache(SCHOOL_DEMOGRAPHICS_BY_EDID_CACHE, edID);
    }//End of getSchoolDemographicsByEdID()



    /**
     * 
     * Puts the school demographics based upon the edID(College/University/WeedID/edID).
     * 
     * @param     edID (String) :
     *                  College/University Code/edID.
     * 
     * @param     value (Object) :
     *                  The object.
     */
    public static void putSchoolDemographicsByEdID(String edID, Object value){
        // The reference is stored as passed. Later changes to a mutable value are seen by every
        // later get.
        putObjectIntoCache(SCHOOL_DEMOGRAPHICS_BY_EDID_CACHE, edID, value);
    }//End of putSchoolDemographicsByEdID()
    
    
    /**
     * 
     * Gets the clipper exemption codes map based upon key.
     * 
     * @param     key (String) :
     *                  key for the clipper exemption codes map.
     * 
     * @return    Object
     */
     public static Object getClipperExemptionCodes(String key){
        return getObjectFromCache(CLIPPER_EXEMPTION_CODES_MAP_CACHE, key);
    }//End of getClipperExemptionCodes()



    /**
     * 
     * Puts the clipper exemption codes map based upon key.
     * 
     * @param     key (String) :
     * 
     * @param     value (Object) :
     *                  The object.
     */
    public static void putClipperExemptionCodes(String key, Object value){
        putObjectIntoCache(CLIPPER_EXEMPTION_CODES_MAP_CACHE, key, value);
    }//End of putClipperExemptionCodes()


    
    
    /**
     * 
     * Gets the school demographics based upon the schoolCode.
     * 
     * @param     schoolCode (String) :
     *                  School Code.
     * 
     * @return    Object
     */
     public static Object getSchoolDemographicsBySchoolCode(String schoolCode){
        return getObjectFromCache(SCHOOL_DEMOGRAPHICS_BY_SCHOOL_CODE_CACHE, schoolCode);
    }//End of getSchoolDemographicsBySchoolCode()

    
    /**
     * 
     * Puts the school demographics based upon the schoolCode.
     * 
     * @param     schoolCode (String) :
     *                  School Code.
     * 
     * @param     value (Object) :
     *                  The object.
     */
    public static void putSchoolDemographicsBySchoolCode(String schoolCode, Object value){
        putObjectIntoCache(SCHOOL_DEMOGRAPHICS_BY_SCHOOL_CODE_CACHE, schoolCode, value);
    }//End of putSchoolDemographicsBySchoolCode()
    


    /**
     * 
     * Gets the StudentMaster based upon the personId
     * 
     * @param     personId (String) :
     *                  Person Id
     * 
     * @return    Object
     *             
     */
     public static Object getStudentMasterDataByPersonId(String personId){
        // Returns null both when this person was never cached and when no student master data has
        // been cached at all.
        return getObjectFromCache(STUDENT_MASTER_CACHE, personId);
    }//End of getStudentMasterDataByPersonId()


    /**
     * 
     * Puts the StudentMaster based upon the personId
     * 
     * @param     personId (String) :
     *                  Person Id
     * 
     * @param     value (Object) :
     *                  Student Master Data
     *             
     */
    public static void putStudentMasterDataByPersonId(String personId, Object value){
        putObjectIntoCache(STUDENT_MASTER_CACHE, personId, value);
    }//End of putStudentMasterDataByPersonId()
    

	/**
	 * 
	 * Gets the StudentEligibility based upon the personId
	 * 
	 * @param     personId (String) :
	 *                  Person Id
	 * 
	 * @return    Object
	 * 			  
	 */
	 public static Object getStudentEligibilityDataByPersonId(String personId){
		return getObjectFromCache(STUDENT_ELIGIBILITY_CACHE, personId);
	}//End of getStudentEligibilityDataByPersonId()

	/**
	 * 
	 * Puts the StudentEligibility based upon the personId
	 * 
	 * @param     personId (String) :
	 *                  Person Id
	 * 
	 * @param     value (Object) :
	 *                  Student Eligibility Data
	 * 			  
	 */
	public static void putStudentEligibilityDataByPersonId(String personId, Object value){
		putObjectIntoCache(STUDENT_ELIGIBILITY_CACHE, personId, value);
	}//End of putStudentEligibilityDataByPersonId()
    
    /**
     * 
     * Gets the ING school demographics based upon the schoolCode.
     * 
     * @param     schoolCode (String) :
     *                  School Code.
     * 
     * @return    Object
     */
     public static Object getINGSchoolDemographicsBySchoolCode(String schoolCode){
        return getObjectFromCache(ING_SCHOOL_DEMOGRAPHICS_BY_SCHOOL_CODE_CACHE, schoolCode);
    }//End of getINGSchoolDemographicsBySchoolCode()

    
    /**
     * 
     * Puts the ING school demographics based upon the schoolCode.
     * 
     * @param     schoolCode (String) :
     *                  School Code.
     * 
     * @param     value (Object) :
     *                  The object.
     */
    public static void putINGSchoolDemographicsBySchoolCode(String schoolCode, Object value){
        putObjectIntoCache(ING_SCHOOL_DEMOGRAPHICS_BY_SCHOOL_CODE_CACHE, schoolCode, value);
    }//End of putINGSchoolDemographicsBySchoolCode()

}//End of class

//End of file
