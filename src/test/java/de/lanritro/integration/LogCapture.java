/*
 * A Log4j appender for tests. attach adds it to the root logger, each event adds one line, and
 * close removes it so a later test does not see earlier output.
 */
package de.lanritro.integration;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;

/**
 * Keeps what reaches Log4j's root logger, one "LEVEL logger message" line an event, until closed.
 */
public class LogCapture extends AppenderSkeleton {
	private final List<String> lines = new ArrayList<>();

	public static LogCapture attach() {
		final LogCapture capture = new LogCapture();
		Logger.getRootLogger().addAppender(capture);
		return capture;
	}

	@Override
	protected void append(LoggingEvent event) {
		// getRenderedMessage has the message's parameters already filled in, which is the text the
		// tests compare.
		lines.add(event.getLevel() + " " + event.getLoggerName() + " " + event.getRenderedMessage());
	}

	public List<String> lines() {
		return lines;
	}

	@Override
	public void close() {
		Logger.getRootLogger().removeAppender(this);
	}

	@Override
	public boolean requiresLayout() {
		return false;
	}
}
