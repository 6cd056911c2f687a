/*
 * Runs commands through one RootTools Shell kept in a static field, blocking the caller until the
 * command object reports it is finished, then returning the command's text. getShell replaces the
 * cached shell when it is null or its d flag is set. canRunAsRoot turns the output into a yes or
 * no by scanning for two error phrases. executeSafe returns the exception text instead of
 * throwing.
 */
package com.elvotia.gametools.utils;

import com.stericson.RootTools.a_2;
import com.stericson.RootTools.exceptions.RootDeniedException;
import com.stericson.RootTools.execution.Shell;

import java.io.IOException;
import java.util.concurrent.TimeoutException;

public class RootUtils {

    /**
     * Shared by all callers and reused across commands.
     */
    public static Shell rootShell;

    public static Shell getShell() throws RootDeniedException, IOException, TimeoutException {
        // Shell.g() may throw any of the declared exceptions, which propagate to execute's
        // callers.
        if (rootShell == null) {
            rootShell = Shell.g();
        }
        // A set d flag makes the cached shell be replaced before use.
        if (rootShell.d) {
            rootShell = Shell.g();
        }
        return rootShell;
    }

    public static String execute(String... command) throws RootDeniedException, IOException, TimeoutException {
        com.stericson.RootTools.execution.e cmd = new com.stericson.RootTools.execution.e(0, false, command);

        Shell shell = RootUtils.getShell();

        // The command is passed to the shell, the caller blocks until it finishes, and the
        // command's toString() is returned as its output.
        shell.a(cmd);
        waitForCommand(shell, cmd);
        return cmd.toString();
    }

    public static boolean canRunAsRoot(String... command) {
        boolean result = false;
        try {
            // True only when execute throws nothing and the output contains neither "can't
            // execute" nor "Permission denied"; any exception prints and yields false.
            String text = execute(command);
            if ((text.indexOf("can't execute") < 0) && (text.indexOf("Permission denied") < 0))
                result = true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return result;
    }

    public static String executeSafe(String... command) {
        String result = null;
        try {
            result = execute(command);
        }
        catch (Exception e) {
            e.printStackTrace();
            // Failures come back as the exception's text, so callers cannot tell them apart from
            // command output by type.
            result = e.toString();
        }
        return result;
    }

    /**
     * Waits in 200 ms steps on cmd's monitor until cmd.e() is true. After each wait the loop goes
     * on while cmd.d() or cmd.e() holds or the shell still reads; otherwise one of the branches
     * below throws.
     */
    private static void waitForCommand(Shell shell, com.stericson.RootTools.execution.a cmd) {
        while (!cmd.e()) {
            a_2.a("SystemUtils", shell.c(cmd));

            synchronized (cmd) {
                try {
                    if (!cmd.e()) {
                        cmd.wait(200);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            // Any of these flags means progress is still possible, so waiting resumes.
            if ((cmd.d()) || (cmd.e()) || (shell.c)) {
                continue;
            }
            // shell.c is false at this point, so shell.b alone selects which message is logged
            // before throwing.
            if ((!shell.b) && (!shell.c)) {
                LogUtils.error("Waiting for a command to be executed in a shell that is not executing and not reading! \n\n Command: " + cmd.c());
                Exception e = new Exception();
                e.setStackTrace(Thread.currentThread().getStackTrace());
                // sneakyThrow lets a plain Exception leave this method, which declares no checked
                // exceptions.
                throw RootUtils.<RuntimeException>sneakyThrow(e);
            }if ((shell.b) && (!shell.c)) {
                LogUtils.error("Waiting for a command to be executed in a shell that is executing but not reading! \n\n Command: " + cmd.c());
                Exception e = new Exception();
                e.setStackTrace(Thread.currentThread().getStackTrace());
                throw RootUtils.<RuntimeException>sneakyThrow(e);
            }
            LogUtils.error("Waiting for a command to be executed in a shell that is not reading! \n\n Command: " + cmd.c());
            Exception e = new Exception();
            e.setStackTrace(Thread.currentThread().getStackTrace());
            throw RootUtils.<RuntimeException>sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        // The cast to T is erased at runtime, so t is thrown as is; the RuntimeException return
        // type lets callers write throw.
        throw (T) t;
    }
}
