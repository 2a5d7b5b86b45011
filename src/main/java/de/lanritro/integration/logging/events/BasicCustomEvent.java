package de.lanritro.integration.logging.events;

/**
 * A business event for the loggers: its type and its content.
 */
public class BasicCustomEvent {
	private final String type;
	private final Object content;

	protected BasicCustomEvent(String type, Object content) {
		this.type = type;
		this.content = content;
	}

	public String getType() {
		return type;
	}

	public Object getContent() {
		return content;
	}
}
