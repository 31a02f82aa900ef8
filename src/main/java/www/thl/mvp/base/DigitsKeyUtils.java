/*
 * Applies input rules to an EditText: digits restricts the keys to ALLOWED and caps the length,
 * while digits2 only caps the length.
 */
package www.thl.mvp.base;

import android.content.Context;
import android.text.InputFilter;
import android.text.method.DigitsKeyListener;
import android.widget.EditText;

/**
 * Input rules of the name fields sent to a hub: the first hardware shows letters, digits, space,
 * '-' and '_' only; hardware two takes any character. Both keep names to MAX_LENGTH characters.
 */
public class DigitsKeyUtils {
    public static final int MAX_LENGTH = 15;
    private static final String ALLOWED = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789 -_";

    public static void digits(EditText editText, Context context) {
        // Characters outside ALLOWED are not accepted from the keyboard.
        editText.setKeyListener(DigitsKeyListener.getInstance(ALLOWED));
        // setFilters replaces any filters the field already had, so the 15-character length limit
        // is the only filter left.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH)});
    }

    public static void digits2(EditText editText, Context context) {
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH)});
    }
}
