package de.lanritro.integration.server;

public final class Keywords {
	/**
	 * The name of this server instance: the system property instanceName, or "default".
	 */
	public static final String INSTANCENAME = System.getProperty("instanceName", "default");

	private Keywords() {
	}
}
