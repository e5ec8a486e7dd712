/*
 * Provides a flat menu button whose font turns bold while the mouse is over it and plain again
 * when the mouse leaves. The constructors chain down to the six-argument one. That constructor
 * stores the font and colour settings, applies them through repaintButton and installs the hover
 * listener.
 */
package de.bridalin.faktura;

import de.bridalin.settings.Constants;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.Serializable;

import javax.swing.BorderFactory;
import javax.swing.JButton;

public class MenuButton extends JButton implements Serializable {

    /**
     * Font size and family are read on every hover and by repaintButton. The setters only store
     * them, so a change shows on the next hover or repaintButton call.
     */
    private int fontSize;
    private String fontFamily;
    private Color schriftFarbe;
    private Color rahmenFarbe;
    private Color hintergrundFarbe;

    /**
     * Falls back to placeholder text at size 15. The two-argument constructor then adds a fixed
     * font family, and the three-argument one adds black text, a black frame colour and a white
     * background.
     */
    public MenuButton() {
        this("Neuer MenuButton", 15);
    }

    public MenuButton(int fontSize, String fontFamily, Color schriftFarbe, Color rahmenFarbe, Color hintergrundFarbe, String text) {
        super(text);

        this.fontSize = fontSize;
        this.fontFamily = fontFamily;
        this.schriftFarbe = schriftFarbe;
        this.rahmenFarbe = rahmenFarbe;
        this.hintergrundFarbe = hintergrundFarbe;

        repaintButton();

        this.addMouseListener(new MouseListener() {

            @Override
            public void mouseClicked(MouseEvent e) {

            }

            @Override
            public void mousePressed(MouseEvent e) {

            }

            @Override
            public void mouseReleased(MouseEvent e) {

            }

            @Override
            public void mouseEntered(MouseEvent e) {
                buttonIsFocused();
            }

            @Override
            public void mouseExited(MouseEvent e) {
                buttonIsNotFocused();
            }
        });
    }

    /**
     * The background ends as Constants.MENU_COLOR because that call comes after the one with
     * hintergrundFarbe. The 2 pixel line border in rahmenFarbe is set but not painted.
     */
    public void repaintButton() {
        this.setBackground(hintergrundFarbe);
        this.setForeground(schriftFarbe);
        this.setBorder(BorderFactory.createLineBorder(rahmenFarbe, 2));
        this.setBorderPainted(false);
        this.setBackground(Constants.MENU_COLOR);
        this.setFont(new Font(fontFamily, Font.PLAIN, fontSize));
    }

    public MenuButton(String text, int pFontSize, String pFontFamily) {
        this(pFontSize, pFontFamily, Color.BLACK, Color.BLACK, Color.WHITE, text);
    }

    public MenuButton(String text, int fontSize) {
        this(text, fontSize, "Segoe UI");
    }

    public int getFontSize() {
        return fontSize;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public String getFontFamily() {
        return fontFamily;
    }

    public void setFontFamily(String fontFamily) {
        this.fontFamily = fontFamily;
    }

    /**
     * Only the style changes between bold and plain; each time, the colour is reset to the stored
     * text colour.
     */
    public void buttonIsFocused() {
        this.setForeground(schriftFarbe);
        this.setFont(new Font(fontFamily, Font.BOLD, fontSize));
    }

    public void buttonIsNotFocused() {
        this.setForeground(schriftFarbe);
        this.setFont(new Font(fontFamily, Font.PLAIN, fontSize));
    }
}
