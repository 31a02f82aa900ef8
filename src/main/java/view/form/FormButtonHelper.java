/*
 * Keeps a submit-style button's look and clickability in step with form input, and plays a short
 * frame animation on an ImageView. Each bind method applies the rule at once, then adds a
 * TextWatcher to every passed field that applies it again on each text change. The button is
 * enabled only when every bound field is non-empty, and each bind method changes state through
 * setButtonEnabled, which swaps the background drawable and the clickable flag together.
 * setButtonEnabledSmall and setButtonStyle are variants of that toggle, and showWifiAnimation
 * builds, starts and later stops a looping animation on its own.
 */
package view.form;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.thl.mvp.R;

/**
 * 功能: 用于表单等各种Button状态设置辅助类
 */

public class FormButtonHelper {

    /**
     * 绑定输入框到该按钮状态改变
     */
    public static void bindButtonToText(final Context context, final EditText content,
                                        final View button) {
        // The state is set before the watcher is added so that text already in the field is
        // reflected at once; the watcher only runs on later edits.
        String str = content.getText().toString();
        if (TextUtils.isEmpty(str)) {
            setButtonEnabled(context, button, false);
        } else {
            setButtonEnabled(context, button, true);
        }

        // Every call adds another watcher and none is removed here, so binding the same field
        // twice runs both on each edit.
        content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // s holds this field's whole new text, so one check is enough; TextUtils.isEmpty
                // tests only for null or zero length, so a single space enables the button.
                if (TextUtils.isEmpty(s)) {
                    setButtonEnabled(context, button, false);
                } else {
                    setButtonEnabled(context, button, true);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    /**
     * 绑定输入框到该按钮状态改变
     */
    public static void bindButtonToTwoTexts(final Context context, final EditText content,
                                            final EditText content2, final View button) {
        String str = content.getText().toString();
        String str2 = content2.getText().toString();
        // Both fields must be non-empty; with "ab" and "" the button starts disabled.
        if (TextUtils.isEmpty(str) || TextUtils.isEmpty(str2)) {
            setButtonEnabled(context, button, false);
        } else {
            setButtonEnabled(context, button, true);
        }

        content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // Both fields are read again because s only carries the text of the field that
                // changed: typing "x" into an empty second field while the first holds "ab" makes
                // both non-empty and enables the button.
                String str = content.getText().toString();
                String str2 = content2.getText().toString();
                if (TextUtils.isEmpty(str) || TextUtils.isEmpty(str2)) {
                    setButtonEnabled(context, button, false);
                } else {
                    setButtonEnabled(context, button, true);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // The second field gets the same check, so an edit to either one re-evaluates the pair.
        content2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                String str = content.getText().toString();
                String str2 = content2.getText().toString();
                if (TextUtils.isEmpty(str) || TextUtils.isEmpty(str2)) {
                    setButtonEnabled(context, button, false);
                } else {
                    setButtonEnabled(context, button, true);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }


    /**
     * 绑定输入框到该按钮状态改变
     */
    public static void bindButtonToThreeTexts(final Context context, final EditText content,
                                              final EditText content2, final EditText content3,
                                              final View button) {
        String str = content.getText().toString();
        String str2 = content2.getText().toString();
        String str3 = content3.getText().toString();
        // Same rule over three fields: any empty field keeps the button disabled.
        if (TextUtils.isEmpty(str) || TextUtils.isEmpty(str2) || TextUtils.isEmpty(str3)) {
            setButtonEnabled(context, button, false);
        } else {
            setButtonEnabled(context, button, true);
        }

        content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // All three are read on each change of the first field, since s says nothing about
                // the other two.
                String str = content.getText().toString();
                String str2 = content2.getText().toString();
                String str3 = content3.getText().toString();
                if (TextUtils.isEmpty(str) || TextUtils.isEmpty(str2)
                        || TextUtils.isEmpty(str3)) {
                    setButtonEnabled(context, button, false);
                } else {
                    setButtonEnabled(context, button, true);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // Each of the three fields carries its own copy of the check, so the button follows
        // whichever field was edited last.
        content2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                String str = content.getText().toString();
                String str2 = content2.getText().toString();
                String str3 = content3.getText().toString();
                if (TextUtils.isEmpty(str) || TextUtils.isEmpty(str2)
                        || TextUtils.isEmpty(str3)) {
                    setButtonEnabled(context, button, false);
                } else {
                    setButtonEnabled(context, button, true);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        content3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                String str = content.getText().toString();
                String str2 = content2.getText().toString();
                String str3 = content3.getText().toString();
                if (TextUtils.isEmpty(str) || TextUtils.isEmpty(str2)
                        || TextUtils.isEmpty(str3)) {
                    setButtonEnabled(context, button, false);
                } else {
                    setButtonEnabled(context, button, true);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    /**
     * 设置button的背景
     */
    public static void setButtonEnabled(Context context, View button, boolean enabled) {
        // Only the clickable flag changes, not View.setEnabled, so the view stays enabled and can
        // still take focus; setting an OnClickListener afterwards makes an Android view clickable
        // again, so the listener should be set before disabling.
        if (enabled) {
            button.setBackground(
                    context.getResources().getDrawable(R.drawable.x_item_blue_sel_c8));

            button.setClickable(true);
        } else {
            button.setBackground(
                    context.getResources().getDrawable(R.drawable.x_item_gray_c8));

            button.setClickable(false);
        }
    }

    /**
     * 设置button的背景，较小圆角而已
     */
    public static void setButtonEnabledSmall(Context context, View button, boolean enabled) {
        // Same toggle as setButtonEnabled, with the c0 drawables in place of the c8 ones.
        if (enabled) {
            button.setBackground(
                    context.getResources().getDrawable(R.drawable.x_item_blue_sel_c0));

            button.setClickable(true);
        } else {
            button.setBackground(
                    context.getResources().getDrawable(R.drawable.x_item_gray_c0));

            button.setClickable(false);
        }
    }

    /**
     * 按enabled设置背景，clickable为true时可点击状态随enabled一起改变
     */
    public static void setButtonStyle(Context context, View button, boolean enabled,
                               boolean clickable) {
        if (enabled) {
            button.setBackground(
                    context.getResources().getDrawable(R.drawable.x_item_blue_sel_c8));
        } else {
            button.setBackground(
                    context.getResources().getDrawable(R.drawable.x_item_gray_c8));
        }

        // With clickable false the current clickability is left as it is: enabled false with
        // clickable false gives a gray background on a button that still takes clicks if it
        // already did.
        if (clickable) {
            button.setClickable(enabled);
        }
    }


    /**
     * 展示WiFi动画，1秒后停止并隐藏
     */
    public static void showWifiAnimation(final Context context, final ImageView imageView) {

        // The view is made visible before the animation starts and is hidden again by the delayed
        // runnable below.
        imageView.setVisibility(View.VISIBLE);

        final AnimationDrawable frameAnim = new AnimationDrawable();

        frameAnim.setOneShot(false); //表示循环播放

        // Frame times add up to 100 + 300 + 300 + 300 = 1000 ms, so one full cycle matches the
        // 1000 ms delay below.
        frameAnim.addFrame(context.getResources().getDrawable(R.drawable.icon_wifi1), 100);

        frameAnim.addFrame(context.getResources().getDrawable(R.drawable.icon_wifi2), 300);

        frameAnim.addFrame(context.getResources().getDrawable(R.drawable.icon_wifi3), 300);

        frameAnim.addFrame(context.getResources().getDrawable(R.drawable.icon_wifi4), 300);

        imageView.setImageDrawable(frameAnim);

        frameAnim.start();

        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one, such as the main thread; a second call within a second leaves the first
        // runnable pending, and that runnable still hides the view.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Stopping before hiding ends the frames; because oneShot is false, the animation
                // would otherwise keep cycling on the hidden view.
                frameAnim.stop();
                imageView.setVisibility(View.GONE);
            }
        }, 1000);
    }
}
