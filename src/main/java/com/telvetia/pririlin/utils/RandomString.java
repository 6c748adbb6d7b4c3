/*
 * Generates random strings. An instance holds a fixed length, a random source and a symbol set,
 * and each nextString call fills a reused buffer from them. The default instance gives 21
 * alphanumeric characters from SecureRandom. A static helper makes separate 8-character slugs
 * without using any instance state.
 */
package com.telvetia.pririlin.utils;

import java.security.SecureRandom;
import java.util.Locale;
import java.util.Objects;
import java.util.Random;

public class RandomString {

    public RandomString() {
        this(21);
    }
    private final Random random;
    private final char[] symbols;
    /**
     * Every nextString call overwrites this buffer, and each call returns a new String built from
     * it.
     */
    private final char[] buf;

    public static final String upper = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    public static final String lower = upper.toLowerCase(Locale.ROOT);

    public static final String digits = "0123456789";

    public static final String alphanum = upper + lower + digits;
    /**
     * Picks 8 characters uniformly from 62 digits and letters with java.util.Random, independent
     * of every instance field.
     */
    public static String generateRandomSlug() {
        //set the size of the random string
        String alphaNumericString = "0123456789" + "ABCDEFGHIJKLMNOPQRSTUVWXYZ" + "abcdefghijklmnopqrstuvwxyz";
        StringBuilder s = new StringBuilder(8);
        Random rand = new Random();
        for (int i = 0; i < 8; i++) {
            int ch = rand.nextInt(alphaNumericString.length());
            s.append(alphaNumericString.charAt(ch));
        }
        return s.toString();
    }
    public RandomString(int length, Random random, String symbols) {
        // The length must be at least 1 and the symbol set at least 2 characters; otherwise
        // IllegalArgumentException is thrown. A null random throws NullPointerException.
        if (length < 1) throw new IllegalArgumentException();
        if (symbols.length() < 2) throw new IllegalArgumentException();

        this.random = Objects.requireNonNull(random);
        this.symbols = symbols.toCharArray();
        this.buf = new char[length];
    }
    public String nextString() {
        for (int idx = 0; idx < buf.length; ++idx)
            buf[idx] = symbols[random.nextInt(symbols.length)];
        return new String(buf);
    }
    public RandomString(int length, Random random) {
        this(length, random, alphanum);
    }

    public RandomString(int length) {
        this(length, new SecureRandom());
    }
}
