/*
 * Static view helpers. collapse and expand share one height animator, which sets the layout height
 * on every frame and applies a final visibility. bindSendButton attaches one text watcher to two
 * fields, so the send view's enabled state follows both. All of these touch views, so they belong
 * on the UI thread.
 */
package helper;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

/**
 * Form helpers of the feedback screen: a section that folds away and a send button that follows its
 * required fields.
 */
public class ViewHelper {

    /** Folds the view to zero height, then hides it. */
    public static void collapse(final View view) {
        animateHeight(view, view.getHeight(), 0, View.GONE);
    }

    /** Shows the view and unfolds it to its measured height. */
    public static void expand(final View view) {
        // Measures at the parent's width when it is known, so wrapped content gets its real
        // height; with no parent or a zero width, the width is left unconstrained.
        View parent = (View) view.getParent();
        int width = parent != null ? parent.getWidth() : 0;
        view.measure(View.MeasureSpec.makeMeasureSpec(width, width > 0 ? View.MeasureSpec.EXACTLY : View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // The height is zeroed before the view is shown, so it does not flash at full size before
        // the first frame.
        view.getLayoutParams().height = 0;
        view.setVisibility(View.VISIBLE);
        animateHeight(view, 0, view.getMeasuredHeight(), View.VISIBLE);
    }

    private static void animateHeight(final View view, int from, int to, final int endVisibility) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                view.getLayoutParams().height = (int) animation.getAnimatedValue();
                view.requestLayout();
                // On the last frame the height returns to WRAP_CONTENT, so later content changes
                // can still resize the view, and the end visibility is applied (GONE for
                // collapse).
                if (animation.getAnimatedFraction() >= 1f) {
                    view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    view.setVisibility(endVisibility);
                }
            }
        });
        animator.start();
    }

    /** The send view is enabled only while both fields hold text. */
    public static void bindSendButton(Activity activity, final EditText email, final EditText content, final View send) {
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                send.setEnabled(!TextUtils.isEmpty(email.getText()) && !TextUtils.isEmpty(content.getText()));
            }
        };
        email.addTextChangedListener(watcher);
        content.addTextChangedListener(watcher);
        // Runs the check once at bind time so the initial state matches the current text; the
        // Editable argument is never read, so null is accepted.
        watcher.afterTextChanged(null);
    }
}
