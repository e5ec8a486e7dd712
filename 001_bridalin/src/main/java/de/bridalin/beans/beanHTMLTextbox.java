package de.bridalin.beans;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import javax.swing.JEditorPane;
import javax.swing.JScrollPane;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Ein Bean, der eine HTML-Seite (z.B. eine Hilfeseite) schreibgesch\u00fctzt und scrollbar anzeigt.
 */
public class beanHTMLTextbox extends javax.swing.JPanel {

    private static final Logger logger = LogManager.getLogger();

    public beanHTMLTextbox() {
        initComponents();
    }

    /**
     * Zeigt die HTML-Seite aus dem Datenstrom an (UTF-8) und schlie\u00dft den Strom.
     */
    public void setHTMLFile(InputStream in) {
        StringBuilder sb = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line).append("\n");
            }
        } catch (IOException ex) {
            logger.catching(ex);
        }
        epHTML.setText(sb.toString());
        epHTML.setCaretPosition(0);
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        scpHTML = new JScrollPane();
        epHTML = new JEditorPane();

        setBackground(new java.awt.Color(255, 255, 255));
        setLayout(new java.awt.BorderLayout());

        epHTML.setEditable(false);
        epHTML.setContentType("text/html"); // NOI18N
        scpHTML.setViewportView(epHTML);

        add(scpHTML, java.awt.BorderLayout.CENTER);
    }// </editor-fold>//GEN-END:initComponents

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JEditorPane epHTML;
    private JScrollPane scpHTML;
    // End of variables declaration//GEN-END:variables
}
