/*
 * Turns an incoming document into a custom event, fires it through EventDispatch, and returns
 * either the input unchanged or a plain-text document listing the errors that dispatch reported.
 * The XML operation reads the root element's optional type attribute and its <Value> children,
 * converting each child into a typed property through createProperty; the text and Base64
 * operations wrap the whole input instead. fireEvent gathers failures through the handleException
 * callback into a stream builder held by the instance, then drains and replaces that builder after
 * each dispatch. init must run before any failure is reported, because the status stays null until
 * then.
 */
package de.lanritro.integration.adapter.event;

import de.lanritro.integration.adapter.annotations.AdapterDescription;
import de.lanritro.integration.adapter.annotations.AdapterOperation;
import de.lanritro.integration.adapter.annotations.AdapterParameter;
import de.lanritro.integration.adapter.core.Adapter;
import de.lanritro.integration.adapter.core.AdapterException;
import de.lanritro.integration.adapter.core.AdapterParameterDataType;
import de.lanritro.integration.adapter.core.Status;
import de.lanritro.integration.logging.events.BasicCustomEvent;
import de.lanritro.integration.logging.events.CustomEventBinary;
import de.lanritro.integration.logging.events.CustomEventMap;
import de.lanritro.integration.logging.events.CustomEventText;
import de.lanritro.integration.logging.events.data.Document;
import de.lanritro.integration.logging.events.data.PropertySourceUtils;
import de.lanritro.integration.logging.events.io.PropertySource;
import de.lanritro.integration.logging.events.support.EventDispatch;
import de.lanritro.integration.server.license.Reaction;
import de.lanritro.integration.server.license.RequiresLicense;
import de.lanritro.integration.util.dom4j.DOM4jUtils;
import de.lanritro.integration.util.x4documents.X4Document;
import de.lanritro.integration.util.x4documents.X4DocumentFactory;

import java.nio.charset.StandardCharsets;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.lang.StringUtils;
import org.dom4j.Element;

@RequiresLicense(violationReaction = Reaction.Log)
@AdapterDescription(displayName = "Business Data Logger", category = "X4 Tools",
	description = "Converts business data into events which can be handled by loggers.",
	configurationBeanClass = CustomEventAdapter.Configuration.class,
	version = "1.0.0")
@SuppressWarnings("UnusedDeclaration")
public class CustomEventAdapter implements Adapter {
	/**
	 * Type used when a <Value> element has no type attribute.
	 */
	private static final String DEFAULT_TYPE = "string";

	/**
	 * Inner bean whose package-private fields the adapter reads directly; only setters are
	 * provided.
	 */
	public class Configuration {
		@AdapterParameter(
			dataType = AdapterParameterDataType.STRING,
			displayName = "eventType",
			description = "Defines the name of the custom event.",
			optional = false)
		String eventType;

		@AdapterParameter(
			dataType = AdapterParameterDataType.BOOLEAN,
			displayName = "schemaProtection",
			description = "Prevents schema conflicts. It is recommended to enable this property during development.",
			optional = false,
			defaultValue = "true")
		boolean schemaProtection = true;

		public void setEventType(String eventType) {
			this.eventType = eventType;
		}

		public void setSchemaProtection(String schemaProtection) {
			// Parses the string form: true in any letter case gives true, and anything else,
			// including null, gives false.
			this.schemaProtection = Boolean.parseBoolean(schemaProtection);
		}
	}

	private final Configuration config = new Configuration();

	/**
	 * Collects throwables reported during one dispatch; fireEvent builds it and then replaces it.
	 */
	private Stream.Builder<Throwable> errorDocument = Stream.builder();
	private Status status;

	@Override
	public void init(Status status, long actionId) throws AdapterException {
		this.status = status;
	}

	@Override
	public Configuration getConfigurationBean() {
		return config;
	}

	@Override
	public void cleanup() {
		// no-op.
	}

	@AdapterOperation(name = "FireXmlEvent")
	@SuppressWarnings("UnusedDeclaration")
	public X4Document doFireXmlEvent(X4Document input) {
		try {
			final Element event = input.getAsDocument().getRootElement();

			// A type attribute on the root overrides the configured eventType; for example, <Event
			// type="order"> fires an event of type order.
			final String eventType = event.attributeValue("type", config.eventType);

			// Each <Value> child becomes one property.
			final CustomEventMap mapEvent = new CustomEventMap(eventType,
				DOM4jUtils.elements(event, "Value").stream()
					.map(this::createProperty)
					.filter(Objects::nonNull)
					.collect(Collectors.toList()));

			return fireEvent(mapEvent).orElse(input);
		} catch (Exception e) {
			// Any exception from parsing or from createProperty lands here, such as a
			// NumberFormatException or a missing key. The map event is built before fireEvent is
			// called, so nothing is fired, and the exception itself becomes the returned document.
			status.setError();
			return X4DocumentFactory.createX4Document(e);
		}
	}

	private PropertySource createProperty(Element e) {
		// Lowercasing lets Integer and INTEGER match the cases below and makes capitalize produce
		// names such as asInteger.
		final String type = e.attributeValue("type", DEFAULT_TYPE).toLowerCase();
		final String key = e.attributeValue("key");
		// With schemaProtection on, <Value key="amount" type="Integer">42</Value> yields
		// intProperty("asInteger", 42) wrapped under amount; with it off, the result is
		// intProperty("amount", 42) directly.
		String name = config.schemaProtection ? "as" + StringUtils.capitalize(type) : key;

		final String value = e.getStringValue();

		PropertySource property = null;

		// A null, empty or whitespace-only key is rejected in both modes, since the key is either
		// the property name or the wrapper name.
		if (StringUtils.isBlank(key)) {
			throw new IllegalArgumentException("Invalid <Value> element. Attribute @key must be set. Element: " +
				e.asXML());
		}

		// Numeric parse failures throw and propagate to doFireXmlEvent; boolean parsing never
		// throws and maps anything other than true to false.
		switch (type) {
			case "integer": property = PropertySourceUtils.intProperty(name, Integer.parseInt(value)); break;
			case "long": property = PropertySourceUtils.longProperty(name, Long.parseLong(value)); break;
			case "double": property = PropertySourceUtils.doubleProperty(name, Double.parseDouble(value)); break;
			case "float": property = PropertySourceUtils.floatProperty(name, Float.parseFloat(value)); break;
			case "boolean": property = PropertySourceUtils.booleanProperty(name, Boolean.parseBoolean(value)); break;
			// Instant and location values are passed on as raw strings; PropertySourceUtils does
			// the conversion.
			case "instant": property = PropertySourceUtils.instantProperty(name, value); break;
			case "location": property = PropertySourceUtils.locationProperty(name, value); break;
			case "string": property = PropertySourceUtils.stringProperty(name, value); break;
			default:
				// An unrecognized type, such as decimal, is stored as a string; under
				// schemaProtection the inner name here is asstring in lower case, while the
				// explicit string case produces asString.
				name = config.schemaProtection ? "asstring" : key;
				property = PropertySourceUtils.stringProperty(name, value); break;
		}

		if (config.schemaProtection) {
			// The outer property carries the user's key and the inner one carries the type-derived
			// name.
			property = PropertySourceUtils.wrapperProperty(key, property);
		}

		return property;
	}

	@AdapterOperation(name = "FireTextEvent")
	@SuppressWarnings("UnusedDeclaration")
	public X4Document doFireTextEvent(X4Document input) {
		// Sends the whole input as text under the configured eventType, with no XML parsing.
		return fireEvent(new CustomEventText(config.eventType, input.getAsString())).orElse(input);
	}

	@AdapterOperation(name = "FireBase64Event")
	@SuppressWarnings("UnusedDeclaration")
	public X4Document doFireBase64Event(X4Document input) {
		return fireEvent(new CustomEventBinary(config.eventType, new Document(input))).orElse(input);
	}

	/**
	 * EventDispatch invokes handleException for each failure during dispatch; the collected
	 * throwables are then joined, one toString per line.
	 */
	private Optional<X4Document> fireEvent(BasicCustomEvent event) {
		EventDispatch.fireEvent(event, this::handleException);

		final String errorString = errorDocument.build().map(Throwable::toString).collect(Collectors.joining("\n"));
		// A built builder takes no more throwables, so the next event gets a fresh one.
		errorDocument = Stream.builder();
		// With no failures the string is empty and callers return their input; with two failures
		// the result is a two-line UTF-8 text/plain document.
		return errorString.isEmpty() ?
			Optional.empty() :
			Optional.of(X4DocumentFactory.createX4Document(errorString, StandardCharsets.UTF_8.name(), "text/plain"));
	}

	/**
	 * Relies on init having set status; each reported throwable also marks the step as failed.
	 */
	private void handleException(Throwable e) {
		status.setError();
		errorDocument.add(e);
	}
}
