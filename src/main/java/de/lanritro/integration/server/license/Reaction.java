package de.lanritro.integration.server.license;

/**
 * What the server does when an adapter runs without its licence.
 */
public enum Reaction {
	/** The step runs. */
	Execute,
	/** A warning is logged, then the step runs. */
	Log
}
