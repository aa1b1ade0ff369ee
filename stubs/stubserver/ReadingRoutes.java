// Part of the stub backend (see StubServer): marking a reading-plan day read or unread also sets how much of its
// plan was read (percent_read, rounded down), which plain storage can't do.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class ReadingRoutes {
    static void register(StubServer stub) {
        stub.route("PATCH", "/api/v1/reading_plan_day/(\\d+)/", request -> {
            JsonObject day = StubServer.find(StubServer.visible(stub.store.getAsJsonArray("reading_plan_day"), request.person),
                    request.match.group(1));
            JsonElement wasRead = request.body == null ? null : request.body.getAsJsonObject().get("was_read");
            if (day == null) return StubServer.error(404, "Not found");
            if (wasRead == null || !wasRead.isJsonPrimitive()) return StubServer.error(400, "was_read is required");
            day.add("was_read", wasRead);
            long plan = day.get("plan").getAsLong();
            int total = 0;
            int read = 0;
            for (JsonElement element : stub.store.getAsJsonArray("reading_plan_day")) {
                JsonObject other = element.getAsJsonObject();
                if (other.get("plan").getAsLong() != plan) continue;
                total++;
                if (other.get("was_read").getAsBoolean()) read++;
            }
            JsonObject readingPlan = StubServer.find(StubServer.visible(stub.store.getAsJsonArray("reading_plan"), null),
                    String.valueOf(plan));
            if (readingPlan != null) readingPlan.addProperty("percent_read", total == 0 ? 0 : read * 100 / total);
            return StubServer.answer(200, day);
        });
    }
}
