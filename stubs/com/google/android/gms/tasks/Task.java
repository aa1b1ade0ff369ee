// Stand-in for Google Play services' Task (com.google.android.gms:play-services-tasks, not on Maven Central): the
// listener members the app calls. A task is finished once, with a result, a failure or a cancel, and tells the
// listeners on the main thread.
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Task<T> {
    private final List<Runnable> pending = new ArrayList<>();
    private boolean done;
    private T result;
    private Exception failure;
    private boolean canceled;

    public Task<T> addOnSuccessListener(Activity activity, OnSuccessListener<? super T> listener) {
        return whenDone(() -> { if (!canceled && failure == null) listener.onSuccess(result); });
    }

    public Task<T> addOnFailureListener(Activity activity, OnFailureListener listener) {
        return whenDone(() -> { if (failure != null) listener.onFailure(failure); });
    }

    public Task<T> addOnCanceledListener(Activity activity, OnCanceledListener listener) {
        return whenDone(() -> { if (canceled) listener.onCanceled(); });
    }

    /** Finishes the task with a result (the stand-in's own API, used by the stand-in clients). */
    public void finish(T result, Exception failure, boolean canceled) {
        new Handler(Looper.getMainLooper()).post(() -> {
            this.result = result;
            this.failure = failure;
            this.canceled = canceled;
            done = true;
            for (Runnable r : pending) r.run();
            pending.clear();
        });
    }

    private Task<T> whenDone(Runnable r) {
        if (done) r.run(); else pending.add(r);
        return this;
    }
}
