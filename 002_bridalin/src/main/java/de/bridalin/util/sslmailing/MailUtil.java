/*
 * Builds MIME messages with JavaMail in three ways. It can write a draft .eml file and open it in
 * the desktop's default application, send over plain SMTP to addresses fixed in code, or send with
 * authentication over an SSL transport configured from a map the caller supplies. Each path
 * assembles a MimeMultipart of a text part, optional only in the draft path, and attachment parts,
 * with every attachment's content type forced to application/octet-stream by an anonymous
 * FileDataSource subclass. The draft overloads all funnel into the File[] variant, and sendSSLMail
 * wraps files into DataHandlers before delegating to sendSSLMessage. Besides the factory class
 * name, sendSSLMessage also touches a JVM-wide security property.
 */
package de.bridalin.util.sslmailing;

import com.sun.mail.smtp.SMTPSSLTransport;

import java.awt.Desktop;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.Security;
import java.util.Date;
import java.util.HashMap;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Authenticator;
import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

public class MailUtil {
    
    /**
     * Fully qualified name of the socket factory class. It is used both as the JVM-wide
     * ssl.SocketFactory.provider and as the session's SSL socket factory class.
     */
    private final static String SSL_FACTORY = "de.bridalin.util.sslmailing.SendMailSSLSocketFactory";
    
    /**
     * Passes an empty sender, so the resulting draft carries no From header.
     */
    public static void openEmailClientWithAttachment(String mailTo, String subject, String body, File outputFile, String... cc) throws MessagingException, IOException {
        openEmailClientWithAttachment("", mailTo, subject, body, new File[]{outputFile}, cc);
    }
    
    /**
     * Single-file form. A null file is still wrapped into the array and is skipped later.
     */
    public static void openEmailClientWithAttachment(String from, String mailTo, String subject, String body, File outputFile, String... cc) throws MessagingException, IOException {
        openEmailClientWithAttachment(from, mailTo, subject, body, new File[]{outputFile}, cc);
    }
    
    /**
     * Every argument may be null or empty: each header and the body are added only when non-empty.
     * Attachments that are null or missing on disk are skipped without notice. Each element of the
     * cc array becomes its own CC recipient, and empty elements are ignored.
     */
    public static void openEmailClientWithAttachment(String from, String mailTo, String subject, String body, File[] outputFile, String... cc) throws MessagingException, IOException {
        
        // Nothing is transported, so an empty property set is enough. getDefaultInstance returns
        // the process-wide default session, which keeps the properties of the first call that
        // created it.
        final MimeMessage message = new MimeMessage(Session.getDefaultInstance(new Properties(), null));
        
        if (!isNullOrEmpty(mailTo)) {
            message.setRecipient(Message.RecipientType.TO, new InternetAddress(mailTo));
        }
        
        if (!isNullOrEmpty(from)) {
            message.setFrom(new InternetAddress(from));
        }
        
        for (String ccRecipient : cc) {
            if (!isNullOrEmpty(ccRecipient)) {
                message.addRecipient(Message.RecipientType.CC, new InternetAddress(ccRecipient));
            }
        }
        
        if (!isNullOrEmpty(subject)) {
            message.setSubject(subject);
        }
        
        // The sent date is stamped even on a draft, so the opened message shows when it was
        // generated.
        message.setSentDate(new Date());
        
        final Multipart multipart = new MimeMultipart();
        
        // Text part
        if (!isNullOrEmpty(body)) {
            MimeBodyPart messagePart = new MimeBodyPart();
            messagePart.setText(body);
            multipart.addBodyPart(messagePart);
        }
        
        for (File outFile : outputFile) {
            if (outFile != null && outFile.exists()) {
                // Create another body part
                MimeBodyPart attachmentPart = new MimeBodyPart();
                // Overriding getContentType stops type detection from the file extension, so a
                // PDF, for example, is attached as generic binary data. The file name still
                // travels in the part's filename parameter.
                FileDataSource fileDataSource = new FileDataSource(outFile) {
                    @Override
                    public String getContentType() {
                        return "application/octet-stream";
                    }
                };
                
                attachmentPart.setDataHandler(new DataHandler(fileDataSource));
                attachmentPart.setFileName(fileDataSource.getName());
                multipart.addBodyPart(attachmentPart);
            }
            
        }
        
        message.setContent(multipart);
        
        // Mark the message as unsent so the mail client opens it as a draft
        message.setHeader("X-Unsent", "1");
        // Recomputes headers such as Content-Type and Message-ID from the assembled content before
        // the message is serialised.
        message.saveChanges();
        
        // temporary file
        File file = File.createTempFile("mail", ".eml");
        
        // Don't keep this file after the System exits
        file.deleteOnExit();
        
        // Write the message to a file
        FileOutputStream fileOutputStream = new FileOutputStream(file);
        message.writeTo(fileOutputStream);
        // The stream is closed before the file is opened, so the external application reads a
        // complete file. The temporary file stays until the JVM exits, not until that application
        // closes it.
        fileOutputStream.close();
        
        // Open the file with the default application
        Desktop.getDesktop().open(file);
    }
    
    /**
     * A string made only of spaces counts as non-empty here.
     */
    private static boolean isNullOrEmpty(String str) {
        return str == null || str.isEmpty();
    }
    
    /**
     * Sends one attachment over plain SMTP on port 25 without authentication, with sender and
     * recipient fixed in code. absPfad is the path of the attached file, Betreff becomes the
     * subject and Bodytext the plain-text body. Returns true once Transport.send returns; any
     * MessagingException is printed and yields false.
     */
    public static boolean sendEmail(String absPfad, String Betreff, String Bodytext, String cc) {
        String from = "support@vendor.example";
        String to = "contact@vendor.example";
        String subject = Betreff;
        String bodyText = Bodytext;
        
        // path of the file to be attached
        String filename = absPfad;
        
        Properties properties = new Properties();
        
        // Setup mail server
        properties.put("mail.smtp.host", "smtp.vendor.example");
        properties.put("mail.smtp.port", "25");
        
        // Get the Session object.
        Session session = Session.getInstance(properties, null);
        
        try {
            // Create a default MimeMessage object.
            MimeMessage message = new MimeMessage(session);
            
            // Set From: header field of the header.
            message.setFrom(new InternetAddress(from));
            
            // Set To: header field of the header.
            message.setRecipient(Message.RecipientType.TO, new InternetAddress(to));
            
            // cc is trimmed before the check, so an empty or whitespace-only value adds no CC. A
            // non-empty value is parsed as a single address.
            if (!cc.trim().equalsIgnoreCase("")) {
                message.setRecipient(Message.RecipientType.CC, new InternetAddress(cc));
            }
            
            // Set Subject: header field
            message.setSubject(subject);
            message.setSentDate(new Date());
            
            // Create the message part
            MimeBodyPart messagePart = new MimeBodyPart();
            
            // Fill the message
            messagePart.setText(bodyText);
            
            // Attachment part; unlike the draft path, this one does not check first that the file
            // exists.
            MimeBodyPart messageBodyPart = new MimeBodyPart();
            
            // Part two is attachment
            FileDataSource fileDataSource = new FileDataSource(filename) {
                @Override
                public String getContentType() {
                    return "application/octet-stream";
                }
            };
            
            messageBodyPart.setDataHandler(new DataHandler(fileDataSource));
            messageBodyPart.setFileName(fileDataSource.getName());
            
            // Create a multipart message
            Multipart multipart = new MimeMultipart();
            
            // Set text message part
            multipart.addBodyPart(messagePart);
            multipart.addBodyPart(messageBodyPart);
            
            // Send the complete message parts
            message.setContent(multipart);
            
            // Send message
            Transport.send(message);
            
            return true;
        } catch (MessagingException e) {
            e.printStackTrace();
            return false;
        }
    }
    
    /**
     * Wraps each path in absPfad into a DataHandler with the forced octet-stream type, then
     * delegates the send. Any Throwable yields false without logging, including a
     * NumberFormatException from an unusable smtpPort entry or a NullPointerException from a
     * missing connection key. The to argument may hold several comma-separated addresses; cc holds
     * one.
     */
    public static boolean sendSSLMail(String to, String[] absPfad, String Betreff, String Bodytext, String cc, HashMap<String, String> connectionData) {
        try {
            // Parallel arrays indexed like absPfad; an empty absPfad produces a message with only
            // the HTML body.
            FileDataSource[] fileDataSource = new FileDataSource[absPfad.length];
            DataHandler[] dataHandler = new DataHandler[absPfad.length];
            
            for (int i = 0; i < absPfad.length; i++) {
                fileDataSource[i] = new FileDataSource(absPfad[i]) {
                    @Override
                    public String getContentType() {
                        return "application/octet-stream";
                    }
                };
                
                dataHandler[i] = new DataHandler(fileDataSource[i]);
            }
            
            sendSSLMessage(to, Betreff, Bodytext, dataHandler, cc, connectionData);
            return true;
        } catch (Throwable ex) {
            return false;
        }
        
    }
    
    private static void sendSSLMessage(String recipients, String subject, String message, DataHandler[] dataHandlers, String cc, HashMap<String, String> connectionData) throws MessagingException {
        // Sets a security property for the whole JVM, so the setting reaches SSL socket factory
        // lookups elsewhere in the process, not only this session.
        Security.setProperty("ssl.SocketFactory.provider", SSL_FACTORY); //$NON-NLS-1$
        
        Properties props = new Properties();
        
        // Each value is copied from connectionData under the same key. Properties rejects null
        // values, so every one of these keys must be present, or put throws NullPointerException
        // before any connection is attempted.
        props.put("mail.smtp.auth", connectionData.get("mail.smtp.auth")); //$NON-NLS-1$ //$NON-NLS-2$
        props.put("mail.smtp.submitter", connectionData.get("mail.smtp.submitter")); //$NON-NLS-1$ //$NON-NLS-2$
        props.put("mail.smtp.user", connectionData.get("mail.smtp.user")); //$NON-NLS-1$ //$NON-NLS-2$
        props.put("mail.smtp.host", connectionData.get("mail.smtp.host")); //$NON-NLS-1$ //$NON-NLS-2$
        props.put("mail.debug", connectionData.get("mail.debug")); //$NON-NLS-1$ //$NON-NLS-2$
        props.put("mail.smtp.port", connectionData.get("mail.smtp.port")); //$NON-NLS-1$ //$NON-NLS-2$
        props.put("mail.smtp.ssl.socketFactory.port", connectionData.get("mail.smtp.ssl.socketFactory.port")); //$NON-NLS-1$ //$NON-NLS-2$
        // The factory class comes from SSL_FACTORY, not from the map.
        props.put("mail.smtp.ssl.socketFactory.class", SSL_FACTORY); //$NON-NLS-1$
        props.put("mail.smtp.socketFactory.fallback", connectionData.get("mail.smtp.socketFactory.fallback")); //$NON-NLS-1$ //$NON-NLS-2$
        props.put("mail.smtp.ssl.enable", connectionData.get("mail.smtp.ssl.enable")); //$NON-NLS-1$ //$NON-NLS-2$
        props.put("mail.smtp.starttls.enable", connectionData.get("mail.smtp.starttls.enable")); //$NON-NLS-1$ //$NON-NLS-2$
        
        // The authenticator answers with the from and pass entries, the same credentials that
        // connect receives below.
        Session session = Session.getInstance(props, new Authenticator() {
            protected PasswordAuthentication getPasswordAuthentication() {
                return new PasswordAuthentication(connectionData.get("from"), //$NON-NLS-1$
                        connectionData.get("pass")); //$NON-NLS-1$
            }
        });
        
        // Debug output follows the mail.debug entry. Any value other than "true", ignoring case,
        // turns it off.
        session.setDebug(Boolean.parseBoolean(connectionData.get("mail.debug"))); //$NON-NLS-1$
        
        Message msg = new MimeMessage(session);
        
        InternetAddress addressFrom = new InternetAddress(connectionData.get("from")); //$NON-NLS-1$
        msg.setFrom(addressFrom);
        
        // comma separated list of recipients
        StringTokenizer st = new StringTokenizer(recipients, ",");
        // Sized from countTokens, which skips empty fields. For example, "a, b,,c" gives three
        // entries, trimmed to a, b and c.
        String[] recipientsArray = new String[st.countTokens()];
        int tokens = 0;
        while (st.hasMoreTokens()) {
            recipientsArray[tokens] = st.nextToken().trim();
            tokens++;
        }
        InternetAddress[] addressTo = new InternetAddress[recipientsArray.length];
        for (int i = 0; i < recipientsArray.length; i++) {
            addressTo[i] = new InternetAddress(recipientsArray[i]);
        }
        msg.setRecipients(Message.RecipientType.TO, addressTo);
        
        if (cc != null && !cc.trim().isEmpty()) {
            // setRecipient replaces any earlier CC, and cc is not split on commas, so it must be
            // one address.
            msg.setRecipient(Message.RecipientType.CC, new InternetAddress(cc));
        }
        
        msg.setSubject(subject);
        
        // create and fill the first message part
        Multipart multipart = new MimeMultipart();
        MimeBodyPart messageBodyPart = new MimeBodyPart();
        // The body part is declared text/html, so the message string is treated as HTML markup.
        messageBodyPart.setContent(message, "text/html"); //$NON-NLS-1$
        
        multipart.addBodyPart(messageBodyPart);
        
        // attach the files to the message
        for (DataHandler dataHandler : dataHandlers) {
            // sendSSLMail never passes null handlers; the check lets the loop tolerate sparse
            // arrays.
            if (dataHandler != null) {
                BodyPart messageBodyPart2 = new MimeBodyPart();
                messageBodyPart2.setDataHandler(dataHandler);
                // Repeats the data source's content type explicitly. Through sendSSLMail this is
                // always application/octet-stream.
                messageBodyPart2.setHeader("Content-Type", dataHandler.getDataSource().getContentType()); //$NON-NLS-1$
                messageBodyPart2.setFileName(dataHandler.getDataSource().getName());
                multipart.addBodyPart(messageBodyPart2);
            }
        }
        
        // add the Multipart to the message
        msg.setContent(multipart, "text/html");
        
        // Send the email.
        SMTPSSLTransport t = (SMTPSSLTransport) session.getTransport("smtps"); //$NON-NLS-1$
        
        // Host and port come from the sslSmtpServer and smtpPort entries, not from the
        // mail.smtp.host and mail.smtp.port values set above. A missing or non-numeric smtpPort
        // throws NumberFormatException at this call.
        t.connect(connectionData.get("sslSmtpServer"), Integer.parseInt(connectionData.get("smtpPort")), connectionData.get("from"), //$NON-NLS-1$ //$NON-NLS-2$
                connectionData.get("pass")); //$NON-NLS-1$
        
        // Headers are finalised after the connection is open and just before the send.
        msg.saveChanges();
        
        // getAllRecipients gathers both the TO list and the CC address set above.
        t.sendMessage(msg, msg.getAllRecipients());
        
        t.close();
    }
    
    private Properties readPropertyFile(String name) {
        Properties objProperties = null;
        try {
            objProperties = new Properties();
            objProperties.load(getClass().getResourceAsStream(name));
        } catch (Exception e) {
            System.out.println("ERROR: Could not read properties file\n");
            e.printStackTrace();
        }
        
        return objProperties;
    }
    
}
