/*
 * Holds an API response's optional error and plain message. getErrorOrMessage prefers the error's
 * own message and falls back to the plain message when there is no error or the error's message is
 * null.
 */
package com.ibm.healthpass.data.api;

public class BaseResponse {
    private ApiError error;
    private String message;

    public final ApiError getError() {
        return this.error;
    }

    public final String getErrorOrMessage() {
        String errorMessage;
        ApiError apiError = this.error;
        return (apiError == null || (errorMessage = apiError.getMessage()) == null)
                ? this.message : errorMessage;
    }

    public final String getMessage() {
        return this.message;
    }

    public final void setError(ApiError apiError) {
        this.error = apiError;
    }

    public final void setMessage(String message) {
        this.message = message;
    }
}
