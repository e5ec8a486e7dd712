/*
 * Configures log4j at startup and shuts it down at exit. initialize prefers log4j2-test.xml over
 * log4j2.xml in the working directory and turns the chosen file into a URI. It stores that URI in
 * the log4j.configurationFile system property and passes it to Configurator.initialize. shutdown
 * writes a last log4j message, then stops the current logger context.
 */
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
 * Class for handling the initialization and shutdown process of the logging
 * framework log4j.
 */
public class LoggingUtils {

    /**
     * System property key that log4j reads to find its configuration file.
     */
    private static final String propertyName = "log4j.configurationFile";
    private static final Logger logger = LogManager.getLogger();

    /**
     * Shuts down the logging framework.
     */
    public static void shutdown() {
        logger.info("Log4j is going to shutdown...");
        // The core LoggerContext cast is needed because Configurator.shutdown takes that type.
        Configurator.shutdown((LoggerContext) LogManager.getContext(false));
        // System.out is used because log4j has just been stopped.
        System.out.println("Log4j was shutdown");
    }

    /**
     * Initializes the logging framework.
     */
    public static void initialize() {
        try {
            // The test configuration takes precedence; log4j2.xml is only the fallback.
            File file = new File("log4j2-test.xml");
            if (file.exists() == false) {
                file = new File("log4j2.xml");
            }
            URI uri;
            if (file.exists()) {
                // On Mac the URI points into a fixed dist directory, and only the file name is
                // reused.
                if (System.getProperty("os.name").contains("Mac")) {
                    uri = new URI("file", null,
                            "/Application/OptiPreis/dist/" + file.getName(), null);
                } else {
                    uri = file.toURI();
                }
            } else {
                if (System.getProperty("os.name").contains("Mac")) {
                    uri = new URI("file", null,
                            "/Application/OptiPreis/dist/" + file.getName(), null);
                } else {
                    // Neither file was found, so file is log4j2.xml and getResource resolves that
                    // name relative to LoggingUtils' package.
                    uri = new File(LoggingUtils.class.getResource("log4j2.xml").
                            getFile()).toURI();
                }
            }

            System.setProperty(propertyName, uri.toString());
            Configurator.initialize("DefaultLogging", System.getProperty(propertyName));
            if (file.exists()) {
                logger.info("Log4j is using " + uri.toString() + " as the config file");
            } else {
                logger.info("Log4j is using the file " + uri.toString() + " in the classpath");
            }
        } catch (URISyntaxException ex) {
            // Only the URI constructors throw this, and it is reported through java.util.logging,
            // not log4j.
            java.util.logging.Logger.getLogger(LoggingUtils.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
