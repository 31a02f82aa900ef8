/*
 * Thin wrapper over a gson object whose getters map missing or JSON-null members to null or 0
 * through member.
 */
package json;

import com.google.gson.JsonElement;

/**
 * A JSON object as JsonUtils.parseJson reads it; absent or null members read as null (0 for
 * numbers).
 */
public class JsonObject {

    private final com.google.gson.JsonObject object;

    public JsonObject(com.google.gson.JsonObject object) {
        this.object = object;
    }

    private JsonElement member(String key) {
        JsonElement element = object.get(key);
        return element == null || element.isJsonNull() ? null : element;
    }

    public String getString(String key) {
        JsonElement element = member(key);
        // A number member comes back as its text; for example, 5 becomes "5".
        return element == null ? null : element.getAsString();
    }

    public long getLong(String key) {
        JsonElement element = member(key);
        return element == null ? 0 : element.getAsLong();
    }

    public JsonObject getJsonObject(String key) {
        JsonElement element = member(key);
        // A member that is present but not an object makes getAsJsonObject throw
        // IllegalStateException.
        return element == null ? null : new JsonObject(element.getAsJsonObject());
    }
}
