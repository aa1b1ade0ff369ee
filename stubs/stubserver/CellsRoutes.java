// The stub server's cell routes: what isn't plain storage in the cell management calls (see StubServer's top
// comment). Material lists filtered by publication (next_pub / previous_pub), the member search, joining and
// removing cell members (memberships live inside their cell's lists) and reporting or canceling a meeting. A
// material's file url points at this server, which serves the PDF.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CellsRoutes {
    private static final String[] MEMBER_LISTS = {"leaders", "auxiliaries", "participants", "visitors"};

    private CellsRoutes() {
    }

    static void register(StubServer stub) {
        stub.route("GET", "/api/v1/cell_material/", r -> {
            Map<String, String> query = new LinkedHashMap<>(r.query);
            String next = query.remove("next_pub");
            String previous = query.remove("previous_pub");
            if (next != null) query.put("start__gt", next);
            if (previous != null) query.put("end__lt", previous);
            return StubServer.answer(200, StubServer.page(withFileUrls(stub, all(stub, "cell_material", r)), r.path, query));
        });
        stub.route("GET", "/api/v1/cell_material/(\\d+)/", r -> {
            JsonObject material = StubServer.find(all(stub, "cell_material", r), r.match.group(1));
            return material == null ? StubServer.answer(404, "{}") : StubServer.answer(200, withFileUrl(stub, material));
        });
        stub.route("GET", "/media/cell_material/([\\w.-]+)", r ->
                StubServer.answer(200, "%PDF-1.4\n% " + r.match.group(1) + "\n%%EOF\n"));
        stub.route("GET", "/api/v1/member_profile/", r -> {
            Map<String, String> query = new LinkedHashMap<>(r.query);
            query.remove("fields");
            if ("0".equals(query.get("limit"))) query.put("limit", String.valueOf(Integer.MAX_VALUE / 2));
            String search = query.remove("search");
            if (search != null && !search.isEmpty()) query.put("full_name__icontains", search);
            return StubServer.answer(200, StubServer.page(all(stub, "member_profile", r), r.path, query));
        });
        stub.route("POST", "/api/v1/cell_membership/", r -> join(stub, r));
        stub.route("DELETE", "/api/v1/cell_membership/(\\d+)/", r -> {
            long id = Long.parseLong(r.match.group(1));
            for (JsonObject cell : all(stub, "cell", r)) {
                for (String list : MEMBER_LISTS) {
                    JsonArray members = cell.getAsJsonArray(list);
                    for (JsonElement member : members) {
                        if (member.getAsJsonObject().get("membership_id").getAsLong() == id) {
                            members.remove(member);
                            return StubServer.answer(204, "");
                        }
                    }
                }
            }
            return StubServer.error(404, "Not found");
        });
        stub.route("PATCH", "/api/v1/cell_meeting/(\\d+)/", r -> report(stub, r));
        stub.route("PATCH", "/api/v1/cell_meeting/(\\d+)/cancel/", r -> {
            JsonObject meeting = StubServer.find(all(stub, "cell_meeting", r), r.match.group(1));
            if (meeting == null) return StubServer.error(404, "Not found");
            JsonObject body = r.body.getAsJsonObject();
            if (!body.has("cancel_reason_theme") || body.get("cancel_reason_theme").getAsString().isBlank()) {
                return StubServer.error(400, "Informe o motivo do cancelamento");
            }
            meeting.addProperty("canceled", true);
            meeting.add("cancel_reason_display", body.get("cancel_reason_theme"));
            meeting.add("cancel_reason_text", body.get("cancel_reason_text"));
            return StubServer.answer(200, meeting);
        });
    }

    private static List<JsonObject> all(StubServer stub, String name, StubServer.Request r) {
        return StubServer.visible(stub.store.getAsJsonArray(name), r.person);
    }

    /** Joins a person to a cell with a status (membership): an existing one (person = their uri) or a new one
     *  (person = their details). Answers the cell, the membership's uri and its status. */
    private static Object[] join(StubServer stub, StubServer.Request r) {
        JsonObject body = r.body.getAsJsonObject();
        JsonObject cell = StubServer.find(all(stub, "cell", r), body.get("cell").getAsString());
        if (cell == null) return StubServer.error(404, "Célula não encontrada");
        JsonObject member = new JsonObject();
        String status = body.get("membership").getAsString();
        if (body.get("person").isJsonObject()) {
            JsonObject details = body.getAsJsonObject("person");
            JsonArray profiles = stub.store.getAsJsonArray("member_profile");
            long personId = nextId(profiles, "id");
            JsonObject profile = new JsonObject();
            profile.addProperty("id", personId);
            profile.add("full_name", details.get("name"));
            profile.add("email", details.get("email"));
            profile.add("cellphone", details.get("cellphone"));
            profile.add("photo", null);
            profile.addProperty("resource_uri", "/api/v1/member_profile/" + personId + "/");
            profiles.add(profile);
            member.addProperty("id", personId);
            member.add("name", details.get("name"));
            member.add("cellphone", details.get("cellphone"));
            member.add("email", details.get("email"));
            member.add("has_whatsapp", details.get("has_whatsapp"));
        } else {
            JsonObject profile = null;
            for (JsonObject p : all(stub, "member_profile", r)) {
                if (p.get("resource_uri").getAsString().equals(body.get("person").getAsString())) profile = p;
            }
            if (profile == null) return StubServer.error(404, "Pessoa não encontrada");
            member.add("id", profile.get("id"));
            member.add("name", profile.get("full_name"));
            member.add("cellphone", profile.get("cellphone"));
            member.add("email", profile.get("email"));
            member.addProperty("has_whatsapp", false);
        }
        if (!status.equals("participant") && !status.equals("visitor")) return StubServer.error(400, "Status inválido");
        long membershipId = 0;
        for (JsonObject c : all(stub, "cell", r)) {
            for (String list : MEMBER_LISTS) membershipId = Math.max(membershipId, nextId(c.getAsJsonArray(list), "membership_id"));
        }
        String uri = "/api/v1/cell_membership/" + membershipId + "/";
        member.addProperty("membership_id", membershipId);
        member.add("photo", null);
        member.addProperty("resource_uri", uri);
        member.addProperty("membership_uri", uri);
        member.addProperty("accepted_jesus", false);
        cell.getAsJsonArray(status.equals("participant") ? "participants" : "visitors").add(member);
        JsonObject answer = new JsonObject();
        answer.add("cell", cell);
        answer.addProperty("resource_uri", uri);
        answer.addProperty("status", status);
        return StubServer.answer(201, answer);
    }

    /** Reports a meeting: the ids of the members present become those members, with the notes and the offering. */
    private static Object[] report(StubServer stub, StubServer.Request r) {
        JsonObject meeting = StubServer.find(all(stub, "cell_meeting", r), r.match.group(1));
        if (meeting == null) return StubServer.error(404, "Not found");
        JsonObject cell = StubServer.find(all(stub, "cell", r), meeting.get("cell_id").getAsString());
        JsonObject body = r.body.getAsJsonObject();
        JsonArray participants = new JsonArray();
        JsonArray visitors = new JsonArray();
        for (JsonElement id : body.getAsJsonArray("participants")) {
            for (String list : MEMBER_LISTS) {
                for (JsonElement member : cell.getAsJsonArray(list)) {
                    if (member.getAsJsonObject().get("id").getAsLong() == id.getAsLong()) {
                        (list.equals("visitors") ? visitors : participants).add(member);
                    }
                }
            }
        }
        if (!meeting.get("is_reported").getAsBoolean() && cell.get("pending_reports").getAsInt() > 0) {
            cell.addProperty("pending_reports", cell.get("pending_reports").getAsInt() - 1);
        }
        meeting.add("participants", participants);
        meeting.add("visitors", visitors);
        meeting.add("observation", body.get("observation"));
        meeting.add("contribution", body.get("contribution"));
        meeting.add("currency", body.get("currency"));
        meeting.addProperty("is_reported", true);
        return StubServer.answer(200, meeting);
    }

    /** The materials with their file's url on this server (the store keeps it as a path), where the PDF is served. */
    private static List<JsonObject> withFileUrls(StubServer stub, List<JsonObject> materials) {
        List<JsonObject> copies = new java.util.ArrayList<>();
        for (JsonObject material : materials) copies.add(withFileUrl(stub, material));
        return copies;
    }

    private static JsonObject withFileUrl(StubServer stub, JsonObject material) {
        JsonObject copy = material.deepCopy();
        if (copy.has("file") && copy.get("file").isJsonObject()) {
            JsonObject file = copy.getAsJsonObject("file");
            String url = file.get("url").getAsString();
            if (url.startsWith("/")) file.addProperty("url", stub.url() + url.substring(1));
        }
        return copy;
    }

    private static long nextId(JsonArray objects, String field) {
        long id = 0;
        for (JsonElement o : objects) id = Math.max(id, o.getAsJsonObject().get(field).getAsLong());
        return id + 1;
    }
}
