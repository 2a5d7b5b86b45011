package de.lanritro.integration.util.x4documents;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class X4DocumentFactory {
	private X4DocumentFactory() {
	}

	public static X4Document createX4Document(String content, String encoding, String mimeType) {
		return new X4Document(content.getBytes(Charset.forName(encoding)), encoding, mimeType);
	}

	/**
	 * The error document of a failed step: the exception's text, as text/plain.
	 */
	public static X4Document createX4Document(Exception e) {
		return createX4Document(e.toString(), StandardCharsets.UTF_8.name(), "text/plain");
	}
}
