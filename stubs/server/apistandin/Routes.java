// Part of the API stand-in (see ApiStandIn): how it answers the endpoints of ApiService. Most paths
// are plain documents and lists of its store (read, added to, changed, removed); the few that
// compute something have their own route before the general ones.
package apistandin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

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
            JsonArray found = new JsonArray();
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
            JsonArray found = new JsonArray();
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

        // ---- files: those to download ("files/<name>"), pictures the app posts ("images/<id>") and
        // objects put in the storage stand-in ("oss/<key>") are kept as {"base64": ..., "content_type": ...}
        api.route("GET", "(files|images|oss)/(.+)", call -> {
            JsonElement found = store.get(call.path);
            if (found == null || !found.isJsonObject() || !found.getAsJsonObject().has("base64")) {
                return api.error(404, 404001, "no " + call.path);
            }
            byte[] bytes = bytesOf(found);
            // Only the range's first byte position is used, and everything from there to the end
            // is sent, unlike the OSS service, which also honours the last position and answers a
            // ranged read with 206 Partial Content.
            String range = call.headers.getOrDefault("range", "bytes=0-");
            int from = Math.min(Integer.parseInt(range.replaceAll("\\D*(\\d+)-.*", "$1")), bytes.length);
            JsonElement type = found.getAsJsonObject().get("content_type");
            return api.file(java.util.Arrays.copyOfRange(bytes, from, bytes.length),
                    type != null ? type.getAsString() : "application/vnd.android.package-archive");
        });

        // ---- a picture posted as a multipart form: kept, and answered with the address that serves it
        api.route("POST", "images", call -> {
            JsonObject picture = filePart(call);
            if (picture == null) {
                return api.error(400, 400001, "no file part");
            }
            String id = Store.newId();
            store.put("images/" + id, picture);
            JsonObject reply = new JsonObject();
            reply.addProperty("url", api.base() + "images/" + id);
            return api.json(reply);
        });

        // ---- object storage (stand-in for the OSS service that video and game uploads use): the upload
        // config points the client at the stand-in's storage port (ApiStandIn.storageEndpoint), where an
        // object's path is its key ("oss/<id>"), served back on the API port. A PUT puts an object;
        // POST ?uploads starts a multipart upload, PUT ?partNumber&uploadId puts a part and
        // POST ?uploadId joins the listed parts.
        api.route("GET", "videos/oss_config", call -> {
            JsonObject config = new JsonObject();
            for (String secret : new String[]{"AccessKeyId", "AccessKeySecret", "SecurityToken"}) {
                config.addProperty(secret, "standin-" + secret);
            }
            config.addProperty("Expiration", "2099-01-01T00:00:00Z");
            try {
                config.addProperty("EndPoint", api.storageEndpoint());
            } catch (java.io.IOException e) {
                return api.error(503, 503001, "no storage port: " + e);
            }
            config.addProperty("Bucket", "oss");
            config.addProperty("Domain", api.base());
            config.addProperty("Key", "oss/" + Store.newId());
            return api.json(config);
        });
        // Any uploadId is accepted and the reply has a JSON "{}" body, unlike the OSS service,
        // which answers PutObject and UploadPart with an empty body and rejects an upload id it
        // never issued.
        api.route("PUT", "oss/(.+)", call -> {
            String uploadId = call.query("uploadId", null);
            String path = uploadId == null ? call.path : "oss-parts/" + uploadId + "/" + call.query("partNumber", "1");
            store.put(path, kept(call.bytes, call.headers.getOrDefault("content-type", "application/octet-stream")));
            return api.json(new JsonObject()).header("ETag", etag(call.bytes));
        });
        api.route("POST", "oss/(.+)", call -> {
            if (call.query.containsKey("uploads")) {
                // The new UploadId is not recorded, so joining later works with any id, unlike the
                // OSS service, which answers an unknown id with NoSuchUpload.
                return xml("InitiateMultipartUploadResult", "Bucket", "oss", "Key", call.param(1),
                        "UploadId", Store.newId());
            }
            java.io.ByteArrayOutputStream whole = new java.io.ByteArrayOutputStream();
            // Only the PartNumber elements are read, and the listed ETags are never compared with
            // the stored parts, unlike the OSS service, which rejects a part whose ETag differs;
            // the "oss-parts/" entries also stay in the store after joining.
            java.util.regex.Matcher part = java.util.regex.Pattern.compile("<PartNumber>(\\d+)</PartNumber>").matcher(call.body);
            while (part.find()) {
                JsonElement piece = store.get("oss-parts/" + call.query("uploadId", "") + "/" + part.group(1));
                if (piece == null) {
                    return api.error(400, 400002, "no part " + part.group(1));
                }
                byte[] bytes = bytesOf(piece);
                whole.write(bytes, 0, bytes.length);
            }
            byte[] object = whole.toByteArray();
            store.put(call.path, kept(object, "application/octet-stream"));
            return xml("CompleteMultipartUploadResult", "Location", api.base() + call.path, "Bucket", "oss", "Key", call.param(1),
                    "ETag", etag(object));
        });

        // ---- forums recommended for the installed games (body {"game_ids": [...]}), signed in or not:
        // the stored list "bbses/recommendations"
        api.route("POST", "(users/[^/]+/)?bbses/recommendations", call -> {
            JsonElement forums = store.get("bbses/recommendations");
            return api.json(forums != null && forums.isJsonArray() ? forums : new JsonArray());
        });

        // ---- favourites: adding one puts the stored item with that id (or just the id) on the user's list of its kind
        api.route("POST", "(users/[^/]+/favorites/[^/]+)/([^/]+)", call -> {
            JsonObject item = store.find(call.param(2));
            if (item == null) {
                item = new JsonObject();
                item.addProperty("_id", call.param(2));
            }
            store.add(call.param(1), item);
            return api.json(new JsonObject());
        });

        // ---- the store's documents and lists
        api.route("GET", "(.+)", call -> {
            JsonElement found = store.get(call.path);
            if (found == null) {
                return api.error(404, 404001, "no " + call.path);
            }
            return found.isJsonArray() ? api.page(call, narrowed(found.getAsJsonArray(), call)) : api.json(found);
        });
        api.route("POST", "(.+)", call -> {
            if (call.body.trim().startsWith("[")) {
                // a list of new items: each is kept with its own id, and the ids are answered in order
                JsonArray ids = new JsonArray();
                for (JsonElement item : com.google.gson.JsonParser.parseString(call.body).getAsJsonArray()) {
                    JsonObject created = new JsonObject();
                    created.addProperty("_id", store.add(call.path, item.getAsJsonObject()));
                    ids.add(created);
                }
                return api.json(ids);
            }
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

    private static JsonObject kept(byte[] bytes, String contentType) {
        JsonObject file = new JsonObject();
        file.addProperty("base64", java.util.Base64.getEncoder().encodeToString(bytes));
        file.addProperty("content_type", contentType);
        return file;
    }

    private static byte[] bytesOf(JsonElement kept) {
        return java.util.Base64.getDecoder().decode(kept.getAsJsonObject().get("base64").getAsString());
    }

    /** The storage's tag of an object's content, quoted as the service sends it. */
    private static String etag(byte[] content) {
        // The tag is the hex of Arrays.hashCode of the content, unlike the OSS service, whose ETag
        // for a simple upload is the MD5 of the content in upper-case hex.
        return "\"" + Integer.toHexString(java.util.Arrays.hashCode(content)) + "\"";
    }

    /** The first part of a multipart/form-data body, kept as a file; null when the body has none. */
    private static JsonObject filePart(ApiStandIn.Call call) {
        String type = call.headers.getOrDefault("content-type", "");
        int at = type.indexOf("boundary=");
        if (at < 0) {
            return null;
        }
        byte[] boundary = ("--" + type.substring(at + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(call.bytes, boundary, 0);
        int content = start < 0 ? -1 : indexOf(call.bytes, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
        int end = content < 0 ? -1 : indexOf(call.bytes, boundary, content);
        if (end < 0) {
            return null;
        }
        String headers = new String(call.bytes, start, content - start, StandardCharsets.ISO_8859_1);
        java.util.regex.Matcher partType = java.util.regex.Pattern.compile("(?i)content-type:\\s*(\\S+)").matcher(headers);
        // the part's bytes end before the CRLF that leads to the next boundary
        return kept(java.util.Arrays.copyOfRange(call.bytes, content + 4, end - 2), partType.find() ? partType.group(1) : "application/octet-stream");
    }

    private static int indexOf(byte[] bytes, byte[] wanted, int from) {
        for (int i = from; i <= bytes.length - wanted.length; i++) {
            int j = 0;
            while (j < wanted.length && bytes[i + j] == wanted[j]) {
                j++;
            }
            if (j == wanted.length) {
                return i;
            }
        }
        return -1;
    }

    /** An XML answer of the storage service: the root element holding one element per name and value. */
    private static ApiStandIn.Reply xml(String root, String... namesAndValues) {
        StringBuilder body = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><").append(root).append('>');
        for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
            body.append('<').append(namesAndValues[i]).append('>').append(namesAndValues[i + 1]).append("</").append(namesAndValues[i]).append('>');
        }
        return new ApiStandIn.Reply(200, body.append("</").append(root).append('>').toString()).header("Content-Type", "application/xml");
    }

    /**
     * The items of a list that the "keyword" query, and the "filter" query's key:value pairs, keep.
     * An item matches the keyword when one of its texts contains it, and a pair when a field of that
     * name (at any depth) equals one of the value's "|" alternatives; a pair whose field the item
     * lacks does not judge it. "day:yyyy-MM-dd" matches an item whose server opens that day, and
     * "keyword:..." in the filter is the keyword.
     */
    private static JsonArray narrowed(JsonArray all, ApiStandIn.Call call) {
        String keyword = call.query("keyword", "");
        java.util.Map<String, String> pairs = new java.util.LinkedHashMap<>();
        for (String pair : call.query("filter", "").split(",")) {
            int colon = pair.indexOf(':');
            if (colon > 0) {
                pairs.put(pair.substring(0, colon), pair.substring(colon + 1));
            }
        }
        if (pairs.containsKey("keyword")) {
            keyword = pairs.remove("keyword");
        }
        JsonArray kept = new JsonArray();
        for (JsonElement item : all) {
            if (matches(item, keyword.toLowerCase(), pairs)) {
                kept.add(item);
            }
        }
        return kept;
    }

    private static boolean matches(JsonElement item, String keyword, java.util.Map<String, String> pairs) {
        if (!keyword.isEmpty() && values(item, null).stream().noneMatch(text -> text.toLowerCase().contains(keyword))) {
            return false;
        }
        for (java.util.Map.Entry<String, String> pair : pairs.entrySet()) {
            java.util.List<String> found = new java.util.ArrayList<>();
            if ("day".equals(pair.getKey())) {
                for (String time : values(item, "time")) {
                    if (time.matches("\\d+")) {
                        found.add(java.time.Instant.ofEpochSecond(Long.parseLong(time)).atZone(java.time.ZoneId.systemDefault()).toLocalDate().toString());
                    }
                }
            } else {
                found = values(item, pair.getKey());
            }
            if (!found.isEmpty() && java.util.Collections.disjoint(found, java.util.Arrays.asList(pair.getValue().split("\\|")))) {
                return false;
            }
        }
        return true;
    }

    /** The plain values of the item's fields of that name (of all fields when null), at any depth. */
    private static java.util.List<String> values(JsonElement element, String name) {
        java.util.List<String> found = new java.util.ArrayList<>();
        if (element.isJsonArray()) {
            element.getAsJsonArray().forEach(e -> found.addAll(values(e, name)));
        } else if (element.isJsonObject()) {
            for (java.util.Map.Entry<String, JsonElement> field : element.getAsJsonObject().entrySet()) {
                if (field.getValue().isJsonPrimitive() && (name == null || name.equals(field.getKey()))) {
                    found.add(field.getValue().getAsString());
                } else {
                    found.addAll(values(field.getValue(), name));
                }
            }
        }
        return found;
    }
}
