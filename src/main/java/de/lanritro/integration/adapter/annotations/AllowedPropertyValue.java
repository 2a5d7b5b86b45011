package de.lanritro.integration.adapter.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * One value a setting may take, with its display name.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface AllowedPropertyValue {
	String displayName();

	String value();
}
