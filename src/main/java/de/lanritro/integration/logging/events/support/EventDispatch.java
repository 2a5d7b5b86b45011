package de.lanritro.integration.logging.events.support;

import de.lanritro.integration.logging.events.BasicCustomEvent;

import java.util.function.Consumer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Hands events to the loggers: one line each, through slf4j, so the Log4j configuration decides
 * where it goes.
 */
public final class EventDispatch {
	private static final Logger LOGGER = LoggerFactory.getLogger(EventDispatch.class);

	private EventDispatch() {
	}

	/**
	 * A throwable on the way goes to the handler instead of being thrown.
	 */
	public static void fireEvent(BasicCustomEvent event, Consumer<Throwable> errorHandler) {
		try {
			LOGGER.info("Event {}: {}", event.getType(), event.getContent());
		} catch (RuntimeException e) {
			errorHandler.accept(e);
		}
	}
}
