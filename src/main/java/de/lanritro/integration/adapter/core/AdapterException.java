package de.lanritro.integration.adapter.core;

/**
 * Thrown when an adapter cannot be set up or cleaned up.
 */
public class AdapterException extends Exception {
}
