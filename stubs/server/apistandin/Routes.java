// Part of the API stand-in (see ApiStandIn): the endpoints of ApiService it answers, each from the
// stand-in's own data.
package apistandin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class Routes {

    private Routes() {
    }

    static void install(ApiStandIn api, Store store) {
        // ---- server time and settings
        api.route("GET", "time", call -> {
            JsonObject time = new JsonObject();
            time.addProperty("time", System.currentTimeMillis() / 1000);
            return api.json(time);
        });
        api.route("GET", "settings", call -> api.json(orEmpty(store.setting("app"))));
        api.route("GET", "settings/(\\w+)", call -> {
            JsonElement setting = store.setting(call.param(1));
            return setting == null ? api.error(404, 404001, "no " + call.param(1)) : api.json(setting);
        });
    }

    static JsonElement orEmpty(JsonElement element) {
        return element == null ? new JsonObject() : element;
    }

    static JsonArray orEmptyList(JsonElement element) {
        return element == null || !element.isJsonArray() ? new JsonArray() : element.getAsJsonArray();
    }
}
