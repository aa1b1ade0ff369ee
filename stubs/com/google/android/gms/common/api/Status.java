// Stand-in for Google Play services' Status (play-services-base, not on Maven Central): the one status the app compares.
package com.google.android.gms.common.api;

public final class Status {
    public static final Status RESULT_TIMEOUT = new Status(15);

    private final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
