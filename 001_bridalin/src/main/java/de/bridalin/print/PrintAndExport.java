/*
 * Turns a billing record into a PDF and then exports, prints, previews or mails it, all through
 * generatePdf. generatePdf opens the target file, shows a progress dialog and starts a
 * SwingWorker. The worker calls generateXHTML, which fills HTML templates with placeholders like
 * #BILLING-HEAD# using billing, print-model and settings data, writes the result as XHTML, and has
 * ITextRenderer lay it out into the PDF. generatePositions inserts positions one at a time and
 * renders a trial PDF after each, to detect page breaks and insert carry-over blocks. Running
 * totals, page and position counters and the progress dialog live in static fields, so only one
 * generation should run at a time.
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
import de.bridalin.data.contact.ContactDAO;
import de.bridalin.data.contactdata.Contactdata;
import de.bridalin.data.contactdata.ContactdataDAO;
import de.bridalin.data.dunning.BillingDunning;
import de.bridalin.data.dunning.BillingDunningDAO;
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
import de.bridalin.faktura.faktura_root;
import de.bridalin.general.GeneralFunctions;
import de.bridalin.general.SavePDFFileChooser;
import de.bridalin.logging.LoggingMarkers;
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

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingWorker;
import javax.swing.filechooser.FileFilter;

import javax.mail.MessagingException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.xhtmlrenderer.pdf.ITextFontResolver;
import org.xhtmlrenderer.pdf.ITextRenderer;

/**
 * Stateless facade of static methods; its static fields hold the running state of the current
 * generation and are reset at the start of generateXHTML.
 */
public class PrintAndExport {
    private final static Logger logger = LogManager.getLogger();
    /**
     * Path of the temporary logo file created by generateXHTML, kept here so deleteGeneratedFiles
     * can remove it after the PDF is done.
     */
    private static String pathToPrintLogo = "";
    /**
     * All working files below use a fixed absolute folder when os.name contains "Mac", and
     * otherwise a path relative to the working directory, under "print" or "tmp".
     * generated_billing.xhtml is written by generateXHTML and by each trial render in
     * getPageCountForHTML, so the last write wins.
     */
    private static final String pathToGeneratedBilling = (System.getProperty("os.name").contains("Mac") ? "/Applications/SigmaFaktura/dist/print/generated_billing.xhtml" : "print" + File.separatorChar + "generated_billing.xhtml");
    private static final String pathToGeneratedOversize = (System.getProperty("os.name").contains("Mac") ? "/Applications/SigmaFaktura/dist/print/generated_oversize.xhtml" : "print" + File.separatorChar + "generated_oversize.xhtml");
    /**
     * Output target of doPrint. deleteGeneratedFiles removes it once the stamped print copy has
     * been made.
     */
    private static final String pathToGeneratedPDF = (System.getProperty("os.name").contains("Mac") ? "/Applications/SigmaFaktura/dist/print/generated_billing.pdf" : "print" + File.separatorChar + "generated_billing.pdf");
    /**
     * Copy of the rendered PDF stamped with a print-dialog open action; deleteGeneratedFiles does
     * not remove it.
     */
    private static final String pathToPrintPDF = (System.getProperty("os.name").contains("Mac") ? "/Applications/SigmaFaktura/dist/tmp/print_billing.pdf" : "tmp" + File.separatorChar + "print_billing.pdf");
    /**
     * Scratch PDF that each trial render in getPageCountForHTML overwrites, used only to count
     * pages.
     */
    private static final String pathtoGeneratedPDFTmp = (System.getProperty("os.name").contains("Mac") ? "/Applications/SigmaFaktura/dist/print/tmp.pdf" : "print" + File.separatorChar + "tmp.pdf");

    /**
     * One chooser instance is kept for the whole run, so the folder and file name from the last
     * export stay preselected.
     */
    private static SavePDFFileChooser fc = new SavePDFFileChooser();
    /**
     * Created fresh by each generatePdf call and read by generateXHTML and generatePositions.
     * Those methods must therefore run after generatePdf has set it.
     */
    private static dlgPrintProgress progressDlg;

    /**
     * Running net sum of all summable positions so far, across linked billings too. The carry-over
     * amount at a page break is derived from it.
     */
    private static double subtotal = 0.0;
    /**
     * Net sum since the last subtotal position; a subtotal row prints it and resets it to 0.
     */
    private static double subtotalPositionblock = 0.0;
    /**
     * First position number covered by the next subtotal row. It becomes currentPositionCount each
     * time a subtotal is printed.
     */
    private static int subtotalPositionMin = 1;
    /**
     * Page count of the last trial render; a position whose trial render gives a different count
     * starts a new page.
     */
    private static int currentPageCount = 1;
    /**
     * Number printed in the next numbered position; only normal and alternative positions advance
     * it.
     */
    private static int currentPositionCount = 1;

    /** true solange ein PDF gerendert und geschrieben wird */
    public static volatile boolean isPDFInProgress = false;
    /** true solange der Hintergrund-Worker von generatePdf läuft (inkl. Öffnen/Drucken/Mail) */
    public static volatile boolean isWorkerRunning = false;

    /**
     * Chooses what generatePdf does with the finished file: print via a stamped copy, show in a
     * preview window, open the exported file, or attach it to a new mail.
     */
    public enum PDF_GENERATION_ACTION {
        PRINT, PREVIEW, EXPORT, MAIL
    }

    /**
     * Builds the full XHTML page for a billing and writes it UTF-8 encoded to
     * pathToGeneratedBilling. Returns that file, or null after showing an error dialog if any step
     * throws. Placeholder replacement uses String.replaceAll, so a '$' or '\' inside an inserted
     * value is read as a group reference, not as literal text.
     */
    private static File generateXHTML(Billing billing) {
        logger.entry(new Object[] { billing });
        // Resets the shared counters so totals and numbering from a previous document do not carry
        // over.
        subtotal = 0.0;
        subtotalPositionblock = 0.0;
        currentPageCount = 1;
        subtotalPositionMin = 1;
        currentPositionCount = 1;
        // Switches the bar to determinate on the event thread, because position rendering below
        // advances it in steps.
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                progressDlg.progressBar.setIndeterminate(false);
            }
        });
        try {
            // get templates
            String generalTemplate = readTemplate("template.html");
            String headTemplate = readTemplate("template_head.html");

            String positionTemplate = readTemplate("template_position.html");
            String linkTemplate = readTemplate("template_link.html");
            String vatTemplate = readTemplate("template_vat.html");
            String headlineTemplate = readTemplate("template_headline.html");
            String positionHeadTemplate = readTemplate("template_positionhead.html");
            String positionFooterTemplate = readTemplate("template_positionfooter.html");
            String positionFooterTotalBlockTemplate = readTemplate("template_positionfooter_total.html");
            // The total block gets its label first and is then embedded in the footer, so both
            // later copies of the footer carry the filled label.
            positionFooterTotalBlockTemplate = positionFooterTotalBlockTemplate.replaceAll("#DUNNING-TOTAL-TEXT#", "Mahngebühren");
            positionFooterTemplate = positionFooterTemplate.replaceAll("#BILLING-TOTAL-FOOTER-BLOCK#", positionFooterTotalBlockTemplate);

            /* Generate VAT */
            BillingPositionSumType billingSum = billing.getTotalSum(false);
            StringBuilder vatSB = new StringBuilder();
            // One VAT row per rate in the billing's VAT map, keyed by rate. Example: rate 19.0
            // with net 100.0 gives vatSum 100 × 0.19 = 19.0, rendered as 19.00% / 100.00 / 19.00
            // with the default locale's separators.
            for(Map.Entry<Double, Double> entry : billingSum.vatMap.entrySet()){
                double vatType = entry.getKey();
                double sum = entry.getValue();
                double vatSum = sum * (vatType / 100);

                String vatposText = vatTemplate;
                vatposText = vatposText.replaceAll("#VAT-TYPE#", String.format("%,2.2f%%",vatType));
                vatposText = vatposText.replaceAll("#VAT-NET#", String.format("%,2.2f", sum));
                vatposText = vatposText.replaceAll("#VAT-SUM#", String.format("%,2.2f", vatSum));
                vatSB.append(vatposText);

            }
            String generatedVat = vatSB.toString();
            logger.trace(LoggingMarkers.PRINT_BUILDSTRING, "generated Vat Sums");
            /* Done Generate VAT */

            // Custom CSS Style
            Printmodel printmodelCSSAndLogo = PrintmodelDAO.getPrintmodelById(billing.getPrintmodelID());
            // Falls back to the print model assigned to the billing type when the billing has none
            // of its own. The result is later dereferenced for CSS, columns and logo, so one of
            // the two lookups must find a model.
            if(printmodelCSSAndLogo == null) printmodelCSSAndLogo = PrintmodelDAO.getPrintmodelById(PrintmodelBillingTypeDAO.getPrintmodelBillingTypeById(billing.getBillingTypeID()).getPrintmodelId());
            String modifiedTemplate = generalTemplate;
            modifiedTemplate = setCustomCSSStyle(modifiedTemplate, printmodelCSSAndLogo);
            logger.trace(LoggingMarkers.PRINT_BUILDSTRING, "inserted custom CSS Style");


            //Billing type
            BillingType billingTypeById = BillingTypeDAO.getBillingTypeById(billing.getBillingTypeID());
            //replace headline
            headlineTemplate = headlineTemplate.replaceAll("#HEADLINE-TEXT-LEFT#", GeneralFunctions.stringIsNull(billingTypeById.getDescription()) + " Nr. " + GeneralFunctions.stringIsNull(billing.getIdentifer()) + " vom " + GeneralFunctions.formatDateToString(billing.getDate()));
            // Headline reads "<type description> Nr. <identifier> vom <date>", with a null
            // description or identifier turned into text by stringIsNull.
            modifiedTemplate = modifiedTemplate.replaceAll("#BILLING-HEADLINE#", headlineTemplate);


            // billing head
            modifiedTemplate = modifiedTemplate.replaceAll("#BILLING-HEAD#", headTemplate);

            // first position head
            modifiedTemplate = modifiedTemplate.replaceAll("#BILLING-FIRSTPOSITIONHEAD#", positionHeadTemplate.replaceAll("page-break-before: always", ""));

            // replace #BILLING-VATSUMS#, but not if "kein Ust" is set or intra-community-supply is true
            if (!billing.isNoVat() && !billing.getIntraCommunitySupply() && billing.isUstNeeded() && (billing.getBillingTypeID() != 6 || BillingDunningDAO.getDunningsByBillingId((int) billing.getId()).get(0).isShowPositions())){
                positionFooterTemplate = positionFooterTemplate.replaceAll("#BILLING-VATSUMS#", generatedVat);	// insert generated vat sums
            } else {
                positionFooterTemplate = positionFooterTemplate.replaceAll("#BILLING-VATSUMS#", "-");						// clear sum
            }
            logger.trace(LoggingMarkers.PRINT_BUILDSTRING, "replaced #BILLING-VATSUMS#");

            //from dunning
            if (billing.getBillingTypeID() == 6) {

                //Add Dunningsum
                double charge = BillingDunningDAO.getDunningsByBillingId((int) billing.getId()).get(0).getCharge();

                // Without positions the footer shows the invoice being dunned. "Gesamt Netto" is
                // replaced by "Rechnungsbetrag von " plus the referenced Billing object turned
                // into text, so the wording depends on Billing.toString.
                if (!BillingDunningDAO.getDunningsByBillingId((int) billing.getId()).get(0).isShowPositions()) {

                    //dunningsum to print
                    if (charge > 0) {
                        positionFooterTemplate = positionFooterTemplate.replaceAll("#DUNNING-SUM-VISIBLE#", "visible");
                        positionFooterTemplate = positionFooterTemplate.replaceAll("#TOTAL-DUNNING#", GeneralFunctions.formatDouble(charge));
                    } else {
                        positionFooterTemplate = positionFooterTemplate.replaceAll("#DUNNING-SUM-VISIBLE#", "none");
                    }

                    //replace text
                    positionFooterTemplate = positionFooterTemplate.replaceAll("Gesamt Netto", "Rechnungsbetrag von " + BillingDAO.getBillingById(BillingDunningDAO.getDunningsByBillingId((int) billing.getId()).get(0).getInvoiceId()));

                    //calculate extrem values (only dunning total sum)
                    positionFooterTemplate = positionFooterTemplate.replaceAll("#BILLING-TOTALNETTO#", GeneralFunctions.formatDouble(billingSum.totalSum - billingSum.dunningSum));
                    if (billing.isUstNeeded()) {
                        positionFooterTemplate = positionFooterTemplate.replaceAll("#BILLING-TOTALBRUTTO#", GeneralFunctions.formatDouble(billingSum.totalSum + charge));
                    } else {
                        positionFooterTemplate = positionFooterTemplate.replaceAll("#BILLING-TOTALBRUTTO#", GeneralFunctions.formatDouble(billingSum.getNetSum() + charge));
                    }
                } else {

                    //dunningsum to print
                    if (charge > 0) {
                        positionFooterTemplate = positionFooterTemplate.replaceAll("#DUNNING-SUM-VISIBLE#", "visible");
                        positionFooterTemplate = positionFooterTemplate.replaceAll("#TOTAL-DUNNING#", GeneralFunctions.formatDouble(charge));
                    } else {
                        positionFooterTemplate = positionFooterTemplate.replaceAll("#DUNNING-SUM-VISIBLE#", "none");
                    }

                    //calculate extrem values (ignore only dunning total sum)
                    positionFooterTemplate = positionFooterTemplate.replaceAll("#BILLING-TOTALNETTO#", GeneralFunctions.formatDouble(billingSum.getNetSum() - billingSum.dunningSum));
                    if (billing.isUstNeeded()) {
                        positionFooterTemplate = positionFooterTemplate.replaceAll("#BILLING-TOTALBRUTTO#", GeneralFunctions.formatDouble(billingSum.totalSum + charge));
                    } else {
                        positionFooterTemplate = positionFooterTemplate.replaceAll("#BILLING-TOTALBRUTTO#", GeneralFunctions.formatDouble(billingSum.getNetSum() + charge));
                    }
                }
            } else {
                // Ordinary billings hide the dunning row. Gross is totalSum when VAT is needed and
                // the plain net sum otherwise.
                positionFooterTemplate = positionFooterTemplate.replaceAll("#DUNNING-SUM-VISIBLE#", "none");
                positionFooterTemplate = positionFooterTemplate.replaceAll("#BILLING-TOTALNETTO#", GeneralFunctions.formatDouble(billingSum.getNetSum()));
                if (billing.isUstNeeded()) {
                    positionFooterTemplate = positionFooterTemplate.replaceAll("#BILLING-TOTALBRUTTO#", GeneralFunctions.formatDouble(billingSum.totalSum));
                } else {
                    positionFooterTemplate = positionFooterTemplate.replaceAll("#BILLING-TOTALBRUTTO#", GeneralFunctions.formatDouble(billingSum.getNetSum()));
                }
            }
            // General Billing Discount
            if(billing.getDiscount() != 0){
                if (billing.getBillingTypeID() != 6 || BillingDunningDAO.getDunningsByBillingId((int) billing.getId()).get(0).isShowPositions()) {
                    String billingdiscountTemplate = readTemplate("template_billingdiscount.html");

                    double discount = billing.getDiscount();
                    // The sign picks the label: positive is a surcharge, negative a rebate. The
                    // label placeholder is set only inside this non-zero branch.
                    if (discount > 0) {
                        billingdiscountTemplate = billingdiscountTemplate.replaceAll("#BILLINGDISCOUNT-NAME#", "zzgl. Aufschlag");
                    } else if (discount < 0) {
                        billingdiscountTemplate = billingdiscountTemplate.replaceAll("#BILLINGDISCOUNT-NAME#", "abzgl. Rabatt");
                    }
                    // Type 0 is a percentage of the net sum. Example: net 200.00 and discount -10
                    // give "-10.00 %" and a sum of 200 × -0.10 = -20.00. Type 1 is an absolute
                    // amount and hides the percent cell. Other types leave the sum placeholders
                    // unfilled.
                    if (billing.getDiscountType() == 0) { // percent
                        billingdiscountTemplate = billingdiscountTemplate.replaceAll("#BILLINGDISCOUNT-PERCENT#", GeneralFunctions.formatDouble(Double.valueOf(discount)) + " %");
                        double discountSum = billingSum.getNetSum() * (discount / 100);
                        billingdiscountTemplate = billingdiscountTemplate.replaceAll("#BILLINGDISCOUNT-SUM#", GeneralFunctions.formatDouble(discountSum));
                        billingdiscountTemplate = billingdiscountTemplate.replaceAll("#BILLINGDISCOUNT-PERCENTDISPLAY#", "");
                        billingdiscountTemplate = billingdiscountTemplate.replaceAll("#BILLINGDISCOUNT-BORDER#", "border-top: 0.001cm solid #333333;");
                    } else if (billing.getDiscountType() == 1) { // Sum
                        billingdiscountTemplate = billingdiscountTemplate.replaceAll("#BILLINGDISCOUNT-SUM#", GeneralFunctions.formatDouble(discount));
                        billingdiscountTemplate = billingdiscountTemplate.replaceAll("#BILLINGDISCOUNT-PERCENTDISPLAY#", "display: none");
                        billingdiscountTemplate = billingdiscountTemplate.replaceAll("#BILLINGDISCOUNT-BORDER#", "");
                    }

                    positionFooterTemplate = positionFooterTemplate.replaceAll("#BILLING-DISCOUNT#", billingdiscountTemplate);
                } else {
                    positionFooterTemplate = positionFooterTemplate.replaceAll("#BILLING-DISCOUNT#", "");
                }
            } else {
                positionFooterTemplate = positionFooterTemplate.replaceAll("#BILLING-DISCOUNT#", "");
            }
            logger.trace(LoggingMarkers.PRINT_BUILDSTRING, "replaced #BILLING-DISCOUNT#");

            // Printmodel
            PrintmodelBilling printmodel = PrintmodelBillingDAO.getPrintmodelBillingByBilling(billing);
            // Top-Text
            modifiedTemplate = modifiedTemplate.replaceAll("#TEXT-TOP#", GeneralFunctions.convertSpecialCharsToHTMLCompatibleUnicode(GeneralFunctions.stringIsNull(printmodel.getTextTop())));
            logger.trace(LoggingMarkers.PRINT_BUILDSTRING, "inserted #TEXT-TOP#");
            // Recipient
            modifiedTemplate = modifiedTemplate.replaceAll("#RECIPIENT#", GeneralFunctions.convertSpecialCharsToHTMLCompatibleUnicode(PrintGenerateTextBlock.generateLine(GeneralFunctions.stringIsNull(printmodel.getRecipient()), billing)));
            logger.trace(LoggingMarkers.PRINT_BUILDSTRING, "inserted #RECIPIENT#");
            // Headtext
            modifiedTemplate = modifiedTemplate.replaceAll("#HEADTEXT#", GeneralFunctions.convertSpecialCharsToHTMLCompatibleUnicode(PrintGenerateTextBlock.generateHeadText(GeneralFunctions.stringIsNull(printmodel.getHeadtext()), billing), 2));
            logger.trace(LoggingMarkers.PRINT_BUILDSTRING, "inserted #HEADTEXT#");
            // Billingtitle
            if (billing.getBillingTypeID() == 6) {
                BillingDunning bd = BillingDunningDAO.getDunningsByBillingId((int) billing.getId()).get(0);
                modifiedTemplate = modifiedTemplate.replaceAll("#TEXT-BILLINGTITLE#", GeneralFunctions.convertSpecialCharsToHTMLCompatibleUnicode(GeneralFunctions.stringIsNull(PrintGenerateTextBlock.getValueForVariable(bd.getSubject(), billing))));
            } else {
                modifiedTemplate = modifiedTemplate.replaceAll("#TEXT-BILLINGTITLE#", GeneralFunctions.convertSpecialCharsToHTMLCompatibleUnicode(PrintGenerateTextBlock.generateLine(GeneralFunctions.stringIsNull(printmodel.getTitle()), billing)));
            }
            logger.trace(LoggingMarkers.PRINT_BUILDSTRING, "inserted #TEXT-BILLINGTITLE#");


            // Header-Right
            modifiedTemplate = modifiedTemplate.replaceAll("#TEXT-HEADER#", GeneralFunctions.convertSpecialCharsToHTMLCompatibleUnicode(PrintGenerateTextBlock.generateLine(GeneralFunctions.stringIsNull(printmodel.getHeader()), billing)));
            logger.trace(LoggingMarkers.PRINT_BUILDSTRING, "inserted #TEXT-HEADER#");
            // Footer
            modifiedTemplate = modifiedTemplate.replaceAll("#BILLING-FOOTER#", GeneralFunctions.convertSpecialCharsToHTMLCompatibleUnicode(PrintGenerateTextBlock.generateFooterText(GeneralFunctions.stringIsNull(printmodel.getFooter()),billing),2));
            logger.trace(LoggingMarkers.PRINT_BUILDSTRING, "inserted #BILLING-FOOTER#");

            // BuildingProject
            if (billing.getBuildingProject() != null && billing.getBuildingProject().trim().length() > 0) {
                modifiedTemplate = modifiedTemplate.replaceAll("#TEXT-BUILDINGPROJECT-DISPLAY#", "inherit");
                modifiedTemplate = modifiedTemplate.replaceAll("#TEXT-BUILDINGPROJECT#", GeneralFunctions.convertSpecialCharsToHTMLCompatibleUnicode(GeneralFunctions.stringIsNull(billing.getBuildingProject())));
                logger.trace(LoggingMarkers.PRINT_BUILDSTRING, "inserted #TEXT-BUILDINGPROJECT#");
            } else {
                modifiedTemplate = modifiedTemplate.replaceAll("#TEXT-BUILDINGPROJECT-DISPLAY#", "none");
            }
            
            // Progress still to spend on positions is the bar's maximum minus its current value;
            // generatePositions splits it across its entries.
            int maxProgress = progressDlg.progressBar.getMaximum() - progressDlg.progressBar.getValue();
            currentPositionCount = 1; // set to 1
           
            // replace #BILLING-POSITIONFOOTER#
            positionFooterTemplate = positionFooterTemplate.replaceAll("#BILLING-TOTAL-FOOTER-BLOCK#", positionFooterTotalBlockTemplate); 
            // The footer goes in before the positions so that each trial render in
            // generatePositions includes it, and page breaks account for the space it needs. The
            // search pattern ends with a space, so only a marker followed by a space matches.
            modifiedTemplate = modifiedTemplate.replaceAll("#BILLING-POSITIONFOOTER# ", positionFooterTemplate);
            
             // generate everthing, inclusive positions
            modifiedTemplate = generatePositions(billing, positionTemplate, linkTemplate, modifiedTemplate, printmodelCSSAndLogo, maxProgress);
                        
            // Paragraph 13b
            if (billing.isNoVat()) {
                Setting paragraphText = SettingDAO.getParagraph13b();
                modifiedTemplate = modifiedTemplate.replaceAll("#TEXT-BOTTOM#", "#TEXT-BOTTOM#<br /><br />" + paragraphText.getValue());
                logger.trace(LoggingMarkers.PRINT_BUILDSTRING, "added §13b Text");
            }
            // intra-community-Supply
            if (billing.getIntraCommunitySupply()) {
                Setting intraCommunitySupplyText = SettingDAO.getIntraCommunitySupplyText();
                modifiedTemplate = modifiedTemplate.replaceAll("#TEXT-BOTTOM#", "#TEXT-BOTTOM#<br /><br />" + intraCommunitySupplyText.getValue());
                logger.trace(LoggingMarkers.PRINT_BUILDSTRING, "added intra-community-supply Text");
            }
            // NoUST
            if (!billing.isUstNeeded()) {
                Setting keineUSt = SettingDAO.getNoUst();
                // A non-blank faktura_root.PAR_KEINE_UST overrides the stored no-VAT text.
                // setValue is called on the loaded Setting object only.
                if(!faktura_root.PAR_KEINE_UST.trim().equalsIgnoreCase("")) keineUSt.setValue(faktura_root.PAR_KEINE_UST);
                modifiedTemplate = modifiedTemplate.replaceAll("#TEXT-BOTTOM#", "#TEXT-BOTTOM#<br /><br />" + keineUSt.getValue());
                logger.trace(LoggingMarkers.PRINT_BUILDSTRING, "added noUSt Text");
            }

            //dunning text
            if (billing.getBillingTypeID() == 6) {
                modifiedTemplate = modifiedTemplate.replaceAll("#TEXT-BOTTOM#", GeneralFunctions.convertSpecialCharsToHTMLCompatibleUnicode(PrintGenerateTextBlock.getValueForVariable(BillingDunningDAO.getDunningsByBillingId((int) billing.getId()).get(0).getText(), billing)) + "<br /><br />#TEXT-BOTTOM#");
            }

            // Terms of Payment
            if (billing.isPrintTerms()) {
                TermsOfPayment terms = TermsOfPaymentDAO.getTermsOfPaymentById(billing.getTermsOfPaymentID());
                modifiedTemplate = modifiedTemplate.replaceAll("#TEXT-BOTTOM#", GeneralFunctions.convertSpecialCharsToHTMLCompatibleUnicode(terms.getDescription()) + "<br /><br />#TEXT-BOTTOM#");
                logger.trace(LoggingMarkers.PRINT_BUILDSTRING, "added Terms Of Payment");
            }

            // Fills any total-block markers still left in the page body, for example ones that
            // came in through positions or the bottom texts.
            modifiedTemplate = modifiedTemplate.replaceAll("#BILLING-TOTAL-FOOTER-BLOCK#", positionFooterTotalBlockTemplate); // New Footer Alt Sums
            logger.trace(LoggingMarkers.PRINT_BUILDSTRING, "inserted #BILLING-POSITIONFOOTER#");

			// replace leftover #BILLING-POSITIONS# (last occur in positiongenerator)
            modifiedTemplate = modifiedTemplate.replaceAll("#BILLING-POSITIONS#", "");
            modifiedTemplate = modifiedTemplate.replaceAll("#BILLING-INSTALLEMENT#", "");
            logger.trace(LoggingMarkers.PRINT_BUILDSTRING, "removed #BILLING-POSITIONS# and #BILLING-INSTALLEMENT#");

			// displays for columns
            PrintmodelColumns cols = printmodelCSSAndLogo.getPrintmodelColumns();
            if (cols.pos) {
                modifiedTemplate = modifiedTemplate.replaceAll("#DISPLAY-COLUMN-POS#", "");
            } else {
                modifiedTemplate = modifiedTemplate.replaceAll("#DISPLAY-COLUMN-POS#", "display: none;");
            }

            if (cols.count) {
                modifiedTemplate = modifiedTemplate.replaceAll("#DISPLAY-COLUMN-COUNT#", "");
            } else {
                modifiedTemplate = modifiedTemplate.replaceAll("#DISPLAY-COLUMN-COUNT#", "display: none;");
            }
            if (cols.description) {
                modifiedTemplate = modifiedTemplate.replaceAll("#DISPLAY-COLUMN-DESCRIPTION#", "");
            } else {
                modifiedTemplate = modifiedTemplate.replaceAll("#DISPLAY-COLUMN-DESCRIPTION#", "display: none;");
            }
            if (cols.price) {
                modifiedTemplate = modifiedTemplate.replaceAll("#DISPLAY-COLUMN-PRICE#", "");
            } else {
                modifiedTemplate = modifiedTemplate.replaceAll("#DISPLAY-COLUMN-PRICE#", "display: none;");
            }
            if (cols.total) {
                modifiedTemplate = modifiedTemplate.replaceAll("#DISPLAY-COLUMN-TOTAL#", "");
            } else {
                modifiedTemplate = modifiedTemplate.replaceAll("#DISPLAY-COLUMN-TOTAL#", "display: none;");
            }
            if (cols.subtotal) {
                modifiedTemplate = modifiedTemplate.replaceAll("#DISPLAY-COLUMN-SUBTOTAL#", "");
            } else {
                modifiedTemplate = modifiedTemplate.replaceAll("#DISPLAY-COLUMN-SUBTOTAL#", "display: none;");
            }
            if (cols.footer) {
                modifiedTemplate = modifiedTemplate.replaceAll("#DISPLAY-COLUMN-FOOTER#", "");
            } else {
                modifiedTemplate = modifiedTemplate.replaceAll("#DISPLAY-COLUMN-FOOTER#", "display: none;");
            }

            // Bottom-Text
            modifiedTemplate = modifiedTemplate.replaceAll("#TEXT-BOTTOM#", GeneralFunctions.convertSpecialCharsToHTMLCompatibleUnicode(GeneralFunctions.stringIsNull(printmodel.getTextBottom())));
            logger.trace(LoggingMarkers.PRINT_BUILDSTRING, "inserted #TEXT-BOTTOM#");

            // Logo
            Printmodel prntLogo = printmodelCSSAndLogo;
            if (prntLogo != null && prntLogo.getLogoAsBlob() != null && prntLogo.getLogoFileExtension() != null) {
                pathToPrintLogo = GeneralFunctions.createTmpFileFromBlob(prntLogo.getLogoAsBlob(), prntLogo.getLogoFileExtension());
                modifiedTemplate = modifiedTemplate.replaceAll("#IMG-LOGO#", "file:///" + pathToPrintLogo);
                logger.trace(LoggingMarkers.PRINT_BUILDSTRING, "inserted #IMG-LOGO#");
            }

            // insert currency and it's text, 'cause you never know...
            modifiedTemplate = modifiedTemplate.replaceAll("#CURRENCY#", GeneralFunctions.convertSpecialCharsToHTMLCompatibleUnicode(SettingDAO.getDefaultCurrency().getValue()));
            modifiedTemplate = modifiedTemplate.replaceAll("#CURRENCY-TEXT#", GeneralFunctions.convertSpecialCharsToHTMLCompatibleUnicode(SettingDAO.getDefaultCurrencyText().getValue()));


            // print language chosen in the order screen (print/translate_XX.properties)
            printTranslator translator = faktura_root.billingPrintTranslator;
            if (translator != null && translator.getLanguageProperties(translator.getCurrentLanguage()) != null) {
                modifiedTemplate = translator.translate(modifiedTemplate, translator.getCurrentLanguage());
            }

            // finishing
            File generatedFile = new File(pathToGeneratedBilling);
            BufferedWriter out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(generatedFile), "UTF-8"));
            out.write(modifiedTemplate);
            logger.trace(LoggingMarkers.PRINT, "BufferedWriter wrote to " + pathToGeneratedBilling);
            out.close();

            return logger.exit(generatedFile);
        } catch (FileNotFoundException ex) {
            logger.error(LoggingMarkers.PRINT, "FileNotFound", ex);
            JOptionPane.showMessageDialog(null, "Konnte benötigte Datei nicht finden.\n" + ex.toString(), "Fehler", javax.swing.JOptionPane.ERROR_MESSAGE);
        } catch (IOException ex) {
            logger.error(LoggingMarkers.PRINT, "IOException", ex);
            JOptionPane.showMessageDialog(null, "Dokument konnte nicht erstellt werden.\n" + ex.toString(), "Fehler", javax.swing.JOptionPane.ERROR_MESSAGE);
        } catch (Exception ex) {
            logger.error(LoggingMarkers.PRINT, "Exception", ex);
            JOptionPane.showMessageDialog(null, "Dokument konnte nicht erstellt werden.\n" + ex.toString(), "Fehler", javax.swing.JOptionPane.ERROR_MESSAGE);
        }
        return logger.exit(null);
    }

    /**
     * Reads a template from the folder in the print-template setting if the file exists there.
     * Otherwise it uses the class's classpath resource of the same name, resolved relative to this
     * package. Every line is rejoined with "\r\n", and the file is read with the platform's
     * default charset.
     */
    private static String readTemplate(String filename) throws IOException {
        Setting folderSetting = SettingDAO.getDefaultPrinttemplateFolder();
        File file = new File(folderSetting.getValue() + "/" + filename);
        BufferedReader reader;

        if(file.exists()) {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
            logger.debug(LoggingMarkers.PRINT_BUILDSTRING, "Using Template from " + file.getAbsolutePath());
        } else {
            reader = new BufferedReader(new InputStreamReader(PrintAndExport.class.getResourceAsStream(filename)));
            logger.debug(LoggingMarkers.PRINT_BUILDSTRING, "Using Template " + filename + " from Jar");
        }

        StringBuilder sb = new StringBuilder();
        String readerLine;
        while ((readerLine = reader.readLine()) != null) {
            sb.append(readerLine);
            sb.append("\r\n");
        }
        reader.close();
        logger.trace(LoggingMarkers.PRINT_BUILDSTRING, "read template " + filename);

        return sb.toString();
    }

    /**
     * Appends the positions and linked billings of one billing at the #BILLING-POSITIONS# marker
     * and returns the new template. It recurses for linked billings while sharing the static
     * counters, so numbering and carry-over sums continue across them. Exceptions are logged and
     * rethrown to generateXHTML.
     */
    private static String generatePositions(Billing billing, String positionTemplate, String linkTemplate, String modifiedTemplate, Printmodel printmodel, int maxProgress) {
        logger.entry(new Object[] { billing });
        try {
            ArrayList<BillingPosition> billingPositionList = null;
            ArrayList<BillingBilling> billingLinkList = null;

            // A dunning that hides positions prints only its dunning positions and no links.
            // Otherwise both normal positions and links of the head billing are loaded.
            if(billing.getBillingTypeID() == 6) {
                BillingDunning bd = BillingDunningDAO.getDunningsByBillingId((int) billing.getId()).get(0);
                if (bd.isShowPositions()) {
                    billingPositionList = BillingPositionDAO.getBillingPositionList(billing.getId());   // normal positions
                    billingLinkList = BillingBillingDAO.getBillingBillingListByHeadBilling(billing);
                } else {
                    billingPositionList = BillingPositionDAO.getOnlyDunningBillingPositionList(billing.getId());   // only dunning positions
                    billingLinkList = new ArrayList<>(); // list should be empty cause in Dunning all links are hidden
                }
            } else {
                billingPositionList = BillingPositionDAO.getBillingPositionList(billing.getId());   // normal positions
                billingLinkList = BillingBillingDAO.getBillingBillingListByHeadBilling(billing);
            }

            // Progressbar
            double progressToDo = maxProgress;
            // Splits the progress budget evenly. Example: 100 remaining and 8 entries give 12.5
            // per step, and the cast adds 12 each time. With no entries the division is skipped.
            if (billingPositionList.size() + billingLinkList.size() > 0) {
                progressToDo = progressToDo / (billingPositionList.size() + billingLinkList.size());
            }

            for (BillingPosition pos : billingPositionList) {
                BillingPositionSumType totalSum = pos.getTotalSum();
                String positonText = positionTemplate;
                double lastAddition = 0;

                // Summable types add their net sum to both running totals and advance the position
                // number. lastAddition remembers this position's share so it can be left out of
                // the carry-over if this position moves to a new page.
                if (!GeneralFunctions.isAnyNonSumBillingPositionType(pos.getBillingPosTypeId())) {
                    lastAddition = totalSum.getNetSum();
                    subtotal += totalSum.getNetSum();
                    subtotalPositionblock += totalSum.getNetSum();
                    positonText = positonText.replaceAll("#POSNR#", String.valueOf(currentPositionCount));
                    positonText = positonText.replaceAll("#POSCOUNT#", GeneralFunctions.formatDouble(pos.getUnitcount()));
                    positonText = positonText.replaceAll("#POSUNIT#", UnitDAO.getUnitById(pos.getUnitId()).getIdentifer());
                    positonText = positonText.replaceAll("#POSTITLE#", GeneralFunctions.convertSpecialCharsToHTMLCompatibleUnicode(GeneralFunctions.stringIsNull(pos.getTitle())));
                    positonText = positonText.replaceAll("#POSDESC#", GeneralFunctions.convertSpecialCharsToHTMLCompatibleUnicode(GeneralFunctions.stringIsNull(pos.getDescription())));
                    positonText = positonText.replaceAll("#POSPRICE#", GeneralFunctions.formatDouble(pos.getPrice()));
                    positonText = positonText.replaceAll("#POSTOTALPRICE#", GeneralFunctions.formatDouble(totalSum.getNetSum()));
                    logger.trace(LoggingMarkers.PRINT_BUILDSTRING, "Build Position #" + pos.getBillingPosNr());

                    // Add positionDiscount
                    if (pos.getDiscount() != 0) {
                        // With a position discount, the gross position sum is shown and the
                        // discount appears negated. Example: discount 5 of type 0 prints "-5.00
                        // %".
                        positonText = positonText.replaceAll("#POSSUM#", GeneralFunctions.formatDouble(totalSum.positionSum));

                        if (pos.getDiscountType() == 0) { // Percent
                            positonText = positonText.replaceAll("#POSDISCOUNT#", GeneralFunctions.formatDouble(Double.valueOf(-pos.getDiscount())) + " %");
                        } else if (pos.getDiscountType() == 1) { // Sum
                            positonText = positonText.replaceAll("#POSDISCOUNT#", GeneralFunctions.formatDouble(-pos.getDiscount()));
                        }

                        positonText = positonText.replaceAll("#POSDISCOUNTDISPLAY#", "");
                        positonText = positonText.replaceAll("#POSDISCOUNTBORDER#", "border-top: 0.001cm solid #333333;");
                    } else {
                        positonText = positonText.replaceAll("#POSDISCOUNTDISPLAY#", "display: none");
                        positonText = positonText.replaceAll("#POSDISCOUNTBORDER#", "");
                    }
                    currentPositionCount++;
                } else if(pos.getBillingPosTypeId() == 5) { // subtotal
                    try {
                        positonText = readTemplate("template_zwischensumme.html");
                    } catch (IOException ex) {
                        logger.error(LoggingMarkers.PRINT, "IOException", ex);
                    }
                    positonText = positonText.replaceAll("#ZWISCHENSUMME-TEXT#", "Zwischensumme für Position " + subtotalPositionMin + "-" + (currentPositionCount - 1));
                    subtotalPositionMin = currentPositionCount;
                    positonText = positonText.replaceAll("#ZWISCHENSUMME#", "<b>" + GeneralFunctions.formatDouble(Double.valueOf(subtotalPositionblock)) + "</b>");
                    subtotalPositionblock = 0;
                    logger.trace(LoggingMarkers.PRINT_BUILDSTRING, "inserted subtotalPositionblock");
                } else if(pos.getBillingPosTypeId() == 4){ // alternative position

                    positonText = positonText.replaceAll("#POSNR#", String.valueOf(currentPositionCount));
                    positonText = positonText.replaceAll("#POSCOUNT#", GeneralFunctions.formatDouble(pos.getUnitcount()));
                    positonText = positonText.replaceAll("#POSUNIT#", UnitDAO.getUnitById(pos.getUnitId()).getIdentifer());
                    positonText = positonText.replaceAll("#POSTITLE#", "<b>Alternativposition: </b>" + GeneralFunctions.convertSpecialCharsToHTMLCompatibleUnicode(GeneralFunctions.stringIsNull(pos.getTitle())));
                    positonText = positonText.replaceAll("#POSDESC#", GeneralFunctions.convertSpecialCharsToHTMLCompatibleUnicode(GeneralFunctions.stringIsNull(pos.getDescription())));
                    positonText = positonText.replaceAll("#POSPRICE#", GeneralFunctions.formatDouble(pos.getPrice()));
                    positonText = positonText.replaceAll("#POSTOTALPRICE#", "(" + GeneralFunctions.formatDouble(Double.valueOf(totalSum.positionSum + totalSum.discountSum)) + ")");
                    logger.trace(LoggingMarkers.PRINT_BUILDSTRING, "Build Alternative Position #" + pos.getBillingPosNr());

                    // Add positionDiscount
                    if (pos.getDiscount() != 0) {
                        positonText = positonText.replaceAll("#POSSUM#", GeneralFunctions.formatDouble(totalSum.positionSum));

                        if (pos.getDiscountType() == 0) {// Percent
                            positonText = positonText.replaceAll("#POSDISCOUNT#", GeneralFunctions.formatDouble(Double.valueOf(-pos.getDiscount())) + " %");
                        } else if (pos.getDiscountType() == 1) { // Sum
                            positonText = positonText.replaceAll("#POSDISCOUNT#", GeneralFunctions.formatDouble(-pos.getDiscount()));
                        }

                        positonText = positonText.replaceAll("#POSDISCOUNTDISPLAY#", "");
                        positonText = positonText.replaceAll("#POSDISCOUNTBORDER#", "border-top: 0.001cm solid #333333;");
                    } else {
                        positonText = positonText.replaceAll("#POSDISCOUNTDISPLAY#", "display: none");
                        positonText = positonText.replaceAll("#POSDISCOUNTBORDER#", "");
                    }
                    currentPositionCount++;
                } else if(pos.getBillingPosTypeId() == 3) { // text position
                    try {
                        positonText = readTemplate("template_textposition.html");
                    } catch (IOException ex) {
                        logger.error(LoggingMarkers.PRINT, "IOException", ex);
                    }
                    positonText = positonText.replaceAll("#POSTITLE#", GeneralFunctions.convertSpecialCharsToHTMLCompatibleUnicode(GeneralFunctions.stringIsNull(pos.getTitle())));
                    positonText = positonText.replaceAll("#POSDESC#", GeneralFunctions.convertSpecialCharsToHTMLCompatibleUnicode(GeneralFunctions.stringIsNull(pos.getDescription())));
                    logger.trace(LoggingMarkers.PRINT_BUILDSTRING, "Build Text Position #" + pos.getBillingPosNr());
                }
                //check pagecount
                String tmpModifiedTemplate = modifiedTemplate;
                tmpModifiedTemplate = tmpModifiedTemplate.replaceAll("#BILLING-POSITIONS#", positonText);

                int pageCount = getPageCountForHTML(tmpModifiedTemplate, printmodel);

                // Same page count: the entry is inserted and the marker is kept after it for the
                // next one.
                if (currentPageCount == pageCount) {
                    modifiedTemplate = modifiedTemplate.replaceAll("#BILLING-POSITIONS#", positonText + "#BILLING-POSITIONS#");
                    logger.trace(LoggingMarkers.PRINT_BUILDSTRING, "added Position");
                } else {
                    // A page change puts a subtotal row, a fresh position head and a carry-over
                    // row before the entry. Example: subtotal 500.00 after adding a 120.00
                    // position gives a carry-over of 380.00, the total of the entries before it.
                    // For text and subtotal entries lastAddition is 0, so the full subtotal is
                    // carried.
                    currentPageCount = pageCount;

                    //load uebertrag from file
                    String uebertragTemplate = "";
                    try {
                        uebertragTemplate = readTemplate("template_uebertrag.html");
                    } catch (IOException ex) {
                        logger.error(LoggingMarkers.PRINT, "",ex);
                    }

                    //load zwischensumme from file
                    String zwischensummeTemplate = "";
                    try {
                        zwischensummeTemplate = readTemplate("template_zwischensumme.html");

                    } catch (IOException ex) {
                        logger.error(LoggingMarkers.PRINT, "",ex);
                    }

                    //load poshead from file
                    String positionHeadTemplate = "";
                    try {
                        positionHeadTemplate = readTemplate("template_positionhead.html");

                    } catch (IOException ex) {
                        logger.error(LoggingMarkers.PRINT, "", ex);
                    }

                    //replace zwischen (= uebertrag)
                    zwischensummeTemplate = zwischensummeTemplate.replaceAll("#ZWISCHENSUMME-TEXT#", "Zwischensumme für Übertrag");
                    zwischensummeTemplate = zwischensummeTemplate.replaceAll("#ZWISCHENSUMME#", GeneralFunctions.formatDouble(subtotal - lastAddition));

                    //replace uebertrag
                    uebertragTemplate = uebertragTemplate.replaceAll("#UEBERTRAG-SUM#", GeneralFunctions.formatDouble(subtotal - lastAddition));

                    //add zwischensumme(uebertrag), poshead and uebertrag(again), to template
                    modifiedTemplate = modifiedTemplate.replaceAll("#BILLING-POSITIONS#", zwischensummeTemplate + positionHeadTemplate + uebertragTemplate + positonText + "#BILLING-POSITIONS#");
                    logger.trace(LoggingMarkers.PRINT_BUILDSTRING, "created new Page and added Position");
                }

                // update progressbar
                final double progressValue = progressToDo;
                // Progress is advanced on the event thread, because the worker thread must not
                // touch Swing components directly.
                EventQueue.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        progressDlg.setValue(progressDlg.progressBar.getValue() + (int) progressValue);
                    }
                });
            }

            ArrayList<Billing> installementList = new ArrayList<>();

            for (BillingBilling link : billingLinkList) {
                String linkText = linkTemplate;
                Billing linkedBilling = BillingDAO.getBillingById(link.getBillingSub());
                // Type 10 links are collected as installments for a separate table. Every other
                // link prints a "Folgende Positionen stammen von …" line and then that billing's
                // own positions, with the current per-entry share as its progress budget.
                if (linkedBilling.getBillingTypeID() != 10) {
                    // normal link case
                    String linkReplacer = "Folgende Positionen stammen von " + linkedBilling.getIdentifer() + " vom " + GeneralFunctions.formatDateToString(linkedBilling.getDate());

                    linkText = linkText.replaceAll("#LINK#", linkReplacer);
                    logger.trace(LoggingMarkers.PRINT_BUILDSTRING, "added Linked Billing " + linkedBilling);

                    modifiedTemplate = modifiedTemplate.replaceAll("#BILLING-POSITIONS#", linkText + "#BILLING-POSITIONS#");
                    modifiedTemplate = generatePositions(linkedBilling, positionTemplate, linkTemplate, modifiedTemplate, printmodel, (int) progressToDo);

                } else {
                    // Installement
                    installementList.add(linkedBilling);
                    logger.trace(LoggingMarkers.PRINT_BUILDSTRING, "added Billing " + linkedBilling + " to InstallementList");
                }
            }

            // get installements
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
                for (Billing installement : installementList) {
                    BillingPositionSumType installementSum = installement.getTotalSum();
                    // One row per VAT rate of each installment. Example: net 1000.00 at 19 gives
                    // VAT 190.00 and total 1190.00.
                    for (Map.Entry<Double, Double> entry : installementSum.vatMap.entrySet()) {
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

                // get total sum of billing and add it
                BillingPositionSumType totalsum = billing.getTotalSum();
                inst = inst.replaceAll("#INSTALLEMENT-REMAININGVATSUM#", GeneralFunctions.formatDouble(totalsum.vatSum));
                inst = inst.replaceAll("#INSTALLEMENT-REMAININGSUM#", GeneralFunctions.formatDouble(totalsum.totalSum));

                modifiedTemplate = modifiedTemplate.replaceAll("#BILLING-INSTALLEMENT#", inst);
                logger.trace(LoggingMarkers.PRINT_BUILDSTRING, "replaced #BILLING-INSTALLEMENT#");

            }
        } catch (Exception ex) {
            logger.error(LoggingMarkers.PRINT, "", ex);
            throw ex;
        }
        return modifiedTemplate;
    }

    /**
     * Removes the XHTML page, the temporary logo, the trial PDF and the rendered print target if
     * they exist. Each deletion has its own try, so an IllegalArgumentException on one still lets
     * the others run.
     */
    private static void deleteGeneratedFiles() {
        logger.entry();
        try {
            File file = new File(pathToGeneratedBilling);
            if (file.exists()) {
                GeneralFunctions.deleteFile(pathToGeneratedBilling);
                logger.trace(LoggingMarkers.PRINT, "deleted File " + pathToGeneratedBilling);
            }
        } catch (IllegalArgumentException e) {
            logger.warn(LoggingMarkers.PRINT, "Konnte " + pathToGeneratedBilling + " nicht löschen.", e);
        }

        try {
            File file = new File(pathToPrintLogo);
            if (file.exists()) {
                GeneralFunctions.deleteFile(pathToPrintLogo);
                logger.trace(LoggingMarkers.PRINT, "deleted File " + pathToPrintLogo);
            }
        } catch (IllegalArgumentException e) {
            logger.warn(LoggingMarkers.PRINT, "Konnte " + pathToPrintLogo + " nicht löschen.", e);
        }

        try {
            File file = new File(pathtoGeneratedPDFTmp);
            if (file.exists()) {
                GeneralFunctions.deleteFile(pathtoGeneratedPDFTmp);
                logger.trace(LoggingMarkers.PRINT, "deleted File " + pathtoGeneratedPDFTmp);
            }
        } catch (IllegalArgumentException e) {
            logger.warn(LoggingMarkers.PRINT, "Konnte " + pathtoGeneratedPDFTmp + " nicht löschen.", e);
        }

        try {
            File file = new File(pathToGeneratedPDF);
            if (file.exists()) {
                GeneralFunctions.deleteFile(pathToGeneratedPDF);
                logger.trace(LoggingMarkers.PRINT, "deleted File " + pathToGeneratedPDF);
            }
        } catch (IllegalArgumentException e) {
            logger.warn(LoggingMarkers.PRINT, "Konnte " + pathToGeneratedPDF + " nicht löschen.", e);
        }
        logger.exit();
    }

    /**
     * Asks for a target file, preselecting "[company ]identifier.pdf", and exports to it. Cancel
     * or error ends without output. Approval runs generatePdf with EXPORT, which opens the file
     * when done.
     */
    public static void exportToPDF(Billing billing) {
        logger.entry(new Object[] { billing });
        // preselect file name and set title of dialog
        fc.setSelectedFile(new File(companyPrefix(billing) + GeneralFunctions.stringIsNull(billing.getIdentifer()) + ".pdf"));
        fc.setDialogTitle("Speichern unter...");

        // The filter accepts directories so the user can still navigate, plus any name ending in
        // .pdf in any letter case.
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
        int returnVal = fc.showSaveDialog(null);

        if (returnVal == JFileChooser.CANCEL_OPTION || returnVal == JFileChooser.ERROR_OPTION) {
            logger.trace(LoggingMarkers.PRINT, "printing aborted by file chooser");
            return;
        } else if (returnVal == JFileChooser.APPROVE_OPTION) {
            logger.trace(LoggingMarkers.PRINT, "file chooser chose " + fc.getSelectedFile());
            generatePdf(billing, fc.getSelectedFile(), PDF_GENERATION_ACTION.EXPORT);
        }
        logger.exit();
    }

    /**
     * Renders to pathToGeneratedPDF; the worker then writes the stamped print copy and deletes
     * this file.
     */
    public static void doPrint(Billing billing){
        generatePdf(billing, new File(pathToGeneratedPDF), PDF_GENERATION_ACTION.PRINT);
    }

    /**
     * Each preview gets a file in the tmp folder named by a 14-digit timestamp to the second, so
     * two previews in the same second share a name.
     */
    public static void doPreview(Billing billing){
        generatePdf(billing, new File(tmpPrintfile()), PDF_GENERATION_ACTION.PREVIEW);
    }

    /**
     * Erzeugt das PDF des Dokuments im tmp-Ordner und öffnet das Standard-Mailprogramm mit dem PDF als Anhang.
     */
    public static void exportAndMailTo(Billing billing) {
        // Renders to the tmp folder under the same "[company ]identifier.pdf" name used for
        // export, then opens the mail client.
        generatePdf(billing, new File(Constants.TMP_FOLDER + companyPrefix(billing) + GeneralFunctions.stringIsNull(billing.getIdentifer()) + ".pdf"), PDF_GENERATION_ACTION.MAIL);
    }

    /**
     * Öffnet eine neue Mail: Absender ist die eigene Firma, Empfänger der Kontakt (oder dessen Ansprechpartner,
     * wenn die Einstellung employee_email_as_default gesetzt ist), Betreff Dokumenttyp und Nummer.
     */
    private static void openMailWithAttachment(Billing billing, File pdf) throws MessagingException, IOException {
        // Sender is the own company's contact data and recipient the customer's, each by kind 1. A
        // missing record gives an empty address instead of failing. The employee's address
        // replaces the recipient only when the setting is "true", case-insensitively.
        Contactdata ownCompanyData = ContactdataDAO.getContactDataByContactId(billing.getOwnCompanyID(), 1);
        Contactdata recipientData = ContactdataDAO.getContactDataByContactId(billing.getContactID(), 1);
        Setting employeeMail = SettingDAO.getSetting("employee_email_as_default", "Mitarbeiter E-Mail - Adresse standardmäßig bei Mailversand verwenden.", "false");
        if (employeeMail.getValue().equalsIgnoreCase("true")) {
            recipientData = ContactdataDAO.getContactDataByEmployeeId(billing.getEmployeeID(), 1);
        }
        BillingType type = BillingTypeDAO.getBillingTypeById(billing.getBillingTypeID());
        MailUtil.openEmailClientWithAttachment(ownCompanyData == null ? "" : ownCompanyData.getEmail(),
                recipientData == null ? "" : recipientData.getEmail(),
                companyPrefix(billing) + type.getDescription() + " " + GeneralFunctions.stringIsNull(billing.getIdentifer()), "", pdf);
    }

    /** Firma des Kunden mit Leerzeichen vor Dateiname und Betreff, wenn die Experteneinstellung company_as_prefix_file_mail gesetzt ist */
    public static String companyPrefix(Billing billing) {
        // Returns "" unless the setting is "true". The trimmed company name gets one trailing
        // space. Example: "  Example  " gives "Example ", and a blank company gives "".
        if (!SettingDAO.getSetting("company_as_prefix_file_mail", "Firma als Prefix bei PDF - Dateien und E-Mails (Betreff).", "false").getValue().equalsIgnoreCase("true")) {
            return "";
        }
        String company = GeneralFunctions.stringIsNull(ContactDAO.getContactById(billing.getContactID()).getCompany()).trim();
        return company.length() > 0 ? company + " " : "";
    }

    private static String tmpPrintfile(){
        return Constants.TMP_FOLDER + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) +".pdf";
    }

    /**
     * Shorthand that always opens the result afterwards for PRINT and EXPORT.
     */
    private static void generatePdf(final Billing billing, final File file, final PDF_GENERATION_ACTION action) {
        generatePdf(billing, file, action, true);
    }

    /**
     * Erzeugt das PDF im Hintergrund (isWorkerRunning / isPDFInProgress zeigen den Stand).
     *
     * @param openFile bei PRINT / EXPORT die erzeugte Datei anschließend mit dem Standardprogramm öffnen
     */
    public static void generatePdf(final Billing billing, final File file, final PDF_GENERATION_ACTION action, final boolean openFile) {
        // The output stream is opened before the worker starts. A path that cannot be written is
        // caught below, and no worker or dialog starts.
        final File exportedPDF = file;
        String filePath = file.getAbsolutePath();

        try {
            OutputStream os = new FileOutputStream(filePath);
            final ITextRenderer renderer = new ITextRenderer();
            progressDlg = new dlgPrintProgress(null);

            final Billing workerBilling = billing;
            SwingWorker worker = new SwingWorker<Void, Void>() {
                @Override
                public Void doInBackground() {
                  try {

                    EventQueue.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            progressDlg.setVisible(true);
                            progressDlg.progressBar.setIndeterminate(true);
                        }
                    });

                    // Registers every .ttf file directly inside the OS font folder from getFont()
                    // with embedding on. A font that fails is logged and skipped, not fatal.
                    ITextFontResolver resolver = renderer.getFontResolver();
                    String fontPath = getFont();
                    File[] fontFiles = new File(fontPath).listFiles();
                    for (File fontFile : fontFiles) {
                        if(fontFile.isFile()) {
                            if(fontFile.getName().toLowerCase().endsWith(".ttf")) {
                                try {
                                    resolver.addFont(fontFile.toString(), true);
                                } catch (Exception ex) {
                                    logger.error("Error while resolving font: " +  fontFile.getName(), ex);
                                }
                            }
                        }
                    }

                    try {
                        // Layout needs the finished XHTML from generateXHTML. The stream is closed
                        // right after finishPDF, so the post-actions below read a complete file.
                        renderer.setDocument(generateXHTML(workerBilling));
                        renderer.layout();
                        logger.trace(LoggingMarkers.PRINT, "layout done");
                        renderer.createPDF(os);
                        renderer.finishPDF();
                        logger.trace(LoggingMarkers.PRINT, "renderer finishPDF");

                        //Clean up
                        os.close();
                        // isPDFInProgress drops once the file is written, while isWorkerRunning
                        // stays true until the post-action ends in the finally block.
                        isPDFInProgress = false;

                        // PRINT copies the PDF through PdfStamper into pathToPrintPDF with an open
                        // action that shows the viewer's print dialog. openFile controls only
                        // whether that copy is opened.
                        if (action == PDF_GENERATION_ACTION.PRINT) {
                            PdfReader reader = new PdfReader(filePath);
                            File printFile = new File(pathToPrintPDF);
                            PdfStamper stamper = new PdfStamper(reader, new FileOutputStream(printFile));

                            stamper.getWriter().setOpenAction(new PdfAction(PdfAction.PRINTDIALOG));
                            stamper.close();
                            reader.close();
                            logger.trace(LoggingMarkers.PRINT, "print stamp done");
                            if (openFile) GeneralFunctions.openFile(printFile);

                            deleteGeneratedFiles();
                        } else if(action == PDF_GENERATION_ACTION.EXPORT){
                            if (openFile) GeneralFunctions.openFile(exportedPDF);

                            deleteGeneratedFiles();
                        } else if(action == PDF_GENERATION_ACTION.MAIL){
                            openMailWithAttachment(workerBilling, exportedPDF);

                            deleteGeneratedFiles();
                        } else if(action == PDF_GENERATION_ACTION.PREVIEW) {

                            // PREVIEW memory-maps the PDF read-only and draws each page at its
                            // bounding-box size into a vertical grid. The scroll pane is sized
                            // from the last page drawn plus 50 by 10 pixels.
                            RandomAccessFile raf = new RandomAccessFile(exportedPDF, "r");
                            final FileChannel channel = raf.getChannel();
                            ByteBuffer buf = channel.map(FileChannel.MapMode.READ_ONLY, 0, channel.size());
                            final PDFFile pdffile = new PDFFile(buf);

                            final JFrame previewFrame = new JFrame("Druckvorschau");
                            GridLayout gridLayout = new GridLayout(0, 1);
                            gridLayout.setVgap(10);
                            JPanel pdfPages = new JPanel(gridLayout);

                            int previewWidth = 0;
                            int previewHeight = 0;

                            for (int i = 1; i <= pdffile.getNumPages(); i++) {
                                PDFPage page = pdffile.getPage(i);
                                Rectangle rect = new Rectangle(0, 0, (int) page.getBBox().getWidth(), (int) page.getBBox().getHeight());

                                Image img = page.getImage(rect.width, rect.height, rect, null, true, true);
                                ImageIcon imageIcon = new ImageIcon(img);
                                previewWidth = imageIcon.getIconWidth();
                                previewHeight = imageIcon.getIconHeight();
                                pdfPages.add(new JLabel(imageIcon));
                            }

                            JScrollPane jsp = new JScrollPane(pdfPages);
                            jsp.setPreferredSize(new Dimension(previewWidth + 50, previewHeight + 10));
                            previewFrame.add(jsp);
                            previewFrame.pack();
                            previewFrame.setTitle("SigmaFaktura :: Druckvorschau");
                            previewFrame.setIconImage(Constants.APP_ICON);
                            previewFrame.setLocation(RFEUtil.getCenteringPosition(previewFrame.getWidth(), previewFrame.getHeight()));
                            // The mapped buffer, channel and file stay open while the window is
                            // shown; closing the window releases them and deletes the generated
                            // files.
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
                            // Generated files are deleted at once because the preview already
                            // holds the mapped PDF, which lives in the tmp folder outside the
                            // deleted set.
                            deleteGeneratedFiles();
                        }
                    } catch (IOException ex) {
                        logger.error(LoggingMarkers.PRINT, "", ex);
                        JOptionPane.showMessageDialog(null, "PDF konnte nicht erstellt werden.\n" + ex.toString(), "Fehler", javax.swing.JOptionPane.ERROR_MESSAGE);
                    } catch (DocumentException ex) {
                        logger.error(LoggingMarkers.PRINT, "", ex);
                        JOptionPane.showMessageDialog(null, "PDF konnte nicht erstellt werden.\n" + ex.toString(), "Fehler", javax.swing.JOptionPane.ERROR_MESSAGE);
                    } catch (MessagingException ex) {
                        logger.error(LoggingMarkers.PRINT, "", ex);
                        JOptionPane.showMessageDialog(null, "Mailprogramm konnte nicht geöffnet werden.\n" + ex.toString(), "Fehler", javax.swing.JOptionPane.ERROR_MESSAGE);
                    }
                    return null;
                  } finally {
                    isPDFInProgress = false;
                    isWorkerRunning = false;
                    EventQueue.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            progressDlg.dispose();
                        }
                    });
                  }
                }
            };
            // Both flags are set before execute, so other code sees the generation as running from
            // this point on.
            isWorkerRunning = true;
            isPDFInProgress = true;
            worker.execute();
        } catch (FileNotFoundException ex) {
            JOptionPane.showMessageDialog(null, ex.getLocalizedMessage(), "Fehler", javax.swing.JOptionPane.ERROR_MESSAGE);
            logger.error(LoggingMarkers.PRINT, "", ex);
        }
    }

    /**
     * Counts the pages the given template yields: applies the same column styles as generateXHTML,
     * writes the page over pathToGeneratedBilling, renders it into the trial PDF and reads its
     * page count. On IO or document errors it logs and returns 0, which never equals a valid
     * currentPageCount.
     */
    private static int getPageCountForHTML(String modifiedTemplate, Printmodel printmodel) {
        logger.entry();
        int pages = 0;
        try {
            //displays for columns
            PrintmodelColumns cols = printmodel.getPrintmodelColumns();
            if (cols.pos) {
                modifiedTemplate = modifiedTemplate.replaceAll("#DISPLAY-COLUMN-POS#", "");
            } else {
                modifiedTemplate = modifiedTemplate.replaceAll("#DISPLAY-COLUMN-POS#", "display: none;");
            }
            if (cols.count) {
                modifiedTemplate = modifiedTemplate.replaceAll("#DISPLAY-COLUMN-COUNT#", "");
            } else {
                modifiedTemplate = modifiedTemplate.replaceAll("#DISPLAY-COLUMN-COUNT#", "display: none;");
            }
            if (cols.description) {
                modifiedTemplate = modifiedTemplate.replaceAll("#DISPLAY-COLUMN-DESCRIPTION#", "");
            } else {
                modifiedTemplate = modifiedTemplate.replaceAll("#DISPLAY-COLUMN-DESCRIPTION#", "display: none;");
            }
            if (cols.price) {
                modifiedTemplate = modifiedTemplate.replaceAll("#DISPLAY-COLUMN-PRICE#", "");
            } else {
                modifiedTemplate = modifiedTemplate.replaceAll("#DISPLAY-COLUMN-PRICE#", "display: none;");
            }
            if (cols.total) {
                modifiedTemplate = modifiedTemplate.replaceAll("#DISPLAY-COLUMN-TOTAL#", "");
            } else {
                modifiedTemplate = modifiedTemplate.replaceAll("#DISPLAY-COLUMN-TOTAL#", "display: none;");
            }
            if (cols.subtotal) {
                modifiedTemplate = modifiedTemplate.replaceAll("#DISPLAY-COLUMN-SUBTOTAL#", "");
            } else {
                modifiedTemplate = modifiedTemplate.replaceAll("#DISPLAY-COLUMN-SUBTOTAL#", "display: none;");
            }
            if (cols.footer) {
                modifiedTemplate = modifiedTemplate.replaceAll("#DISPLAY-COLUMN-FOOTER#", "");
            } else {
                modifiedTemplate = modifiedTemplate.replaceAll("#DISPLAY-COLUMN-FOOTER#", "display: none;");
            }

            // finishing
            OutputStream os = new FileOutputStream(pathtoGeneratedPDFTmp);
            ITextRenderer renderer = new ITextRenderer();

            File generatedFile = new File(pathToGeneratedBilling);
            BufferedWriter out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(generatedFile), "UTF-8"));
            out.write(modifiedTemplate);
            out.close();

            ITextFontResolver resolver = renderer.getFontResolver();
            String fontPath = getFont();
            File[] fontFiles = new File(fontPath).listFiles();
            for (File fontFile : fontFiles) {
                if(fontFile.isFile()) {
                    if(fontFile.getName().toLowerCase().endsWith(".ttf")) {
                        try {
                            resolver.addFont(fontFile.toString(), true);
                        } catch (Exception ex) {
                            logger.error("Error while resolving font: " +  fontFile.getName(), ex);
                        }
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
     * Font folder by platform: Windows by os.name, Linux and Mac by SystemUtils. Any other system
     * falls back to the Linux path.
     */
    public static String getFont(){
        if (System.getProperty("os.name").contains("Windows")) {
            return "C:\\Windows\\fonts\\";
        } else if (SystemUtils.IS_OS_LINUX) {
            return "/usr/share/fonts";
        } else if (SystemUtils.IS_OS_MAC) {
            return "/System/Library/Fonts/";
        }
        else return "/usr/share/fonts";
    }

    /*
     * Sets CustomCSSStyle corresponding to the Printmodel
     */
    private static String setCustomCSSStyle(String modifiedTemplate, Printmodel printmodelById){
        // Visits style-type IDs 1 through the number of style types, so only IDs in that range are
        // applied. Types 16 and 17 are inserted as raw CSS; others are wrapped as a rule. Example:
        // identifier "h1" and style "color: red;" give "h1{ color: red;} ". The marker is kept
        // after each insert and removed at the end.
        logger.entry(new Object[] { printmodelById });
        for (int printmodelStyleTypeID = 1; printmodelStyleTypeID < PrintmodelStyleTypeDAO.getCountPrintmodelStyleTypes()+1; printmodelStyleTypeID++) {

            PrintmodelStyle printmodelStyle = PrintmodelStyleDAO.getPrintmodelStyleByForeignKeys(printmodelById.getId(), printmodelStyleTypeID);
            PrintmodelStyleType printmodelStyleTypeById = PrintmodelStyleTypeDAO.getPrintmodelStyleTypeById(printmodelStyleTypeID);
            if (printmodelStyle != null && printmodelStyleTypeById != null) {
                if (printmodelStyleTypeById.getId() == 16 || printmodelStyleTypeById.getId() == 17) {
                    modifiedTemplate = modifiedTemplate.replaceAll("#CUSTOM-CSS#", printmodelStyle.getStyle() + "#CUSTOM-CSS#");
                } else {
                    modifiedTemplate = modifiedTemplate.replaceAll("#CUSTOM-CSS#", printmodelStyleTypeById.getIdentifer() + "{ " + printmodelStyle.getStyle() + "} #CUSTOM-CSS#");
                }
            }
        }
        modifiedTemplate = modifiedTemplate.replaceAll("#CUSTOM-CSS#", "");
        return modifiedTemplate;
    }
}
