// The events area's endpoints that are more than plain storage (stubs/data/events.json holds the data):
//   GET  /api/v1/event/?this_week=true|this_month=true   events starting in the current week (Monday to Sunday) or month;
//                                          order_by=start sorts by start_date
//   POST /api/v1/event_transaction/        buys tickets: one ticket per entry (its code, holder answers), a pending
//                                          billet or Pix with its digits / code, the sum of the ticket prices
//   POST /api/v1/event_transaction/free/   the same for free tickets, paid at once, no body answered
//   POST /api/v1/event_transaction/<id>/cancel/   cancels a transaction and its tickets
//   POST /api/v1/event_ticket_info_field_file/    stores an upload and answers its token
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.LinkedHashMap;
import java.util.Map;

final class EventsRoutes {
    private EventsRoutes() {
    }

    static void register(StubServer stub) {
        stub.route("GET", "/api/v1/event/", request -> {
            Map<String, String> query = new LinkedHashMap<>(request.query);
            query.computeIfPresent("order_by", (k, v) -> v.replaceFirst("^(-?)start$", "$1start_date"));
            LocalDate today = LocalDate.now();
            LocalDate from = null, to = null;
            if ("true".equals(query.remove("this_week"))) {
                from = today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
                to = from.plusDays(6);
            }
            if ("true".equals(query.remove("this_month"))) {
                from = today.withDayOfMonth(1);
                to = today.with(TemporalAdjusters.lastDayOfMonth());
            }
            if (from != null) {
                query.put("day__gte", from.toString());
                query.put("day__lte", to.toString());
            }
            return StubServer.answer(200, StubServer.page(StubServer.visible(stub.store.getAsJsonArray("event"), request.person), request.path, query));
        });
        stub.route("POST", "/api/v1/event_transaction/", request -> buy(stub, request, false));
        stub.route("POST", "/api/v1/event_transaction/free/", request -> buy(stub, request, true));
        stub.route("POST", "/api/v1/event_transaction/(\\d+)/cancel/", request -> {
            JsonObject transaction = StubServer.find(StubServer.visible(stub.store.getAsJsonArray("event_transaction"), request.person), request.match.group(1));
            if (transaction == null) return StubServer.error(404, "Not found");
            transaction.addProperty("status", "canceled");
            for (JsonElement ticket : transaction.getAsJsonArray("tickets")) ticket.getAsJsonObject().addProperty("status", "canceled");
            for (JsonElement ticket : stub.store.getAsJsonArray("event_ticket")) {
                if (ticket.getAsJsonObject().get("transaction").getAsJsonObject().get("id").equals(transaction.get("id"))) {
                    ticket.getAsJsonObject().addProperty("status", "canceled");
                }
            }
            return StubServer.answer(200, transaction);
        });
        stub.route("POST", "/api/v1/event_ticket_info_field_file/", request -> {
            JsonArray files = stub.store.getAsJsonArray("event_ticket_info_field_file");
            JsonObject file = request.body.getAsJsonObject().deepCopy();
            int id = files.size() + 1;
            file.addProperty("id", id);
            file.addProperty("resource_uri", "/api/v1/event_ticket_info_field_file/" + id + "/");
            file.addProperty("token", "upload-" + id);
            file.remove("file");
            files.add(file);
            return StubServer.answer(201, file);
        });
    }

    private static Object[] buy(StubServer stub, StubServer.Request request, boolean free) {
        if (request.person == null) return StubServer.error(401, "Not signed in");
        JsonObject body = request.body.getAsJsonObject();
        String eventUri = body.get("event").getAsString();
        JsonObject event = null;
        for (JsonElement e : stub.store.getAsJsonArray("event")) {
            if (e.getAsJsonObject().get("resource_uri").getAsString().equals(eventUri)) event = e.getAsJsonObject();
        }
        if (event == null) return StubServer.error(400, "Evento não encontrado");
        JsonObject payment = body.has("payment_data") && body.get("payment_data").isJsonObject() ? body.getAsJsonObject("payment_data") : null;
        if (!free && payment == null) return StubServer.error(400, "Pagamento obrigatório");
        String method = free ? "free" : payment.has("method") ? payment.get("method").getAsString() : "billet";

        JsonArray transactions = stub.store.getAsJsonArray("event_transaction");
        JsonArray allTickets = stub.store.getAsJsonArray("event_ticket");
        int transactionId = transactions.size() + 1;
        JsonObject summary = new JsonObject();
        for (String key : new String[]{"id", "resource_uri", "name", "start_date", "end_date"}) summary.add(key, event.get(key));
        JsonObject location = event.getAsJsonObject("location").deepCopy();
        location.add("city", location.getAsJsonObject("city").get("name"));
        location.add("state", location.getAsJsonObject("state").get("slug"));
        summary.add("location", location);

        JsonObject holder = new JsonObject();
        holder.add("id", request.person.get("id"));
        holder.add("name", request.person.get("full_name"));
        holder.add("resource_uri", request.person.get("resource_uri"));
        JsonArray tickets = new JsonArray();
        double total = 0;
        for (JsonElement entry : body.getAsJsonArray("tickets")) {
            int typeId = entry.getAsJsonObject().get("ticket_type").getAsInt();
            JsonObject type = null;
            for (JsonElement t : event.getAsJsonArray("event_ticket_types")) {
                if (t.getAsJsonObject().get("id").getAsInt() == typeId) type = t.getAsJsonObject();
            }
            if (type == null) return StubServer.error(400, "Tipo de ingresso não encontrado");
            double price = type.has("price") ? type.get("price").getAsDouble() : 0;
            total += price;
            int ticketId = allTickets.size() + 1;
            JsonObject ticket = new JsonObject();
            ticket.addProperty("id", ticketId);
            ticket.addProperty("code", "EVT-" + transactionId + "-" + ticketId);
            ticket.addProperty("short_code", "T" + ticketId);
            ticket.addProperty("price", price);
            ticket.addProperty("status", free ? "paid" : "pending");
            ticket.addProperty("method", method);
            ticket.add("full_name", request.person.get("full_name"));
            ticket.add("holder", holder);
            ticket.add("ticket_type", type);
            ticket.add("event", summary);
            JsonObject ref = new JsonObject();
            ref.addProperty("id", transactionId);
            ref.addProperty("method", method);
            ref.addProperty("status", free ? "paid" : "pending");
            ticket.add("transaction", ref);
            JsonArray infos = new JsonArray();
            JsonElement answers = entry.getAsJsonObject().get("additional_info_answers");
            if (answers != null && answers.isJsonArray()) {
                for (JsonElement a : answers.getAsJsonArray()) {
                    JsonObject answer = a.getAsJsonObject();
                    JsonObject info = new JsonObject();
                    info.addProperty("id", infos.size() + 1);
                    info.addProperty("field", "/api/v1/event_ticket_info_field/" + answer.get("id").getAsInt() + "/");
                    info.addProperty("field_name", fieldName(event, answer.get("id").getAsInt()));
                    info.add("info", answer.get("text"));
                    info.add("image", answer.get("image"));
                    info.add("file", answer.get("upload"));
                    info.addProperty("resource_uri", "/api/v1/event_ticket_buyer_info/" + ticketId + "-" + (infos.size() + 1) + "/");
                    infos.add(info);
                }
            }
            ticket.add("additional_infos", infos);
            tickets.add(ticket);
            JsonObject stored = ticket.deepCopy();
            stored.add("owner", request.person.get("id"));
            allTickets.add(stored);
        }
        JsonObject transaction = new JsonObject();
        transaction.addProperty("id", transactionId);
        transaction.addProperty("resource_uri", "/api/v1/event_transaction/" + transactionId + "/");
        transaction.addProperty("method", method);
        transaction.addProperty("status", free ? "paid" : "pending");
        if (method.equals("billet") || method.equals("boleto")) {
            String raw = String.format("23790%014d%020d", transactionId, Math.round(total * 100));
            transaction.addProperty("digits_raw", raw);
            transaction.addProperty("digits", raw.replaceAll("(.{5})(.{5})(.{5})(.{6})(.{5})(.{6})(.*)", "$1.$2 $3.$4 $5.$6 $7"));
        }
        if (method.equals("pix")) {
            transaction.addProperty("pix_key", "00020126580014BR.GOV.BCB.PIX0136igreja-" + transactionId);
            transaction.addProperty("pix_qr_code", "00020126580014BR.GOV.BCB.PIX0136igreja-" + transactionId);
        }
        transaction.addProperty("price", total);
        transaction.add("currency", event.get("currency"));
        transaction.add("event", summary);
        transaction.add("tickets", tickets);
        transaction.add("owner", request.person.get("id"));
        transactions.add(transaction);
        return free ? StubServer.answer(201, "{}") : StubServer.answer(201, transaction);
    }

    private static String fieldName(JsonObject event, int fieldId) {
        for (JsonElement f : event.getAsJsonArray("ticket_info_fields")) {
            if (f.getAsJsonObject().get("id").getAsInt() == fieldId) return f.getAsJsonObject().get("name").getAsString();
        }
        return "";
    }
}
