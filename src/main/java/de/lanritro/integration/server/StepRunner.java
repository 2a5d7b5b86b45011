package de.lanritro.integration.server;

import de.lanritro.integration.adapter.annotations.AdapterOperation;
import de.lanritro.integration.adapter.core.Adapter;
import de.lanritro.integration.adapter.core.Status;
import de.lanritro.integration.server.license.Reaction;
import de.lanritro.integration.server.license.RequiresLicense;
import de.lanritro.integration.util.x4documents.X4Document;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stands in for the server's process engine: runs one process step from the command line.
 * Arguments: the adapter's class name, the operation's name, then name=value settings. The input
 * document comes from standard input, the result goes to standard output.
 */
public final class StepRunner {
	private static final Logger LOGGER = LoggerFactory.getLogger(StepRunner.class);
	private static final long ACTION_ID = 1;

	private StepRunner() {
	}

	public static void main(String[] args) throws Exception {
		System.exit(run(args, System.in, System.out));
	}

	/**
	 * Runs the step and answers the exit code: 0 when the step is OK, 1 when it failed, 2 when
	 * the arguments name what the adapter lacks.
	 */
	static int run(String[] args, InputStream in, OutputStream out) throws Exception {
		if (args.length < 2) {
			LOGGER.error("Usage: StepRunner <adapter class> <operation> [name=value ...] < input");
			return 2;
		}
		final Class<?> adapterClass = Class.forName(args[0]);
		final Method operation = findOperation(adapterClass, args[1]);
		if (operation == null) {
			LOGGER.error("{} has no operation {}", adapterClass.getName(), args[1]);
			return 2;
		}

		// No licence is installed here, so every adapter that requires one runs unlicensed.
		final RequiresLicense license = adapterClass.getAnnotation(RequiresLicense.class);
		if (license != null && license.violationReaction() == Reaction.Log) {
			LOGGER.warn("No licence for {}: the step runs unlicensed", adapterClass.getName());
		}

		final Adapter adapter = (Adapter) adapterClass.getDeclaredConstructor().newInstance();
		final Status status = new Status();
		adapter.init(status, ACTION_ID);
		final Object bean = adapter.getConfigurationBean();
		for (int i = 2; i < args.length; i++) {
			final String[] setting = args[i].split("=", 2);
			final Method setter = findSetter(bean.getClass(), setting[0]);
			if (setter == null || setting.length < 2) {
				LOGGER.error("{} has no setting {}", adapterClass.getName(), args[i]);
				return 2;
			}
			setter.invoke(bean, setting[1]);
		}

		final X4Document input = new X4Document(in.readAllBytes(), StandardCharsets.UTF_8.name(), "application/octet-stream");
		final X4Document result = (X4Document) operation.invoke(adapter, input);
		adapter.cleanup();
		if (result != null) {
			out.write(result.getContent());
			out.flush();
		}
		LOGGER.info("Step {} of {}: {}", args[1], adapterClass.getName(), status.isOk() ? "OK" : "failed");
		return status.isOk() ? 0 : 1;
	}

	private static Method findOperation(Class<?> adapterClass, String name) {
		for (Method method : adapterClass.getMethods()) {
			final AdapterOperation operation = method.getAnnotation(AdapterOperation.class);
			if (operation != null && operation.name().equals(name)) {
				return method;
			}
		}
		return null;
	}

	private static Method findSetter(Class<?> beanClass, String name) {
		try {
			return beanClass.getMethod("set" + StringUtils.capitalize(name), String.class);
		} catch (NoSuchMethodException e) {
			return null;
		}
	}
}
