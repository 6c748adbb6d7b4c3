package com.telvetia.pririlin;

import com.telvetia.pririlin.backend.BackendServer;
import com.telvetia.pririlin.data.prefs.AppContext;

/**
 * The app as the tests and the start command run it (Robolectric picks this class by its name): a fresh backend
 * stand-in runs on loopback, and the app's own developer settings (AppContext's debug server URL and port) point
 * at it before PririLinApplication starts, as on a device where they were set before.
 */
public class TestPririLinApplication extends PririLinApplication {
    private static BackendServer backend;

    @Override
    public void onCreate() {
        try {
            if (backend != null) backend.stop();
            backend = BackendServer.start(0);
        } catch (java.io.IOException e) {
            throw new IllegalStateException("backend stand-in did not start", e);
        }
        AppContext settings = new AppContext(this);
        settings.setDebugServerUrl("http://127.0.0.1");
        settings.setDebugPortNo(String.valueOf(backend.port()));
        super.onCreate();
    }

    public static BackendServer backend() {
        return backend;
    }
}
