package de.bridalin.util;

import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Allgemeine Hilfsfunktionen (Fensterposition, Arbeitsverzeichnis, Dateien, Runden, Browser und Mail).
 */
public class RFEUtil {

    /** Position, an der ein Fenster der gegebenen Gr\u00f6\u00dfe auf dem Bildschirm zentriert ist. */
    public static Point getCenteringPosition(int width, int height) {
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        return new Point(Math.max(0, (screen.width - width) / 2), Math.max(0, (screen.height - height) / 2));
    }

    /** Das Arbeitsverzeichnis des Programms (darunter db/, tmp/ und die Properties-Dateien). */
    public static String getCurrentDirectory() {
        return System.getProperty("user.dir");
    }

    public static String readFileToString(String path) throws IOException {
        return new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
    }

    /** Rundet kaufm\u00e4nnisch (HALF_UP) auf die gegebene Anzahl Nachkommastellen. */
    public static double round(double value, int places) {
        return BigDecimal.valueOf(value).setScale(places, RoundingMode.HALF_UP).doubleValue();
    }

    public static void showHtmlInBrowser(String url) throws IOException, URISyntaxException {
        Desktop.getDesktop().browse(new URI(url));
    }

    public static void showMail(String mail) throws IOException, URISyntaxException {
        Desktop.getDesktop().mail(new URI("mailto", mail, null));
    }
}
