// Stand-in for jackson-android-networking's parser factory (not served): registered by the app, never asked to parse.
package com.jacksonandroidnetworking;

import com.androidnetworking.interfaces.Parser;

/**
 * Overrides nothing, unlike the library's factory, which parses JSON with Jackson.
 */
public class JacksonParserFactory extends Parser.Factory {
}
