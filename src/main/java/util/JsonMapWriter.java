/*
 * Appends a flat map to a StringBuilder as a JSON object whose values are strings or null.
 */
package util;

import androidx.annotation.RecentlyNonNull;

import java.util.HashMap;

public class JsonMapWriter
{
    public static void appendJsonMap(@RecentlyNonNull StringBuilder builder, @RecentlyNonNull HashMap<String, String> properties) 
    {
        builder.append("{");
        boolean isFirst = true;
        // Entries follow HashMap iteration order, and an empty map yields "{}".
        for (String key : properties.keySet()) {
            // A comma goes before every entry except the first, for example {"a":"1","b":null}.
            if (!isFirst) {
                builder.append(",");
            }
            else {
                isFirst = false;
            }
            String value = properties.get(key);
            // Keys and values are placed between quotes exactly as given, with no characters
            // escaped.
            builder.append("\"");
            builder.append(key);
            builder.append("\":");
            if (value == null) {
                builder.append("null");
            }
            else {
                builder.append("\"");
                builder.append(value);
                builder.append("\"");
            }
        }
        builder.append("}");
    }
}
