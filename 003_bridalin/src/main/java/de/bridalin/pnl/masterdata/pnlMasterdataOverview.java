/*
 * Defines a panel type that adds nothing to JPanelHolder, which is resolved from this same package
 * because it is not imported; any behaviour comes from that superclass.
 */
package de.bridalin.pnl.masterdata;

import de.bridalin.data.article.ArticleGroup;
import de.bridalin.data.article.ArticleGroupDAO;
import de.bridalin.data.article.ArticleSubgroup;
import de.bridalin.data.article.ArticleSubgroupDAO;
import de.bridalin.data.billing.Billing;
import de.bridalin.data.billing.BillingDAO;
import de.bridalin.data.contact.Contact;
import de.bridalin.data.contact.ContactDAO;
import de.bridalin.data.employee.EmployeeType;
import de.bridalin.data.employee.EmployeeTypeDAO;
import de.bridalin.data.maturity.Maturity;
import de.bridalin.data.maturity.MaturityDAO;
import de.bridalin.data.printmodel.PrintmodelText;
import de.bridalin.data.printmodel.PrintmodelTextDAO;
import de.bridalin.data.settings.SettingDAO;
import de.bridalin.data.termsofpayment.TermsOfPayment;
import de.bridalin.data.termsofpayment.TermsOfPaymentDAO;
import de.bridalin.data.unit.LongUnitListCellRenderer;
import de.bridalin.data.unit.Unit;
import de.bridalin.data.unit.UnitDAO;
import de.bridalin.dlg.miscsettings.dlgCreateArticleGroup;
import de.bridalin.dlg.miscsettings.dlgCreateArticleSubgroup;
import de.bridalin.dlg.miscsettings.dlgCreateCountry;
import de.bridalin.dlg.miscsettings.dlgCreateEmployeeType;
import de.bridalin.dlg.miscsettings.dlgCreateLanguage;
import de.bridalin.dlg.miscsettings.dlgCreateMaturity;
import de.bridalin.dlg.miscsettings.dlgCreateTermsOfPayment;
import de.bridalin.dlg.miscsettings.dlgCreateUnit;
import de.bridalin.dlg.printmodel.dlgCreatePrintmodelText;
import de.bridalin.faktura.Contentloader;
import de.bridalin.general.EditingPopupMenu;
import de.bridalin.language.country.Country;
import de.bridalin.language.country.CountryDAO;
import de.bridalin.language.language.Language;
import de.bridalin.language.language.LanguageDAO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * The body is empty, so the class gets only the implicit public no-argument constructor, which
 * calls super(). That call compiles only while JPanelHolder has an accessible no-argument
 * constructor. Adding a member here is the first place this type's behaviour would differ from
 * JPanelHolder.
 */
public class pnlMasterdataOverview extends JPanelHolder {
}
