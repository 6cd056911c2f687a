// Stand-in for RootTools' Shell, under the names that RootShell calls (RootTools is not served by
// Maven Central): g() starts a root shell over su; a(cmd) queues a command; fields d closed,
// b executing, c reading. Each command ends with an echoed marker that tells it has finished.
package com.stericson.RootTools.execution;

import com.stericson.RootTools.exceptions.RootDeniedException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.LinkedList;
import java.util.concurrent.TimeoutException;

public class Shell {
    private static final String END = "F*D^W@#FGF";
    private final Process process;
    private final Writer stdin;
    private final LinkedList<a> queue = new LinkedList<a>();
    public boolean d;
    public boolean b;
    public boolean c;

    private Shell() throws IOException, RootDeniedException {
        process = new ProcessBuilder("su").redirectErrorStream(true).start();
        stdin = new OutputStreamWriter(process.getOutputStream(), "UTF-8");
        stdin.write("id\n");
        stdin.flush();
        BufferedReader stdout = new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8"));
        String line = stdout.readLine();
        if (line == null || !line.contains("uid=0")) {
            process.destroy();
            throw new RootDeniedException("Root Access Denied");
        }
        c = true;
        new Thread(() -> read(stdout), "RootShellReader").start();
    }

    /**
     * In this stub, each call starts a new su process and never throws TimeoutException.
     * RootTools' startRootShell, by contrast, reuses an open root shell and gives up after a
     * timeout.
     */
    public static Shell g() throws IOException, TimeoutException, RootDeniedException {
        return new Shell();
    }

    public synchronized a a(a command) throws IOException {
        if (d) {
            throw new IllegalStateException("Unable to add commands to a closed shell");
        }
        queue.add(command);
        command.executing = true;
        b = true;
        stdin.write(command.c() + "echo " + END + " $?\n");
        stdin.flush();
        return command;
    }

    public synchronized String c(a command) {
        return "Command is in position " + queue.indexOf(command) + " currently executing command at position 0";
    }

    private void read(BufferedReader stdout) {
        try {
            String line;
            while ((line = stdout.readLine()) != null) {
                a current;
                synchronized (this) {
                    current = queue.peek();
                }
                if (current == null) {
                    continue;
                }
                if (line.startsWith(END)) {
                    synchronized (this) {
                        queue.poll();
                        b = !queue.isEmpty();
                    }
                    current.finish();
                } else {
                    current.output(line);
                }
            }
        } catch (IOException ignored) {
        } finally {
            synchronized (this) {
                d = true;
                c = false;
                for (a command : queue) {
                    command.finish();
                }
                queue.clear();
            }
        }
    }
}
