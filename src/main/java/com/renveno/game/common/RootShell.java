/*
 * Runs shell commands through one shared RootTools shell, opened lazily by getShell. exec builds a
 * command from the given strings, hands it to the shell, blocks in waitForCompletion and returns
 * the command's toString text. execOrError and execSucceeds wrap exec, turning failures into the
 * exception's text or into false. isSuAvailable only checks a fixed list of directories for an su
 * file.
 */
package com.renveno.game.common;

import com.stericson.RootTools.exceptions.RootDeniedException;
import com.stericson.RootTools.execution.Shell;
import com.stericson.RootTools.execution.e;
import com.renveno.game.archive.util.LogUtils;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeoutException;

public class RootShell {
	public static Shell sharedShell;
	public static boolean isBinaryInPath(String name) {
		// Only these five directories are searched; PATH is not consulted.
		for (String s : new String[] { "/sbin/", "/vendor/bin",
				"/system/sbin", "/system/bin/", "/system/xbin/" }) {
			if (new File(s, name).isFile())
				return true;
		}
		return false;
	}

	public static boolean isSuAvailable() {
		return isBinaryInPath("su");
	}

	public static String execOrError(String... params) {
		try {
			return exec(params);
		} catch (Exception e) {
			e.printStackTrace();
			return e.toString();
		}
	}

	public static boolean execSucceeds(String... params) {
		try {
			String text = exec(params);
			// Success is judged from the output text alone: output containing either phrase counts
			// as failure, whatever the exit status.
			return text.indexOf("can't execute") < 0
					&& text.indexOf("Permission denied") < 0;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public static String exec(String... params) throws RootDeniedException,
			IOException, TimeoutException {
		e command = new e(0,
				false, params);
		Shell shell = getShell();
		shell.a(command);
		waitForCompletion(shell, command);
		return command.toString();
	}

	public static Shell getShell() throws RootDeniedException, IOException,
			TimeoutException {
		// Creates the shared shell on first use, and creates a new one whenever its d flag is
		// true.
		if (sharedShell == null)
			sharedShell = Shell.g();
		if (sharedShell.d == true)
			sharedShell = Shell.g();
		return sharedShell;
	}

	private static void waitForCompletion(Shell shell,
			com.stericson.RootTools.execution.a command) {
		try {
			while (true) {
				// Polling loop: checks the command, logs shell.c output, then waits up to 200 ms
				// on the command's monitor, checking again first so a finished command does not
				// wait.
				if (command.e())
					return;
				LogUtils.debug("SystemUtils",shell.c(command));
				synchronized (command) {
					try {
						if (!command.e())
							command.wait(200);
					} catch (InterruptedException ex) {
						ex.printStackTrace();
					}

				}
				// If after a wait the command reports neither e() nor d(), the shell's b and c
				// flags choose the log message, and every branch throws.
				if (!command.d() && !command.e()) {
					Exception exception;
					if (shell.b == false && shell.c == false) {
						LogUtils.error("Waiting for a command to be executed in a shell that is not executing and not reading! \n\n Command: "
										+ command.c());
						exception = new Exception();
						exception.setStackTrace(Thread.currentThread()
								.getStackTrace());
						throw exception;
					}
					if (shell.b == true && shell.c == false) {
						LogUtils.error("Waiting for a command to be executed in a shell that is executing but not reading! \n\n Command: "
										+ command.c());
						exception = new Exception();
						exception.setStackTrace(Thread.currentThread()
								.getStackTrace());
						throw exception;
					} else {
						LogUtils.error("Waiting for a command to be executed in a shell that is not reading! \n\n Command: "
										+ command.c());
						exception = new Exception();
						exception.setStackTrace(Thread.currentThread()
								.getStackTrace());
						throw exception;
					}
				}
			}
		} catch (Throwable thrown) {
			// Whatever was thrown, including the plain Exception built above, reaches the caller
			// of exec unchanged.
			throw RootShell.<RuntimeException>sneakyThrow(thrown);
		}
	}

	// rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
