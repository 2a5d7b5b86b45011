package de.lanritro.integration.logging;

/**
 * The server's entries in slf4j's mapped diagnostic context.
 */
public final class MDC {
	private static final String MESSAGE_ID = "messageId";

	private MDC() {
	}

	public static void removeMessageId() {
		org.slf4j.MDC.remove(MESSAGE_ID);
	}
}
