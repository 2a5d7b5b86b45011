package de.lanritro.integration.logging.events;

import de.lanritro.integration.logging.events.io.PropertySource;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An event whose content maps each property's name to its value, in the given order.
 */
public class CustomEventMap extends BasicCustomEvent {
	public CustomEventMap(String type, Collection<PropertySource> properties) {
		super(type, toMap(properties));
	}

	private static Map<String, Object> toMap(Collection<PropertySource> properties) {
		final Map<String, Object> map = new LinkedHashMap<>();
		properties.forEach(p -> map.put(p.getName(), p.getValue()));
		return map;
	}
}
