/*
 * Wraps a network result as one of two subclasses. Success carries a status and a non-null data
 * list. Failure carries its error message in the status slot and no data. The private constructor
 * makes these nested classes the only possible subtypes.
 */
package com.telvetia.pririlin.mvvm.repository.network;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public abstract class NetworkResponse<T> {
    private final ArrayList<T> data;

    /**
     * Holds the status for a Success and the error message for a Failure.
     */
    private final String status;

    private NetworkResponse(ArrayList<T> data, String status) {
        this.data = data;
        this.status = status;
    }

    public final ArrayList<T> getData() {
        return this.data;
    }

    public final String getStatus() {
        return this.status;
    }

    public static final class Failure<T> extends NetworkResponse<T> {
        public Failure(String error) {
            // No list is passed, so getData on a Failure always returns null.
            super(null, error);
            Intrinsics.checkNotNullParameter(error, "error");
        }
    }

    public static final class Success<T> extends NetworkResponse<T> {
        public Success(String status, ArrayList<T> data) {
            super(data, status);
            Intrinsics.checkNotNullParameter(status, "status");
            Intrinsics.checkNotNullParameter(data, "data");
        }
    }
}
