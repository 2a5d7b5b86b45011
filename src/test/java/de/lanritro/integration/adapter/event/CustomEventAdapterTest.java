/*
 * Drives the event adapter's three operations with the configured event type Sale. Checks the
 * single line each dispatch writes through EventDispatch, the step status and the error documents.
 */
package de.lanritro.integration.adapter.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.lanritro.integration.LogCapture;
import de.lanritro.integration.adapter.core.AdapterException;
import de.lanritro.integration.adapter.core.Status;
import de.lanritro.integration.util.x4documents.X4Document;
import de.lanritro.integration.util.x4documents.X4DocumentFactory;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class CustomEventAdapterTest {
	/**
	 * The prefix of every captured dispatch line: the level, EventDispatch's logger name and the
	 * start of its format; the type and content follow.
	 */
	private static final String DISPATCH = "INFO de.lanritro.integration.logging.events.support.EventDispatch Event ";

	/**
	 * JUnit creates a new instance for each test by default, so each test gets its own capture,
	 * status and adapter.
	 */
	private final LogCapture log = LogCapture.attach();
	private final Status status = new Status();
	private final CustomEventAdapter adapter = new CustomEventAdapter();

	@BeforeEach
	void init() throws AdapterException {
		adapter.init(status, 1);
		adapter.getConfigurationBean().setEventType("Sale");
	}

	@AfterEach
	void detach() {
		log.close();
	}

	private static X4Document document(String text) {
		return X4DocumentFactory.createX4Document(text, "UTF-8", "text/xml");
	}

	@Test
	void xmlEventGivesOneTypedPropertyPerValue() {
		final X4Document input = document("<Event>"
			+ "<Value key=\"i\" type=\"integer\">5</Value><Value key=\"l\" type=\"Long\">6</Value>"
			+ "<Value key=\"d\" type=\"double\">1.5</Value><Value key=\"f\" type=\"float\">2.5</Value>"
			+ "<Value key=\"b\" type=\"boolean\">TRUE</Value><Value key=\"t\" type=\"instant\">2026-12-16T10:15:30Z</Value>"
			+ "<Value key=\"p\" type=\"location\">48.1,11.5</Value><Value key=\"s\">x</Value>"
			+ "<Value key=\"o\" type=\"other\">y</Value></Event>");
		assertSame(input, adapter.doFireXmlEvent(input));
		// With schema protection on, each key becomes a wrapper that holds the value under "as"
		// plus its type: integer gives asInteger=5, TRUE parses to true, a missing type gives
		// asString, and the unknown type other keeps its spelling as asstring.
		assertEquals(List.of(DISPATCH + "Sale: {i={asInteger=5}, l={asLong=6}, d={asDouble=1.5}, f={asFloat=2.5}, "
			+ "b={asBoolean=true}, t={asInstant=2026-12-16T10:15:30Z}, p={asLocation=[48.1, 11.5]}, s={asString=x}, "
			+ "o={asstring=y}}"), log.lines());
		assertTrue(status.isOk());
	}

	@Test
	void withoutSchemaProtectionKeysNameTheValuesAndRootTypeWins() {
		adapter.getConfigurationBean().setSchemaProtection("false");
		adapter.doFireXmlEvent(document("<Event type=\"Order\"><Value key=\"amount\" type=\"integer\">5</Value>"
			+ "<Value key=\"o\" type=\"other\">y</Value></Event>"));
		// Without protection each key maps straight to its value, and the root's type attribute
		// replaces the configured Sale.
		assertEquals(List.of(DISPATCH + "Order: {amount=5, o=y}"), log.lines());
	}

	@Test
	void missingKeyOrBadNumberGivesErrorDocument() {
		// A Value without a key is rejected, and the reply is the error document X4DocumentFactory
		// builds from the exception's toString.
		X4Document reply = adapter.doFireXmlEvent(document("<Event><Value type=\"integer\">5</Value></Event>"));
		assertTrue(reply.getAsString().startsWith("java.lang.IllegalArgumentException: Invalid <Value> element."));
		assertEquals("text/plain", reply.getMimeType());
		assertFalse(status.isOk());

		reply = adapter.doFireXmlEvent(document("<Event><Value key=\"i\" type=\"integer\">five</Value></Event>"));
		assertEquals("java.lang.NumberFormatException: For input string: \"five\"", reply.getAsString());
		// Neither bad input reaches EventDispatch, so no line is logged.
		assertTrue(log.lines().isEmpty());
	}

	@Test
	void textEventCarriesTheInputTextEachTime() {
		final X4Document input = document("hello");
		assertSame(input, adapter.doFireTextEvent(input));
		assertSame(input, adapter.doFireTextEvent(input));
		assertEquals(List.of(DISPATCH + "Sale: hello", DISPATCH + "Sale: hello"), log.lines());
	}

	@Test
	void base64EventCarriesTheInputBytesUnchanged() {
		final X4Document input = new X4Document(new byte[] {0, -1, 'a'}, "UTF-8", "application/octet-stream");
		assertSame(input, adapter.doFireBase64Event(input));
		// The bytes 00 FF 61 form one Base64 group: 000000 001111 111101 100001, which is A, P, 9,
		// h.
		assertEquals(List.of(DISPATCH + "Sale: AP9h"), log.lines());
		assertTrue(status.isOk());
	}
}
