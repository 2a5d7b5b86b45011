package de.lanritro.integration.logging.events;

import de.lanritro.integration.logging.events.data.Document;

/**
 * An event whose content is a document's bytes in Base64.
 */
public class CustomEventBinary extends BasicCustomEvent {
	public CustomEventBinary(String type, Document document) {
		super(type, document.getBase64());
	}
}
