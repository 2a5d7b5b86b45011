package de.lanritro.integration.adapter.core;

/**
 * The outcome of a process step. A step is OK until its adapter marks it failed.
 */
public class Status {
	private boolean ok = true;

	public void setOk() {
		ok = true;
	}

	public void setError() {
		ok = false;
	}

	public boolean isOk() {
		return ok;
	}
}
