// Stand-in for Google Play services' SafetyNet reCAPTCHA (com.google.android.gms:play-services-safetynet, not on
// Maven Central): the client's verifyWithRecaptcha, which here passes at once with a token of its own making
// (there is no Google service on this machine), or fails with a timeout when the site key is empty.
package com.google.android.gms.safetynet;

import android.app.Activity;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;

import java.util.UUID;

public final class SafetyNet {
    private SafetyNet() {
    }

    public static SafetyNetClient getClient(Activity activity) {
        return new SafetyNetClient();
    }

    public static final class SafetyNetClient {
        public Task<SafetyNetApi.RecaptchaTokenResponse> verifyWithRecaptcha(String siteKey) {
            Task<SafetyNetApi.RecaptchaTokenResponse> task = new Task<>();
            if (siteKey == null || siteKey.isEmpty()) {
                task.finish(null, new ApiException(Status.RESULT_TIMEOUT), false);
            } else {
                task.finish(new SafetyNetApi.RecaptchaTokenResponse("recaptcha-" + UUID.randomUUID()), null, false);
            }
            return task;
        }
    }
}
