package de.lanritro.integration.logging.events.data;

import de.lanritro.integration.util.x4documents.X4Document;

import java.util.Base64;

/**
 * A document's bytes, unchanged, for a binary event.
 */
public class Document {
	private final byte[] content;

	public Document(X4Document document) {
		this.content = document.getContent();
	}

	public String getBase64() {
		return Base64.getEncoder().encodeToString(content);
	}
}
