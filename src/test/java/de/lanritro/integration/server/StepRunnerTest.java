/*
 * Calls StepRunner.run with in-memory input and output on the Log4j adapter, and checks the exit
 * codes, what reaches the output and the lines logged.
 */
package de.lanritro.integration.server;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.lanritro.integration.LogCapture;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class StepRunnerTest {
	private static final String LOG4J_ADAPTER = "de.lanritro.integration.adapter.log4j.Log4jAdapter";

	private final LogCapture log = LogCapture.attach();
	/**
	 * Shared by every run within a test, so output from several runs accumulates here.
	 */
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();

	@AfterEach
	void detach() {
		log.close();
	}

	private int run(String input, String... args) throws Exception {
		return StepRunner.run(args, new ByteArrayInputStream(input.getBytes(StandardCharsets.UTF_8)), out);
	}

	@Test
	void runsOneStepWithSettingsAndStandardInput() throws Exception {
		// Settings are name=value arguments turned into setter calls: level=WARN calls setLevel
		// with WARN.
		assertEquals(0, run("hello", LOG4J_ADAPTER, "Execute", "level=WARN", "pid=7", "logger=orders"));
		assertEquals("hello", out.toString(StandardCharsets.UTF_8));
		// The licence warning comes first because the adapter class carries RequiresLicense with
		// the reaction Log.
		assertEquals(List.of(
			"WARN de.lanritro.integration.server.StepRunner No licence for " + LOG4J_ADAPTER + ": the step runs unlicensed",
			"WARN orders InstanceName: default PID: 7 Message: hello",
			"INFO de.lanritro.integration.server.StepRunner Step Execute of " + LOG4J_ADAPTER + ": OK"), log.lines());
	}

	@Test
	void failedStepAndWhatTheAdapterLacksExitNonZero() throws Exception {
		// LOUD fails the step, so the exit code is 1. An operation name the adapter lacks, or a
		// setting with no setter, gives 2.
		assertEquals(1, run("hello", LOG4J_ADAPTER, "Execute", "level=LOUD"));
		assertEquals(2, run("hello", LOG4J_ADAPTER, "Log Status"));
		assertEquals(2, run("hello", LOG4J_ADAPTER, "Execute", "colour=red"));
		assertEquals("ERROR de.lanritro.integration.server.StepRunner " + LOG4J_ADAPTER + " has no setting colour=red",
			log.lines().get(log.lines().size() - 1));
	}
}
