// Stand-in for RootTools' CommandCapture, under the name that RootShell calls (RootTools is not
// served by Maven Central): toString() gives the captured output.
package com.stericson.RootTools.execution;

public class e extends a {
    public e(int id, boolean handlerEnabled, String... commands) {
        super(id, commands);
    }

    @Override
    public synchronized String toString() {
        return output.toString();
    }
}
