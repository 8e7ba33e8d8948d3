package com.dortaro.supply.apps.app;

import android.app.Application;
import android.os.Process;
import java.util.concurrent.CancellationException;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.internal.ContextScope;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplication;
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

    /**
     * A device's process takes its coroutines with it when it ends; the JVM outlives each test's
     * process, and a loop the app starts for good (LocationProvider's heartbeat) would go on waking in
     * later tests, with no activity thread between them. So every scope the app's code (com.dortaro)
     * makes without a Job (CoroutineScope(Dispatchers.IO)) is a child of the process's job, which ends
     * with the process. A library's process-wide object (Compose's snapshot manager) starts its scope
     * once per JVM here, so its scopes are left as they are.
     */
    @Implements(className = "kotlinx.coroutines.CoroutineScopeKt")
    public static class ProcessCoroutines {
        private static volatile CompletableJob process = JobKt.Job((Job) null);

        @Implementation
        protected static CoroutineScope CoroutineScope(CoroutineContext context) {
            if (context.get(Job.Key) != null) return new ContextScope(context);
            boolean appMade = StackWalker.getInstance().walk(frames -> frames
                    .map(StackWalker.StackFrame::getClassName)
                    .filter(name -> !name.startsWith("kotlinx.coroutines.") && !name.startsWith("org.robolectric.")
                            && !name.startsWith(ProcessShadows.class.getName()))
                    .findFirst()).orElse("").startsWith("com.dortaro.");
            return new ContextScope(context.plus(JobKt.Job(appMade ? process : null)));
        }

        /** Cancels the ended process's coroutines; the next process gets a new job. */
        static void endProcess() {
            CompletableJob ended = process;
            process = JobKt.Job((Job) null);
            ended.cancel((CancellationException) null);
        }
    }

    /** Robolectric ends each test's app with Application.onTerminate: here its process ends. */
    @Implements(Application.class)
    public static class ProcessEnd extends ShadowApplication {
        @Implementation
        protected void onTerminate() {
            ProcessCoroutines.endProcess();
        }
    }
}
