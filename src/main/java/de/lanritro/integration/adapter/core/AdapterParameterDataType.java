package de.lanritro.integration.adapter.core;

/**
 * The kind of value an adapter setting takes.
 */
public enum AdapterParameterDataType {
	STRING,
	BOOLEAN,
	/** One of the values its AllowedPropertiesValue lists. */
	ARRAY
}
