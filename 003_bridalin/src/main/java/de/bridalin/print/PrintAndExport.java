/*
 * Turns a billing, or the OptiFloor measurement project behind a billing, into a PDF. It fills
 * #MARKER# placeholders in HTML templates with String.replaceAll, writes the result as UTF-8 XHTML
 * to a fixed path and renders that file with Flying Saucer's ITextRenderer. The public entry
 * points pick a target file and call generatePdf, which opens the output stream and then, on a
 * SwingWorker, registers system TrueType fonts, calls generateXHTML, renders, and prints, exports,
 * mails or previews according to PDF_GENERATION_ACTION. For billings, generateXHTML hands the
 * positions to generatePositions, which runs a trial render through getPageCountForHTML after each
 * position to detect page breaks and insert carry-over blocks. Subtotals, page and position
 * counters, the progress dialog, the logo path and the font path are static fields shared by every
 * run; generateXHTML(Billing) resets the counters at its start.
 */
package de.bridalin.print;

import com.jgoodies.common.base.SystemUtils;
import com.lowagie.text.DocumentException;
import com.lowagie.text.pdf.PdfAction;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfStamper;
import com.sun.pdfview.PDFFile;
import com.sun.pdfview.PDFPage;

import de.bridalin.data.billing.Billing;
import de.bridalin.data.billing.BillingBilling;
import de.bridalin.data.billing.BillingBillingDAO;
import de.bridalin.data.billing.BillingDAO;
import de.bridalin.data.billing.BillingPosition;
import de.bridalin.data.billing.BillingPositionDAO;
import de.bridalin.data.billing.BillingPositionSumType;
import de.bridalin.data.billing.BillingType;
import de.bridalin.data.billing.BillingTypeDAO;
import de.bridalin.data.contactdata.Contactdata;
import de.bridalin.data.contactdata.ContactdataDAO;
import de.bridalin.data.employee.Employee;
import de.bridalin.data.employee.EmployeeDAO;
import de.bridalin.data.printmodel.Printmodel;
import de.bridalin.data.printmodel.PrintmodelBilling;
import de.bridalin.data.printmodel.PrintmodelBillingDAO;
import de.bridalin.data.printmodel.PrintmodelBillingTypeDAO;
import de.bridalin.data.printmodel.PrintmodelDAO;
import de.bridalin.data.printmodel.PrintmodelStyle;
import de.bridalin.data.printmodel.PrintmodelStyleDAO;
import de.bridalin.data.printmodel.PrintmodelStyleType;
import de.bridalin.data.printmodel.PrintmodelStyleTypeDAO;
import de.bridalin.data.settings.PrintmodelColumns;
import de.bridalin.data.settings.Setting;
import de.bridalin.data.settings.SettingDAO;
import de.bridalin.data.termsofpayment.TermsOfPayment;
import de.bridalin.data.termsofpayment.TermsOfPaymentDAO;
import de.bridalin.data.unit.UnitDAO;
import de.bridalin.general.GeneralFunctions;
import de.bridalin.general.SavePDFFileChooser;
import de.bridalin.htmlfiles.print.HTMLFilesPrint;
import de.bridalin.logging.LoggingMarkers;
import de.bridalin.optifloor.OptiFloorProjekt;
import de.bridalin.optifloor.OptiFloorRaum;
import de.bridalin.optifloor.OptiFloorRaumObjekt;
import de.bridalin.settings.Constants;
import de.bridalin.util.RFEUtil;
import de.bridalin.util.sslmailing.MailUtil;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;
import java.util.logging.Level;
import java.util.regex.Matcher;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingWorker;
import javax.swing.filechooser.FileFilter;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.xhtmlrenderer.pdf.ITextFontResolver;
import org.xhtmlrenderer.pdf.ITextRenderer;

/**
 * Erstellt aus den HTML-Vorlagen PDF-Dateien für Druck, Vorschau, Export und E-Mail.
 */
public class PrintAndExport {

    private static final Logger logger = LogManager.getLogger();

    /**
     * Folder scanned for .ttf files before each render; generatePdf and getPageCountForHTML
     * overwrite it with getFont() every time, so its initial value is never read for fonts.
     */
    private static String fontPath = "";

    /**
     * Temporary file holding the print model's logo, written by generateXHTML(Billing) and removed
     * by deleteGeneratedFiles; it keeps the last logo path across runs until a new logo replaces
     * it.
     */
    private static String pathToPrintLogo = "";
    /**
     * On macOS the intermediate files live under the absolute application folder; on every other
     * system the paths are relative to the working directory. This XHTML file is written by
     * generateXHTML(Billing) and overwritten by each trial render in getPageCountForHTML, so its
     * final content is only the finished document once generateXHTML writes it last.
     */
    private static final String pathToGeneratedBilling = System.getProperty("os.name").contains("Mac") ? "/Applications/OptiPreis/dist/print/generated_billing.xhtml" : "print" + File.separatorChar + "generated_billing.xhtml";
    /**
     * XHTML written for the OptiFloor measurement document, kept apart from the billing file so
     * the two generators do not overwrite each other.
     */
    private static final String pathToGeneratedOversize = System.getProperty("os.name").contains("Mac") ? "/Applications/OptiPreis/dist/print/generated_oversize.xhtml" : "print" + File.separatorChar + "generated_oversize.xhtml";
    /**
     * Fixed output of doPrint; deleteGeneratedFiles removes it after the print copy has been
     * stamped and opened.
     */
    private static final String pathToGeneratedPDF = System.getProperty("os.name").contains("Mac") ? "/Applications/OptiPreis/dist/print/generated_billing.pdf" : "print" + File.separatorChar + "generated_billing.pdf";
    /**
     * Copy of the printed PDF carrying the open-print-dialog action; it is opened for the user and
     * is not among the files deleteGeneratedFiles removes.
     */
    private static final String pathToPrintPDF = System.getProperty("os.name").contains("Mac") ? "/Applications/OptiPreis/dist/tmp/print_billing.pdf" : "tmp" + File.separatorChar + "print_billing.pdf";
    /**
     * Scratch PDF that getPageCountForHTML renders on every trial layout just to count its pages.
     */
    private static final String pathtoGeneratedPDFTmp = System.getProperty("os.name").contains("Mac") ? "/Applications/OptiPreis/dist/print/tmp.pdf" : "print" + File.separatorChar + "tmp.pdf";

    /**
     * One chooser instance is reused for every export, so the directory and selection from the
     * previous dialog carry over, and exportToPDF reads getSelectedFile() right after
     * choosePDFFileForExport approves.
     */
    private static SavePDFFileChooser fc = new SavePDFFileChooser();
    
    /**
     * Replaced with a new dialog at the start of each generatePdf call; the generators on the
     * worker thread read it to update the progress bar, always through EventQueue.invokeLater.
     */
    private static dlgPrintProgress progressDlg;

    //Variables for formatting and performing printing operations
    private static double subtotal = 0;
    /**
     * Net sum of the regular positions since the last subtotal position (type 5); printed and
     * reset to zero when such a position is reached, while subtotal keeps running.
     */
    private static double subtotalPositionblock = 0;
    /**
     * First position number of the range the next subtotal position covers; after a subtotal for
     * positions 1-3 it becomes 4.
     */
    private static int subtotalPositionMin = 1;

    /**
     * Page count of the most recent trial render; generatePositions compares each new trial count
     * with it to detect that a position started a new page.
     */
    private static int currentPageCount = 1;
    /**
     * Number printed for the next numbered position; only regular and alternative positions
     * increment it, text and subtotal positions do not, and linked billings continue the same
     * sequence.
     */
    private static int currentPositionCount = 1;

    /**
     * Chooses what generatePdf(Billing, ...) does with the rendered file: stamp it to open a print
     * dialog, show it in a preview window, open it as an export, or attach it to a new e-mail.
     */
    public enum PDF_GENERATION_ACTION {
        PRINT, PREVIEW, EXPORT, OPENMAIL
    }

    /**
     * Generates the xhtml file for the given billing and writes it to disk.
     *
     * @return the generated file, or null on error
     */
    private static File generateXHTML(Billing billing) {
        // The counters are static and survive the previous run, so they are reset here before
        // generatePositions reads and advances them; any exception in the body is logged and the
        // method returns null.
        logger.entry(billing);
        subtotal = 0;
        subtotalPositionblock = 0;
        currentPageCount = 1;
        subtotalPositionMin = 1; //1 start
        currentPositionCount = 1;

        // This runs on the SwingWorker thread, so the switch from the spinning bar to a filling
        // bar is posted to the event dispatch thread.
        EventQueue.invokeLater(new Runnable() {

            @Override
            public void run() {
                progressDlg.progressBar.setIndeterminate(false);
            }
        });

        try {
            // Every template goes through readTemplate, so a file of the same name in the
            // configured template folder overrides the built-in copy.
            String generalTemplate = readTemplate("template.html");

            String headTemplate = readTemplate("template_head.html");

            String positionTemplate = readTemplate("template_position.html");

            String linkTemplate = readTemplate("template_link.html");

            String vatTemplate = readTemplate("template_vat.html");

            String headlineTemplate = readTemplate("template_headline.html"); //Headline

            String positionHeadTemplate = readTemplate("template_positionhead.html");

            String positionFooterTemplate = readTemplate("template_positionfooter.html");

            String positionFooterTotalBlockTemplate = readTemplate("template_positionfooter_total.html");

            // The total block is nested into the footer before the footer's own markers are
            // filled, so markers inside the total block get replaced by the same calls below.
            positionFooterTemplate = positionFooterTemplate.replaceAll("#BILLING-TOTAL-FOOTER-BLOCK#", positionFooterTotalBlockTemplate);

            BillingPositionSumType billingSum = billing.getTotalSum(false);

            StringBuilder vatSB = new StringBuilder();

            // One VAT row per rate in the sum's vatMap: the tax is net times rate / 100, so net
            // 200 at rate 19 gives 38. The numbers are formatted with two decimals and grouping in
            // the default locale, so the separators depend on it.
            for(Map.Entry<Double, Double> entry : billingSum.vatMap.entrySet()) {
                double vatType = entry.getKey();
                double sum = entry.getValue();
                double vatSum = sum * (vatType / 100);

                String vatposText = vatTemplate;
                vatposText = vatposText.replaceAll("#VAT-TYPE#", String.format("%,2.2f%%", vatType));
                vatposText = vatposText.replaceAll("#VAT-NET#", String.format("%,2.2f", sum));
                vatposText = vatposText.replaceAll("#VAT-SUM#", String.format("%,2.2f", vatSum));
                vatSB.append(vatposText);
            }

            final String generatedVat = vatSB.toString();
            logger.trace(LoggingMarkers.PRINT_BUILDSTRING, "generated Vat Sums");

            //CSS und Logo
            Printmodel printmodelCSSAndLogo = PrintmodelDAO.getPrintmodelById(billing.getPrintmodelID());
            // When the billing's own print model id finds nothing, the print model configured for
            // the billing type supplies CSS, logo and column settings instead.
            if (printmodelCSSAndLogo == null) {
                printmodelCSSAndLogo = PrintmodelDAO.getPrintmodelById(PrintmodelBillingTypeDAO.getPrintmodelBillingTypeById(billing.getBillingTypeID()).getPrintmodelId());
            }

            String modifiedTemplate = generalTemplate;

            // Custom CSS is inserted before any other marker is filled, so style text that happens
            // to contain a marker name would also be replaced by the steps that follow.
            modifiedTemplate = setCustomCSSStyle(modifiedTemplate, printmodelCSSAndLogo);
            logger.trace(LoggingMarkers.PRINT_BUILDSTRING, "inserted custom CSS Style");

            //Erzeuge Headline
            BillingType billingTypeById = BillingTypeDAO.getBillingTypeById(billing.getBillingTypeID());

            // The headline reads "<type description> Nr. <identifier> vom <date>"; the values go
            // into replaceAll as replacement text, where a '$' or '\' would be read as a group
            // reference or escape.
            headlineTemplate = headlineTemplate.replaceAll("#HEADLINE-TEXT-LEFT#", GeneralFunctions.stringIsNull(billingTypeById.getDescription())
                                                           + " Nr. " + GeneralFunctions.stringIsNull(billing.getIdentifer())
                                                           + " vom " + GeneralFunctions.formatDateToString(billing.getDate()));

            modifiedTemplate = modifiedTemplate.replaceAll("#BILLING-HEADLINE#", headlineTemplate);

            modifiedTemplate = modifiedTemplate.replaceAll("#BILLING-HEAD#", headTemplate);

            // The first position head has its forced page break removed so the table starts right
            // under the header; heads added later at a page change in generatePositions keep the
            // break.
            modifiedTemplate = modifiedTemplate.replaceAll("#BILLING-FIRSTPOSITIONHEAD#", positionHeadTemplate.replaceAll("page-break-before: always", ""));

            // With reverse charge, intra-community supply or no sales tax needed, the VAT
            // breakdown is printed as a single dash.
            if(billing.isNoVat() || billing.getIntraCommunitySupply() || !billing.isUstNeeded()) {
                positionFooterTemplate = positionFooterTemplate.replaceAll("#BILLING-VATSUMS#", "-");

            } else {
                positionFooterTemplate = positionFooterTemplate.replaceAll("#BILLING-VATSUMS#", generatedVat);
            }
            logger.trace(LoggingMarkers.PRINT_BUILDSTRING, "replaced #BILLING-VATSUMS#");

            positionFooterTemplate = positionFooterTemplate.replaceAll("#BILLING-TOTALNETTO#", GeneralFunctions.formatDouble(billingSum.getNetSum()));

            // The gross total is the sum including VAT only when sales tax is needed; otherwise
            // the net sum is printed as gross too.
            if(billing.isUstNeeded()) {
                positionFooterTemplate = positionFooterTemplate.replaceAll("#BILLING-TOTALBRUTTO#", GeneralFunctions.formatDouble(billingSum.totalSum));
            } else {
                positionFooterTemplate = positionFooterTemplate.replaceAll("#BILLING-TOTALBRUTTO#", GeneralFunctions.formatDouble(billingSum.getNetSum()));
            }

            // The sign of the discount picks the label: a positive value prints as a surcharge, a
            // negative one as a rebate, and zero leaves the discount marker empty.
            double discount = billing.getDiscount();
            if (discount != 0) {
                String billingdiscountTemplate = readTemplate("template_billingdiscount.html");

                if (discount > 0) {
                    billingdiscountTemplate = billingdiscountTemplate.replaceAll("#BILLINGDISCOUNT-NAME#", "zzgl. Aufschlag");
                } else if (discount < 0) {
                    billingdiscountTemplate = billingdiscountTemplate.replaceAll("#BILLINGDISCOUNT-NAME#", "abzgl. Rabatt");
                }

                // A percentage discount of -5 on a net sum of 200 prints "-5 %" beside a discount
                // sum of 200 * (-5 / 100) = -10; the percent cell stays visible and a top border
                // is drawn.
                if (billing.getDiscountType() == 0) { //discount in %
                    billingdiscountTemplate = billingdiscountTemplate.replaceAll("#BILLINGDISCOUNT-PERCENT#", GeneralFunctions.formatDouble(Double.valueOf(discount)) + " %");
                    double discountSum = (billingSum.getNetSum() * (discount / 100));
                    billingdiscountTemplate = billingdiscountTemplate.replaceAll("#BILLINGDISCOUNT-SUM#", GeneralFunctions.formatDouble(discountSum));
                    billingdiscountTemplate = billingdiscountTemplate.replaceAll("#BILLINGDISCOUNT-PERCENTDISPLAY#", "");
                    billingdiscountTemplate = billingdiscountTemplate.replaceAll("#BILLINGDISCOUNT-BORDER#", "border-top: 0.001cm solid #333333;");

                } else if (billing.getDiscountType() == 1) { //discount is absolut
                    billingdiscountTemplate = billingdiscountTemplate.replaceAll("#BILLINGDISCOUNT-SUM#", GeneralFunctions.formatDouble(discount));
                    billingdiscountTemplate = billingdiscountTemplate.replaceAll("#BILLINGDISCOUNT-PERCENTDISPLAY#", "display: none");
                    billingdiscountTemplate = billingdiscountTemplate.replaceAll("#BILLINGDISCOUNT-BORDER#", "");
                }

                positionFooterTemplate = positionFooterTemplate.replaceAll("#BILLING-DISCOUNT#", billingdiscountTemplate);

            } else {
                positionFooterTemplate = positionFooterTemplate.replaceAll("#BILLING-DISCOUNT#", "");
            }

            logger.trace(LoggingMarkers.PRINT_BUILDSTRING, "replaced #BILLING-DISCOUNT#");


            //Get Printmodel for Billing
            PrintmodelBilling printmodel = PrintmodelBillingDAO.getPrintmodelBillingByBilling(billing);

            modifiedTemplate = modifiedTemplate.replaceAll("#TEXT-TOP#", GeneralFunctions.convertSpecialCharsToHTMLCompatibleUnicode(GeneralFunctions.stringIsNull(printmodel.getTextTop())));
            logger.trace(LoggingMarkers.PRINT_BUILDSTRING, "inserted #TEXT-TOP#");

            modifiedTemplate = modifiedTemplate.replaceAll("#RECIPIENT#", GeneralFunctions.convertSpecialCharsToHTMLCompatibleUnicode(PrintGenerateTextBlock.generateLine(GeneralFunctions.stringIsNull(printmodel.getRecipient()), billing)));
            logger.trace(LoggingMarkers.PRINT_BUILDSTRING, "inserted #RECIPIENT#");

            // Head text and footer pass the extra argument 2 to the character conversion, unlike
            // the single-line texts around them.
            modifiedTemplate = modifiedTemplate.replaceAll("#HEADTEXT#", GeneralFunctions.convertSpecialCharsToHTMLCompatibleUnicode(PrintGenerateTextBlock.generateHeadText(GeneralFunctions.stringIsNull(printmodel.getHeadtext()), billing), 2));
            logger.trace(LoggingMarkers.PRINT_BUILDSTRING, "inserted #HEADTEXT#");

            //Setze Lieferadresse
            PrintmodelBilling pmb = PrintmodelBillingDAO.getPrintmodelBillingByBilling(billing);
            // Without a print model or with the delivery address switched off, the delivery
            // address column is hidden and its text marker is left as it is.
            if(pmb != null && pmb.isDeliveryAdress()) {
                modifiedTemplate = modifiedTemplate.replaceAll("#DISPLAY-COLUMN-DELIVERYADDRESS#", "");
                String deliveryAddress = billing.getDeliveryAdressText() != null ? billing.getDeliveryAdressText() : "";
                modifiedTemplate = modifiedTemplate.replaceAll("#TEXT-DELIVERYADDRESS#", GeneralFunctions.convertSpecialCharsToHTMLCompatibleUnicode(deliveryAddress));
                logger.trace(LoggingMarkers.PRINT_BUILDSTRING, "inserted #TEXT-DELIVERYADDRESS#");
            } else {
                modifiedTemplate = modifiedTemplate.replaceAll("#DISPLAY-COLUMN-DELIVERYADDRESS#", "display: none;");
            }

            modifiedTemplate = modifiedTemplate.replaceAll("#TEXT-BILLINGTITLE#", GeneralFunctions.convertSpecialCharsToHTMLCompatibleUnicode(PrintGenerateTextBlock.generateLine(GeneralFunctions.stringIsNull(printmodel.getTitle()), billing)));
            logger.trace(LoggingMarkers.PRINT_BUILDSTRING, "inserted #TEXT-BILLINGTITLE#");

            modifiedTemplate = modifiedTemplate.replaceAll("#TEXT-HEADER#", GeneralFunctions.convertSpecialCharsToHTMLCompatibleUnicode(PrintGenerateTextBlock.generateLine(GeneralFunctions.stringIsNull(printmodel.getHeader()), billing)));
            logger.trace(LoggingMarkers.PRINT_BUILDSTRING, "inserted #TEXT-HEADER#");

            modifiedTemplate = modifiedTemplate.replaceAll("#BILLING-FOOTER#", GeneralFunctions.convertSpecialCharsToHTMLCompatibleUnicode(PrintGenerateTextBlock.generateFooterText(GeneralFunctions.stringIsNull(printmodel.getFooter()), billing), 2));
            logger.trace(LoggingMarkers.PRINT_BUILDSTRING, "inserted #BILLING-FOOTER#");

            // The building project cell is shown only for a non-blank value; whitespace alone
            // counts as absent.
            if (billing.getBuildingProject() != null && billing.getBuildingProject().trim().length() > 0) {
                modifiedTemplate = modifiedTemplate.replaceAll("#TEXT-BUILDINGPROJECT-DISPLAY#", "inherit");
                modifiedTemplate = modifiedTemplate.replaceAll("#TEXT-BUILDINGPROJECT#", GeneralFunctions.convertSpecialCharsToHTMLCompatibleUnicode(GeneralFunctions.stringIsNull(billing.getBuildingProject())));
                logger.trace(LoggingMarkers.PRINT_BUILDSTRING, "inserted #TEXT-BUILDINGPROJECT#");
            } else {
                modifiedTemplate = modifiedTemplate.replaceAll("#TEXT-BUILDINGPROJECT-DISPLAY#", "none");
            }

            // Positions get whatever range the progress bar has left at this point, split evenly
            // among them in generatePositions.
            final int maxProgress = progressDlg.progressBar.getMaximum() - progressDlg.progressBar.getValue();
            currentPositionCount = 1;

            positionFooterTemplate = positionFooterTemplate.replaceAll("#BILLING-TOTAL-FOOTER-BLOCK#", positionFooterTotalBlockTemplate);
            // The marker is matched together with the following space, so a template that writes
            // it without that space keeps the marker.
            modifiedTemplate = modifiedTemplate.replaceAll("#BILLING-POSITIONFOOTER# ", positionFooterTemplate);
            // The true flag lets this top-level call expand linked billings; the recursive calls
            // for those links pass false.
            modifiedTemplate = generatePositions(billing, positionTemplate, linkTemplate, modifiedTemplate, printmodelCSSAndLogo, maxProgress, true);

            //Paragraph 13b
            if (billing.isNoVat()) {
                Setting paragraphText = SettingDAO.getParagraph13b();
                // The setting text goes into the HTML as it is, without the special-character
                // conversion used for the other texts.
                modifiedTemplate = modifiedTemplate.replaceAll("#TEXT-BOTTOM#", "#TEXT-BOTTOM#<br /><br />" + paragraphText.getValue());
                logger.trace(LoggingMarkers.PRINT_BUILDSTRING, "added §13b Text");
            }

            //intra-community supply
            if (billing.getIntraCommunitySupply()) {
                Setting intraCommunitySupplyText = SettingDAO.getIntraCommunitySupplyText();
                modifiedTemplate = modifiedTemplate.replaceAll("#TEXT-BOTTOM#", "#TEXT-BOTTOM#<br /><br />" + intraCommunitySupplyText.getValue());
                logger.trace(LoggingMarkers.PRINT_BUILDSTRING, "added intra-community-supply Text");
            }

            //No UST needed
            if (!billing.isUstNeeded()) {    
                Setting keineUST = SettingDAO.getNoUst();
                modifiedTemplate = modifiedTemplate.replaceAll("#TEXT-BOTTOM#", "#TEXT-BOTTOM#<br /><br />" + keineUST.getValue());
                logger.trace(LoggingMarkers.PRINT_BUILDSTRING, "added noUst Text");
            }

            //Terms of Payment
            if (billing.isPrintTerms()) {
                TermsOfPayment terms = TermsOfPaymentDAO.getTermsOfPaymentById(billing.getTermsOfPaymentID());
                // Terms of payment are placed in front of the marker, so they come before the
                // print model's own bottom text filled in later.
                modifiedTemplate = modifiedTemplate.replaceAll("#TEXT-BOTTOM#", GeneralFunctions.convertSpecialCharsToHTMLCompatibleUnicode(terms.getDescription()) + "<br /><br />#TEXT-BOTTOM#");
                logger.trace(LoggingMarkers.PRINT_BUILDSTRING, "added Terms Of Payment");
            }
            modifiedTemplate = modifiedTemplate.replaceAll("#BILLING-TOTAL-FOOTER-BLOCK#", positionFooterTotalBlockTemplate);

            logger.trace(LoggingMarkers.PRINT_BUILDSTRING, "inserted #BILLING-POSITIONFOOTER#");

            //delete parts for positions
            modifiedTemplate = modifiedTemplate.replaceAll("#BILLING-POSITIONS#", "");
            modifiedTemplate = modifiedTemplate.replaceAll("#BILLING-INSTALLEMENT#", "");

            logger.trace(LoggingMarkers.PRINT_BUILDSTRING, "removed #BILLING-POSITIONS# and #BILLING-INSTALLEMENT#");

            // The column switches must match the ones applied in getPageCountForHTML, otherwise
            // the trial renders lay out a different table and page breaks land in the wrong place.
            PrintmodelColumns cols = printmodelCSSAndLogo.getPrintmodelColumns();

            //#POS
            if (cols.pos) {
                modifiedTemplate = modifiedTemplate.replaceAll("#DISPLAY-COLUMN-POS#", "");
            } else {
                modifiedTemplate = modifiedTemplate.replaceAll("#DISPLAY-COLUMN-POS#", "display: none;");
            }

            //#COUNT
            if (cols.count) {
                modifiedTemplate = modifiedTemplate.replaceAll("#DISPLAY-COLUMN-COUNT#", "");
            } else {
                modifiedTemplate = modifiedTemplate.replaceAll("#DISPLAY-COLUMN-COUNT#", "display: none;");
            }

            //#DESCRIPTION
            if (cols.description) {
                modifiedTemplate = modifiedTemplate.replaceAll("#DISPLAY-COLUMN-DESCRIPTION#", "");
            } else {
                modifiedTemplate = modifiedTemplate.replaceAll("#DISPLAY-COLUMN-DESCRIPTION#", "display: none;");
            }

            //#PRICE
            if (cols.price) {
                modifiedTemplate = modifiedTemplate.replaceAll("#DISPLAY-COLUMN-PRICE#", "");
            } else {
                modifiedTemplate = modifiedTemplate.replaceAll("#DISPLAY-COLUMN-PRICE#", "display: none;");
            }

            //#TOTAL
            if (cols.total) {
                modifiedTemplate = modifiedTemplate.replaceAll("#DISPLAY-COLUMN-TOTAL#", "");
            } else {
                modifiedTemplate = modifiedTemplate.replaceAll("#DISPLAY-COLUMN-TOTAL#", "display: none;");
            }

            //#SUBTOTAL
            if (cols.subtotal) {
                modifiedTemplate = modifiedTemplate.replaceAll("#DISPLAY-COLUMN-SUBTOTAL#", "");
            } else {
                modifiedTemplate = modifiedTemplate.replaceAll("#DISPLAY-COLUMN-SUBTOTAL#", "display: none;");
            }

            //#FOOTER
            if (cols.footer) {
                modifiedTemplate = modifiedTemplate.replaceAll("#DISPLAY-COLUMN-FOOTER#", "");
            } else {
                modifiedTemplate = modifiedTemplate.replaceAll("#DISPLAY-COLUMN-FOOTER#", "display: none;");
            }

            // Filled only after the legal notes and terms have been placed around the marker, so
            // they keep their position relative to this text.
            modifiedTemplate = modifiedTemplate.replaceAll("#TEXT-BOTTOM#", GeneralFunctions.convertSpecialCharsToHTMLCompatibleUnicode(GeneralFunctions.stringIsNull(printmodel.getTextBottom())));
            logger.trace(LoggingMarkers.PRINT_BUILDSTRING, "inserted #TEXT-BOTTOM#");

            //Setze PrintLogo, sofern vorhanden
            Printmodel prntLogo = printmodelCSSAndLogo;

            // A logo is used only when both the image data and its file extension are present;
            // otherwise the logo marker stays in the output.
            if (prntLogo != null && prntLogo.getLogoAsBlob() != null && prntLogo.getLogoFileExtension() != null) {

                pathToPrintLogo = GeneralFunctions.createTmpFileFromBlob(prntLogo.getLogoAsBlob(), prntLogo.getLogoFileExtension());
                // The renderer loads the image from the temporary file through a file URL, so that
                // file must exist until rendering ends.
                modifiedTemplate = modifiedTemplate.replaceAll("#IMG-LOGO#", "file:///" + pathToPrintLogo);

                logger.trace(LoggingMarkers.PRINT_BUILDSTRING, "inserted #IMG-LOGO#");
            }

            modifiedTemplate = modifiedTemplate.replaceAll("#CURRENCY#", GeneralFunctions.convertSpecialCharsToHTMLCompatibleUnicode(SettingDAO.getDefaultCurrency().getValue()));
            modifiedTemplate = modifiedTemplate.replaceAll("#CURRENCY-TEXT#", GeneralFunctions.convertSpecialCharsToHTMLCompatibleUnicode(SettingDAO.getDefaultCurrencyText().getValue()));

            // The document is written to the fixed path and the File is returned for
            // ITextRenderer.setDocument; the explicit UTF-8 encoding keeps umlauts intact whatever
            // the platform default is.
            File generatedFile = new File(pathToGeneratedBilling);
            //write the template as UTF-8
            BufferedWriter out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(generatedFile), "UTF-8"));
            out.write(modifiedTemplate);

            logger.trace(LoggingMarkers.PRINT, "BufferedWriter wrote to " + pathToGeneratedBilling);

            out.close();

            return logger.exit(generatedFile);

        } catch (FileNotFoundException ex) {
            logger.error(LoggingMarkers.PRINT, "FileNotFound", ex);

            JOptionPane.showMessageDialog(null, "Konnte benötigte Datei nicht finden.\n" + ex.toString(), "Fehler",
                                          JOptionPane.ERROR_MESSAGE);

        } catch (IOException ex) {
            logger.error(LoggingMarkers.PRINT, "IOException", ex);

        } catch(Exception ex) {
            logger.error(LoggingMarkers.PRINT, "Exception", ex);
        }

        return logger.exit(null);
    }

    /**
     * Builds the HTML file for the "Aufmaß".
     *
     * @param ofp OptiFloor Project
     * @param billing billing
     *
     * @return output file, or null on error
     */
    private static File generateXHTML(OptiFloorProjekt ofp, Billing billing) {
        // Unlike the billing variant, this document has no positions, so no counters are reset.
        logger.entry(ofp);

        EventQueue.invokeLater(new Runnable() {

            @Override
            public void run() {
                progressDlg.progressBar.setIndeterminate(false);
            }
        });

        try {
            String generalTemplate = readTemplate("oversize_template.html");

            String modifiedTemplate = generalTemplate;

            //Erzeuge Headline
            BillingType billingTypeById = BillingTypeDAO.getBillingTypeById(billing.getBillingTypeID());

            // Same headline as the billing, prefixed with "Aufmaß für".
            modifiedTemplate = modifiedTemplate.replaceAll("#HEADLINE-TEXT#", "Aufmaß für " + GeneralFunctions.stringIsNull(billingTypeById.getDescription())
                                                                              + " Nr. " + GeneralFunctions.stringIsNull(billing.getIdentifer())
                                                                              + " vom " + GeneralFunctions.formatDateToString(billing.getDate()));

            // The measurement blocks share the rest of the progress bar, one equal step per room.
            modifiedTemplate = genereateOversizeBlocks(ofp, modifiedTemplate, progressDlg.progressBar.getMaximum() - progressDlg.progressBar.getValue());

            File generatedFile = new File(pathToGeneratedOversize);

            //write the template as UTF-8
            BufferedWriter out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(generatedFile), "UTF-8"));
            out.write(modifiedTemplate);

            logger.trace(LoggingMarkers.PRINT, "BufferedWriter wrote to " + pathToGeneratedOversize);

            out.close();

            return logger.exit(generatedFile);

        } catch (FileNotFoundException ex) {
            logger.error(LoggingMarkers.PRINT, "FileNotFound", ex);

            JOptionPane.showMessageDialog(null, "Konnte benötigte Datei nicht finden.\n" + ex.toString(), "Fehler",
                                          JOptionPane.ERROR_MESSAGE);

        } catch (IOException ex) {
            logger.error(LoggingMarkers.PRINT, "IOException", ex);

        } catch(Exception ex) {
            logger.error(LoggingMarkers.PRINT, "Exception", ex);
        }

        return logger.exit(null);
    }

    /**
     * Loads the template from the template folder set in settings if it is present there,
     * otherwise uses the built in version.
     *
     * @param filename name of the template file
     *
     * @return content of the template
     */
    private static String readTemplate(String filename) throws IOException {
        // A template file in the folder named by the settings wins; without one the same name is
        // loaded from the classpath next to HTMLFilesPrint. If the name exists in neither place,
        // the resource stream is null and building the reader throws.
        Setting folderSetting = SettingDAO.getDefaultPrinttemplateFolder();

        File file = new File(folderSetting.getValue() + "/" + filename);
        BufferedReader reader;

        if (file.exists()) {
            // A file from the settings folder is read with the platform default charset, whereas
            // generated output is always written as UTF-8.
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
            logger.debug(LoggingMarkers.PRINT_BUILDSTRING, "Using Template from " + file.getAbsolutePath());

        } else {
            reader = new BufferedReader(new InputStreamReader(HTMLFilesPrint.class.getResourceAsStream(filename)));
            logger.debug(LoggingMarkers.PRINT_BUILDSTRING, "Using Template " + filename + " from Jar");
        }

        StringBuilder sb = new StringBuilder();

        String readerLine;
        // Lines are rejoined with CRLF, so the result always ends with a line break even when the
        // file did not.
        while ((readerLine = reader.readLine()) != null) {
            sb.append(readerLine);
            sb.append("\r\n");
        }
        reader.close();

        logger.trace(LoggingMarkers.PRINT_BUILDSTRING, "read template " + filename);
        return sb.toString();
    }

    /**
     * Three decimals with grouping in the default locale, so 12.5 gives "12.500" in an English
     * locale and "12,500" in a German one.
     */
    private static String formatOptiFloorValue(double value) {
        return String.format("%,3.3f", value);
    }

    /**
     * Builds the "blocks"/"rooms" and inserts the values to the given template.
     *
     * @param ofp OptiFloor Project
     * @param modifiedTemplate
     * @param maxProgress
     *
     * @return finished template string
     */
    private static String genereateOversizeBlocks(OptiFloorProjekt ofp, String modifiedTemplate, final int maxProgress) throws IOException {
        // Integer division: 90 remaining units over 4 rooms gives 22 per room and leaves 2
        // unfilled. An empty room list divides by zero, and generateXHTML catches the
        // ArithmeticException and returns null.
        int progressToDo = maxProgress / ofp.getRaumListe().size();

        // The three sub-templates are read once and copied for each room.
        String substractionTemplate = readTemplate("oversize_template_block_substraction.html");
        String blockTemplate = readTemplate("oversize_template_block.html");
        String substractionFooterTemplate = readTemplate("oversize_template_block_substraction_footer.html");

        for(OptiFloorRaum ofr : ofp.getRaumListe()) {
            String modifiedBlockTemplate = blockTemplate;

            modifiedBlockTemplate = modifiedBlockTemplate.replaceAll("#OVERSIZE-NAME#", GeneralFunctions.convertSpecialCharsToHTMLCompatibleUnicode(ofr.getName()));
            modifiedBlockTemplate = modifiedBlockTemplate.replaceAll("#OVERSIZE-AREA-DESCRIPTION#", GeneralFunctions.convertSpecialCharsToHTMLCompatibleUnicode("Fläche"));
            modifiedBlockTemplate = modifiedBlockTemplate.replaceAll("#OVERSIZE-AREA-CALCULATION#", ofr.getFormelFlaeche());
            // The calculation line shows the area plus all deducted areas, while the footer total
            // below shows getFlaeche alone; for 20 and 2 that is 22.000 against 20.000.
            modifiedBlockTemplate = modifiedBlockTemplate.replaceAll("#OVERSIZE-AREA-CALCULATION-RESULT#", formatOptiFloorValue(ofr.getFlaeche() + ofr.getAllAbzugsFlaechen()) + "qm");

            // The footer is inserted before its title and total are filled; because those generic
            // markers are replaced right away, the perimeter block can reuse the same footer with
            // its own values.
            if (ofr.abzugsflaechen != null && ofr.abzugsflaechen.size() > 0) {
                modifiedBlockTemplate = modifiedBlockTemplate.replaceAll("#OVERSIZE-AREA-CALCULATION-FOOTER#", substractionFooterTemplate);

                modifiedBlockTemplate = modifiedBlockTemplate.replaceAll("#OVERSIZE-CALCULATION-FOOTER-TITLE#", "Gesamtfläche");
                modifiedBlockTemplate = modifiedBlockTemplate.replaceAll("#OVERSIZE-CALCULATION-FOOTER-TOTAL#", formatOptiFloorValue(ofr.getFlaeche()) + "qm");

                // Each deduction replaces the list marker with itself plus the marker, so entries
                // appear in list order and the marker remains for the next one until it is removed
                // below.
                for(OptiFloorRaumObjekt ofro : ofr.abzugsflaechen) {
                    String modifiedSubstractionTemplate = substractionTemplate;

                    // Name and formula go through quoteReplacement because replaceAll would read a
                    // '$' or '\' in this text as a group reference or escape.
                    modifiedSubstractionTemplate = modifiedSubstractionTemplate.replaceAll("#OVERSIZE-SUBSTRACTION-NAME#", Matcher.quoteReplacement(ofro.getName()));
                    modifiedSubstractionTemplate = modifiedSubstractionTemplate.replaceAll("#OVERSIZE-SUBSTRACTION-CALCULATION#", Matcher.quoteReplacement(ofro.getFormel()));
                    modifiedSubstractionTemplate = modifiedSubstractionTemplate.replaceAll("#OVERSIZE-SUBSTRACTION-RESULT#", formatOptiFloorValue(ofro.getFormelErgebnis()) + "qm");
                    modifiedBlockTemplate = modifiedBlockTemplate.replaceAll("#OVERSIZE-AREA-SUBSTRACTIONLIST#", (modifiedSubstractionTemplate + "#OVERSIZE-AREA-SUBSTRACTIONLIST#"));
                }
            } else {
                modifiedBlockTemplate = modifiedBlockTemplate.replaceAll("#OVERSIZE-AREA-CALCULATION-FOOTER#", "");
            }
            modifiedBlockTemplate = modifiedBlockTemplate.replaceAll("#OVERSIZE-AREA-SUBSTRACTIONLIST#", "");

            modifiedBlockTemplate = modifiedBlockTemplate.replaceAll("#OVERSIZE-RANGE-DESCRIPTION#", GeneralFunctions.convertSpecialCharsToHTMLCompatibleUnicode("Umfang"));
            modifiedBlockTemplate = modifiedBlockTemplate.replaceAll("#OVERSIZE-RANGE-CALCULATION#", ofr.getFormelUmfang());
            // As with area, the perimeter line adds all deductions back, and the separate total
            // shows getUmfang alone.
            modifiedBlockTemplate = modifiedBlockTemplate.replaceAll("#OVERSIZE-RANGE-CALCULATION-RESULT#", formatOptiFloorValue(ofr.getUmfang() + ofr.getAllAbzugsUmfang()) + "m");
            modifiedBlockTemplate = modifiedBlockTemplate.replaceAll("#OVERSIZE-RANGE-CALCULATION-TOTAL#", formatOptiFloorValue(ofr.getUmfang()) + "m");

            if (ofr.abzugsumfang != null && ofr.abzugsumfang.size() > 0) {
                modifiedBlockTemplate = modifiedBlockTemplate.replaceAll("#OVERSIZE-RANGE-CALCULATION-FOOTER#", substractionFooterTemplate);

                modifiedBlockTemplate = modifiedBlockTemplate.replaceAll("#OVERSIZE-CALCULATION-FOOTER-TITLE#", "Gesamtumfang");
                modifiedBlockTemplate = modifiedBlockTemplate.replaceAll("#OVERSIZE-CALCULATION-FOOTER-TOTAL#", formatOptiFloorValue(ofr.getUmfang()) + "m");

                for(OptiFloorRaumObjekt ofro : ofr.abzugsumfang) {
                    String modifiedSubstractionTemplate = substractionTemplate;

                    modifiedSubstractionTemplate = modifiedSubstractionTemplate.replaceAll("#OVERSIZE-SUBSTRACTION-NAME#", Matcher.quoteReplacement(ofro.getName()));
                    modifiedSubstractionTemplate = modifiedSubstractionTemplate.replaceAll("#OVERSIZE-SUBSTRACTION-CALCULATION#", Matcher.quoteReplacement(ofro.getFormel()));
                    modifiedSubstractionTemplate = modifiedSubstractionTemplate.replaceAll("#OVERSIZE-SUBSTRACTION-RESULT#", formatOptiFloorValue(ofro.getFormelErgebnis()) + "m");
                    modifiedBlockTemplate = modifiedBlockTemplate.replaceAll("#OVERSIZE-RANGE-SUBSTRACTIONLIST#", (modifiedSubstractionTemplate + "#OVERSIZE-RANGE-SUBSTRACTIONLIST#"));
                }
            } else {
                modifiedBlockTemplate = modifiedBlockTemplate.replaceAll("#OVERSIZE-RANGE-CALCULATION-FOOTER#", "");
            }
            modifiedBlockTemplate = modifiedBlockTemplate.replaceAll("#OVERSIZE-RANGE-SUBSTRACTIONLIST#", "");

            modifiedBlockTemplate = modifiedBlockTemplate.replaceAll("#OVERSIZE-SKIRTING_BOARD-DESCRIPTION#", GeneralFunctions.convertSpecialCharsToHTMLCompatibleUnicode("Sockelleisten"));
            modifiedBlockTemplate = modifiedBlockTemplate.replaceAll("#OVERSIZE-SKIRTING_BOARD-CALCULATION#", ofr.getFormelSockelleisten());
            modifiedBlockTemplate = modifiedBlockTemplate.replaceAll("#OVERSIZE-SKIRTING_BOARD-TOTAL#", formatOptiFloorValue(ofr.getUmfangSockelleisten()) + "m");

            //insert to modifiedTemplate
            modifiedTemplate = modifiedTemplate.replaceAll("#OVERSIZE-BLOCK-LIST#", modifiedBlockTemplate + "#OVERSIZE-BLOCK-LIST#");

            //increase progressBar
            EventQueue.invokeLater(new Runnable() {

                @Override
                public void run() {
                    progressDlg.setValue(progressDlg.progressBar.getValue() + progressToDo);
                }
            });
        }

        modifiedTemplate = modifiedTemplate.replaceAll("#OVERSIZE-BLOCK-LIST#", "");
        return modifiedTemplate;
    }

    /**
     * Appends every position of the billing to #BILLING-POSITIONS#, keeping the marker for the
     * next one. After each, it lays out the whole document to see whether the page count changed
     * and, if it did, inserts a subtotal, a new table head and a carry-over row before the
     * position. With addLinks, linked billings are expanded recursively or collected as
     * installments. Subtotals and counters are static, so a recursive call continues them.
     */
    private static String generatePositions(Billing billing, String positionTemplate, String linkTemplate, String modifiedTemplate, Printmodel printmodel, final int maxProgress, boolean addLinks) {
        logger.entry(billing);

        try {
            ArrayList<BillingPosition> billingPositionList = BillingPositionDAO.getBillingPositionList(billing.getId());
            ArrayList<BillingBilling> billingLinkList = BillingBillingDAO.getBillingBillingListByHeadBilling(billing);

            // Every position and link gets an equal share, so 80 units over 7 positions and 1 link
            // gives 10 each. With no positions and no links this divides by zero; the exception is
            // logged and rethrown below.
            final int progressToDo = maxProgress / (billingPositionList.size() + billingLinkList.size());

            for(BillingPosition pos : billingPositionList) {
                BillingPositionSumType totalSum = pos.getTotalSum();
                String positonText = positionTemplate;
                double lastAddition = 0;

                // Only regular positions add to the running totals; lastAddition remembers this
                // position's net so a carry-over computed for a page break can leave it out.
                if (!GeneralFunctions.isAnyNonSumBillingPositionType(pos.getBillingPosTypeId())) { //only add sum for non sum positions

                    lastAddition = totalSum.getNetSum();
                    subtotal = subtotal + totalSum.getNetSum();
                    subtotalPositionblock = subtotalPositionblock + totalSum.getNetSum();

                    // The printed number is the running counter, not the stored position number,
                    // so text and subtotal positions leave no gaps.
                    positonText = positonText.replaceAll("#POSNR#", String.valueOf(currentPositionCount));
                    positonText = positonText.replaceAll("#POSCOUNT#", GeneralFunctions.formatDouble(pos.getUnitcount()));
                    positonText = positonText.replaceAll("#POSUNIT#", UnitDAO.getUnitById(pos.getUnitId()).getIdentifer());
                    positonText = positonText.replaceAll("#POSTITLE#", GeneralFunctions.convertSpecialCharsToHTMLCompatibleUnicode(GeneralFunctions.stringIsNull(pos.getTitle())));
                    positonText = positonText.replaceAll("#POSDESC#", GeneralFunctions.convertSpecialCharsToHTMLCompatibleUnicode(GeneralFunctions.stringIsNull(pos.getDescription())));
                    positonText = positonText.replaceAll("#POSPRICE#", GeneralFunctions.formatDouble(pos.getPrice()));
                    positonText = positonText.replaceAll("#POSTOTALPRICE#", GeneralFunctions.formatDouble(totalSum.getNetSum()));

                    logger.trace(LoggingMarkers.PRINT_BUILDSTRING, "Build Position #" + pos.getBillingPosNr());

                    // The stored discount is printed with its sign flipped: 10 shows as -10, with
                    // " %" only for percentage discounts. A discount of zero hides the discount
                    // cell and border.
                    if (pos.getDiscount() != 0) {
                        positonText = positonText.replaceAll("#POSSUM#", GeneralFunctions.formatDouble(totalSum.positionSum));

                        //discount in %
                        if (pos.getDiscountType() == 0) {
                            positonText = positonText.replaceAll("#POSDISCOUNT#", (GeneralFunctions.formatDouble(Double.valueOf(-pos.getDiscount())) + " %"));                        
                        //discount is absolut
                        } else if (pos.getDiscountType() == 1) {
                            positonText = positonText.replaceAll("#POSDISCOUNT#", GeneralFunctions.formatDouble(-pos.getDiscount()));
                        }
                        positonText = positonText.replaceAll("#POSDISCOUNTDISPLAY#", "");
                        positonText = positonText.replaceAll("#POSDISCOUNTBORDER#", "border-top: 0.001cm solid #333333;");

                    } else {
                        positonText = positonText.replaceAll("#POSDISCOUNTDISPLAY#", "display: none");
                        positonText = positonText.replaceAll("#POSDISCOUNTBORDER#", "");
                    }

                    currentPositionCount++;

                } else { //not position

                    // A subtotal position covers subtotalPositionMin to currentPositionCount - 1,
                    // so after positions 1 to 3 it reads "1-3" and the next range starts at 4. If
                    // its template cannot be read, positonText stays the plain position template.
                    if (pos.getBillingPosTypeId() == 5) {
                        try {
                            positonText = readTemplate("template_zwischensumme.html");
                        } catch (IOException ex) {
                            logger.error(LoggingMarkers.PRINT, "IOException", ex);
                        }

                        if (pos.getTitle() != null && pos.getTitle().length() != 0) {
                            // With a title, the range text wraps onto two lines and the title gets
                            // its own table cell next to it.
                            positonText = positonText.replaceAll("#ZWISCHENSUMME-TEXT#", "Zwischensumme für<br/>Position " + subtotalPositionMin + "-" + (currentPositionCount - 1));
                            positonText = positonText.replaceAll("#ZWISCHENSUMME-TITEL#", "<td colspan='2' style='width: 62%; border-left: 0.001cm solid #333333;' valign='top' class='customTablePosition'><div style='float: left; margin-left: 2px;' class='customTablePosition'>" + pos.getTitle() + "</div></td>");
                        } else {
                            positonText = positonText.replaceAll("#ZWISCHENSUMME-TEXT#", "Zwischensumme für Position " + subtotalPositionMin + "-" + (currentPositionCount - 1));
                            positonText = positonText.replaceAll("#ZWISCHENSUMME-TITEL#", "");
                        }

                        subtotalPositionMin = currentPositionCount;

                        positonText = positonText.replaceAll("#ZWISCHENSUMME#", "<b>" + GeneralFunctions.formatDouble(Double.valueOf(subtotalPositionblock)) + "</b>");

                        subtotalPositionblock = 0;

                        logger.trace(LoggingMarkers.PRINT_BUILDSTRING, "inserted subtotalPositionblock");

                    } else if (pos.getBillingPosTypeId() == 4) { //Alternative
                        positonText = positonText.replaceAll("#POSNR#", String.valueOf(currentPositionCount));
                        positonText = positonText.replaceAll("#POSCOUNT#", GeneralFunctions.formatDouble(pos.getUnitcount()));
                        positonText = positonText.replaceAll("#POSUNIT#", UnitDAO.getUnitById(pos.getUnitId()).getIdentifer());
                        positonText = positonText.replaceAll("#POSTITLE#", "<b>Alternativposition: </b>" + GeneralFunctions.convertSpecialCharsToHTMLCompatibleUnicode(GeneralFunctions.stringIsNull(pos.getTitle())));
                        positonText = positonText.replaceAll("#POSDESC#", GeneralFunctions.convertSpecialCharsToHTMLCompatibleUnicode(GeneralFunctions.stringIsNull(pos.getDescription())));
                        positonText = positonText.replaceAll("#POSPRICE#", GeneralFunctions.formatDouble(pos.getPrice()));
                        positonText = positonText.replaceAll("#POSTOTALPRICE#", "(" + GeneralFunctions.formatDouble(Double.valueOf(totalSum.positionSum + totalSum.discountSum)) + ")");

                        logger.trace(LoggingMarkers.PRINT_BUILDSTRING, "Build Alternative Position #" + pos.getBillingPosNr());

                        if (pos.getDiscount() != 0) {
                            positonText = positonText.replaceAll("#POSSUM#", GeneralFunctions.formatDouble(totalSum.positionSum));

                            //discount in %
                            if (pos.getDiscountType() == 0) {
                                positonText = positonText.replaceAll("#POSDISCOUNT#", (GeneralFunctions.formatDouble(Double.valueOf(-pos.getDiscount())) + " %"));                        
                            //discount is absolut
                            } else if (pos.getDiscountType() == 1) {
                                positonText = positonText.replaceAll("#POSDISCOUNT#", GeneralFunctions.formatDouble(-pos.getDiscount()));
                            }
                            positonText = positonText.replaceAll("#POSDISCOUNTDISPLAY#", "");
                            positonText = positonText.replaceAll("#POSDISCOUNTBORDER#", "border-top: 0.001cm solid #333333;");

                        } else {
                            positonText = positonText.replaceAll("#POSDISCOUNTDISPLAY#", "display: none");
                            positonText = positonText.replaceAll("#POSDISCOUNTBORDER#", "");
                        }
                        currentPositionCount++;

                    } else if(pos.getBillingPosTypeId() == 3) {
                        try {
                            positonText = readTemplate("template_textposition.html");
                        } catch (IOException ex) {
                            logger.error(LoggingMarkers.PRINT, "IOException", ex);
                        }

                        positonText = positonText.replaceAll("#POSTITLE#", GeneralFunctions.convertSpecialCharsToHTMLCompatibleUnicode(GeneralFunctions.stringIsNull(pos.getTitle())));
                        positonText = positonText.replaceAll("#POSDESC#", GeneralFunctions.convertSpecialCharsToHTMLCompatibleUnicode(GeneralFunctions.stringIsNull(pos.getDescription())).replaceAll("\n", "<br />"));
                        logger.trace(LoggingMarkers.PRINT_BUILDSTRING, "Build Text Position #" + pos.getBillingPosNr());
                    }
                }

                // The candidate document holds everything so far plus this position, without its
                // trailing marker, and is fully rendered to count pages, so every position costs
                // one PDF render.
                String tmpModifiedTemplate = modifiedTemplate;
                tmpModifiedTemplate = tmpModifiedTemplate.replaceAll("#BILLING-POSITIONS#", positonText);
                int pageCount = getPageCountForHTML(tmpModifiedTemplate, printmodel);

                // An unchanged page count just appends the position. A failed trial render returns
                // 0, which differs from the stored count and so takes the page-break branch.
                if (currentPageCount == pageCount) {
                    modifiedTemplate = modifiedTemplate.replaceAll("#BILLING-POSITIONS#", positonText + "#BILLING-POSITIONS#");
                    logger.trace(LoggingMarkers.PRINT_BUILDSTRING, "added Position");

                } else { //Neuer Seitenumbruch
                    // The new page count is stored so the next position compares against the page
                    // it now starts on.
                    currentPageCount = pageCount;

                    String uebertragTemplate = "";
                    try {
                        uebertragTemplate = readTemplate("template_uebertrag.html");
                    } catch (IOException ex) {
                        logger.error(LoggingMarkers.PRINT, "", ex);
                    }

                    String zwischensummeTemplate = "";

                    try {
                        zwischensummeTemplate = readTemplate("template_zwischensumme.html");

                        zwischensummeTemplate = zwischensummeTemplate.replaceAll("#ZWISCHENSUMME-TEXT#", "Zwischensumme");
                        zwischensummeTemplate = zwischensummeTemplate.replaceAll("#ZWISCHENSUMME-TITEL#", "");
                    } catch (IOException ex) {
                        logger.error(LoggingMarkers.PRINT, "", ex);
                    }

                    String positionHeadTemplate = "";
                    try {
                        positionHeadTemplate = readTemplate("template_positionhead.html");
                    } catch (IOException ex) {
                        logger.error(LoggingMarkers.PRINT, "", ex);
                    }

                    zwischensummeTemplate = zwischensummeTemplate.replaceAll("#ZWISCHENSUMME-TEXT#", "Zwischensumme für Übertrag");
                    // The carry-over excludes the position that moved: running subtotal 1000 with
                    // lastAddition 100 carries 900, and the position's own 100 follows it on the
                    // new page.
                    zwischensummeTemplate = zwischensummeTemplate.replaceAll("#ZWISCHENSUMME#", GeneralFunctions.formatDouble(subtotal - lastAddition));
                    uebertragTemplate = uebertragTemplate.replaceAll("#UEBERTRAG-SUM#", GeneralFunctions.formatDouble(subtotal - lastAddition));

                    // Order on the page change: closing subtotal, then the position head with its
                    // page break, then the carry-over row, then the position itself.
                    modifiedTemplate = modifiedTemplate.replaceAll("#BILLING-POSITIONS#", zwischensummeTemplate + positionHeadTemplate + uebertragTemplate + positonText + "#BILLING-POSITIONS#");

                    logger.trace(LoggingMarkers.PRINT_BUILDSTRING, "created new Page and added Position");
                }

                // One equal progress step per position, posted to the event dispatch thread.
                EventQueue.invokeLater(new Runnable() {

                    @Override
                    public void run() {
                        progressDlg.setValue(progressDlg.progressBar.getValue() + progressToDo);
                    }
                });
            }

            // Linked billings of type 10 are collected for the installment block; others are
            // printed inline. Nested calls pass false, so this list stays empty in them and only
            // the top-level billing gets an installment block.
            ArrayList<Billing> installementList = new ArrayList<Billing>();

            if (addLinks) {
                for(BillingBilling link : billingLinkList) {
                    String linkText = linkTemplate;

                    Billing linkedBilling = BillingDAO.getBillingById(link.getBillingSub());

                    //non installement add position
                    if (linkedBilling.getBillingTypeID() != 10) {
                        // A separator line names the linked billing's identifier and date before
                        // its positions.
                        String linkReplacer = "Folgende Positionen stammen von " + linkedBilling.getIdentifer() + " vom " + GeneralFunctions.formatDateToString(linkedBilling.getDate());
                        linkText = linkText.replaceAll("#LINK#", linkReplacer);

                        logger.trace(LoggingMarkers.PRINT_BUILDSTRING, "added Linked Billing " + linkedBilling);

                        modifiedTemplate = modifiedTemplate.replaceAll("#BILLING-POSITIONS#", (linkText + "#BILLING-POSITIONS#"));
                        // The linked billing's positions are built with this billing's templates
                        // and print model and get one share of the progress as their own budget.
                        modifiedTemplate = generatePositions(linkedBilling, positionTemplate, linkTemplate, modifiedTemplate, printmodel, progressToDo, false);

                    } else { //installement
                        installementList.add(linkedBilling);
                        logger.trace(LoggingMarkers.PRINT_BUILDSTRING, "added Billing " + linkedBilling + " to InstallementList");
                    }
                }
            }


            //InstallementBlock
            if (!installementList.isEmpty()) {

                String installementTemplate = "";
                String installementPosition = "";

                try {
                    installementTemplate = readTemplate("template_installement.html");
                    installementPosition = readTemplate("template_installementposition.html");
                } catch (IOException ex) {
                    logger.error(LoggingMarkers.PRINT, "", ex);
                }

                StringBuilder installementPositionBuilder = new StringBuilder();

                // Each installment gives one row per VAT rate: net 1000 at rate 19 shows VAT 190
                // and total 1190.
                for(Billing installement : installementList) {

                    BillingPositionSumType installementSum = installement.getTotalSum();

                    for(Map.Entry<Double, Double> entry : installementSum.vatMap.entrySet()) {

                        String pos = installementPosition.replaceAll("#INSTALLEMENT-POS-NAME#", GeneralFunctions.stringIsNull(installement.getIdentifer()));
                        pos = pos.replaceAll("#INSTALLEMENT-POS-VATTYPE#", GeneralFunctions.formatDouble(entry.getKey()));
                        pos = pos.replaceAll("#INSTALLEMENT-POS-NETSUM#", GeneralFunctions.formatDouble(entry.getValue()));
                        double vatsum = entry.getValue() * (entry.getKey() / 100);
                        pos = pos.replaceAll("#INSTALLEMENT-POS-VATSUM#", GeneralFunctions.formatDouble(vatsum));
                        pos = pos.replaceAll("#INSTALLEMENT-POS-TOTALSUM#", GeneralFunctions.formatDouble(entry.getValue() + vatsum));

                        installementPositionBuilder.append(pos);

                        logger.trace(LoggingMarkers.PRINT_BUILDSTRING, "added Installement " + installement);
                    }
                }

                String inst = installementTemplate.replaceAll("#INSTALLEMENT-POSITIONS#", installementPositionBuilder.toString());

                logger.trace(LoggingMarkers.PRINT_BUILDSTRING, "inserted #INSTALLEMENT-POSITIONS#");
                BillingPositionSumType totalsum = billing.getTotalSum();

                // The closing VAT and total come from this billing's own getTotalSum(), the
                // no-argument form rather than the one used for the footer.
                inst = inst.replaceAll("#INSTALLEMENT-REMAININGVATSUM#", GeneralFunctions.formatDouble(totalsum.vatSum));
                inst = inst.replaceAll("#INSTALLEMENT-REMAININGSUM#", GeneralFunctions.formatDouble(totalsum.totalSum));

                modifiedTemplate = modifiedTemplate.replaceAll("#BILLING-INSTALLEMENT#", inst);

                logger.trace(LoggingMarkers.PRINT_BUILDSTRING, "replaced #BILLING-INSTALLEMENT#");
            }
        } catch(Exception ex) {
            logger.error(LoggingMarkers.PRINT, "", ex);
            throw ex;
        }

        return modifiedTemplate;
    }

    /**
     * Deletes the generated xhtml and pdf files and the temporary image file.
     */
    private static void deleteGeneratedFiles() {
        // Each file has its own try so a failure on one still lets the others be deleted; only
        // IllegalArgumentException is caught. The print copy, preview files, exported files and
        // the e-mail file are not among these paths.
        logger.entry();

        try {
            File file = new File(pathToGeneratedBilling);
            if (file.exists()) {
                GeneralFunctions.deleteFile(pathToGeneratedBilling);
                logger.trace(LoggingMarkers.PRINT, "deleted File " + pathToGeneratedBilling);
            }
        } catch(IllegalArgumentException e) {
            logger.warn(LoggingMarkers.PRINT, "Konnte " + pathToGeneratedBilling + " nicht löschen.", e);
        }

        try {
            File file = new File(pathToGeneratedOversize);
            if (file.exists()) {
                GeneralFunctions.deleteFile(pathToGeneratedOversize);
                logger.trace(LoggingMarkers.PRINT, "deleted File " + pathToGeneratedOversize);
            }
        } catch(IllegalArgumentException e) {
            logger.warn(LoggingMarkers.PRINT, "Konnte " + pathToGeneratedOversize + " nicht löschen.", e);
        }

        try {
            File file = new File(pathToPrintLogo);
            if (file.exists()) {
                GeneralFunctions.deleteFile(pathToPrintLogo);
                logger.trace(LoggingMarkers.PRINT, "deleted File " + pathToPrintLogo);
            }
        } catch(IllegalArgumentException e) {
            logger.warn(LoggingMarkers.PRINT, "Konnte " + pathToPrintLogo + " nicht löschen.", e);
        }

        try {
            File file = new File(pathtoGeneratedPDFTmp);
            if (file.exists()) {
                GeneralFunctions.deleteFile(pathtoGeneratedPDFTmp);
                logger.trace(LoggingMarkers.PRINT, "deleted File " + pathtoGeneratedPDFTmp);
            }
        } catch(IllegalArgumentException e) {
            logger.warn(LoggingMarkers.PRINT, "Konnte " + pathtoGeneratedPDFTmp + " nicht löschen.", e);
        }

        try {
            File file = new File(pathToGeneratedPDF);
            if (file.exists()) {
                GeneralFunctions.deleteFile(pathToGeneratedPDF);
                logger.trace(LoggingMarkers.PRINT, "deleted File " + pathToGeneratedPDF);
            }
        } catch(IllegalArgumentException e) {
            logger.warn(LoggingMarkers.PRINT, "Konnte " + pathToGeneratedPDF + " nicht löschen.", e);
        }

        logger.exit();
    }

    /**
     * Exports the billing as PDF.
     *
     * @param billing billing to print
     */
    public static void exportToPDF(Billing billing) {

        // Rendering starts only if the user approved a file in the save dialog.
        if(choosePDFFileForExport(billing.getIdentifer())){
            generatePdf(billing, fc.getSelectedFile(), PDF_GENERATION_ACTION.EXPORT);
        }
    }

    /**
     * Exports the "Aufmaß" as PDF.
     *
     * @param billing billing
     * @param ofp OptiFloor-project to print
     */
    public static void exportToPDF(Billing billing, OptiFloorProjekt ofp) {
        // The suggested file name is the billing identifier with "-Aufmass" appended.
        if (choosePDFFileForExport(billing.getIdentifer() + "-Aufmass")) {
            generatePdf(ofp, billing, fc.getSelectedFile(), PDF_GENERATION_ACTION.EXPORT);
        }
    }

    /**
     * Show file save dialog for PDF-File. Returns TRUE if a file was chosen.
     *
     * @param filename suggested file name without extension
     * @return true if a file was chosen
     */
    private static boolean choosePDFFileForExport(String filename) {
        // The previous selection on the shared chooser is replaced by the suggested name with a
        // .pdf extension.
        fc.setSelectedFile(new File(GeneralFunctions.stringIsNull(filename) + ".pdf"));
        fc.setDialogTitle("Speichern unter...");
        // The filter lists directories so the user can navigate and any file whose name ends in
        // .pdf, ignoring case.
        fc.addChoosableFileFilter(new FileFilter() {
            @Override
            public boolean accept(File f) {
                if (f.isDirectory()) {
                    return true;
                }
                return f.getName().toLowerCase().endsWith(".pdf");
            }


            @Override
            public String getDescription() {
                return "pdf-Datei (*.pdf)";
            }
        });

        // Blocks until the dialog closes.
        int returnVal = fc.showSaveDialog(null);
        
        // Cancel and error give false, approval gives true, and any other return value also gives
        // false.
        if(returnVal == JFileChooser.CANCEL_OPTION || returnVal == JFileChooser.ERROR_OPTION) { 
            logger.trace(LoggingMarkers.PRINT, "printing aborted by file chooser");
            logger.exit();
            
            return false;
            
        } else if(returnVal == JFileChooser.APPROVE_OPTION) {
            logger.trace(LoggingMarkers.PRINT, "file chooser chose " + fc.getSelectedFile());

            logger.exit();
            return true;
        } else  {
            return false;
        }
    }

    /**
     * Erstellt das PDF und öffnet es mit Druckdialog.
     *
     * @param billing billing to print
     */
    public static void doPrint(Billing billing) {
        // The print PDF always goes to the same fixed file, so a second print overwrites the
        // first.
        generatePdf(billing, new File(pathToGeneratedPDF), PDF_GENERATION_ACTION.PRINT);
    }

    /**
     * Generate a win frame to preview the print view.
     *
     * @param billing billing for which to generate the preview.
     */
    public static void doPreview(Billing billing) {
        // Each preview gets its own file named by the current time to the second (yyyyMMddHHmmss,
        // 14 digits), so two previews in the same second share a name.
        generatePdf(billing, new File(tmpPrintfile()), PDF_GENERATION_ACTION.PREVIEW);
    }

    /**
     * Prepare mail
     *
     * @param billing billing for which to generate mail
     */
    public static void doOpenInMail(Billing billing) {

        // The attachment is named after the billing identifier inside the temporary folder.
        generatePdf(billing, new File(Constants.TMP_FOLDER + billing.getIdentifer() + ".pdf"), PDF_GENERATION_ACTION.OPENMAIL);
    }

    /**
     * Returns a tmp file path for print preview.
     *
     * @return path of the preview file
     */
    private static String tmpPrintfile() {
        // The preview files are not removed by deleteGeneratedFiles.
        return Constants.TMP_FOLDER + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".pdf";
    }

    /**
     * Build PDF
     */
    private static void generatePdf(Billing billing, File file, PDF_GENERATION_ACTION action) {

        // The output stream is opened here, on the caller's thread, so a target that cannot be
        // written shows an error dialog before any worker starts. Everything else runs on the
        // SwingWorker, and this method returns before the PDF exists.
        final File exportedPDF = file;
        String filePath = file.getAbsolutePath();

        try {
            final OutputStream os = new FileOutputStream(filePath);
            final ITextRenderer renderer = new ITextRenderer();

            // The generators on the worker thread read this static field, so it must be assigned
            // before worker.execute().
            progressDlg = new dlgPrintProgress(null);

            // Fonts are looked up in the operating system's font folder chosen by getFont.
            fontPath = getFont();
            
            final Billing workerBilling = billing;
            SwingWorker worker = new SwingWorker<Void, Void>() {

            public Void doInBackground() {

            // Showing the dialog is posted to the event dispatch thread because doInBackground
            // runs off it.
            EventQueue.invokeLater(new Runnable() {

                @Override
                public void run() {
                    progressDlg.setVisible(true);
                    progressDlg.progressBar.setIndeterminate(true);

                }
            });

            ITextFontResolver resolver = renderer.getFontResolver();
            // Only files directly in the font folder are registered, not subfolders; the true
            // argument to addFont asks for the font to be embedded in the PDF. A font that fails
            // is logged and skipped.
            File[] fontFiles = new File(fontPath).listFiles();

            for (File fontFile : fontFiles) {
                if (fontFile.isFile() && fontFile.getName().toLowerCase().endsWith(".ttf")) {
                    try {
                        resolver.addFont(fontFile.toString(), true);
                    } catch (Exception ex) {
                        logger.error("Error while resolving font: " + fontFile.getName(), ex);
                    }
                }
            }

                try {
                    // generateXHTML runs here on the worker thread, including all the trial
                    // renders for page breaks.
                    renderer.setDocument(generateXHTML(workerBilling));
                    renderer.layout();

                    logger.trace(LoggingMarkers.PRINT, "layout done");

                    // finishPDF completes the document and the stream is closed before any branch
                    // reopens the file with PdfReader or hands it to another program.
                    renderer.createPDF(os);
                    renderer.finishPDF();

                    logger.trace(LoggingMarkers.PRINT, "renderer finishPDF");

                    os.close();

                    if(action == PDF_GENERATION_ACTION.PRINT) {
                        // For printing, a copy is stamped with an open action that brings up the
                        // viewer's print dialog as soon as the file is opened.
                        PdfReader reader = new PdfReader(filePath);
                        File printFile = new File(pathToPrintPDF);
                        PdfStamper stamper = new PdfStamper(reader, new FileOutputStream(printFile));

                        stamper.getWriter().setOpenAction(new PdfAction(PdfAction.PRINTDIALOG));
                        stamper.close();
                        reader.close();

                        logger.trace(LoggingMarkers.PRINT, "print stamp done");

                        GeneralFunctions.openFile(printFile);

                        // Deleting the generated files also removes the unstamped PDF at the fixed
                        // print path; the stamped copy stays.
                        deleteGeneratedFiles();

                    } else if (action == PDF_GENERATION_ACTION.EXPORT) {
                        // The exported file is opened for the user and kept, since it is not one
                        // of the generated paths.
                        GeneralFunctions.openFile(exportedPDF);
                        deleteGeneratedFiles();

                    } else if(action == PDF_GENERATION_ACTION.OPENMAIL) {
                        //Email Adress
                        String email = null;
                        // The address is taken from the employee's business contact data first and
                        // from the billing contact's data (with the argument 1) when that gives
                        // none.
                        Employee employee = EmployeeDAO.getEmployeeById(workerBilling.getEmployeeID());

                        if (employee != null) {
                            Contactdata cdE = ContactdataDAO.getBUContactDataByEmployee(employee);
                            email = cdE != null ? cdE.getEmail() : null;
                        }

                        if (email == null || email.isEmpty()) {
                            Contactdata cd = ContactdataDAO.getContactDataByContactId(workerBilling.getContactID(), 1);
                            email = cd != null ? cd.getEmail() : null;
                        }

                        File mailFile = new File(Constants.TMP_FOLDER + workerBilling.getIdentifer() + ".eml");
                        // The .eml file is marked for deletion when the JVM exits.
                        mailFile.deleteOnExit();

                        // An empty address is turned into null before calling MailUtil.
                        if (email == null || email.isEmpty()) {
                            email = null;
                        }
                                
                        MailUtil.openEmailClientWithAttachment(email, workerBilling.getIdentifer(), "", null, exportedPDF.getAbsolutePath(), mailFile.getAbsolutePath());

                    } else if(action == PDF_GENERATION_ACTION.PREVIEW) {

                        final RandomAccessFile raf;
                        // The PDF is mapped read-only into memory for PDFFile; the file and
                        // channel stay open until the preview window is closed.
                        raf = new RandomAccessFile(exportedPDF, "r");
                        final FileChannel channel = raf.getChannel();
                        final ByteBuffer buf = channel.map(FileChannel.MapMode.READ_ONLY, 0, channel.size());

                        final PDFFile pdffile = new PDFFile(buf);

                        final JFrame previewFrame = new JFrame("Druckvorschau");

                        GridLayout gridLayout = new GridLayout(0, 1);
                        gridLayout.setVgap(10);
                        JPanel pdfPages = new JPanel(gridLayout);

                        int previewWidth = 0;
                        int previewHeight = 0;

                        // Page numbering in PDFFile starts at 1. Each page is drawn at its own
                        // bounding box size, and the window size is taken from the last page.
                        for (int i = 1; i <= pdffile.getNumPages(); i++) {
                            PDFPage page = pdffile.getPage(i);

                            Rectangle rect = new Rectangle(0, 0, (int) page.getBBox().getWidth(),
                                (int) page.getBBox().getHeight());

                            Image img = page.getImage(rect.width, rect.height, rect,
                                                      null, true, true);

                            ImageIcon imageIcon = new ImageIcon(img);

                            previewWidth = imageIcon.getIconWidth();
                            previewHeight = imageIcon.getIconHeight();

                            pdfPages.add(new JLabel(imageIcon));
                        }

                        JScrollPane jsp = new JScrollPane(pdfPages);
                        // The scroll pane is sized from the last page's image plus 50 pixels in
                        // width and 10 in height.
                        jsp.setPreferredSize(new Dimension(previewWidth + 50, previewHeight + 10));

                        previewFrame.add(jsp);
                        previewFrame.pack(); //after this we already have previewFrame.getWidth() !

                        previewFrame.setTitle("OptiPreis-Faktura :: Druckvorschau");
                        previewFrame.setIconImage(Constants.APP_ICON);
                        previewFrame.setLocation(RFEUtil.getCenteringPosition(previewFrame.getWidth(), previewFrame.getHeight()));

                        // Closing the window releases the channel and file and deletes the
                        // generated files; with DISPOSE_ON_CLOSE the windowClosed event fires once
                        // the frame is disposed.
                        previewFrame.addWindowListener(new WindowAdapter() {
                            @Override
                            public void windowClosed(WindowEvent we) {
                                buf.clear();

                                try {
                                    channel.close();
                                } catch (IOException ex) {
                                    java.util.logging.Logger.getLogger(PrintAndExport.class.getName()).log(Level.SEVERE, null, ex);
                                }
                                try {
                                    raf.close();
                                } catch (IOException ex) {
                                    java.util.logging.Logger.getLogger(PrintAndExport.class.getName()).log(Level.SEVERE, null, ex);
                                }

                                deleteGeneratedFiles();
                            }
                        });

                        previewFrame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
                        previewFrame.setVisible(true);

                        // The generated files are deleted as soon as the window is shown, because
                        // the preview only needs the mapped PDF from now on.
                        deleteGeneratedFiles();
                    }

                        // The progress dialog is disposed on the event dispatch thread after every
                        // action branch has run.
                        EventQueue.invokeLater(new Runnable() {

                            @Override
                            public void run() {
                                progressDlg.dispose();
                                    
                            }
                        });

                } catch (IOException ex) {
                    logger.error(LoggingMarkers.PRINT, "", ex);
                } catch (DocumentException ex) {
                    logger.error(LoggingMarkers.PRINT, "", ex);
                } catch(Exception ex) {
                    logger.error(LoggingMarkers.PRINT, "", ex);
                }

                return null;
            }

            };

            // Returns right away; the rendering and the action run in the background.
            worker.execute();

        } catch (FileNotFoundException ex) {

            JOptionPane.showMessageDialog(null, ex.getLocalizedMessage(), "Fehler", JOptionPane.ERROR_MESSAGE);

            logger.error(LoggingMarkers.PRINT, "", ex);
        }
    }

    /**
     * Build PDF
     */
    private static void generatePdf(OptiFloorProjekt ofp, Billing billing, File file, PDF_GENERATION_ACTION action) {

        // Same sequence as the billing variant, except that the measurement document has no
        // page-break checks and the rendered file is opened once it is finished.
        final File exportedPDF = file;
        String filePath = file.getAbsolutePath();

        try {
            final OutputStream os = new FileOutputStream(filePath);
            final ITextRenderer renderer = new ITextRenderer();

            // Assigned before the worker starts because genereateOversizeBlocks reads it for
            // progress steps.
            progressDlg = new dlgPrintProgress(null);

            fontPath = getFont();

            final OptiFloorProjekt workerProjekt = ofp;
            final Billing workerBilling = billing;
            SwingWorker worker = new SwingWorker<Void, Void>() {

            public Void doInBackground() {

            EventQueue.invokeLater(new Runnable() {

                @Override
                public void run() {
                    progressDlg.setVisible(true);
                    progressDlg.progressBar.setIndeterminate(true);

                }
            });

            ITextFontResolver resolver = renderer.getFontResolver();
            File[] fontFiles = new File(fontPath).listFiles();

            for (File fontFile : fontFiles) {
                if (fontFile.isFile() && fontFile.getName().toLowerCase().endsWith(".ttf")) {
                    try {
                        resolver.addFont(fontFile.toString(), true);
                    } catch (Exception ex) {
                        logger.error("Error while resolving font: " + fontFile.getName(), ex);
                    }
                }
            }

                try {
                    // generateXHTML for the project runs on the worker thread and may return null
                    // after logging an error.
                    renderer.setDocument(generateXHTML(workerProjekt, workerBilling));
                    renderer.layout();

                    logger.trace(LoggingMarkers.PRINT, "layout done");

                    renderer.createPDF(os);
                    renderer.finishPDF();

                    logger.trace(LoggingMarkers.PRINT, "renderer finishPDF");

                    os.close();

                        // The intermediate XHTML and PDF files are deleted after the result is
                        // opened.
                        GeneralFunctions.openFile(exportedPDF);
                        deleteGeneratedFiles();

                        EventQueue.invokeLater(new Runnable() {

                            @Override
                            public void run() {
                                progressDlg.dispose();

                            }
                        });
                } catch (IOException ex) {
                    logger.error(LoggingMarkers.PRINT, "", ex);
                } catch (DocumentException ex) {
                    logger.error(LoggingMarkers.PRINT, "", ex);
                }
                return null;
            }

            };

            worker.execute();

        } catch (FileNotFoundException ex) {

            JOptionPane.showMessageDialog(null, ex.getLocalizedMessage(), "Fehler", JOptionPane.ERROR_MESSAGE);

            logger.error(LoggingMarkers.PRINT, "", ex);
        }
    }

    /**
     * Counts the pages the given document would have by really rendering it. The column switches
     * are applied to a local copy, the copy is written to the billing XHTML path and rendered to
     * the scratch PDF, and PdfReader counts its pages. An I/O or document error gives 0.
     */
    private static int getPageCountForHTML(String modifiedTemplate, Printmodel printmodel) {
        logger.entry();

        int pages = 0;

        try {

            // These switches mirror the ones in generateXHTML so that the trial layout has the
            // same table width as the final output.
            PrintmodelColumns cols = printmodel.getPrintmodelColumns();
            //#POS
            if (cols.pos) {
                modifiedTemplate = modifiedTemplate.replaceAll("#DISPLAY-COLUMN-POS#", "");
            } else {
                modifiedTemplate = modifiedTemplate.replaceAll("#DISPLAY-COLUMN-POS#", "display: none;");
            }

            //#COUNT
            if (cols.count) {
                modifiedTemplate = modifiedTemplate.replaceAll("#DISPLAY-COLUMN-COUNT#", "");
            } else {
                modifiedTemplate = modifiedTemplate.replaceAll("#DISPLAY-COLUMN-COUNT#", "display: none;");
            }

            //#DESCRIPTION
            if (cols.description) {
                modifiedTemplate = modifiedTemplate.replaceAll("#DISPLAY-COLUMN-DESCRIPTION#", "");
            } else {
                modifiedTemplate = modifiedTemplate.replaceAll("#DISPLAY-COLUMN-DESCRIPTION#", "display: none;");
            }

            //#PRICE
            if (cols.price) {
                modifiedTemplate = modifiedTemplate.replaceAll("#DISPLAY-COLUMN-PRICE#", "");
            } else {
                modifiedTemplate = modifiedTemplate.replaceAll("#DISPLAY-COLUMN-PRICE#", "display: none;");
            }

            //#TOTAL
            if (cols.total) {
                modifiedTemplate = modifiedTemplate.replaceAll("#DISPLAY-COLUMN-TOTAL#", "");
            } else {
                modifiedTemplate = modifiedTemplate.replaceAll("#DISPLAY-COLUMN-TOTAL#", "display: none;");
            }

            //#SUBTOTAL
            if (cols.subtotal) {
                modifiedTemplate = modifiedTemplate.replaceAll("#DISPLAY-COLUMN-SUBTOTAL#", "");
            } else {
                modifiedTemplate = modifiedTemplate.replaceAll("#DISPLAY-COLUMN-SUBTOTAL#", "display: none;");
            }

            //#FOOTER
            if (cols.footer) {
                modifiedTemplate = modifiedTemplate.replaceAll("#DISPLAY-COLUMN-FOOTER#", "");
            } else {
                modifiedTemplate = modifiedTemplate.replaceAll("#DISPLAY-COLUMN-FOOTER#", "display: none;");
            }

            final OutputStream os = new FileOutputStream(pathtoGeneratedPDFTmp);

            final ITextRenderer renderer = new ITextRenderer();

            // This overwrites the billing XHTML each time; generateXHTML writes the finished
            // document to the same path at the end, so that write must come last.
            File generatedFile = new File(pathToGeneratedBilling);
            //write the template as UTF-8
            BufferedWriter out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(generatedFile), "UTF-8"));
            out.write(modifiedTemplate);

            out.close();

            // A new renderer has no fonts, so the system fonts are registered again for every
            // trial render.
            ITextFontResolver resolver = renderer.getFontResolver();

            fontPath = getFont();

            File[] fontFiles = new File(fontPath).listFiles();

            for (File fontFile : fontFiles) {
                if (fontFile.isFile() && fontFile.getName().toLowerCase().endsWith(".ttf")) {
                    try {
                        resolver.addFont(fontFile.toString(), true);
                    } catch (Exception ex) {
                        logger.error("Error while resolving font: " + fontFile.getName(), ex);
                    }
                }
            }

            renderer.setDocument(generatedFile);
            renderer.layout();
            renderer.createPDF(os);

            renderer.finishPDF();
            os.close();

            PdfReader reader = new PdfReader(pathtoGeneratedPDFTmp);

            pages = reader.getNumberOfPages();

        } catch (IOException ex) {
            logger.error(LoggingMarkers.PRINT, "", ex);
        } catch (DocumentException ex) {
            logger.error(LoggingMarkers.PRINT, "", ex);
        }

        return logger.exit(pages);
    }

    /**
     * Returns the font folder of the operating system.
     */
    public static String getFont() {
        // Windows is detected from the os.name property and Linux and macOS through SystemUtils;
        // any other system falls back to the Linux font folder.
        if (System.getProperty("os.name").contains("Windows")) {
            return "C:\\Windows\\fonts\\";
        } else if (SystemUtils.IS_OS_LINUX) {
            return "/usr/share/fonts";
        } else if (SystemUtils.IS_OS_MAC) {
            return "/System/Library/Fonts/";
        } else {
            return "/usr/share/fonts";
        }
    }

    /**
     * Builds the custom style sheet for a print model. It walks the style type ids 1 through
     * getCountPrintmodelStyleTypes(), and for each type that has a style for this model it adds
     * the rule in front of #CUSTOM-CSS#, keeping the marker. Rules therefore appear in id order. A
     * type with identifier ".pos" and style "font-size: 9pt;" becomes ".pos{ font-size: 9pt;} ".
     */
    private static String setCustomCSSStyle(String modifiedTemplate, Printmodel printmodelById) {
        logger.entry(printmodelById);

        for(int printmodelStyleTypeID = 1; printmodelStyleTypeID < PrintmodelStyleTypeDAO.getCountPrintmodelStyleTypes() + 1; printmodelStyleTypeID++) {
            PrintmodelStyle printmodelStyle = PrintmodelStyleDAO.getPrintmodelStyleByForeignKeys(printmodelById.getId(), printmodelStyleTypeID);
            PrintmodelStyleType printmodelStyleTypeById = PrintmodelStyleTypeDAO.getPrintmodelStyleTypeById(printmodelStyleTypeID);

            // Types without a style for this model, or whose type record is missing, add nothing.
            if (printmodelStyle != null && printmodelStyleTypeById != null) {
                if (printmodelStyleTypeById.getId() != 16 && printmodelStyleTypeById.getId() != 17) {
                    modifiedTemplate = modifiedTemplate.replaceAll("#CUSTOM-CSS#", ( printmodelStyleTypeById.getIdentifer() + "{ " + printmodelStyle.getStyle() + "} #CUSTOM-CSS#"));

                } else { //style types 16 and 17 are inserted without selector
                        modifiedTemplate = modifiedTemplate.replaceAll("#CUSTOM-CSS#", (printmodelStyle.getStyle() + "#CUSTOM-CSS#"));
                }
            }
        }
        //Clean up
        modifiedTemplate = modifiedTemplate.replaceAll("#CUSTOM-CSS#", "");

        return modifiedTemplate;
    }
}
