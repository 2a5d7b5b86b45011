/*
 * Writes the input document to SLF4J loggers and returns it unchanged. On every call doExecute
 * reads the configuration bean and stores the logger, message mode and PID in instance fields. It
 * then either logs the whole input as one message or, in advanced mode with a root element named
 * logs, logs each <message> under each <log> with its own logger and level. logMessage is the
 * single place that formats and emits a message, and it reports success as a boolean that callers
 * map onto the Status supplied by init. Because these fields persist, some settings carry over
 * between calls on the same instance.
 */
package de.lanritro.integration.adapter.log4j;

import de.lanritro.integration.adapter.annotations.AdapterDescription;
import de.lanritro.integration.adapter.annotations.AdapterOperation;
import de.lanritro.integration.adapter.annotations.AdapterParameter;
import de.lanritro.integration.adapter.annotations.AllowedPropertiesValue;
import de.lanritro.integration.adapter.annotations.AllowedPropertyValue;
import de.lanritro.integration.adapter.core.Adapter;
import de.lanritro.integration.adapter.core.AdapterException;
import de.lanritro.integration.adapter.core.AdapterParameterDataType;
import de.lanritro.integration.adapter.core.Status;
import de.lanritro.integration.logging.LogHelper;
import de.lanritro.integration.logging.LogLevels;
import de.lanritro.integration.logging.MDC;
import de.lanritro.integration.server.Keywords;
import de.lanritro.integration.server.license.Reaction;
import de.lanritro.integration.server.license.RequiresLicense;
import de.lanritro.integration.util.x4documents.X4Document;

import java.io.Serializable;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@RequiresLicense(violationReaction = Reaction.Log)
@AdapterDescription(
	displayName = "Log4J Logging",
	category = "X4 Tools",
	description =
		"Outputs process data to a logger that is configured via Log4j. All kind of data that can be converted into a " +
		"string can serve as input data. In AdvancedMode you can directly output data on different " +
		"log levels in an XML document with an adapter-specific structure. The Log4j Logging adapter " +
		"passes its input data unmodified to the next process step.",
	configurationBeanClass = Log4jAdapter.Configuration.class,
	version = "1.0.0")
public class Log4jAdapter implements Adapter, Serializable {
    private static final long serialVersionUID = -4308949569597535991L;
    private static final Logger X4_LOGGER = LoggerFactory.getLogger(Log4jAdapter.class);

    private final Configuration cbean = new Configuration();
    private final boolean debugMode = false;
    private Status status = new Status();
    /**
     * Holds the input only so doExecute can return it through a cast.
     */
    private Object result = null;
    /**
     * Copied from the configuration at the start of each doExecute and read by logMessage for the
     * PID placeholder.
     */
    private String pid = null;
    private final String DEFAULTLOGGERNAME = "Log4jAdapter";
    private static final int NOTHING = 0;
    private static final int ADDPID = 1;
    /**
     * Resolved on each doExecute; used for plain messages and for <log> elements without a logger
     * attribute.
     */
    private Logger defaultLogger = null;
    /**
     * Starts as ADDPID and is overwritten only by a recognized setting, so an empty or unknown
     * value keeps whatever the previous call left.
     */
    private int modifyMessage = ADDPID;

	@AdapterOperation(name = "Execute")
	public X4Document doExecute (X4Document input) {
	    pid = cbean.getPid();
		String default_logger_name = cbean.getLogger();
		String default_level = cbean.getLevel();
		String advancedModeS = cbean.getAdvancedMode();
		boolean advancedMode = false;
		String modifyMessageS = cbean.getModifyMessage();

		// Only on or true, in any letter case, enable advanced mode; values such as yes or 1 leave
		// it off.
		if (advancedModeS != null
			&& advancedModeS.trim().length() > 0
			&& (advancedModeS.equalsIgnoreCase("on") || advancedModeS.equalsIgnoreCase("true"))) {
				advancedMode = true;
		}
		
		if (modifyMessageS != null && modifyMessageS.trim().length() > 0) {
			// Comparison ignores case, matching the configured values Nothing and AddPid.
			if (modifyMessageS.equalsIgnoreCase("nothing")) {
				modifyMessage = NOTHING;
			} else if (modifyMessageS.equalsIgnoreCase("addpid")) {
				modifyMessage = ADDPID;
			}
		}

		// A null or blank logger name falls back to the logger named by DEFAULTLOGGERNAME.
		if (default_logger_name != null && !default_logger_name.trim().equalsIgnoreCase("")) {
			defaultLogger = LoggerFactory.getLogger(default_logger_name);
		} else {
			defaultLogger = LoggerFactory.getLogger(DEFAULTLOGGERNAME);
		}

		result = input;

		// With null input nothing is logged, the status is left untouched and null is returned.
		if (input != null) {
			if (advancedMode) {
				try {
					Document doc_input = input.getAsDocument();
					// In advanced mode an XML input whose root is not logs is still logged as one
					// whole message.
					if (isSpecialXMLStructure(doc_input)) {
						logSpecialXMLStructure(doc_input);
					} else {
						logInputAsMessage(input, default_level);
					}
				} catch (DocumentException e) {
					logInputAsMessage(input, default_level);
				}
			} else {
				logInputAsMessage(input, default_level);
			}
		}
		
		return (X4Document) result;
	}

	@SuppressWarnings("Duplicates")
    private boolean logMessage(Logger logger, String level, String message) {
        try {
            if (level != null && !level.trim().equalsIgnoreCase("")) {
                // The params array is built before message is reassigned, so its third element
                // keeps the original text.
                Object[] params = new Object[] {Keywords.INSTANCENAME, pid, message};
                if (modifyMessage == ADDPID) {
                    message = "InstanceName: {} PID: {} Message: {}";
                }
                LogLevels.INSTANCE.logInLevel(logger, level, message, params);
            } else {
                if (logger.isInfoEnabled()){
                    logger.info(message);
                }
            }

            // Clears the MDC message id after each emitted message; this step is skipped when an
            // exception occurs earlier.
            MDC.removeMessageId();
        } catch (Exception e) {
            LogHelper.generalError(e);
            return false;
        }

        return true;
    }
	
	private boolean isSpecialXMLStructure(Document doc) {
		// Compares the root element's name exactly and case-sensitively against logs.
		return doc.getRootElement().getName().equals("logs");
	}

    @SuppressWarnings("Duplicates")
	private void logSpecialXMLStructure(Document doc) {
		try {
			status.setOk();
			List<Element> logs = doc.getRootElement().elements("log");
			for (int i = 0; i < logs.size(); i++) {
				Logger logger = null;
				Element log = logs.get(i);
				// A missing or blank logger attribute uses the default logger resolved in
				// doExecute.
				String loggerName = log.attributeValue("logger");
				if (loggerName != null && loggerName.trim().length() > 0) {
					logger = LoggerFactory.getLogger(loggerName);
				} else {
					logger = defaultLogger;
				}
				
				List<Element> messages = log.elements("message");
				for (int y = 0; y < messages.size(); y++) {
					Element message = messages.get(y);
					// A missing level attribute gives null, which logMessage logs at info.
					String level = message.attributeValue("level");
					// getText returns only the element's own text nodes, not the text of nested
					// elements.
					String messageText = message.getText();

                    if (!logMessage(logger, level, messageText)) {
                        status.setError();
                    }
				}
			}
		} catch (Exception e) {
			LogHelper.generalError(e);
			status.setError();
		}
	}
	
	/**
	 * Logs the whole input as one string at the configured level and overwrites the status with
	 * the outcome of that single message.
	 */
	private void logInputAsMessage(X4Document doc, String level) {
        if (logMessage(defaultLogger, level, doc.getAsString())){
            status.setOk();
        } else {
            status.setError();
        }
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
		// Returns the shared bean itself, so setter calls act on this adapter.
		return cbean;
	}

	/* (non-Javadoc)
	 * @see de.lanritro.integration.adapter.core.Adapter#init(de.lanritro.integration.adapter.core.Status, long)
	 */
	@Override
	public void init(Status status, long actionId) throws AdapterException {
		// Replaces the default Status so that setOk and setError reach the caller.
		this.status = status;
	}

    public static class Configuration {
        /**
         * Carries no AdapterParameter annotation, unlike the other fields; it is set through
         * setPid and copied into the adapter by doExecute.
         */
        private String pid;

        @AdapterParameter(
                dataType = AdapterParameterDataType.STRING,
                displayName = "logger",
                description = "Logger to which the log message will be sent to",
                optional = true)
        private String logger;

        /**
         * Allowed values are DEBUG through FATAL, with INFO as the default; the string is handed
         * to LogLevels as is.
         */
        @AdapterParameter(
                dataType = AdapterParameterDataType.ARRAY,
                displayName = "level",
                description = "Level of the displayed log message. In the Log4j configuration a threshold (Parameter Threshold) is defined " +
                        "that specifies from which level on, log messages are displayed; usually it is INFO.",
                optional =false,
                defaultValue = "INFO")
        @AllowedPropertiesValue({
                @AllowedPropertyValue(
                        displayName = "DEBUG",
                        value = "DEBUG"),
                @AllowedPropertyValue(
                        displayName = "INFO",
                        value = "INFO"),
                @AllowedPropertyValue(
                        displayName = "WARN",
                        value = "WARN"),
                @AllowedPropertyValue(
                        displayName = "ERROR",
                        value = "ERROR"),
                @AllowedPropertyValue(
                        displayName = "FATAL",
                        value = "FATAL")
        })
        private String level;

        @AdapterParameter(
                dataType = AdapterParameterDataType.BOOLEAN,
                displayName = "advancedMode",
                description = "Enable AdvancedMode, in which an input XML document with an adapter-specific structure is processed separately. " +
                        "Such an XML document can contain log messages that are displayed on a specified log level",
                optional = true,
                defaultValue = "false")
        private String advancedMode;

        /**
         * doExecute compares the value with Nothing and AddPid ignoring case; any other value
         * leaves the previous mode in place.
         */
        @AdapterParameter(
                dataType = AdapterParameterDataType.ARRAY,
                displayName = "modifyMessage",
                description = "Modify/expand log message",
                optional = true,
                defaultValue = "AddPid")
        @AllowedPropertiesValue({
                @AllowedPropertyValue(
                        displayName = "Nothing",
                        value = "Nothing"),
                @AllowedPropertyValue(
                        displayName = "AddPid",
                        value = "AddPid")
        })
        private String modifyMessage;

        public String getPid() {
            return pid;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public String getLogger() {
            return logger;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public void setLogger(String logger) {
            this.logger = logger;
        }

        public String getAdvancedMode() {
            return advancedMode;
        }

        public void setAdvancedMode(String advancedMode) {
            this.advancedMode = advancedMode;
        }

        public String getModifyMessage() {
            return modifyMessage;
        }

        public void setModifyMessage(String modifyMessage) {
            this.modifyMessage = modifyMessage;
        }
    }
}
