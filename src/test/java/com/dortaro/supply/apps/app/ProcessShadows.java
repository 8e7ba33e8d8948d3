package com.dortaro.supply.apps.app;

import android.os.Process;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowProcess;

/**
 * The host's part for every test's process (robolectric.properties), beside AppHost's: what a device
 * gives the app's process and Robolectric does not. Each test starts MainApplication, which starts APM
 * once the store, kept for the JVM, holds its settings.
 */
public final class ProcessShadows {
    private ProcessShadows() {}

    /** A device gives the process its own id; Robolectric gives 0, and APM's CPU sampler reads /proc/<pid>/stat. */
    @Implements(Process.class)
    public static class ProcessId extends ShadowProcess {
        /** The JVM's own id, whose /proc entry exists. */
        @Implementation
        protected static int myPid() {
            return (int) ProcessHandle.current().pid();
        }
    }

    /**
     * A device names the process after the app's package in /proc/<pid>/cmdline, which DoKit reads to
     * start in the app's main process only; the JVM's holds java's command line.
     */
    @Implements(className = "com.didichuxing.doraemonkit.util.ProcessUtils")
    public static class DoKitProcessName {
        @Implementation
        protected static String getCurrentProcessName() {
            return RuntimeEnvironment.getApplication().getPackageName();
        }
    }
}
