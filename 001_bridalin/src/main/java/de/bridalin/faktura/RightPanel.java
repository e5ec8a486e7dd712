/*
 * Wraps any content panel in a borderless scroll pane that fills this panel, with 16-pixel arrow
 * and wheel steps in both directions.
 */
package de.bridalin.faktura;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Rahmen f\u00fcr den rechten Inhaltsbereich des Hauptfensters: zeigt das Inhaltspanel scrollbar an.
 */
public class RightPanel extends JPanel {

    public RightPanel(JPanel content) {
        super(new BorderLayout());
        JScrollPane scrollPane = new JScrollPane(content);
        scrollPane.setBorder(BorderFactory.createEmptyBorder());
        scrollPane.getVerticalScrollBar().setUnitIncrement(16);
        scrollPane.getHorizontalScrollBar().setUnitIncrement(16);
        add(scrollPane, BorderLayout.CENTER);
    }
}
