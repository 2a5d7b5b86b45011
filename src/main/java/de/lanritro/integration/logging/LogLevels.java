package de.lanritro.integration.logging;

import java.util.Locale;

import org.slf4j.Logger;

/**
 * Logs at a level given by its name: DEBUG, INFO, WARN, ERROR or FATAL.
 */
public enum LogLevels {
	INSTANCE;

	/**
	 * The message is an slf4j format: its {} take the params. A level it does not know throws
	 * IllegalArgumentException.
	 */
	public void logInLevel(Logger logger, String level, String message, Object... params) {
		switch (level.toUpperCase(Locale.ROOT)) {
			case "DEBUG": logger.debug(message, params); break;
			case "INFO": logger.info(message, params); break;
			case "WARN": logger.warn(message, params); break;
			// slf4j has no fatal level, so FATAL logs at error.
			case "ERROR":
			case "FATAL": logger.error(message, params); break;
			default: throw new IllegalArgumentException("Unknown log level: " + level);
		}
	}
}
