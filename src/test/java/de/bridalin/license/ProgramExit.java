package de.bridalin.license;

import java.lang.reflect.InvocationTargetException;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

/** The program ends itself with System.exit (after a database exchange, when the user quits the licence dialog ...).
 *  While trapped, such an exit is recorded and refused with a SecurityException instead of ending the test JVM
 *  (a SecurityManager: Java 17 with -Djava.security.manager=allow, see the pom). */
public final class ProgramExit {

    /** the exit statuses the program asked for while trapped */
    public static final List<Integer> statuses = Collections.synchronizedList(new ArrayList<>());

    /**
     * Only static use, so there are no instances.
     */
    private ProgramExit() {
    }

    @SuppressWarnings("removal")
    public static void trap() {
        // Statuses from an earlier trap are dropped.
        statuses.clear();
        System.setSecurityManager(new SecurityManager() {
            // Every permission other than exit is granted, so only System.exit behaves differently
            // under this manager.
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkPermission(Permission permission, Object context) {
            }

            @Override
            public void checkExit(int status) {
                // The status is recorded before the refusal, so it is kept even though the exit
                // call throws.
                statuses.add(status);
                throw new SecurityException("System.exit(" + status + ") refused by the test");
            }
        });
    }

    @SuppressWarnings("removal")
    public static void release() {
        // With no manager, System.exit ends the JVM again.
        System.setSecurityManager(null);
    }

    /** presses the button on the event thread; an exit it asks for ends the press, not the test JVM */
    public static void press(AbstractButton button) throws Exception {
        try {
            // invokeAndWait wraps what doClick throws in an InvocationTargetException. A refused
            // exit is swallowed; any other cause is rethrown.
            SwingUtilities.invokeAndWait(button::doClick);
        } catch (InvocationTargetException e) {
            if (!(e.getCause() instanceof SecurityException)) {
                throw e;
            }
        }
    }
}
