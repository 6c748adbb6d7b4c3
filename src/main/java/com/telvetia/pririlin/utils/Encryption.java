package com.telvetia.pririlin.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES encryption of log lines. The key is made once per install and kept in private preferences; each log
 * file's header carries it wrapped with the RSA public key in assets/log_public_key.der (X.509 DER), so only the
 * holder of the matching private key reads the logs.
 */
public class Encryption {
    private static final String PREFS = "log_encryption";
    private static final String KEY = "log_key";
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final String RECIPIENT_KEY = "log_public_key.der";
    private static final String WRAP_TRANSFORMATION = "RSA/ECB/OAEPWithSHA-1AndMGF1Padding";

    /**
     * Returns this install's AES key. The first call makes a 128-bit key and stores it; later
     * calls rebuild it from preferences. Returns null when the key cannot be made.
     */
    public static SecretKey readPublicKey(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String stored = preferences.getString(KEY, null);
        if (stored != null) {
            // Stored as Base64 (NO_WRAP) of the raw key bytes, the same form written below.
            return new SecretKeySpec(Base64.decode(stored, Base64.NO_WRAP), "AES");
        }
        try {
            KeyGenerator generator = KeyGenerator.getInstance("AES");
            generator.init(128);
            SecretKey key = generator.generateKey();
            // apply() writes to disk in the background, but the in-memory preferences change at
            // once, so the next call finds the key.
            preferences.edit().putString(KEY, Base64.encodeToString(key.getEncoded(), Base64.NO_WRAP)).apply();
            return key;
        } catch (GeneralSecurityException e) {
            Logr.e("Log key not created :", e);
            return null;
        }
    }

    /**
     * The key as the log file header carries it: wrapped with the shipped RSA public key, Base64 encoded.
     */
    public static String encryptSymmetricPublicKey(Context context, SecretKey key) {
        if (key == null) return null;
        // Reads the whole DER asset into memory, because X509EncodedKeySpec needs the complete
        // encoding.
        try (InputStream in = context.getAssets().open(RECIPIENT_KEY)) {
            ByteArrayOutputStream der = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            for (int n; (n = in.read(buffer)) != -1; ) der.write(buffer, 0, n);
            Cipher cipher = Cipher.getInstance(WRAP_TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(der.toByteArray())));
            // With OAEP the wrapped key is as long as the RSA modulus, e.g. 256 bytes for a
            // 2048-bit key, whatever the AES key size.
            return Base64.encodeToString(cipher.doFinal(key.getEncoded()), Base64.NO_WRAP);
        } catch (IOException | GeneralSecurityException e) {
            Logr.e("Log key not wrapped :", e);
            return null;
        }
    }

    /**
     * Base64 of the random IV followed by the cipher text.
     */
    public static String encrypt(SecretKey key, byte[] data) throws GeneralSecurityException {
        // 16 bytes, the AES block size CBC needs. A fresh IV per call makes equal lines encrypt
        // differently.
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
        byte[] encrypted = cipher.doFinal(data);
        // Layout: IV first, then cipher text. A 20-byte line pads to 32 bytes, giving 48 bytes, or
        // 64 Base64 characters.
        byte[] out = new byte[iv.length + encrypted.length];
        System.arraycopy(iv, 0, out, 0, iv.length);
        System.arraycopy(encrypted, 0, out, iv.length, encrypted.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }
}
