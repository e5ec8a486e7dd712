package de.bridalin.logging;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.logging.Level;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.logging.log4j.core.LoggerContext;
import org.apache.logging.log4j.core.config.Configurator;

/**
 * Utility for pointing Log4j at a config file at runtime and for shutting it down.
 */
public class LoggingUtils {

    /*
     * System property holding the location of the log4j config
     */
    private static final String propertyName = "log4j.configurationFile";

    private static final Logger logger = LogManager.getLogger();

    /**
     * Log4j is going to shutdown
     */
    public static void shutdown() {
        logger.info("Log4j is going to shutdown...");

        // Shutdown Log4j
        Configurator.shutdown((LoggerContext) LogManager.getContext(false));
        // Printed to stdout because the Log4j context has just been stopped and the logger no
        // longer writes.
        System.out.println("Log4j was shutdown");
    }

    /**
     * prepares config for Log4j, reads system properties
     */
    public static void initialize() {
        try {
            // search for the test config-file
            File logFile = new File("log4j2-test.xml");
            // if it does not exist, search for the normal config-file
            if (!logFile.exists()) {
                logFile = new File("log4j2.xml");
            }

            // create a path object
            URI p;

            // on Mac the fixed application directory is used,
            // otherwise the found file or the one in the classpath
            if (logFile.exists()) {
                // On Mac the fixed directory is used whether or not the file exists locally, so
                // both Mac branches build the same URI.
                if (System.getProperty("os.name").contains("Mac")) {
                    p = new URI("file", null, "/Application/SigmaFaktura/dist/" + logFile.getName(), null);
                } else {
                    p = logFile.toURI();
                }
            } else {
                if (System.getProperty("os.name").contains("Mac")) {
                    p = new URI("file", null, "/Application/SigmaFaktura/dist/" + logFile.getName(), null);
                } else {
                    p = LoggingUtils.class.getResource("/log4j2.xml").toURI();
                }
            }

            // set the property for the chosen config
            System.setProperty(propertyName, p.toString());

            ((LoggerContext) LogManager.getContext(false)).setConfigLocation(p);

            // show a feedback message in the logfile
            if (logFile.exists()) {
                logger.info("Log4j is using " + p.toString() + " as the config file");
            } else {
                logger.info("Log4j is using the file " + p.toString() + " in the classpath");
            }
        } catch (URISyntaxException ex) {
            // Uses java.util.logging, which works without the Log4j config; on this path the
            // property stays unset.
            java.util.logging.Logger.getLogger(LoggingUtils.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

}
