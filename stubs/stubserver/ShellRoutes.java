// Part of the stub backend (see StubServer): the shell's calls that aren't plain storage (notifications read all,
// terms of use, sharing, the person's push id, unlocking a blocked person).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

class ShellRoutes {
    static void register(StubServer stub) {
        stub.route("POST", "/api/v1/notification/read-all/", request -> {
            for (JsonObject notification : StubServer.visible(stub.store.getAsJsonArray("notification"), request.person)) {
                notification.add("was_read", new JsonPrimitive(true));
            }
            return StubServer.answer(200, "ok");
        });
        stub.route("GET", "/api/v1/terms-of-use/pending/", request -> {
            JsonArray pending = new JsonArray();
            for (JsonElement term : stub.store.getAsJsonArray("terms-of-use")) {
                if (request.person == null || !acceptedBy(term.getAsJsonObject(), request.person)) pending.add(term);
            }
            return StubServer.answer(200, pending);
        });
        stub.route("POST", "/api/v1/terms-of-use/accept/", request -> {
            JsonArray ids = request.body.getAsJsonObject().getAsJsonArray("ids");
            for (JsonElement term : stub.store.getAsJsonArray("terms-of-use")) {
                JsonObject object = term.getAsJsonObject();
                if (request.person != null && ids.contains(object.get("id"))) {
                    if (!object.has("accepted_by")) object.add("accepted_by", new JsonArray());
                    object.getAsJsonArray("accepted_by").add(request.person.get("id"));
                }
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("success", request.person != null);
            return StubServer.answer(200, answer);
        });
        stub.route("POST", "/api/v1/share/", request -> {
            JsonObject share = request.body.getAsJsonObject().deepCopy();
            // The app's own invitation (section "app") names no content.
            share.addProperty("share_url", "https://www.service.example/s/" + share.get("section").getAsString()
                    + (share.has("content_id") ? "/" + share.get("content_id").getAsString() : ""));
            return StubServer.answer(201, share);
        });
        stub.route("PATCH", "/api/v1/person/(\\d+)/", request -> {
            if (request.person == null || !request.person.get("id").getAsString().equals(request.match.group(1))) {
                return StubServer.error(403, "Not allowed");
            }
            JsonObject body = request.body.getAsJsonObject();
            request.person.add("one_signal_id", body.get("one_signal_id"));
            body.getAsJsonObject("user").entrySet().forEach(e -> request.person.getAsJsonObject("user").add(e.getKey(), e.getValue()));
            return StubServer.answer(200, request.person);
        });
        // Unlocking takes the captcha's token (form field "token") and lifts the person's donation block.
        stub.route("POST", "/api/v1/user/unlock/", request -> {
            if (request.person == null) return StubServer.error(401, "Not signed in");
            JsonObject settings = stub.store.getAsJsonObject("donation_settings");
            String form = request.body == null ? "" : request.body.getAsString();
            String token = URLDecoder.decode(form.replaceFirst("^token=", ""), StandardCharsets.UTF_8);
            if (!token.startsWith(settings.get("captcha_prefix").getAsString())) {
                return StubServer.error(403, "Captcha reprovado");
            }
            settings.getAsJsonArray("blocked_people").remove(request.person.get("id"));
            return StubServer.answer(200, "{}");
        });
    }

    private static boolean acceptedBy(JsonObject term, JsonObject person) {
        return term.has("accepted_by") && term.getAsJsonArray("accepted_by").contains(person.get("id"));
    }
}
