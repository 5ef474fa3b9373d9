// Part of the API stand-in (see ApiStandIn): its data, JSON documents keyed by their API path
// (loaded from data.json), and what the app adds, changes or removes while it runs.
package apistandin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public final class Store {

    private final Map<String, JsonElement> documents = new LinkedHashMap<>();

    private Store(JsonObject data) {
        for (Map.Entry<String, JsonElement> entry : data.entrySet()) {
            documents.put(entry.getKey(), entry.getValue());
        }
    }

    static Store load() {
        return new Store(ApiStandIn.readJson("/apistandin/data.json"));
    }

    /** The document at the path, or the item of the list one level up whose id is the last segment; null when neither. */
    public synchronized JsonElement get(String path) {
        JsonElement document = documents.get(path);
        if (document != null) {
            return document.deepCopy();
        }
        JsonObject item = item(path);
        return item == null ? null : item.deepCopy();
    }

    /** Puts a document at the path, replacing what was there. */
    public synchronized void put(String path, JsonElement document) {
        documents.put(path, document);
    }

    /** Adds the object to the list at the path (made when missing), giving it an "_id" when it has none; returns the id. */
    public synchronized String add(String path, JsonObject item) {
        JsonElement list = documents.get(path);
        if (list == null || !list.isJsonArray()) {
            list = new JsonArray();
            documents.put(path, list);
        }
        if (idOf(item) == null) {
            item.addProperty("_id", newId());
        }
        list.getAsJsonArray().add(item);
        return idOf(item);
    }

    /** Merges the fields into the object at the path (a document or a list item); false when there is none. */
    public synchronized boolean update(String path, JsonObject fields) {
        JsonElement document = documents.get(path);
        JsonObject target = document != null && document.isJsonObject() ? document.getAsJsonObject() : item(path);
        if (target == null) {
            return false;
        }
        for (Map.Entry<String, JsonElement> field : fields.entrySet()) {
            target.add(field.getKey(), field.getValue());
        }
        return true;
    }

    /** Removes the document at the path, or the list item it names; false when there is none. */
    public synchronized boolean remove(String path) {
        if (documents.remove(path) != null) {
            return true;
        }
        int slash = path.lastIndexOf('/');
        JsonElement list = slash < 0 ? null : documents.get(path.substring(0, slash));
        if (list == null || !list.isJsonArray()) {
            return false;
        }
        JsonArray items = list.getAsJsonArray();
        int index = indexOf(items, path.substring(slash + 1));
        if (index < 0) {
            return false;
        }
        items.remove(index);
        return true;
    }

    /** A copy of the first document or list item anywhere in the store whose id is this one; null when there is none. */
    public synchronized JsonObject find(String id) {
        for (JsonElement document : documents.values()) {
            if (document.isJsonObject() && id.equals(idOf(document.getAsJsonObject()))) {
                return document.getAsJsonObject().deepCopy();
            }
            int index = document.isJsonArray() ? indexOf(document.getAsJsonArray(), id) : -1;
            if (index >= 0) {
                return document.getAsJsonArray().get(index).getAsJsonObject().deepCopy();
            }
        }
        return null;
    }

    private JsonObject item(String path) {
        int slash = path.lastIndexOf('/');
        JsonElement list = slash < 0 ? null : documents.get(path.substring(0, slash));
        if (list == null || !list.isJsonArray()) {
            return null;
        }
        int index = indexOf(list.getAsJsonArray(), path.substring(slash + 1));
        return index < 0 ? null : list.getAsJsonArray().get(index).getAsJsonObject();
    }

    /** The position of the list's object whose id is this one; -1 when there is none. */
    private static int indexOf(JsonArray items, String id) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isJsonObject() && id.equals(idOf(items.get(i).getAsJsonObject()))) {
                return i;
            }
        }
        return -1;
    }

    /** A new id, as the server gives one. */
    static String newId() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 24);
    }

    static String idOf(JsonObject item) {
        JsonElement id = item.has("_id") ? item.get("_id") : item.get("id");
        return id == null || id.isJsonNull() ? null : id.getAsString();
    }
}
