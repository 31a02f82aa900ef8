/*
 * Static gson helpers that share one default Gson instance; format builds a pretty-printing Gson
 * per call, and only when asked.
 */
package json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * JSON conversions on gson.
 */
public class JsonUtils {

    private static final Gson gson = new Gson();

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    /**
     * A JSON array of clazz objects; null for a null text.
     */
    public static <T> List<T> parseList(String json, Class<T> clazz) {
        // TypeToken builds List of clazz at runtime, so the elements become clazz objects instead
        // of gson's generic maps.
        return gson.fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
    }

    /**
     * Throws JsonSyntaxException when the text is not JSON.
     */
    public static JsonElement parse(String json) {
        return JsonParser.parseString(json);
    }

    public static JsonObject parseJson(String json) {
        // Throws IllegalStateException when the text is valid JSON but not an object, for example
        // an array.
        return new JsonObject(parse(json).getAsJsonObject());
    }

    public static String format(String json, boolean pretty) {
        Gson out = pretty ? new GsonBuilder().setPrettyPrinting().create() : gson;
        // Parsing first means invalid text throws instead of being echoed back; compact output
        // drops the whitespace.
        return out.toJson(parse(json));
    }
}
