// Replacement for a networking library no registry serves: the error handed to onError.
package com.androidnetworking.error;

/**
 * errorCode is the HTTP status of an error reply (errorBody its text), or 0 when no usable reply came;
 * errorDetail then says why ("connectionError" or "parseError").
 */
public class ANError extends Exception {

    private final int errorCode;
    private final String errorBody;
    private final String errorDetail;

    public ANError(int errorCode, String errorBody, String errorDetail, Throwable cause) {
        super(errorDetail, cause);
        this.errorCode = errorCode;
        this.errorBody = errorBody;
        this.errorDetail = errorDetail;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorBody() {
        return errorBody;
    }

    public String getErrorDetail() {
        return errorDetail;
    }
}
