// Part of the API stand-in (see ApiStandIn): how it answers the endpoints of ApiService. Most paths
// are plain documents and lists of its store (read, added to, changed, removed); the few that
// compute something have their own route before the general ones.
package apistandin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class Routes {

    private Routes() {
    }

    static void install(ApiStandIn api, Store store) {
        api.route("GET", "time", call -> {
            JsonObject time = new JsonObject();
            time.addProperty("time", System.currentTimeMillis() / 1000);
            return api.json(time);
        });

        // ---- game search: the games of list "games:search" whose name contains the keyword
        api.route("GET", "games:search", call -> {
            JsonElement all = store.get("games:search");
            com.google.gson.JsonArray found = new com.google.gson.JsonArray();
            String keyword = call.query("keyword", "").toLowerCase();
            if (all != null && all.isJsonArray()) {
                for (JsonElement game : all.getAsJsonArray()) {
                    JsonElement name = game.getAsJsonObject().get("name");
                    if (name != null && name.getAsString().toLowerCase().contains(keyword)) found.add(game);
                }
            }
            return api.page(call, found);
        });

        // ---- the video stream asked for by POST: the videos of list "videos/stream" that the body's
        // cache_video_ids (seen already) leave out
        api.route("POST", "videos/stream", call -> {
            JsonElement all = store.get("videos/stream");
            JsonElement seen = call.bodyObject().get("cache_video_ids");
            com.google.gson.JsonArray found = new com.google.gson.JsonArray();
            if (all != null && all.isJsonArray()) {
                for (JsonElement video : all.getAsJsonArray()) {
                    if (seen == null || !seen.isJsonArray() || !seen.getAsJsonArray().contains(video.getAsJsonObject().get("_id"))) found.add(video);
                }
            }
            return api.page(call, found);
        });

        // ---- phone login and binding: asking for a code (login's ":code", binding's step 1) names an SMS
        // service id, the login issues the tokens, binding's step 2 confirms
        api.route("POST", "tokens/mobile(:code)?|users/mobile:(?:re)?bind", call -> {
            String mobile = call.bodyObject().has("mobile") ? call.bodyObject().get("mobile").getAsString() : "";
            JsonObject reply = new JsonObject();
            if (call.path.startsWith("users/") && "2".equals(call.query("step", "1"))) {
                return api.json(reply);
            }
            if (call.param(1) != null || call.path.startsWith("users/")) {
                reply.addProperty("service_id", "sms-" + mobile);
                return api.json(reply);
            }
            for (String kind : new String[]{"access_token", "refresh_token"}) {
                JsonObject token = new JsonObject();
                token.addProperty("value", kind + "-" + mobile);
                token.addProperty("expire", System.currentTimeMillis() / 1000 + 86400);
                reply.add(kind, token);
            }
            return api.json(reply);
        });

        // ---- gift codes: claiming ("ling") or drawing ("tao") a code hands out a new code
        api.route("POST", "libaos/([^/]+)/codes/(ling|tao)", call -> {
            JsonObject code = new JsonObject();
            code.addProperty("code", call.param(1).toUpperCase() + "-" + call.param(2).toUpperCase() + "-" + api.posted("libaos/.+/codes/.+").size());
            return api.json(code);
        });

        // ---- files to download: the store document "files/<name>" holds {"base64": "..."}
        api.route("GET", "files/(.+)", call -> {
            JsonElement found = store.get(call.path);
            if (found == null || !found.isJsonObject() || !found.getAsJsonObject().has("base64")) {
                return api.error(404, 404001, "no " + call.path);
            }
            byte[] bytes = java.util.Base64.getDecoder().decode(found.getAsJsonObject().get("base64").getAsString());
            String range = call.headers.getOrDefault("range", "bytes=0-");
            int from = Math.min(Integer.parseInt(range.replaceAll("\\D*(\\d+)-.*", "$1")), bytes.length);
            return api.file(java.util.Arrays.copyOfRange(bytes, from, bytes.length), "application/vnd.android.package-archive");
        });

        // ---- the store's documents and lists
        api.route("GET", "(.+)", call -> {
            JsonElement found = store.get(call.path);
            if (found == null) {
                return api.error(404, 404001, "no " + call.path);
            }
            return found.isJsonArray() ? api.page(call, found.getAsJsonArray()) : api.json(found);
        });
        api.route("POST", "(.+)", call -> {
            JsonElement existing = store.get(call.path);
            if (existing != null && existing.isJsonObject()) {
                store.update(call.path, call.bodyObject());
                return api.json(new JsonObject());
            }
            JsonObject created = new JsonObject();
            created.addProperty("_id", store.add(call.path, call.bodyObject()));
            return api.json(created);
        });
        ApiStandIn.Handler change = call -> store.update(call.path, call.bodyObject())
                ? api.json(new JsonObject()) : api.error(404, 404001, "no " + call.path);
        api.route("PUT", "(.+)", change);
        api.route("PATCH", "(.+)", change);
        api.route("DELETE", "(.+)", call -> store.remove(call.path)
                ? api.json(new JsonObject()) : api.error(404, 404001, "no " + call.path));
    }
}
