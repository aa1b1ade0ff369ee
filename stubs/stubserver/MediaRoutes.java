// The stub server's sermon, download and feeling endpoints that aren't plain storage (stubs/data/media.json holds
// their data): series and sermon lists with the app's filters, a series with its first page of sermons, related
// sermons, play progress, the SoundCloud token, the download categories (limit=0 gives them all), a folder's
// content, the download of a file counted against the person's plan (refused past the plan's limit), the files
// themselves (an exclusive one only to a person whose download of it was counted), and a new feeling put in its
// group.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAdjusters;
import java.time.DayOfWeek;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static stubserver.StubServer.answer;
import static stubserver.StubServer.error;
import static stubserver.StubServer.find;
import static stubserver.StubServer.page;
import static stubserver.StubServer.visible;

final class MediaRoutes {
    private MediaRoutes() {
    }

    static void register(StubServer stub) {
        JsonObject store = stub.store;

        stub.route("GET", "/api/v1/dallatix/", r -> answer(200, withMediaUrls(stub, page(all(store, "dallatix"), r.path, paging(r.query)))));
        stub.route("GET", "/api/v1/dallatix/(\\d+)/", r -> {
            JsonObject found = find(all(store, "dallatix"), r.match.group(1));
            return found == null ? error(404, "Not found") : answer(200, withMediaUrl(stub, found));
        });
        stub.route("GET", "/api/v1/dallatix/(\\d+)/related/", r -> {
            if (find(all(store, "dallatix"), r.match.group(1)) == null) return error(404, "Not found");
            Map<String, String> query = paging(r.query);
            String exclude = query.remove("series__exclude");
            List<JsonObject> related = all(store, "dallatix").stream()
                    .filter(d -> !d.get("id").getAsString().equals(r.match.group(1)))
                    .filter(d -> exclude == null || !d.get("series").getAsString().equals(exclude))
                    .collect(Collectors.toList());
            return answer(200, withMediaUrls(stub, page(related, r.path, query)));
        });
        stub.route("POST", "/api/v1/dallatix/(\\d+)/play/", r -> play(store, r));
        stub.route("GET", "/api/v1/dallatix_series/", r -> seriesList(store, r));
        stub.route("GET", "/api/v1/dallatix_series/(\\d+)/", r -> {
            JsonObject series = find(all(store, "dallatix_series"), r.match.group(1));
            if (series == null) return error(404, "Not found");
            Map<String, String> query = new LinkedHashMap<>();
            query.put("series", r.match.group(1));
            query.put("order_by", "published_at");
            query.put("limit", "10");
            JsonObject detail = series.deepCopy();
            detail.add("preaches", withMediaUrls(stub, page(all(store, "dallatix"), "/api/v1/dallatix/", query)));
            return answer(200, detail);
        });
        stub.route("GET", "/api/v1/dallatix_category/", r -> {
            Map<String, String> query = paging(r.query);
            boolean withSeries = "false".equals(query.remove("dallatix_series__isnull"));
            boolean withSermons = "false".equals(query.remove("dallatix_series__preaches__isnull"));
            List<JsonObject> categories = all(store, "dallatix_category").stream()
                    .filter(c -> !withSeries || seriesOf(store, c).findAny().isPresent())
                    .filter(c -> !withSermons || seriesOf(store, c).anyMatch(s -> s.get("total_preaches").getAsInt() > 0))
                    .collect(Collectors.toList());
            return answer(200, page(categories, r.path, query));
        });
        stub.route("GET", "/api/v1/user/soundcloud_token/", r -> {
            JsonObject token = new JsonObject();
            token.addProperty("access_token", "stub-" + (r.person == null ? "guest" : r.person.get("id").getAsString()) + "-" + System.currentTimeMillis());
            return answer(200, token);
        });
        stub.route("GET", "/media/audio/(\\d+)\\.wav", r -> answer(200, silentWav()));

        stub.route("GET", "/api/v1/download/", r -> {
            Map<String, String> query = paging(r.query);
            Set<String> categories = ids(query.remove("categories__in"));
            String folderPath = query.remove("folder_path");
            List<JsonObject> downloads = all(store, "download").stream()
                    .filter(d -> categories == null || hasAny(d.getAsJsonArray("categories"), categories))
                    .filter(d -> folderPath == null || folderPath.isEmpty()
                            || (!d.get("folder_path").isJsonNull() && d.get("folder_path").getAsString().startsWith(folderPath)))
                    .collect(Collectors.toList());
            return answer(200, page(downloads, r.path, query));
        });
        stub.route("GET", "/api/v1/download/(\\d+)/file/", r -> downloadFile(stub, r));
        stub.route("GET", "/api/v1/download_category/", r -> answer(200, page(all(store, "download_category"), r.path, paging(r.query))));
        stub.route("GET", "/api/v1/download_folder/content/", r -> {
            Map<String, String> query = paging(r.query);
            String folder = query.remove("folder");
            Set<String> categories = ids(query.remove("categories__in"));
            Predicate<JsonObject> inFolder = o -> folder == null ? o.get("folder") == null || o.get("folder").isJsonNull()
                    : !o.get("folder").isJsonNull() && o.get("folder").getAsString().equals(folder);
            List<JsonObject> downloads = all(store, "download").stream().filter(inFolder)
                    .filter(d -> categories == null || hasAny(d.getAsJsonArray("categories"), categories))
                    .collect(Collectors.toList());
            JsonArray folders = new JsonArray();
            all(store, "download_folder").stream()
                    .filter(f -> folder == null ? f.get("parent").isJsonNull() : !f.get("parent").isJsonNull() && f.get("parent").getAsString().equals(folder))
                    .forEach(folders::add);
            JsonObject content = new JsonObject();
            content.add("downloads", page(downloads, "/api/v1/download/", query));
            content.add("folders", folders);
            return answer(200, content);
        });
        stub.route("GET", "/api/v1/download_folder/all/", r -> {
            JsonArray folders = new JsonArray();
            all(store, "download_folder").forEach(folders::add);
            return answer(200, folders);
        });
        stub.route("GET", "/media/downloads/([\\w.-]+)", r -> {
            JsonObject file = all(store, "download").stream()
                    .filter(d -> !d.get("file_name").isJsonNull() && d.get("file_name").getAsString().equals(r.match.group(1)))
                    .findFirst().orElse(null);
            if (file == null) return error(404, "Not found");
            boolean counted = !file.get("is_exclusive_content").getAsBoolean() || visible(store.getAsJsonArray("download_count"), r.person)
                    .stream().anyMatch(c -> c.get("download").equals(file.get("id")));
            return counted ? answer(200, "Arquivo " + r.match.group(1) + " da Jesus Copy.\n") : error(403, "Download não contado no plano");
        });

        stub.route("POST", "/api/v1/feeling/", r -> {
            JsonObject feeling = r.body.getAsJsonObject().deepCopy();
            JsonArray stored = store.getAsJsonArray("feeling");
            long id = stored.size() + 1;
            feeling.addProperty("id", id);
            feeling.addProperty("resource_uri", "/api/v1/feeling/" + id + "/");
            feeling.addProperty("feeling_group", all(store, "feeling_group").stream()
                    .filter(g -> g.get("feeling_type").getAsString().equals(feeling.get("feeling_type").getAsString()))
                    .map(g -> g.get("feeling_group").getAsString()).findFirst().orElse("excellent"));
            if (r.person != null) feeling.add("owner", r.person.get("id"));
            stored.add(feeling);
            return answer(201, feeling);
        });
    }

    private static List<JsonObject> all(JsonObject store, String name) {
        return visible(store.getAsJsonArray(name), null);
    }

    /** The query with Tastypie's limit=0 ("all of them") made a plain limit. */
    private static Map<String, String> paging(Map<String, String> query) {
        Map<String, String> copy = new LinkedHashMap<>(query);
        if ("0".equals(copy.get("limit"))) copy.put("limit", String.valueOf(Integer.MAX_VALUE / 2));
        return copy;
    }

    private static Set<String> ids(String csv) {
        return csv == null ? null : Set.of(csv.split(","));
    }

    private static boolean hasAny(JsonArray array, Set<String> ids) {
        if (array == null) return false;
        for (JsonElement element : array) {
            JsonElement id = element.isJsonObject() ? element.getAsJsonObject().get("id") : element;
            if (ids.contains(id.getAsString())) return true;
        }
        return false;
    }

    private static java.util.stream.Stream<JsonObject> seriesOf(JsonObject store, JsonObject category) {
        Set<String> wanted = Set.of(category.get("id").getAsString());
        return all(store, "dallatix_series").stream().filter(s -> hasAny(s.getAsJsonArray("categories"), wanted));
    }

    private static Object[] seriesList(JsonObject store, StubServer.Request r) {
        Map<String, String> query = paging(r.query);
        Set<String> groups = ids(query.remove("small_groups__in"));
        Set<String> categories = ids(query.remove("categories__in"));
        String preachesIsNull = query.remove("preaches__isnull");
        String yearMonth = query.remove("year_month");
        String day = query.remove("day");
        boolean thisMonth = "true".equals(query.remove("this_month"));
        boolean thisWeek = "true".equals(query.remove("this_week"));
        boolean recentPlayed = "true".equals(query.remove("recent_played"));
        boolean recentAdded = "true".equals(query.remove("recent_added"));
        boolean mostPopular = "true".equals(query.remove("most_popular"));
        LocalDate today = LocalDate.now();
        LocalDate monthStart = today.withDayOfMonth(1);
        LocalDate weekStart = today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
        List<JsonObject> series = new ArrayList<>();
        for (JsonObject s : all(store, "dallatix_series")) {
            LocalDate published = LocalDate.parse(s.get("published_at").getAsString().substring(0, 10));
            if (groups != null && !hasAny(s.getAsJsonArray("small_groups"), groups)) continue;
            if (categories != null && !hasAny(s.getAsJsonArray("categories"), categories)) continue;
            if (preachesIsNull != null && (s.get("total_preaches").getAsInt() == 0) != Boolean.parseBoolean(preachesIsNull)) continue;
            if (yearMonth != null && !s.get("published_at").getAsString().startsWith(yearMonth)) continue;
            if (day != null && !s.get("published_at").getAsString().startsWith(day)) continue;
            if (thisMonth && published.isBefore(monthStart)) continue;
            if (thisWeek && published.isBefore(weekStart)) continue;
            if (recentPlayed && s.get("last_played_at").isJsonNull()) continue;
            series.add(s);
        }
        if (recentAdded) query.put("order_by", "-published_at");
        if (mostPopular) series.sort(Comparator.comparing((JsonObject s) -> s.get("plays").getAsInt()).reversed());
        if (recentPlayed) query.put("order_by", "-last_played_at");
        return answer(200, page(series, r.path, query));
    }

    /** Keeps the play progress: the medium's percent, the sermon's (the highest) and when its series was last played. */
    private static Object[] play(JsonObject store, StubServer.Request r) {
        JsonObject sermon = find(all(store, "dallatix"), r.match.group(1));
        if (sermon == null) return error(404, "Not found");
        JsonObject body = r.body.getAsJsonObject();
        int total = Math.max(1, body.get("total_time").getAsInt());
        double percent = Math.min(100.0, 100.0 * body.get("current_time").getAsInt() / total);
        String media = body.get("media_type").getAsString();
        JsonArray progress = sermon.getAsJsonArray("media_progress");
        JsonObject entry = null;
        for (JsonElement e : progress) {
            if (e.getAsJsonObject().get("media_type").getAsString().equalsIgnoreCase(media)) entry = e.getAsJsonObject();
        }
        if (entry == null) {
            entry = new JsonObject();
            entry.addProperty("media_type", media.toLowerCase());
            progress.add(entry);
        }
        entry.addProperty("percent", percent);
        double highest = 0;
        for (JsonElement e : progress) highest = Math.max(highest, e.getAsJsonObject().get("percent").getAsDouble());
        sermon.addProperty("percent", highest);
        sermon.addProperty("plays", sermon.get("plays").getAsInt() + 1);
        JsonObject series = find(all(store, "dallatix_series"), sermon.get("series").getAsString());
        if (series != null) series.addProperty("last_played_at", java.time.LocalDateTime.now().toString());
        return answer(201, new JsonObject());
    }

    /**
     * A download's file. Free content is always given. Exclusive content counts against one of the person's
     * plans: asked to check the plans, the server counts it under the only plan with room, or answers just the
     * plans (with their counts) when the person has to choose or every plan is full; asked under a plan, it
     * counts it there, or refuses (403) when that plan is full.
     */
    private static Object[] downloadFile(StubServer stub, StubServer.Request r) {
        JsonObject download = find(all(stub.store, "download"), r.match.group(1));
        if (download == null) return error(404, "Not found");
        if (!download.get("is_exclusive_content").getAsBoolean()) return answer(200, withFile(stub, download));
        if (r.person == null) return error(401, "Not signed in");
        String person = r.person.get("id").getAsString();
        List<JsonObject> plans = all(stub.store, "subscription_plan").stream()
                .filter(p -> hasAny(p.getAsJsonArray("members"), Set.of(person))).collect(Collectors.toList());
        Map<String, Integer> used = new HashMap<>();
        for (JsonObject count : visible(stub.store.getAsJsonArray("download_count"), r.person)) {
            used.merge(count.get("plan").getAsString(), 1, Integer::sum);
        }
        String planId = r.query.get("plan");
        boolean verify = "true".equals(r.query.get("verify_plans"));
        List<JsonObject> withRoom = plans.stream()
                .filter(p -> used.getOrDefault(p.get("id").getAsString(), 0) < p.get("limit").getAsInt()).collect(Collectors.toList());
        JsonObject plan = null;
        if (verify && withRoom.size() == 1) plan = withRoom.get(0);
        if (!verify && planId != null) {
            plan = plans.stream().filter(p -> p.get("id").getAsString().equals(planId)).findFirst().orElse(null);
            if (plan == null) return error(404, "Plano não encontrado");
            if (!withRoom.contains(plan)) return error(403, "Limite de downloads do plano atingido");
        }
        if (plan == null) {
            JsonObject limited = new JsonObject();
            limited.add("id", download.get("id"));
            JsonArray offered = new JsonArray();
            for (JsonObject p : plans) {
                JsonObject o = new JsonObject();
                o.add("id", p.get("id"));
                o.add("name", p.get("name"));
                o.add("limit", p.get("limit"));
                o.addProperty("downloads", used.getOrDefault(p.get("id").getAsString(), 0));
                offered.add(o);
            }
            limited.add("subscription_plans", offered);
            return answer(200, limited);
        }
        JsonObject count = new JsonObject();
        count.addProperty("id", stub.store.getAsJsonArray("download_count").size() + 1);
        count.add("plan", plan.get("id"));
        count.add("download", download.get("id"));
        count.add("owner", r.person.get("id"));
        stub.store.getAsJsonArray("download_count").add(count);
        return answer(200, withFile(stub, download));
    }

    private static JsonObject withFile(StubServer stub, JsonObject download) {
        JsonObject copy = download.deepCopy();
        copy.addProperty("file", download.get("file_name").isJsonNull() ? download.get("link").getAsString()
                : stub.url() + "media/downloads/" + download.get("file_name").getAsString());
        copy.addProperty("total_records", copy.get("total_records").getAsInt() + 1);
        download.addProperty("total_records", copy.get("total_records").getAsInt());
        return copy;
    }

    private static JsonObject withMediaUrls(StubServer stub, JsonObject page) {
        JsonArray objects = new JsonArray();
        for (JsonElement e : page.getAsJsonArray("objects")) objects.add(withMediaUrl(stub, e.getAsJsonObject()));
        page.add("objects", objects);
        return page;
    }

    /** The sermon with its audio served from this machine. */
    private static JsonObject withMediaUrl(StubServer stub, JsonObject sermon) {
        JsonObject copy = sermon.deepCopy();
        JsonElement audio = copy.get("url_audio");
        if (audio != null && !audio.isJsonNull() && audio.getAsString().startsWith("/")) {
            copy.addProperty("url_audio", stub.url() + audio.getAsString().substring(1));
        }
        return copy;
    }

    /** One second of near silence as an 8-bit mono WAV, every byte below 0x80 so it goes out as text unchanged. */
    private static String silentWav() {
        int samples = 8000;
        StringBuilder wav = new StringBuilder("RIFF");
        appendInt(wav, 36 + samples);
        wav.append("WAVEfmt ");
        appendInt(wav, 16);
        wav.append((char) 1).append((char) 0).append((char) 1).append((char) 0);
        appendInt(wav, 8000);
        appendInt(wav, 8000);
        wav.append((char) 1).append((char) 0).append((char) 8).append((char) 0);
        wav.append("data");
        appendInt(wav, samples);
        for (int i = 0; i < samples; i++) wav.append((char) 0x7F);
        return wav.toString();
    }

    private static void appendInt(StringBuilder out, int value) {
        for (int i = 0; i < 4; i++) out.append((char) ((value >> (8 * i)) & 0xFF));
    }
}
