// Part of the stub backend (see StubServer): marking all of a person's notifications read.
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

class NotificationRoutes {
    static void register(StubServer stub) {
        stub.route("POST", "/api/v1/notification/read-all/", request -> {
            for (JsonObject notification : StubServer.visible(stub.store.getAsJsonArray("notification"), request.person)) {
                notification.add("was_read", new JsonPrimitive(true));
            }
            return StubServer.answer(200, "\"ok\"");
        });
    }
}
