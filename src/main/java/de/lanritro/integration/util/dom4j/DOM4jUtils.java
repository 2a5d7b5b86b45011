package de.lanritro.integration.util.dom4j;

import java.util.List;

import org.dom4j.Element;

public final class DOM4jUtils {
	private DOM4jUtils() {
	}

	/**
	 * The child elements of the given name, in document order.
	 */
	public static List<Element> elements(Element parent, String name) {
		return parent.elements(name);
	}
}
