// Stand-in for com.google.firebase.crashlytics.FirebaseCrashlytics (Firebase is not served by the registries this
// project builds from): the members the app calls. There is no crash-report backend, so the user id and the
// logged lines go nowhere.
package com.google.firebase.crashlytics;

public final class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void setUserId(String identifier) {
    }

    public void log(String message) {
    }
}
