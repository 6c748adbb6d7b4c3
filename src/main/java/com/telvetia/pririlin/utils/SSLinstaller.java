package com.telvetia.pririlin.utils;

import android.content.Context;

import com.google.android.gms.security.ProviderInstaller;

/**
 * Brings the device's security provider up to date through Play Services before TLS connections are
 * made; without Play Services the platform provider stays in use.
 */
public class SSLinstaller {

    public void initilizessl(Context context) {
        try {
            // Any failure, including missing or outdated Play Services, is only logged, and
            // connections keep the platform provider.
            ProviderInstaller.installIfNeeded(context);
        } catch (Exception e) {
            Logr.e("Security provider not updated :", e);
        }
    }
}
