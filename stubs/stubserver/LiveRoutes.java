// The live area's handlers for the stub server (stand-in for the app's backend): the live home and the reactions of
// a transmission. Channels, transmissions, news and the accept-Jesus forms (user_check) are plain collections.
//   GET  /api/v1/live/home/                      {channels: [each with its ongoing_transmission], transmissions: the
//                                                first page of finished transmissions, newest first}
//   GET  /api/v1/transmission/<id>/reactions/    {objects: [{name, total}], new_transmission}: the totals so far
//   POST /api/v1/transmission/<id>/reactions/    {objects: [{name, date}]} adds one to its name's total each, answers
//                                                the new totals
// new_transmission is the channel's transmission that is live now when it isn't the one asked about, else null.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

final class LiveRoutes {
    private LiveRoutes() {
    }

    static void register(StubServer stub) {
        stub.route("GET", "/api/v1/live/home/", request -> liveHome(stub, request));
        stub.route("GET", "/api/v1/transmission/(\\d+)/reactions/", request -> reactions(stub, request, false));
        stub.route("POST", "/api/v1/transmission/(\\d+)/reactions/", request -> reactions(stub, request, true));
    }

    private static Object[] liveHome(StubServer stub, StubServer.Request request) {
        JsonArray channels = new JsonArray();
        for (JsonElement element : stub.store.getAsJsonArray("live_channel")) {
            JsonObject channel = element.getAsJsonObject().deepCopy();
            channel.add("ongoing_transmission", liveTransmissionOf(stub, channel.get("id").getAsLong()));
            channels.add(channel);
        }
        Map<String, String> query = new LinkedHashMap<>();
        query.put("is_live", "false");
        query.put("order_by", "-start");
        JsonObject body = new JsonObject();
        body.add("channels", channels);
        body.add("transmissions", StubServer.page(StubServer.visible(stub.store.getAsJsonArray("transmission"), request.person),
                "/api/v1/transmission/", query));
        return StubServer.answer(200, body);
    }

    private static Object[] reactions(StubServer stub, StubServer.Request request, boolean add) {
        String id = request.match.group(1);
        JsonObject transmission = StubServer.find(StubServer.visible(stub.store.getAsJsonArray("transmission"), request.person), id);
        if (transmission == null) return StubServer.error(404, "Not found");
        JsonArray stored = stub.store.getAsJsonArray("transmission_reaction");
        if (add) {
            if (request.body == null || !request.body.isJsonObject() || !request.body.getAsJsonObject().has("objects")) {
                return StubServer.error(400, "objects is required");
            }
            for (JsonElement sent : request.body.getAsJsonObject().getAsJsonArray("objects")) {
                String name = sent.getAsJsonObject().get("name").getAsString();
                JsonObject total = null;
                for (JsonElement element : stored) {
                    JsonObject reaction = element.getAsJsonObject();
                    if (reaction.get("transmission").getAsString().equals(id) && reaction.get("name").getAsString().equals(name)) {
                        total = reaction;
                    }
                }
                if (total == null) {
                    total = new JsonObject();
                    total.addProperty("id", stored.size() + 1);
                    total.addProperty("transmission", Long.parseLong(id));
                    total.addProperty("name", name);
                    total.addProperty("total", 0);
                    stored.add(total);
                }
                total.addProperty("total", total.get("total").getAsInt() + 1);
            }
        }
        JsonArray objects = new JsonArray();
        for (JsonElement element : stored) {
            JsonObject reaction = element.getAsJsonObject();
            if (reaction.get("transmission").getAsString().equals(id)) {
                JsonObject summary = new JsonObject();
                summary.add("name", reaction.get("name"));
                summary.add("total", reaction.get("total"));
                objects.add(summary);
            }
        }
        JsonElement current = transmission.has("channel") ? liveTransmissionOf(stub, transmission.get("channel").getAsLong()) : null;
        JsonObject body = new JsonObject();
        body.add("objects", objects);
        body.add("new_transmission", current != null && current.isJsonObject()
                && !current.getAsJsonObject().get("id").getAsString().equals(id) ? current : null);
        return StubServer.answer(add ? 201 : 200, body);
    }

    private static JsonElement liveTransmissionOf(StubServer stub, long channelId) {
        for (JsonElement element : stub.store.getAsJsonArray("transmission")) {
            JsonObject transmission = element.getAsJsonObject();
            if (transmission.has("channel") && transmission.get("channel").getAsLong() == channelId
                    && transmission.get("is_live").getAsBoolean()) {
                return transmission;
            }
        }
        return com.google.gson.JsonNull.INSTANCE;
    }
}
