// Stand-in for Google Play services' SafetyNetClient (com.google.android.gms:play-services-safetynet): the
// reCAPTCHA check passes at once with a token "recaptcha:<site key>:<n>", the form the stub server accepts.
package com.google.android.gms.safetynet;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.atomic.AtomicLong;

public class SafetyNetClient {
    private static final AtomicLong COUNT = new AtomicLong();

    public Task<SafetyNetApi.RecaptchaTokenResponse> verifyWithRecaptcha(String siteKey) {
        return Tasks.forResult(new SafetyNetApi.RecaptchaTokenResponse("recaptcha:" + siteKey + ":" + COUNT.incrementAndGet()));
    }
}
