package de.lanritro.integration.adapter.core;

/**
 * An adapter as the server runs it for a process step: init, its configuration bean's setters,
 * one operation, cleanup.
 */
public interface Adapter {
	void init(Status status, long actionId) throws AdapterException;

	Object getConfigurationBean();

	void cleanup() throws AdapterException;
}
