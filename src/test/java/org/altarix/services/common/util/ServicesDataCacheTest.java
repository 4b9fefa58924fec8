/*
 * Checks that ServicesDataCache keeps six separate static caches. The same key "K1" goes into
 * each, and each getter must return only the value stored through its matching put method, not one
 * from a sibling cache. Because the caches are static, values put here stay for later tests in the
 * same JVM.
 */
package org.altarix.services.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class ServicesDataCacheTest {

	@Test
	public void eachCacheKeepsItsOwnValues() {
		ServicesDataCache.putSchoolDemographicsByEdID("K1", "byEdID");
		ServicesDataCache.putSchoolDemographicsBySchoolCode("K1", "bySchoolCode");
		ServicesDataCache.putINGSchoolDemographicsBySchoolCode("K1", "ingBySchoolCode");
		ServicesDataCache.putStudentMasterDataByPersonId("K1", "master");
		ServicesDataCache.putStudentEligibilityDataByPersonId("K1", "eligibility");
		ServicesDataCache.putClipperExemptionCodes("K1", "exemptions");
		assertEquals("byEdID", ServicesDataCache.getSchoolDemographicsByEdID("K1"));
		assertEquals("bySchoolCode", ServicesDataCache.getSchoolDemographicsBySchoolCode("K1"));
		assertEquals("ingBySchoolCode", ServicesDataCache.getINGSchoolDemographicsBySchoolCode("K1"));
		assertEquals("master", ServicesDataCache.getStudentMasterDataByPersonId("K1"));
		assertEquals("eligibility", ServicesDataCache.getStudentEligibilityDataByPersonId("K1"));
		assertEquals("exemptions", ServicesDataCache.getClipperExemptionCodes("K1"));
		// Keys compare case-sensitively, so "k1" does not find the entry stored under "K1".
		assertNull(ServicesDataCache.getStudentMasterDataByPersonId("k1"));
		// An unknown key gives null rather than throwing.
		assertNull(ServicesDataCache.getClipperExemptionCodes("K2"));
	}
}
