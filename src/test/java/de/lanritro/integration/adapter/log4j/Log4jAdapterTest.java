/*
 * Runs the Log4j adapter's one operation under different configuration bean settings. Checks which
 * logger, level and text each captured line has, and the step status.
 */
package de.lanritro.integration.adapter.log4j;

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

class Log4jAdapterTest {
	private final LogCapture log = LogCapture.attach();
	private final Status status = new Status();
	private final Log4jAdapter adapter = new Log4jAdapter();
	private Log4jAdapter.Configuration config;

	@BeforeEach
	void init() throws AdapterException {
		adapter.init(status, 1);
		config = (Log4jAdapter.Configuration) adapter.getConfigurationBean();
	}

	@AfterEach
	void detach() {
		log.close();
	}

	private void execute(String text) throws AdapterException {
		final X4Document input = X4DocumentFactory.createX4Document(text, "UTF-8", "text/plain");
		assertSame(input, adapter.doExecute(input));
		// Each run ends with cleanup, following the Adapter order of init, settings, operation,
		// cleanup.
		adapter.cleanup();
	}

	@Test
	void logsInputWithPidOnConfiguredLoggerAndLevel() throws AdapterException {
		config.setLogger("orders");
		config.setLevel("WARN");
		config.setPid("42");
		execute("hello");
		// The default text form adds the instance name and the pid. The instance name is default
		// unless the instanceName system property is set.
		assertEquals(List.of("WARN orders InstanceName: default PID: 42 Message: hello"), log.lines());
		assertTrue(status.isOk());
	}

	@Test
	void nothingLogsTextAsItIsOnDefaultLoggerAndFatalAtError() throws AdapterException {
		config.setLogger(" ");
		config.setLevel("FATAL");
		config.setModifyMessage("Nothing");
		execute("hello");
		// A blank logger name falls back to the logger Log4jAdapter. FATAL, which slf4j lacks, is
		// captured at ERROR. Nothing leaves the text as it is.
		assertEquals(List.of("ERROR Log4jAdapter hello"), log.lines());
	}

	@Test
	void blankLevelLogsAtInfo() throws AdapterException {
		config.setLevel("");
		execute("hello");
		assertEquals(List.of("INFO Log4jAdapter hello"), log.lines());
	}

	@Test
	void unknownLevelFailsTheStep() throws AdapterException {
		config.setLevel("LOUD");
		execute("hello");
		assertFalse(status.isOk());
		// The first captured line carries the text LogLevels gives for an unknown level, so the
		// failure is logged rather than thrown.
		assertTrue(log.lines().get(0).contains("Unknown log level: LOUD"));
	}

	@Test
	void advancedModeLogsEachMessageOnItsLoggerAndLevel() throws AdapterException {
		config.setAdvancedMode("on");
		config.setModifyMessage("Nothing");
		execute("<logs><log logger=\"a\"><message level=\"WARN\">one</message><message level=\"ERROR\">two</message></log>"
			+ "<log><message level=\"INFO\">three</message></log></logs>");
		// In advanced mode each message is logged at its own level on its log's logger; a log
		// without a logger attribute uses Log4jAdapter.
		assertEquals(List.of("WARN a one", "ERROR a two", "INFO Log4jAdapter three"), log.lines());
		assertTrue(status.isOk());
	}

	@Test
	void advancedModeLogsOtherRootAndNonXmlWhole() throws AdapterException {
		config.setAdvancedMode("true");
		config.setLevel("INFO");
		config.setModifyMessage("Nothing");
		execute("<other>one</other>");
		execute("not <xml");
		// A root other than logs, and text that is not XML, are both logged whole at the
		// configured level.
		assertEquals(List.of("INFO Log4jAdapter <other>one</other>", "INFO Log4jAdapter not <xml"), log.lines());
	}
}
