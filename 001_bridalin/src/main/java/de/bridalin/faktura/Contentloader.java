/*
 * Holds the application's main split pane, status label and glass pane in static fields. Static
 * calls swap panels into the split pane, show timed status notices and toggle a busy overlay. The
 * three components must be registered through their setters before setContent, setNoticeText or
 * showLoading are used, because each of those dereferences its field directly.
 */
package de.bridalin.faktura;

import de.bridalin.settings.Constants;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

public class Contentloader {

    /**
     * These fields keep the panels last passed to setContent, so one side can be replaced while
     * the other stays. The right panel is stored unwrapped.
     */
    private static JPanel lastPanelLeft = null;
    private static JPanel lastPanelRight = null;
    private static JSplitPane mainContentPane = null;
    private static JLabel noticeLabel = null;
    private static Component glassPane;

    public static final Color OK_COLOUR = new Color(34, 139, 34);
    public static final Color ERROR_COLOUR = new Color(178, 118, 0);
    public static final Color DEFAULT_COLOUR = new Color(24, 116, 205);

    /**
     * Each call wraps the right panel in a new RightPanel and resets the divider to the configured
     * position, so a divider the user dragged does not survive a content change.
     */
    public static void setContent(JPanel panelLeft, JPanel panelRight) {
        lastPanelLeft = panelLeft;
        lastPanelRight = panelRight;

        mainContentPane.setLeftComponent(panelLeft);
        mainContentPane.setRightComponent(new RightPanel(panelRight));
        mainContentPane.setDividerLocation(Constants.DIVIDER_LOCATION);
        mainContentPane.repaint();
        mainContentPane.revalidate();
    }

    /**
     * Reuses the stored left panel, which is null before any setContent call.
     */
    public static void setRightContent(JPanel panelRight) {
        setContent(lastPanelLeft, panelRight);
    }

    public static void setLeftContent(JPanel panelLeft) {
        setContent(panelLeft, lastPanelRight);
    }

    public static JPanel getLastPanelLeft() {
        return lastPanelLeft;
    }

    public static void setLastPanelLeft(JPanel lastPanelLeft) {
        Contentloader.lastPanelLeft = lastPanelLeft;
    }

    public static JPanel getLastPanelRight() {
        return lastPanelRight;
    }

    public static void setLastPanelRight(JPanel lastPanelRight) {
        Contentloader.lastPanelRight = lastPanelRight;
    }

    /**
     * deleteTimer is a delay in milliseconds; zero or a negative value keeps the text until the
     * next call. The clearing task runs on a java.util.Timer thread, not on the Swing event
     * thread.
     */
    public static void setNoticeText(String text, Color color, final int deleteTimer) {
        noticeLabel.setText(text);
        noticeLabel.setForeground(color);
        noticeLabel.setFont(noticeLabel.getFont().deriveFont(Font.BOLD));

        if (deleteTimer > 0) {
            Timer t = new Timer("deleteStatus");
            t.schedule(new TimerTask() {
                @Override
                public void run() {
                    noticeLabel.setText(" ");
                }
            }, deleteTimer);
        }
    }

    /**
     * Uses the default clearing delay of six seconds.
     */
    public static void setNoticeText(String text, Color color) {
        setNoticeText(text, color, 6000);
    }

    public static JSplitPane getMainContentPane() {
        return mainContentPane;
    }

    public static void setMainContentPane(JSplitPane mainContentPane) {
        Contentloader.mainContentPane = mainContentPane;
    }

    public static JLabel getNoticeLabel() {
        return noticeLabel;
    }

    public static void setNoticeLabel(JLabel aNoticeLabel) {
        noticeLabel = aNoticeLabel;
    }

    public static Component getGlassPane() {
        return glassPane;
    }

    public static void setGlassPane(Component glassPane) {
        Contentloader.glassPane = glassPane;
    }

    public static void showLoading(final boolean bool) {
        glassPane.setVisible(bool);
        if (bool) {
            glassPane.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        } else {
            glassPane.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

        }
    }
}
