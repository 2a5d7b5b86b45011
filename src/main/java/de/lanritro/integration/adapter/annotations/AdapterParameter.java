/*
 * Runtime annotation on configuration bean fields: each setting's value kind, display label,
 * description, whether it may be left out, and its default value.
 */
package de.lanritro.integration.adapter.annotations;

import de.lanritro.integration.adapter.core.AdapterParameterDataType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Describes one setting of an adapter's configuration bean.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface AdapterParameter {
	AdapterParameterDataType dataType();

	String displayName();

	String description();

	boolean optional();

	String defaultValue() default "";
}
