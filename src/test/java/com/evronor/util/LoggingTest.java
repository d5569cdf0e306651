/*
 * Runs the logging entry points and reads logs/VASClients.log back to check the lines they wrote,
 * which is where config/VASClientsLog.cfg sends the loggers.
 */
package com.evronor.util;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;

import org.apache.log4j.Logger;
import org.junit.jupiter.api.Test;

/** VNXLog and UnitTests.main with config/VASClientsLog.cfg. */
class LoggingTest {

	@Test
	void unitTestsWritesItsMessageThroughTheConfig() throws Exception {
		File log = new File("logs/VASClients.log");
		// Deleting the file first means a match can only come from this run of main.
		log.delete();
		UnitTests.main(new String[0]);
		String text = new String(Files.readAllBytes(log.toPath()));
		assertTrue(text.contains("DEBUG [VNXLog2] check vcgw bussiness"), text);
	}

	@Test
	void nullLoggerGoesToTheDefaultLogger() throws Exception {
		new VNXLog("config/VASClientsLog.cfg");
		File log = new File("logs/VASClients.log");
		// A variable of type Logger, not a bare null literal, fixes which parameter type the info
		// and error calls resolve against.
		Logger none = null;
		VNXLog.info(none, "to the default logger");
		VNXLog.error(none, new Exception("an exception"));
		String text = new String(Files.readAllBytes(log.toPath()));
		assertTrue(text.contains("INFO  [VNXLog] to the default logger"), text);
		assertTrue(text.contains("ERROR [VNXLog] an exception"), text);
	}
}
