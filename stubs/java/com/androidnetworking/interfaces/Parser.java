// Stand-in for Fast Android Networking's parser (not served): the app reads only JSON objects and strings, which need no parser.
package com.androidnetworking.interfaces;

public interface Parser {
    abstract class Factory {
    }
}
