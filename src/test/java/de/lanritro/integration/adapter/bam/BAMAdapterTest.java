/*
 * Checks that each of the adapter's four operations returns its input, marks the step OK and logs
 * exactly one error line holding a banner and a notice.
 */
package de.lanritro.integration.adapter.bam;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.lanritro.integration.LogCapture;
import de.lanritro.integration.adapter.core.AdapterException;
import de.lanritro.integration.adapter.core.Status;
import de.lanritro.integration.util.x4documents.X4Document;
import de.lanritro.integration.util.x4documents.X4DocumentFactory;

import java.util.List;
import java.util.function.UnaryOperator;

import org.junit.jupiter.api.Test;

class BAMAdapterTest {
	@Test
	void everyOperationLogsTheBannerAndPassesTheStep() throws AdapterException {
		final BAMAdapter adapter = new BAMAdapter();
		final Status status = new Status();
		adapter.init(status, 1);
		final X4Document input = X4DocumentFactory.createX4Document("data", "UTF-8", "text/plain");
		// Attached after init, so the count covers only the four operation calls.
		final LogCapture log = LogCapture.attach();
		for (UnaryOperator<X4Document> operation : List.<UnaryOperator<X4Document>>of(
				adapter::doLogStatus, adapter::doLogMessage, adapter::doLogBatchMessages, adapter::doLogData)) {
			// The status is set to failed first, so the next check proves that each operation
			// marks the step OK itself.
			status.setError();
			assertSame(input, operation.apply(input));
			assertTrue(status.isOk());
		}
		log.close();
		assertEquals(4, log.lines().size());
		for (String line : log.lines()) {
			// Each line is the level, the adapter's logger name, then the message, which opens
			// with blank lines and the banner.
			assertTrue(line.startsWith("ERROR de.lanritro.integration.adapter.bam.BAMAdapter \n\n####"));
			assertTrue(line.endsWith("##  #       #     #    #    #     # #######  ##\n"
				+ "###############################################\n"
				+ "###############################################\n\n\n\n"
				+ "BAM logging is no longer supported since version 7.0.0."));
		}
	}
}
