/*
 * Provides a panel for editing the text style of a print model: font size, font colour, font
 * family and the bold, italic, small caps and underlined flags. setStyleConfig parses a
 * PrintmodelStyle's style string into a PrintmodelStyleConfig and copies each value into its
 * widget, while getStyleConfig does the reverse, building a new PrintmodelStyleConfig from the
 * current widget states. The colour button opens a colour chooser seeded from the hex text field
 * and writes the picked colour back into that field, so the text field is the only place the
 * colour is stored. The panel keeps no style object of its own.
 */
package de.bridalin.beans;

import de.bridalin.data.printmodel.PrintmodelCSSStyles;
import de.bridalin.data.printmodel.PrintmodelStyle;
import de.bridalin.data.printmodel.PrintmodelStyleConfig;
import de.bridalin.general.GeneralFunctions;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class PrintconfigText extends JPanel {

    /**
     * Shared by every instance of the panel; used only to note a null style passed to
     * setStyleConfig.
     */
    private static final Logger logger = LogManager.getLogger();
    
    private JButton btnChooseColor;
    private JCheckBox cbxBold;
    private JComboBox cbxFontstyle;
    private JCheckBox cbxItalic;
    private JCheckBox cbxSmallCaps;
    private JCheckBox cbxUnderlined;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JSpinner spnFontsize;
    private JTextField txtFontcolor;

    /**
     * initComponents must run first because it creates the combo box whose model is set next. The
     * font families from PrintmodelCSSStyles then replace the placeholder items that
     * initComponents puts in.
     */
    public PrintconfigText() {
        initComponents();
        cbxFontstyle.setModel(new DefaultComboBoxModel(PrintmodelCSSStyles.getFontFamilies().toArray()));
    }

    /**
     * Loads a style into the widgets. A null style is logged and ignored, so the widgets keep
     * whatever they showed before.
     */
    public void setStyleConfig(PrintmodelStyle style) {
        if (style == null) {
            logger.debug("setStyleConfig(null) was called");
            return;
        }
        // The style is handed over as a string and parsed by the PrintmodelStyleConfig
        // constructor, so each getter below reads the parsed result.
        PrintmodelStyleConfig printmodelStyleConfig = new PrintmodelStyleConfig(style.getStyle());
        cbxBold.setSelected(printmodelStyleConfig.isBold());
        cbxSmallCaps.setSelected(printmodelStyleConfig.isSmallcaps());
        cbxItalic.setSelected(printmodelStyleConfig.isItalic());
        cbxUnderlined.setSelected(printmodelStyleConfig.isUnderlined());
        // Double quotes are stripped before selecting, so a stored family such as "\"Arial\""
        // selects the entry Arial. setSelectedItem on a combo box that is not editable leaves the
        // selection unchanged if the stripped name is not among the items.
        cbxFontstyle.setSelectedItem(printmodelStyleConfig.getFontFamily().replaceAll("\"", ""));
        spnFontsize.setValue(printmodelStyleConfig.getFontSize());
        txtFontcolor.setText(printmodelStyleConfig.getFontColor());
    }

    /**
     * Builds a fresh config from the widget states on each call, so changing the returned object
     * does not affect the panel.
     */
    public PrintmodelStyleConfig getStyleConfig() {
        PrintmodelStyleConfig styleConfig = new PrintmodelStyleConfig();
        styleConfig.setBold(cbxBold.isSelected());
        styleConfig.setSmallcaps(cbxSmallCaps.isSelected());
        styleConfig.setItalic(cbxItalic.isSelected());
        styleConfig.setUnderlined(cbxUnderlined.isSelected());
        // The cast relies on the spinner holding an Integer. The spinner is given the int 12 in
        // initComponents and a font size in setStyleConfig.
        styleConfig.setFontSize((Integer) spnFontsize.getValue());
        // Returns the family without the quotes that setStyleConfig removed. A null selection, for
        // example with an empty family list, is passed on as null.
        styleConfig.setFontFamily((String) cbxFontstyle.getSelectedItem());
        // The colour is taken as typed. It is not checked here, so any text in the field ends up
        // in the config.
        styleConfig.setFontColor(txtFontcolor.getText());
        return styleConfig;
    }

    /**
     * Creates the widgets, their initial values and the GroupLayout arrangement. It must run
     * before any other method touches a widget field.
     */
    private void initComponents() {
        cbxSmallCaps = new JCheckBox();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        spnFontsize = new JSpinner();
        jLabel2 = new JLabel();
        cbxItalic = new JCheckBox();
        btnChooseColor = new JButton();
        cbxBold = new JCheckBox();
        jLabel6 = new JLabel();
        cbxFontstyle = new JComboBox<>();
        txtFontcolor = new JTextField();
        jLabel5 = new JLabel();
        cbxUnderlined = new JCheckBox();

        cbxSmallCaps.setText("Kapitälchen");

        jLabel3.setText("px");

        jLabel4.setText("Textfarbe");

        // 12 is the starting size until setStyleConfig loads a stored style.
        spnFontsize.setValue(12);

        jLabel2.setText("Textgröße");

        cbxItalic.setText("kursiv");

        btnChooseColor.setText("Farbe wählen");
        btnChooseColor.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnChooseColorActionPerformed(evt);
            }
        });

        cbxBold.setText("fett");

        jLabel6.setText("Schriftart:");

        // Placeholder items only; the constructor replaces this model with the font families.
        cbxFontstyle.setModel(new DefaultComboBoxModel<>(new String[] {"Item 1", "Item 2", "Item 3", "Item 4" }));

        // Black is the default colour, and it also gives the colour chooser a value that
        // Color.decode can parse.
        txtFontcolor.setText("#000000");

        jLabel5.setText("Eigenschaften");

        cbxUnderlined.setText("unterstrichen");

        // Horizontally, four columns sit side by side: size, colour, font family and the four
        // checkboxes in two rows. Vertically, each column stacks its label above its inputs.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel2)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(spnFontsize, GroupLayout.PREFERRED_SIZE, 48, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel3)))
                .addGap(41, 41, 41)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel4)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(txtFontcolor, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnChooseColor)))
                .addGap(28, 28, 28)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel6)
                    .addComponent(cbxFontstyle, GroupLayout.PREFERRED_SIZE, 162, GroupLayout.PREFERRED_SIZE))
                .addGap(37, 37, 37)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel5)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(cbxItalic)
                        .addGap(18, 18, 18)
                        .addComponent(cbxSmallCaps))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(cbxBold)
                        .addGap(28, 28, 28)
                        .addComponent(cbxUnderlined)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(jLabel4))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(spnFontsize, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel3)
                    .addComponent(txtFontcolor, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnChooseColor)))
            .addGroup(layout.createSequentialGroup()
                .addComponent(jLabel6)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cbxFontstyle, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addGroup(layout.createSequentialGroup()
                .addComponent(jLabel5)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(cbxItalic)
                    .addComponent(cbxSmallCaps))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(cbxBold)
                    .addComponent(cbxUnderlined)))
        );
    }

    /**
     * Opens a modal colour chooser that starts at the colour currently in the text field.
     * Color.decode needs a number it can parse, such as "#000000", and throws
     * NumberFormatException on any other text.
     */
    private void btnChooseColorActionPerformed(ActionEvent evt) {
        Color choosedColor = JColorChooser.showDialog(this, "Textfarbe auswählen", Color.decode(txtFontcolor.getText()));
        // dialog was cancelled
        if (choosedColor == null) {
            return;
        }
        // Only the red, green and blue parts are passed to GeneralFunctions.colorToHex, so alpha
        // is dropped. The result replaces the field text, which getStyleConfig then reads.
        txtFontcolor.setText(GeneralFunctions.colorToHex(choosedColor.getRed(), choosedColor.getGreen(), choosedColor.getBlue()));
    }

}
