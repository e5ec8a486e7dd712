/*
 * A thread that drains an InputStream line by line into an in-memory buffer. The caller starts it,
 * lets it run alongside other work, and later calls getResultString, which waits for the end of
 * the stream and returns the collected text. Every line gets the system line separator appended,
 * so non-empty output always ends with one. An IOException is logged and the text read up to that
 * point is kept.
 */
package de.bridalin.incomingorder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Thread, der einen Datenstrom (z.B. stdout/stderr eines Prozesses) vollst\u00e4ndig in einen Text liest.
 */
public class ReadStream extends Thread {

    private static final Logger logger = LogManager.getLogger();

    private final InputStream inputStream;
    private final StringBuilder result = new StringBuilder();

    public ReadStream(String name, InputStream inputStream) {
        super(name);
        this.inputStream = inputStream;
    }

    @Override
    public void run() {
        // The try-with-resources also closes the wrapped inputStream when reading ends or fails.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Appends are locked on the same buffer that getResultString reads, so the reader
                // never sees a half-written append.
                synchronized (result) {
                    result.append(line).append(System.lineSeparator());
                }
            }
        } catch (IOException ex) {
            logger.catching(ex);
        }
    }

    /** Wartet bis der Strom zu Ende gelesen ist und liefert den gelesenen Text. */
    public String getResultString() {
        try {
            // If the thread was never started, join returns at once and the result is empty.
            join();
        } catch (InterruptedException ex) {
            // Restores the interrupt flag and falls through, returning whatever has been read so
            // far.
            Thread.currentThread().interrupt();
        }
        synchronized (result) {
            return result.toString();
        }
    }
}
