package app.text;

import java.util.Locale;

/**
 * Case and whitespace normalization with a fixed English locale; a null value becomes an empty
 * string.
 */
public final class StringNormalizer {

    public static String toLower(String value) {
        return value == null ? "" : value.toLowerCase(Locale.ENGLISH);
    }

    public static String normalize(String value) {
        return toLower(value).trim();
    }

    /**
     * When matchWholeWord is true, surrounding whitespace is kept and only case is lowered;
     * otherwise the value is also trimmed.
     */
    public static String normalizeChoice(String value, boolean matchWholeWord) {
        return matchWholeWord ? toLower(value) : normalize(value);
    }
}
