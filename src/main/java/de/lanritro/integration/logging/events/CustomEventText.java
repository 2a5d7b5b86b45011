/*
 * An event whose content is the given text, unchanged.
 */
package de.lanritro.integration.logging.events;

public class CustomEventText extends BasicCustomEvent {
	public CustomEventText(String type, String text) {
		super(type, text);
	}
}
