/*
 * Checked exception that carries only a message string.
 */
package com.telvetia.pririlin.utils;

public class PriceJobFailedException extends Exception{

        public PriceJobFailedException(String message) {
            super(message);
        }
}
