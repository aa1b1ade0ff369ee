// The stub server's donation endpoint beyond plain storage: POST /api/v1/donation/ checks the request the way the
// payment gateway would (a captcha token from the SafetyNet stand-in, a known donation type, a positive amount, a
// CPF for billet and PIX, a card for credit), refuses a blocked person with error code 18, records the donation
// with its owner and status, and answers what the app shows: a billet's barcode digits and address, or a PIX key
// and "copia e cola" text. Listing, reading and cancelling (PATCH status) are the plain storage of "donation";
// GET /api/v1/report/donation/ lists the person's donations as the "my donations" report reads them.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class DonationRoutes {

    private DonationRoutes() {
    }

    static void register(StubServer stub) {
        stub.route("POST", "/api/v1/donation/", request -> create(stub, request));
        stub.route("GET", "/api/v1/report/donation/", request -> report(stub, request));
    }

    /**
     * "My donations": the person's donations, newest first, each with its type's name, and a paid one marked
     * "payed", the report's word for it.
     */
    private static Object[] report(StubServer stub, StubServer.Request request) {
        if (request.person == null) return StubServer.error(401, "Not signed in");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject donation : StubServer.visible(stub.store.getAsJsonArray("donation"), request.person)) {
            JsonObject row = donation.deepCopy();
            JsonObject type = new JsonObject();
            for (JsonElement element : stub.store.getAsJsonArray("donation-type")) {
                if (element.getAsJsonObject().get("resource_uri").getAsString().equals(text(donation, "donation_type"))) {
                    type.add("name", element.getAsJsonObject().get("name"));
                }
            }
            row.add("donation_type", type);
            if ("paid".equals(text(donation, "status"))) row.addProperty("status", "payed");
            rows.add(row);
        }
        Map<String, String> query = new HashMap<>(request.query);
        query.put("order_by", "-datetime");
        return StubServer.answer(200, StubServer.page(rows, request.path, query));
    }

    private static Object[] create(StubServer stub, StubServer.Request request) {
        JsonObject settings = stub.store.getAsJsonObject("donation_settings");
        if (request.person == null) return StubServer.error(401, "Not signed in");
        if (request.body == null || !request.body.isJsonObject()) return StubServer.error(400, "Dados da doação ausentes");
        JsonObject body = request.body.getAsJsonObject();
        JsonObject payment = body.has("payment_data") && body.get("payment_data").isJsonObject()
                ? body.getAsJsonObject("payment_data") : new JsonObject();
        String token = text(payment, "captcha_token");
        if (token == null || !token.startsWith(settings.get("captcha_prefix").getAsString())) {
            return StubServer.error(403, "Captcha reprovado");
        }
        for (JsonElement blocked : settings.getAsJsonArray("blocked_people")) {
            if (blocked.getAsLong() == request.person.get("id").getAsLong()) {
                return errorWithCode(400, "Usuário bloqueado para doações", 18);
            }
        }
        String typeUri = text(body, "donation_type");
        JsonObject type = null;
        for (JsonElement element : stub.store.getAsJsonArray("donation-type")) {
            if (element.getAsJsonObject().get("resource_uri").getAsString().equals(typeUri)) type = element.getAsJsonObject();
        }
        if (type == null) return StubServer.error(400, "Tipo de doação desconhecido");
        double amount = payment.has("amount") && !payment.get("amount").isJsonNull() ? payment.get("amount").getAsDouble() : 0;
        if (amount <= 0) return StubServer.error(400, "Valor inválido");
        String method = text(payment, "method");
        JsonObject options = type.getAsJsonObject("payment_options");
        JsonArray donations = stub.store.getAsJsonArray("donation");
        long id = 0;
        for (JsonElement element : donations) id = Math.max(id, element.getAsJsonObject().get("id").getAsLong());
        id++;
        JsonObject donation = new JsonObject();
        donation.addProperty("id", id);
        donation.add("owner", request.person.get("id"));
        donation.addProperty("datetime", LocalDateTime.now().format(DateTimeFormatter.ISO_LOCAL_DATE_TIME));
        donation.addProperty("value", amount);
        donation.addProperty("method", method);
        donation.addProperty("donation_type", typeUri);
        donation.add("installments", payment.get("installments"));
        donation.add("is_recurrent", payment.get("is_recurrent"));
        donation.add("recurrence_day", payment.get("recurrence_day"));
        donation.addProperty("digits", (String) null);
        donation.addProperty("digits_raw", (String) null);
        donation.addProperty("pix_key", (String) null);
        donation.addProperty("pix_qr_code", (String) null);
        if ("billet".equals(method) || "pix".equals(method)) {
            if (!flag(options, "billet".equals(method) ? "billet" : "pix_available")) {
                return StubServer.error(400, "Forma de pagamento indisponível");
            }
            String document = text(payment, "document");
            if (document == null || document.replaceAll("\\D", "").length() != 11) return StubServer.error(400, "CPF inválido");
            donation.addProperty("status", "pending");
            if ("billet".equals(method)) {
                donation.addProperty("digits", String.format("23790.00009 %05d.%05d 00000.000000 1 %014d", id, (long) amount, Math.round(amount * 100)));
                donation.addProperty("digits_raw", "https://boleto.service.example/donation/" + id + "/");
            } else {
                donation.addProperty("pix_key", "pix@igreja.example");
                String value = String.format(Locale.US, "%.2f", amount);
                donation.addProperty("pix_qr_code", "00020126360014BR.GOV.BCB.PIX0118pix@igreja.example52040000530398654"
                        + String.format("%02d", value.length()) + value + "5802BR6304" + String.format("%04X", id));
            }
        } else if ("credit".equals(method)) {
            if (!flag(options, "credit_card")) return StubServer.error(400, "Forma de pagamento indisponível");
            String number = text(payment, "card_number");
            if (number == null || number.replaceAll("\\D", "").length() < 12) return StubServer.error(400, "Cartão inválido");
            donation.addProperty("status", "paid");
        } else {
            return StubServer.error(400, "Forma de pagamento desconhecida");
        }
        donation.addProperty("resource_uri", "/api/v1/donation/" + id + "/");
        donations.add(donation);
        return StubServer.answer(201, donation);
    }

    private static String text(JsonObject object, String field) {
        return object.has(field) && !object.get(field).isJsonNull() ? object.get(field).getAsString() : null;
    }

    private static boolean flag(JsonObject object, String field) {
        return object.has(field) && !object.get(field).isJsonNull() && object.get(field).getAsBoolean();
    }

    private static Object[] errorWithCode(int status, String message, int code) {
        Object[] answer = StubServer.error(status, message);
        ((JsonObject) answer[1]).getAsJsonObject("error").addProperty("code", code);
        return answer;
    }
}
