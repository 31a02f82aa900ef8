/*
 * Turns the first occurrence of spanText inside allText into an underlined, accent-coloured,
 * clickable link and sets the result on a TextView. The TextView gets LinkMovementMethod so the
 * ClickableSpan receives taps, and a transparent highlight so no coloured background shows when it
 * is pressed. Any exception is printed and swallowed, and in that case the text is not set.
 */
package www.romateck.com.u.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

import www.romateck.com.u.R;

public class TextSpannUtils {


    public static void setSpanText(Context context, TextView textView, String allText, String spanText, ClickableSpan clickableSpan) {
        try {
            int start = allText.indexOf(spanText);
            int length = spanText.length();
            // If spanText is not found, styling starts at 0 and covers its length from the start
            // of allText; if it is longer than allText, setSpan throws and the catch skips
            // setText.
            if (start < 0) {
                start = 0;
            }
            SpannableString spaString = new SpannableString(allText);
            ForegroundColorSpan spanColor = new ForegroundColorSpan(context.getColor(R.color.colorAccent));
            UnderlineSpan underlineSpan = new UnderlineSpan();
            spaString.setSpan(underlineSpan, start, start + length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The colour and click spans are inclusive at their end, so text typed right after
            // them inherits them, while the underline does not.
            spaString.setSpan(spanColor, start, start + length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spaString.setSpan(clickableSpan, start, start + length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            textView.setHighlightColor(Color.TRANSPARENT);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setText(spaString);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
