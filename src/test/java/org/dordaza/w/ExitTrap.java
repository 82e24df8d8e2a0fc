package org.dordaza.w;

import java.security.Permission;

/**
 * Traps System.exit, which would end the test JVM.
 */
public class ExitTrap extends SecurityManager {

    static class Exit extends SecurityException {
        final int status;

        Exit(int status) {
            this.status = status;
        }
    }

    /**
     * Allows every other permission, so installing this manager blocks only exiting.
     */
    @Override
    public void checkPermission(Permission perm) {
    }

    @Override
    public void checkExit(int status) {
        throw new Exit(status);
    }

    /**
     * Runs the job and gives the status it ends the process with.
     */
    public static int statusOf(Runnable job) {
        System.setSecurityManager(new ExitTrap());
        try {
            job.run();
        } catch (Exit exit) {
            return exit.status;
        } finally {
            // Removes the trap even when the job fails, so later tests run without it.
            System.setSecurityManager(null);
        }
        throw new AssertionError("the process was not ended");
    }
}
