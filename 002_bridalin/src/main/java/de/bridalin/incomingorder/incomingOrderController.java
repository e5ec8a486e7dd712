/*
 * Drives an external e-invoice command-line module, a batch script in the folder named by the
 * ebilling module path setting, to validate incoming XML invoices, render them as HTML or PDF, and
 * open the result for the user. Each operation builds a command from the script path and its
 * arguments, wraps it in cmd unless the system is Linux or macOS, and passes it to one of the
 * process runners at the bottom. Those runners execute in the module folder and return the
 * program's text output. Validation searches that text for an invalid-summary marker, while
 * conversions count as successful when the target file exists afterwards.
 */
package de.bridalin.incomingorder;

import de.bridalin.data.billing.IncomingOrder;
import de.bridalin.data.settings.SettingDAO;
import de.bridalin.general.GeneralFunctions;
import de.bridalin.settings.Constants;
import de.bridalin.util.messagehandler.MessageBox;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class incomingOrderController {

    /**
     * Both script names are public and not final, so reassigning one changes every path built
     * after that.
     */
    public static String CMD_ERECHNUNG = "erechnung.bat";
    public static String CMD_CREATE_ERECHNUNG = "createerechnung.bat";

    /**
     * Every value other than LINUX and MACOS, Windows included, returns false and so selects the
     * cmd-wrapped branches; a null system value would throw in the switch.
     */
    private static boolean isLinuxOrMACOS() {
        switch (Constants.getOperatingSystem()) {
            case LINUX:
                return true;
            case MACOS:
                return true;
        }
        return false;
    }

    public static String getERechnungCMDFullPath() {
        // Joined with a forward slash; callers that pass the path to cmd convert the slashes to
        // backslashes themselves.
        return SettingDAO.getEbillingmodulpath().getValue() + "/" + CMD_ERECHNUNG;
    }

    public static String getCreateERechnungCMDFullPath() {
        return SettingDAO.getEbillingmodulpath().getValue() + "/" + CMD_CREATE_ERECHNUNG;
    }

    public static void callERechnungModule(String params) throws Exception {
        if (!isLinuxOrMACOS()) {
            startProgramAndGetOutputInclError("cmd /s /c " + getERechnungCMDFullPath() + " " + params, SettingDAO.getEbillingmodulpath().getValue());
        } else {
            startProgramAndGetOutputInclError("" + getERechnungCMDFullPath() + " " + params, SettingDAO.getEbillingmodulpath().getValue());
        }
    }

    public static void callCreateERechnungModule_n(String params) throws Exception {
        String execPath = "" + getCreateERechnungCMDFullPath() + " " + params + "";
        if (!isLinuxOrMACOS()) {
            // The replace runs over the whole string, so any forward slash inside params becomes a
            // backslash as well.
            execPath = "cmd /s /c " + execPath.replace("/", "\\");
        }

        System.out.println(execPath);
        System.out.println(startProgramAndGetOutputInclError(execPath, SettingDAO.getEbillingmodulpath().getValue()));
    }

    public static void callCreateERechnungModule(String params) throws Exception {
        // The outer pair of quotes is there for cmd /s, which strips the first and last quote and
        // runs what remains. For module path C:/m and params -x the final Windows string is cmd /s
        // /c ""C:\m\createerechnung.bat" -x".
        String execPath = "\"\"" + getCreateERechnungCMDFullPath() + "\" " + params + "\"";

        if (!isLinuxOrMACOS()) {
            execPath = "cmd /s /c " + execPath.replace("/", "\\");
        }

        System.out.println(execPath);
        System.out.println(startProgramAndGetOutput(execPath, SettingDAO.getEbillingmodulpath().getValue()));
    }

    public static void callCreateERechnungModuleWithoutFilePaths(String params) throws Exception {
        String execPath = "\"\"" + getCreateERechnungCMDFullPath() + "\" " + params + "\"";

        if (!isLinuxOrMACOS()) {
            execPath = "cmd /c " + execPath.replace("/", "\\");
        } else {
            // On Linux and macOS no quoting is used, and every double quote in params is removed.
            execPath = getCreateERechnungCMDFullPath() + " " + params.replace("\"", "");
        }

        System.out.println(execPath);
        System.out.println(startProgramAndGetOutput(execPath, SettingDAO.getEbillingmodulpath().getValue()));
    }

    public static boolean CopyToERechnungFolder(IncomingOrder pIo) {
        return true;
    }

    /**
     * Manual entry point that runs the validator script once from a fixed Windows folder and
     * prints its output, or the stack trace if the run fails.
     */
    public static void main(String[] args) {

        ArrayList<String> commands = new ArrayList<String>();
        commands.add("cmd");
        commands.add("/C");
        commands.add("C:\\Program Files (x86)\\SigmaFaktura\\erechnunglib\\erechnung.bat");

        try {
            String strRet = startProgramAndGetOutputNew(commands, "C:\\Program Files (x86)\\SigmaFaktura\\erechnunglib");

            System.out.println(strRet);
        } catch (Throwable ex) {
            ex.printStackTrace();

        }
    }

    public static boolean isERechnungValidNew(IncomingOrder pIo) throws Exception {
        ArrayList<String> commands = new ArrayList<String>();

        // cmd /C start launches the script via the start command; on Linux and macOS the script
        // path is the first token.
        if (!isLinuxOrMACOS()) {
            commands.add("cmd");
            commands.add("/C");
            commands.add("start");
        }
        commands.add("\"" + getERechnungCMDFullPath().replace("/", "\\") + "\"");

        commands.add("--action");
        commands.add("validate");

        // The list runner merges stderr into stdout, so the marker is found on either stream.
        String strRet = startProgramAndGetOutputNew(commands, SettingDAO.getEbillingmodulpath().getValue().replace("/", "\\"));

        System.out.println(strRet);
        // Only this exact lowercased marker means invalid; any other output, including empty
        // output, is treated as valid.
        if (strRet.toLowerCase().contains("<summary status=\"invalid\"/>")) {
            return false;
        }

        return true;
    }

    public static boolean isERechnungValid(IncomingOrder pIo) throws Exception {
        String params = "--action validate --source " + pIo.getFilename();

        String execString = "\"" + getERechnungCMDFullPath() + "\" " + params;
        if (!isLinuxOrMACOS()) {
            execString = "cmd /c " + execString.replace("/", "\\") + "";
        } else {
            execString = "" + getERechnungCMDFullPath() + " " + params;
        }
        System.out.println(execString);

        // The returned text is stdout, then " - ", then stderr, so the marker search covers both
        // streams.
        String strRet = startProgramAndGetOutputInclError(execString, SettingDAO.getEbillingmodulpath().getValue());

        if (strRet.toLowerCase().contains("<summary status=\"invalid\"/>")) {
            return false;
        }

        return true;
    }

    public static boolean convertXRechnungToHTML(IncomingOrder pIo) {
        // The trailing space anchors the extension swap: "inv/a.xml" becomes "inv/a.xml " and then
        // "inv/a.html". A name that does not end in .xml keeps its trailing space, and no HTML
        // name is formed.
        String strFileNew = pIo.getFilename() + " ";

        String params = "--action visualize -language de --source " + pIo.getFilename() + " --out " + strFileNew.replace(".xml ", ".html");

        String execString = "\"" + getERechnungCMDFullPath() + "\" " + params;
        if (!isLinuxOrMACOS()) {
            execString = "cmd /c " + execString.replace("/", "\\") + "";
        } else {
            execString = "" + getERechnungCMDFullPath() + " " + params;
        }
        System.out.println(execString);

        // An exception while launching or reading returns false; the exit code is never checked.
        try {
            startProgramAndGetOutput(execString, SettingDAO.getEbillingmodulpath().getValue());
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        // Success is judged only by whether the file exists, so an HTML file left from an earlier
        // run also yields true.
        File f = new File(strFileNew.replace(".xml ", ".html"));
        if (f.exists()) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean convertXRechnungToPDF(IncomingOrder pIo) {
        String strFileNew = pIo.getFilename() + " ";

        // The output name is derived with the same trailing-space swap, so "inv/a.xml" produces
        // "inv/a.pdf".
        String params = "--action pdf --source " + pIo.getFilename() + " --out " + strFileNew.replace(".xml ", ".pdf");
        String execString = "\"" + getERechnungCMDFullPath() + "\" " + params;
        if (!isLinuxOrMACOS()) {
            execString = "cmd /c " + execString.replace("/", "\\") + "";
        } else {
            execString = "" + getERechnungCMDFullPath() + " " + params;
        }

        System.out.println(execString);

        try {
            String strRet = startProgramAndGetOutput(execString, SettingDAO.getEbillingmodulpath().getValue());
            System.out.println(strRet);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        // As with HTML, the existence of the PDF decides the result, whatever the module printed.
        File f = new File(strFileNew.replace(".xml ", ".pdf"));
        if (f.exists()) {
            return true;
        } else {
            return false;
        }
    }

    public static File[] readERechnungFolder() {
        File dir = new File(SettingDAO.getIncomingOrderFolder().getValue());
        // listFiles returns null when the setting does not name a readable directory, and the
        // order of the entries is not specified.
        File files[] = dir.listFiles();
        return files;
    }

    public static void openERechnungAsHTML(IncomingOrder pIo) {
        openERechnungAsHTML(pIo, true);
    }

    /**
     * ask=true shows a prompt, and a result of 0 opens the HTML path directly without converting.
     * Any other answer, or ask=false, converts first and opens the file only if conversion reports
     * success. Names not ending in .xml, or files that do not exist, do nothing.
     */
    public static void openERechnungAsHTML(IncomingOrder pIo, boolean ask) {
        if (pIo.getFilename().toLowerCase().endsWith(".xml")) {
            File f = new File(pIo.getFilename());
            if (f.exists()) {
                String strFileNew = pIo.getFilename() + " ";
                strFileNew = strFileNew.replace(".xml ", ".html");
                File fNew = new File(strFileNew);
                {
                    if (ask) {
                        int showMb = MessageBox.showConfirm(null, "X-Rechnung muss zuerst in HTML konvertiert werden. Es existiert bereits ein HTML hierzu, möchten Sie die bestehende Datei öffnen?", "Hinweis/Frage", 3, 0);
                        if (showMb == 0) {
                            GeneralFunctions.openFile(new File(strFileNew));
                            return;
                        }
                    }
                }

                if (convertXRechnungToHTML(pIo)) {
                    GeneralFunctions.openFile(new File(strFileNew));
                }
            }
        }
    }

    public static void openERechnungAsPDF(IncomingOrder pIo) {
        if (pIo.getFilename().toLowerCase().endsWith(".xml")) {
            String strFileNew = pIo.getFilename() + " ";
            strFileNew = strFileNew.replace(".xml ", ".pdf");
            File fNew = new File(strFileNew);
            // When a PDF already exists, answer 0 opens it. Any other answer reconverts, and if
            // that fails the flow falls through to the second prompt below.
            if (fNew.exists()) {
                int showMb = MessageBox.showConfirm(null, "X-Rechnung muss zuerst in PDF konvertiert werden. Es existiert bereits ein PDF hierzu, möchten Sie die bestehende Datei öffnen?", "Hinweis/Frage", 3, 0);
                if (showMb == 0) {
                    GeneralFunctions.openFile(new File(strFileNew));
                    return;
                } else {
                    if (convertXRechnungToPDF(pIo)) {
                        GeneralFunctions.openFile(new File(strFileNew));
                        return;
                    }
                }
            }

            int showMb = MessageBox.showConfirm(null, "X-Rechnung muss zuerst in PDF konvertiert werden. Möchten Sie dies jetzt tun?", "Hinweis/Frage", 3, 0);
            if (showMb == 0) {
                if (convertXRechnungToPDF(pIo)) {
                    GeneralFunctions.openFile(new File(strFileNew));
                } else {
                    MessageBox.showMessage("Fehler beim Umwandeln der x-Rechnung in PDF!");
                }
            }
        } else if (pIo.getFilename().toLowerCase().endsWith(".pdf")) {
            GeneralFunctions.openFile(new File(pIo.getFilename()));
        } else {
            MessageBox.showMessage(null, "Unbekanntes/ungültiges Dateiformat:\r\n" + pIo.getFilename(), "Fehler", 0);
        }
    }

    /**
     * Reads stdout to its end, then stderr, each line ending in a newline, and only then waits for
     * the exit. The working directory is the JVM's own.
     */
    public static String startProgramAndGetOutput(String command) throws Exception {
        Runtime runtime = Runtime.getRuntime();
        Process p = runtime.exec(command);

        // Lets read the results of the execution
        BufferedReader brstdout = new BufferedReader(new InputStreamReader(p.getInputStream()));
        StringBuffer buffer = new StringBuffer();

        String line = "";
        while ((line = brstdout.readLine()) != null) {
            buffer.append(line + "\n");
        }

        BufferedReader brstderr = new BufferedReader(new InputStreamReader(p.getErrorStream()));

        while ((line = brstderr.readLine()) != null) {
            buffer.append(line + "\n");
        }

        try {
            p.waitFor();
        } catch (InterruptedException e) {
            // Rethrown unchanged, so callers see the interruption as the method's Exception.
            throw e;
        }

        return buffer.toString();
    }

    /**
     * Runs an argument list in strDir with stderr merged into stdout. Lines are concatenated with
     * no separator, and the output is returned whatever the exit code; exit code 0 only adds a
     * "Success!" log line.
     */
    public static String startProgramAndGetOutputNew(ArrayList<String> commands, String strDir) throws Exception {
        System.out.println(commands);
        ProcessBuilder pb = new ProcessBuilder(commands);
        pb.directory(new File(strDir));
        pb.redirectErrorStream(true);
        pb.redirectError();
        Process process = pb.start();

        StringBuilder stringBuilder = new StringBuilder();
        BufferedReader br = new BufferedReader(new InputStreamReader(process.getInputStream()));
        StringBuffer buffer = new StringBuffer();
        String line = null;
        String previous = null;

        while ((line = br.readLine()) != null) {
            buffer.append(line);
        }

        if (process.waitFor() == 0) {
            System.out.println("Success!");
        }

        return buffer.toString();
    }

    /**
     * Same stream handling as the single-argument version, but it runs in strDir.
     */
    public static String startProgramAndGetOutput(String command, String strDir) throws Exception {
        Runtime runtime = Runtime.getRuntime();
        System.out.println(command);
        Process p = runtime.exec(command, (String[]) null, new File(strDir));

        // Lets read the results of the execution
        BufferedReader brstdout = new BufferedReader(new InputStreamReader(p.getInputStream()));
        BufferedReader brstderr = new BufferedReader(new InputStreamReader(p.getErrorStream()));

        StringBuffer buffer = new StringBuffer();

        String line = "";
        while ((line = brstdout.readLine()) != null) {
            buffer.append(line + "\n");
        }

        while ((line = brstderr.readLine()) != null) {
            buffer.append(line + "\n");
        }
        try {
            // The wait is capped at 60 seconds and its boolean result is not checked, so the
            // collected output is returned even if the process is still running.
            p.waitFor(60, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            throw e;
        }

        return buffer.toString();
    }

    /**
     * Exceptions raised while waiting or joining are printed, not thrown. The process is destroyed
     * in the finally block, and whatever the two readers collected is still returned.
     */
    public static String startProgramAndGetOutputInclError(String command, String strDir) throws Exception {
        Runtime runtime = Runtime.getRuntime();
        System.out.println(command);
        Process p = runtime.exec(command, (String[]) null, new File(strDir));
        // stdout and stderr are drained in parallel so neither pipe can block the process
        ReadStream s1 = new ReadStream("stdin", p.getInputStream());
        ReadStream s2 = new ReadStream("stderr", p.getErrorStream());

        try {
            s1.start();
            s2.start();

            p.waitFor();
            s1.join();
            s2.join();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (p != null) {
                p.destroy();
            }
        }
        String ret = s1.getResultString() + " - " + s2.getResultString();
        System.out.println(ret);

        return ret;
    }

    /**
     * Starts the command in strDir and returns at once, without waiting for the process or reading
     * its output.
     */
    public static void startProgram(String command, String strDir) throws IOException {
        Runtime runtime = Runtime.getRuntime();
        Process p = runtime.exec(command, (String[]) null, new File(strDir));

    }
}
