/*
 * A name and value fixed at construction; CustomEventMap uses the name as the key.
 */
package de.lanritro.integration.logging.events.io;

/**
 * A named value of an event.
 */
public class PropertySource {
	private final String name;
	private final Object value;

	public PropertySource(String name, Object value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public Object getValue() {
		return value;
	}
}
