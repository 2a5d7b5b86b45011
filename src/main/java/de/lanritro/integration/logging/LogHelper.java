/*
 * One place to log an unexpected exception at error level.
 */
package de.lanritro.integration.logging;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class LogHelper {
	private static final Logger LOGGER = LoggerFactory.getLogger(LogHelper.class);

	private LogHelper() {
	}

	public static void generalError(Exception e) {
		// The exception is passed again as the last argument, so slf4j also logs its stack trace.
		LOGGER.error("General error: {}", e.toString(), e);
	}
}
