/*
 * Tests PropertiesManager, which reads its settings from system properties and falls back to
 * built-in defaults when a key is unset or unparseable. CommonDAO.loadPropertiesToSystem copies a
 * properties file into the system properties. KEYS lists each property the file sets, and the
 * After method clears them so that later tests see the defaults again.
 */
package org.altarix.services.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;

import org.altarix.services.common.CommonDAO;
import org.junit.After;
import org.junit.Test;

public class PropertiesManagerTest {

	private static final String[] KEYS = { "smtpHost", "dailyPRMonitorJobRunHour", "dailyPRMonitorJobRunMinute",
			"ING.academicYear", "tespSubmitPRWSAliveFlag" };

	@After
	public void clear() {
		for (String key : KEYS)
			System.clearProperty(key);
	}

	@Test
	public void settingsFileThenDefaults() throws Exception {
		PropertiesManager settings = PropertiesManager.getInstance();
		assertEquals("smtp.mail.example", settings.getSMTPServer());
		assertEquals(23, settings.getDailyPRMonitorJobRunHour());
		assertFalse(settings.isTESPPRSubmitWSAlive());

		File file = File.createTempFile("PRSvcsConfig", ".properties");
		file.deleteOnExit();
		try (FileWriter writer = new FileWriter(file)) {
			writer.write("smtpHost=mail.local\ndailyPRMonitorJobRunHour=eleven\ndailyPRMonitorJobRunMinute=30\n"
					+ "ING.academicYear=2026\ntespSubmitPRWSAliveFlag=TRUE\n");
		}
		// The instance taken before loading sees the new values, so the settings are looked up on
		// each call rather than when the instance is made.
		CommonDAO.loadPropertiesToSystem(file.getPath());
		assertEquals("mail.local", settings.getSMTPServer());
		// An hour that does not parse keeps the default of 23.
		assertEquals(23, settings.getDailyPRMonitorJobRunHour());
		assertEquals(30, settings.getDailyPRMonitorJobRunMinute());
		assertTrue(settings.isTESPPRSubmitWSAlive());
		assertEquals("2026", settings.getCurrentAcademicYearForProgram("ING"));
		// A program with no academic-year key falls back to a default year.
		assertEquals("2009", settings.getCurrentAcademicYearForProgram("BYRD"));
		assertEquals("prMonitr", settings.getPRMonitorUserId());
	}
}
