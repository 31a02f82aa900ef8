/*
 * Shows a cancellable alert dialog for adding to a macro, built from the x_dialog_macro_fun
 * layout. It has three clickable views: the exit view only closes the dialog, while the add-button
 * and add-delay views call onButtonAdd or onDelayAdd on the optional MacroActionListener and then
 * close it. The listener is read at click time, so it can be attached with the chaining
 * setListener at any point before a click. show() opens the dialog and then widens its window to
 * 95% of the screen width.
 */
package app.remote.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import www.romateck.com.x.R;
import www.thl.com.utils.ClickUtils;

/**
 * 宏命令 添加功能键 对话框
 */
public class MacroDialog {

    /**
     * Kept only so show() can read the display size through the activity's window manager.
     */
    private Activity activity;
    private Dialog dialog;
    private MacroActionListener listener;

    public MacroDialog(final Activity activity) {
        this.activity = activity;
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the builder below takes its context from the inflated
        // layout.
        View layout = inflater.inflate(R.layout.x_dialog_macro_fun, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(layout.getContext());
        builder.setView(layout);
        dialog = builder.create();
        // The back key can close the dialog this way without calling either listener method.
        dialog.setCancelable(true);

        //退出
        ClickUtils.click(layout.findViewById(R.id.iv_exit), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        //点击 添加空白按钮
        ClickUtils.click(layout.findViewById(R.id.v_add_btn), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check lets the dialog work with no listener; it closes either way after
                // the callback.
                if (listener!=null){
                    listener.onButtonAdd();
                }
                dismiss();
            }
        });

        //点击 添加延时
        ClickUtils.click(layout.findViewById(R.id.v_add_delay), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null){
                    listener.onDelayAdd();
                }
                dismiss();
            }
        });


    }

    public void dismiss(){
        // The isShowing guard makes a second dismiss() do nothing, for example after a listener
        // callback has already closed the dialog.
        if (dialog!=null&&dialog.isShowing()){
            dialog.dismiss();
        }
    }

    /**
     * Returns this so calls chain, e.g. new MacroDialog(a).setListener(l).show().
     */
    public MacroDialog setListener(MacroActionListener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        // Calling show() again while the dialog is open neither reopens it nor re-applies the
        // window size.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
            Window window = dialog.getWindow();
            Display d = activity.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
            WindowManager.LayoutParams lp = window.getAttributes(); // 获取对话框当前的参数值
            // For a display 1080 px wide this gives (int) (1080 * 0.95) = 1026 px.
            lp.width = (int) (d.getWidth() * 0.95); // 宽度设置为屏幕的0.95
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);
        }
    }

    /**
     * 回调接口
     */
    public interface MacroActionListener {
        /**
         * 添加延时
         */
        void onDelayAdd();
        /**
         * 添加按键回调
         */
        void onButtonAdd();

    }

}
