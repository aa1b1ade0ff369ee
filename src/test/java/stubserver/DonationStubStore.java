package stubserver;

import com.google.gson.JsonObject;

/** Lets the donation tests read and seed the stub server's store. */
public final class DonationStubStore {
    private DonationStubStore() {
    }

    public static JsonObject of(StubServer stub) {
        return stub.store;
    }
}
