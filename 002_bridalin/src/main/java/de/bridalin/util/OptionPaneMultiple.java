package de.bridalin.util;

import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Eingabedialog mit mehreren Textfeldern (je ein Feld pro Beschriftung, mit Vorbelegung).
 */
public class OptionPaneMultiple {

    private String[] inputStrings = null;

    /**
     * Zeigt den Dialog modal an.
     *
     * @param labels Beschriftungen der Felder
     * @param defaults Vorbelegung der Felder (gleiche Reihenfolge)
     */
    public OptionPaneMultiple(String[] labels, String[] defaults) {
        JPanel panel = new JPanel(new GridLayout(0, 1, 0, 2));
        JTextField[] fields = new JTextField[labels.length];
        for (int i = 0; i < labels.length; i++) {
            fields[i] = new JTextField(i < defaults.length ? defaults[i] : "", 30);
            panel.add(new JLabel(labels[i]));
            panel.add(fields[i]);
        }
        int result = JOptionPane.showConfirmDialog(null, panel, "Eingabe", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
        if (result == JOptionPane.OK_OPTION) {
            inputStrings = new String[fields.length];
            for (int i = 0; i < fields.length; i++) {
                inputStrings[i] = fields[i].getText();
            }
        }
    }

    /** @return die Eingaben, oder null wenn der Dialog abgebrochen wurde */
    public String[] getInputStrings() {
        return inputStrings;
    }
}
