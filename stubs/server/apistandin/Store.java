// Part of the API stand-in (see ApiStandIn): its data, collections of JSON objects loaded from
// data.json, and what the app adds to them or removes from them while it runs.
package apistandin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

public final class Store {

    private final Map<String, JsonArray> collections = new LinkedHashMap<>();
    private final JsonObject settings;

    private Store(JsonObject data) {
        JsonObject settings = new JsonObject();
        for (Map.Entry<String, JsonElement> entry : data.entrySet()) {
            if (entry.getValue().isJsonArray()) {
                collections.put(entry.getKey(), entry.getValue().getAsJsonArray());
            } else if ("settings".equals(entry.getKey())) {
                settings = entry.getValue().getAsJsonObject();
            }
        }
        this.settings = settings;
    }

    static Store load() {
        return new Store(ApiStandIn.readJson("/apistandin/data.json"));
    }

    /** A named object of the settings section (null when there is none). */
    public synchronized JsonElement setting(String name) {
        return settings.get(name);
    }

    public synchronized JsonArray all(String collection) {
        return collections.computeIfAbsent(collection, k -> new JsonArray()).deepCopy();
    }

    public synchronized JsonArray where(String collection, Predicate<JsonObject> test) {
        JsonArray found = new JsonArray();
        for (JsonElement e : collections.computeIfAbsent(collection, k -> new JsonArray())) {
            if (test.test(e.getAsJsonObject())) {
                found.add(e.deepCopy());
            }
        }
        return found;
    }

    /** The object whose "_id" (or "id") is the given id, or null. */
    public synchronized JsonObject find(String collection, String id) {
        for (JsonElement e : collections.computeIfAbsent(collection, k -> new JsonArray())) {
            if (id.equals(idOf(e.getAsJsonObject()))) {
                return e.getAsJsonObject().deepCopy();
            }
        }
        return null;
    }

    public synchronized void add(String collection, JsonObject item) {
        collections.computeIfAbsent(collection, k -> new JsonArray()).add(item);
    }

    public synchronized boolean remove(String collection, Predicate<JsonObject> test) {
        JsonArray items = collections.computeIfAbsent(collection, k -> new JsonArray());
        for (int i = items.size() - 1; i >= 0; i--) {
            if (test.test(items.get(i).getAsJsonObject())) {
                items.remove(i);
                return true;
            }
        }
        return false;
    }

    static String idOf(JsonObject item) {
        JsonElement id = item.has("_id") ? item.get("_id") : item.get("id");
        return id == null || id.isJsonNull() ? null : id.getAsString();
    }
}
