/*
 * Makes one substring of a TextView's text clickable by underlining it, colouring it with
 * x_colorAccent and attaching the given ClickableSpan. Any exception is printed and the TextView
 * is left unchanged.
 */
package www.romateck.com.x.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

import www.romateck.com.x.R;

public class TextSpannUtils {
    public static void setSpanText(final Context mContext, TextView text,
                                          String show, String click, final ClickableSpan mclicker) {
        try {
            // Only the first occurrence is used. If click is absent, the span starts at 0 and
            // still covers click.length() characters, and if that runs past the end of show,
            // setSpan throws and is caught below.
            int clickColumn = show.indexOf(click);
            int clickCount = click.length();
            if (clickColumn<0)clickColumn=0;

            SpannableString style = new SpannableString(show);
            int colorGreen = mContext.getColor(R.color.x_colorAccent);
            ForegroundColorSpan red = new ForegroundColorSpan(colorGreen);
            UnderlineSpan lines = new UnderlineSpan();
            style.setSpan(lines, clickColumn, clickColumn + clickCount, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The colour and click spans use an inclusive end, while the underline uses an
            // exclusive end.
            style.setSpan(red, clickColumn, clickColumn + clickCount, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            style.setSpan(mclicker, clickColumn, clickColumn + clickCount, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            // A transparent highlight hides the background that would otherwise flash on the
            // tapped span.
            text.setHighlightColor(Color.TRANSPARENT);
            // Without LinkMovementMethod, the ClickableSpan would never receive taps.
            text.setMovementMethod(LinkMovementMethod.getInstance()); // 开始响应点击事件
            text.setText(style);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
