/*
 * Wraps the outcome of an API call as one of two nested subclasses: Success carries a non-null
 * response and Error carries a non-null exception. Both keep an integer response code. The class
 * is abstract, so these two subclasses are how results are built. toString tells them apart with
 * instanceof.
 */
package com.ibm.healthpass.data.api;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Utility wrapper to contain API call responses
 *
 * @param <T> Type of response object
 */
public abstract class Result<T> {
    private final int responseCode;

    private Result(int responseCode) {
        this.responseCode = responseCode;
    }

    public Result(int responseCode, DefaultConstructorMarker marker) {
        this(responseCode);
    }

    /**
     * Only the code -2 counts as a connection error; any other value, including other negatives,
     * returns false.
     */
    public final boolean isConnectionError() {
        return this.responseCode == -2;
    }

    @Override
    public String toString() {
        Object value;
        StringBuilder sb;
        if (this instanceof Success) {
            sb = new StringBuilder();
            sb.append("Success[data=");
            value = ((Success) this).getResponse();
        } else if (this instanceof Error) {
            sb = new StringBuilder();
            sb.append("Error[exception=");
            value = ((Error) this).getException();
        } else {
            // Any other subclass makes toString throw instead of printing.
            throw new NoWhenBranchMatchedException();
        }
        sb.append(value);
        sb.append(']');
        return sb.toString();
    }

    public static final class Error extends Result {
        private final Exception exception;

        public Error(int responseCode, Exception exception) {
            super(responseCode, null);
            // checkNotNullParameter throws on a null exception, so getException never returns
            // null.
            Intrinsics.checkNotNullParameter(exception, "exception");
            this.exception = exception;
        }

        public final Exception getException() {
            return this.exception;
        }
    }

    public static final class Success<T> extends Result<T> {
        private final T response;

        public Success(int responseCode, T response) {
            super(responseCode, null);
            // The null check here means getResponse never returns null; an empty result still
            // needs a non-null object.
            Intrinsics.checkNotNullParameter(response, "response");
            this.response = response;
        }

        public final T getResponse() {
            return this.response;
        }
    }
}
