/*
 * Provides a BAM logging adapter in which each of the four operations writes one error-level
 * banner message to the SLF4J logger, marks the step status as OK and returns the input document
 * unchanged. The platform calls init to replace the locally created Status with its own, and the
 * operations then update that object. getConfigurationBean returns the single Configuration
 * instance held for the adapter's lifetime, and Configuration carries three optional string
 * settings with defaults.
 */
package de.lanritro.integration.adapter.bam;

import de.lanritro.integration.adapter.SystemAdapter;
import de.lanritro.integration.adapter.annotations.AdapterDescription;
import de.lanritro.integration.adapter.annotations.AdapterOperation;
import de.lanritro.integration.adapter.annotations.AdapterParameter;
import de.lanritro.integration.adapter.core.Adapter;
import de.lanritro.integration.adapter.core.AdapterException;
import de.lanritro.integration.adapter.core.AdapterParameterDataType;
import de.lanritro.integration.adapter.core.Status;
import de.lanritro.integration.server.license.Reaction;
import de.lanritro.integration.server.license.RequiresLicense;
import de.lanritro.integration.util.x4documents.X4Document;

import java.io.Serializable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@SystemAdapter
@RequiresLicense(violationReaction = Reaction.Execute)
@AdapterDescription(
	displayName = "X4 BAM Logging",
	category = "X4 Tools",
	description = "Outputs a log message with a custom text status to the monitoring interface X4 Business Activity Monitoring (BAM), " +
		"or saves process data into the Content Log of X4 BAM.",
	configurationBeanClass = BAMAdapter.Configuration.class,
	version = "2.0.0")
public class BAMAdapter implements Adapter, Serializable {
    private static final Logger LOGGER = LoggerFactory.getLogger(BAMAdapter.class);
    private static final long serialVersionUID = -4308949569597535991L;

    /**
     * Created once per adapter and handed out by getConfigurationBean, so any settings written
     * through its setters stay with this instance; the final field means the reference itself is
     * never replaced.
     */
    private final Configuration cbean = new Configuration();
    /**
     * Starts as a private fresh Status so the operations have an object to update even before init
     * runs; once init supplies the caller's Status, setOk becomes visible to the caller.
     */
    private Status status = new Status();
	
    /**
     * Returns the very same input reference, so the next step receives the document exactly as it
     * arrived.
     */
    @AdapterOperation(name = "Log Status")
	public X4Document doLogStatus (X4Document input) {
        logUnsupportedAdapter();

        // The status is set to OK after the error-level message is written, so the step reports
        // success even though an error entry was logged.
        status.setOk();
        return input;
	}

    @AdapterOperation(name = "Log Message")
    public X4Document doLogMessage (X4Document input) {
        logUnsupportedAdapter();

        status.setOk();
        return input;
    }

    /**
     * Same body as the other operations: log the banner, set OK, pass the input through.
     */
    @AdapterOperation(name = "Log Batch Messages")
    public X4Document doLogBatchMessages (X4Document input) {
        logUnsupportedAdapter();

        status.setOk();
        return input;
    }

    @AdapterOperation(name = "Log Data")
    public X4Document doLogData (X4Document input) {
        logUnsupportedAdapter();

        status.setOk();
        return input;
    }

    /**
     * The format has one placeholder, which receives the multi-line banner argument, followed by
     * the fixed notice text; every operation call writes the whole banner again as one log event.
     */
    private void logUnsupportedAdapter() {
        LOGGER.error("{}\n\nBAM logging is no longer supported since version 7.0.0.",
            "\n\n###############################################\n" +
            "###############################################\n" +
            "##  #######    #    #######    #    #        ##\n" +
            "##  #         # #      #      # #   #        ##\n" +
            "##  #        #   #     #     #   #  #        ##\n" +
            "##  #####   #     #    #    #     # #        ##\n" +
            "##  #       #######    #    ####### #        ##\n" +
            "##  #       #     #    #    #     # #        ##\n" +
            "##  #       #     #    #    #     # #######  ##\n" +
            "###############################################\n" +
            "###############################################\n\n");
    }
	
	/* (non-Javadoc)
	 * @see de.lanritro.integration.adapter.core.Adapter#cleanup()
	 */
	@SuppressWarnings("RedundantThrows")
    @Override
	public void cleanup() throws AdapterException {

	}

	/* (non-Javadoc)
	 * @see de.lanritro.integration.adapter.core.Adapter#getConfigurationBean()
	 */
	@Override
	public Object getConfigurationBean() {
		// Returns the field itself, not a copy, so setter calls made by the caller change this
		// adapter's settings.
		return cbean;
	}

	/* (non-Javadoc)
	 * @see de.lanritro.integration.adapter.core.Adapter#init(de.lanritro.integration.adapter.core.Status, long)
	 */
	@Override
	public void init(Status status, long actionId) throws AdapterException {
		// Replaces the default Status; updates made before this call went to the private default
		// object, which no caller holds.
		this.status = status;
	}

    /**
     * Static nested bean, so it can be created without an adapter instance; each field is an
     * optional string parameter exposed through a getter and setter pair.
     */
    public static class Configuration {
        /**
         * Defaults to an empty string rather than null, so readers of the getter need not handle
         * null unless a setter stores one.
         */
        @AdapterParameter(
                dataType = AdapterParameterDataType.STRING,
                displayName = "status",
                description = "User-defined status text that will be output in X4 BAM 's column User Status (if Operation is set to LogStatus)",
                optional = true)
        private String status = "";

        /**
         * Defaults to the text Data when no filename is configured.
         */
        @AdapterParameter(
                dataType = AdapterParameterDataType.STRING,
                displayName = "filename",
                description = "Name of a file attached to the Content Log (if Operation is set to LogData)",
                optional = true)
        private String filename = "Data";

        /**
         * Defaults to an empty string, as status does.
         */
        @AdapterParameter(
                dataType = AdapterParameterDataType.STRING,
                displayName = "key",
                description = "Marks log entries with a user-defined key in order to be able to analyze the BAM database using these keywords",
                optional = true)
        private String key = "";

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getFilename() {
            return filename;
        }

        public void setFilename(String filename) {
            this.filename = filename;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
