package com.evronor.util;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;

/**
 * Static logging front on log4j. A null Logger logs to the default logger "VNXLog"; the forms
 * ending in 2 log to "VNXLog2". new VNXLog(path) configures log4j from a properties file.
 */
public class VNXLog {
	private static final Logger defaultLogger = Logger.getLogger("VNXLog");
	private static final Logger logger2 = Logger.getLogger("VNXLog2");

	public VNXLog(String configFile) {
		PropertyConfigurator.configure(configFile);
	}

	private static Logger orDefault(Logger logger) {
		return logger == null ? defaultLogger : logger;
	}

	public static void debug(String msg) {
		defaultLogger.debug(msg);
	}

	/**
	 * @param name the name of the logger to write to
	 */
	public static void debug(String name, String msg) {
		Logger.getLogger(name).debug(msg);
	}

	public static void debug(Logger logger, String msg) {
		orDefault(logger).debug(msg);
	}

	public static void info(String msg) {
		defaultLogger.info(msg);
	}

	/**
	 * @param module the calling module's id (VIMData.VCGW...), written before the message
	 */
	public static void info(int module, String msg) {
		defaultLogger.info("[" + module + "] " + msg);
	}

	public static void info(Logger logger, String msg) {
		orDefault(logger).info(msg);
	}

	public static void warn(Logger logger, String msg) {
		orDefault(logger).warn(msg);
	}

	public static void error(String msg) {
		defaultLogger.error(msg);
	}

	/**
	 * @param name the name of the logger to write to
	 */
	public static void error(String name, String msg) {
		Logger.getLogger(name).error(msg);
	}

	public static void error(Exception ex) {
		defaultLogger.error(ex.getMessage(), ex);
	}

	public static void error(Logger logger, String msg) {
		orDefault(logger).error(msg);
	}

	public static void error(Logger logger, Exception ex) {
		orDefault(logger).error(ex.getMessage(), ex);
	}

	public static void debug2(String msg) {
		logger2.debug(msg);
	}

	public static void info2(String msg) {
		logger2.info(msg);
	}

	public static void error2(Exception ex) {
		logger2.error(ex.getMessage(), ex);
	}
}
