package de.lanritro.integration.logging.events.data;

import de.lanritro.integration.logging.events.io.PropertySource;

import java.time.Instant;
import java.util.List;
import java.util.Map;

/**
 * Typed event properties. Text that does not parse throws.
 */
public final class PropertySourceUtils {
	private PropertySourceUtils() {
	}

	public static PropertySource intProperty(String name, int value) {
		return new PropertySource(name, value);
	}

	public static PropertySource longProperty(String name, long value) {
		return new PropertySource(name, value);
	}

	public static PropertySource doubleProperty(String name, double value) {
		return new PropertySource(name, value);
	}

	public static PropertySource floatProperty(String name, float value) {
		return new PropertySource(name, value);
	}

	public static PropertySource booleanProperty(String name, boolean value) {
		return new PropertySource(name, value);
	}

	public static PropertySource stringProperty(String name, String value) {
		return new PropertySource(name, value);
	}

	/**
	 * An ISO-8601 instant, for example 2026-12-16T10:15:30Z.
	 */
	public static PropertySource instantProperty(String name, String text) {
		return new PropertySource(name, Instant.parse(text));
	}

	/**
	 * "latitude,longitude", for example "48.13,11.58": the two numbers, in that order.
	 */
	public static PropertySource locationProperty(String name, String text) {
		final String[] parts = text.split(",", -1);
		if (parts.length != 2) {
			throw new IllegalArgumentException("Location must be latitude,longitude: " + text);
		}
		return new PropertySource(name, List.of(Double.parseDouble(parts[0]), Double.parseDouble(parts[1])));
	}

	/**
	 * A property named key that holds the given one: {inner name=inner value}.
	 */
	public static PropertySource wrapperProperty(String key, PropertySource property) {
		return new PropertySource(key, Map.of(property.getName(), property.getValue()));
	}
}
