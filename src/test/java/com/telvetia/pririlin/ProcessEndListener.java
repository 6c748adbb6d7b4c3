package com.telvetia.pririlin;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Ends each test's app process for the threads it leaves behind (surefire's listener): the crash handler that
 * PririLinApplication installs for the whole JVM would otherwise restart a process that is gone, and exit the test
 * JVM, when one of them fails after the test. A new process starts without it, as on a device.
 */
public class ProcessEndListener extends RunListener {
    @Override
    public void testFinished(Description test) {
        // The JVM-wide handler is cleared after every test, so a leftover thread that fails later
        // dies on its own instead of reaching the app's restart and exit.
        Thread.setDefaultUncaughtExceptionHandler(null);
    }
}
