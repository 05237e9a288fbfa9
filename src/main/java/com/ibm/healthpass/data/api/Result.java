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
    /**
     * A code of -2 is the value isConnectionError treats as a connection failure.
     */
    private final int responseCode;

    private Result(int i) {
        this.responseCode = i;
    }

    /**
     * The marker argument is ignored. Both subclasses pass null for it.
     */
    public Result(int i, DefaultConstructorMarker marker) {
        this(i);
    }

    public final boolean isConnectionError() {
        return this.responseCode == -2;
    }

    @Override
    public String toString() {
        Object str;
        StringBuilder sb;
        if (this instanceof Success) {
            sb = new StringBuilder();
            sb.append("Success[data=");
            str = ((Success) this).getResponse();
        } else if (this instanceof Error) {
            sb = new StringBuilder();
            sb.append("Error[exception=");
            str = ((Error) this).getException();
        } else {
            // Only Success and Error are handled, so any other subclass throws here.
            throw new NoWhenBranchMatchedException();
        }
        sb.append(str);
        sb.append(']');
        return sb.toString();
    }

    /**
     * Declared with a raw Result, so an Error carries no response type.
     */
    public static final class Error extends Result {
        private final Exception exception;

        public Error(int i, Exception exc) {
            super(i, (DefaultConstructorMarker) null);
            Intrinsics.checkNotNullParameter(exc, "exception");
            this.exception = exc;
        }

        public final Exception getException() {
            return this.exception;
        }
    }

    public static final class Success<T> extends Result<T> {
        private final T response;

        public Success(int i, T t) {
            super(i, (DefaultConstructorMarker) null);
            Intrinsics.checkNotNullParameter(t, "response");
            this.response = t;
        }

        public final T getResponse() {
            return this.response;
        }
    }
}
