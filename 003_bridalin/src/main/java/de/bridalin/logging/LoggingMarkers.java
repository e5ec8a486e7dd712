/*
 * Holds shared log4j marker constants that log calls and filters reference as fields instead of
 * name strings.
 */
package de.bridalin.logging;

import org.apache.logging.log4j.Marker;
import org.apache.logging.log4j.MarkerManager;

/**
 * Everything marker related for log4j.
 */
public class LoggingMarkers {

    public static final Marker PRINT = MarkerManager.getMarker("PRINT");
    /**
     * Making PRINT its parent means filters matching PRINT also match this marker.
     */
    public static final Marker PRINT_BUILDSTRING = MarkerManager
            .getMarker("PRINT_BUILDSTRING").addParents(PRINT);
    public static final Marker DATABASE = MarkerManager.getMarker("DATABASE");
}
