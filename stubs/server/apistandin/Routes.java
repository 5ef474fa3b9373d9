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
