package de.bridalin.util.messagehandler;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * Meldungen und R\u00fcckfragen \u00fcber JOptionPane.
 */
public class MessageBox {

    public static void showMessage(String message) {
        JOptionPane.showMessageDialog(null, message);
    }

    /** @param messageType JOptionPane.ERROR_MESSAGE, INFORMATION_MESSAGE, WARNING_MESSAGE ... */
    public static void showMessage(Component parent, String message, String title, int messageType) {
        JOptionPane.showMessageDialog(parent, message, title, messageType);
    }

    /**
     * @param messageType JOptionPane.QUESTION_MESSAGE, WARNING_MESSAGE ...
     * @param optionType JOptionPane.YES_NO_OPTION, YES_NO_CANCEL_OPTION ...
     * @return die gew\u00e4hlte Option (JOptionPane.YES_OPTION, NO_OPTION ...)
     */
    public static int showConfirm(Component parent, String message, String title, int messageType, int optionType) {
        return JOptionPane.showConfirmDialog(parent, message, title, optionType, messageType);
    }
}
