// Stand-in for RootTools' Command, under the names that RootShell calls (RootTools is not served
// by Maven Central): e() finished, d() executing, c() the command text.
package com.stericson.RootTools.execution;

public abstract class a {
    final int id;
    final String[] commands;
    final StringBuilder output = new StringBuilder();
    boolean executing;
    boolean finished;

    public a(int id, String... commands) {
        this.id = id;
        this.commands = commands;
    }

    public boolean e() {
        return finished;
    }

    public boolean d() {
        return executing;
    }

    public String c() {
        StringBuilder sb = new StringBuilder();
        for (String command : commands) {
            sb.append(command).append('\n');
        }
        return sb.toString();
    }

    synchronized void output(String line) {
        output.append(line).append('\n');
    }

    synchronized void finish() {
        executing = false;
        finished = true;
        notifyAll();
    }
}
