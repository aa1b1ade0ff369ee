// The home's handler for the stub server (stand-in for the app's backend):
//   GET /api/v1/home/?type=starter|pro[&total_latest_preaches=N]
//       {notification: {total_unread: the person's unread notifications}, lives_now: the live channels as
//        {name, url, type}, banners: "home_banner", news: the first page of news, preaches: the N latest preaches
//        (none when N isn't given), highlighted_dallatix: the first highlighted preach or null, radios: "radio"}
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class HomeRoutes {
    private HomeRoutes() {
    }

    static void register(StubServer stub) {
        stub.route("GET", "/api/v1/home/", request -> home(stub, request));
    }

    private static Object[] home(StubServer stub, StubServer.Request request) {
        String type = request.query.get("type");
        if (!"pro".equals(type) && !"starter".equals(type)) return StubServer.error(400, "type must be starter or pro");
        JsonObject body = new JsonObject();

        int unread = 0;
        for (JsonObject notification : StubServer.visible(stub.store.getAsJsonArray("notification"), request.person)) {
            if (!notification.get("was_read").getAsBoolean()) unread++;
        }
        JsonObject notification = new JsonObject();
        notification.addProperty("total_unread", unread);
        body.add("notification", notification);

        JsonArray lives = new JsonArray();
        for (JsonObject channel : StubServer.visible(stub.store.getAsJsonArray("live_channel"), request.person)) {
            if (!channel.get("is_live").getAsBoolean()) continue;
            JsonObject live = new JsonObject();
            live.add("name", channel.get("name"));
            live.add("url", channel.get("url"));
            live.add("type", channel.get("channel_type"));
            lives.add(live);
        }
        body.add("lives_now", lives);
        body.add("banners", stub.store.getAsJsonArray("home_banner"));
        Map<String, String> newsQuery = new LinkedHashMap<>();
        newsQuery.put("limit", "10");
        body.add("news", StubServer.page(StubServer.visible(stub.store.getAsJsonArray("news"), request.person), "/api/v1/news/", newsQuery));

        List<JsonObject> preaches = new ArrayList<>(StubServer.visible(stub.store.getAsJsonArray("dallatix"), request.person));
        preaches.sort(Comparator.comparing((JsonObject preach) -> preach.get("published_at").getAsString()).reversed());
        int latest = request.query.containsKey("total_latest_preaches") ? Integer.parseInt(request.query.get("total_latest_preaches")) : 0;
        JsonArray latestPreaches = new JsonArray();
        JsonElement highlighted = null;
        for (JsonObject preach : preaches) {
            if (latestPreaches.size() < latest) latestPreaches.add(preach);
            if (highlighted == null && preach.get("is_highlighted").getAsBoolean()) highlighted = preach;
        }
        body.add("preaches", latestPreaches);
        body.add("highlighted_dallatix", highlighted);
        body.add("radios", stub.store.getAsJsonArray("radio"));
        return StubServer.answer(200, body);
    }
}
