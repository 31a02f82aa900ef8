/*
 * Builds a bottom-anchored action sheet on top of an Android Dialog: a list of tappable text rows,
 * an optional title and a cancel row. Callers chain calls on one instance in a fixed order: the
 * constructor, then create() to inflate the layout and build the Dialog, then setters such as
 * setTitle or setCancelText, and finally show(). Items can be added at any point before show(),
 * because show() rebuilds the rows from sheetItemList each time. Row backgrounds depend on the
 * row's position and on hasTitle.
 */
package www.thl.mvp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.thl.mvp.R;

import java.util.ArrayList;
import java.util.List;

public class ActionSheetDialog {
    private Context context;
    private Dialog dialog;
    private TextView txt_title;//标题
    private TextView txt_cancel;//取消按钮
    private LinearLayout lLayout_content;
    private ScrollView sLayout_content;
    /**
     * Created lazily by appendItem, so it stays null until the first item is added; buildItems
     * treats null and empty the same way.
     */
    private List<SheetItem> sheetItemList;
    /**
     * Starts as the default TextStyle but bold, and is copied onto the cancel row on every show().
     */
    private TextStyle cancelStyle;
    private Display display;
    /**
     * Set only by setTitle; buildItems reads it to decide whether the first row needs rounded top
     * corners.
     */
    private boolean hasTitle = false;//是否显示标题

    private DismissCallback dismissListener;

    /**
     * Only keeps the context, the default display (for screen width and height) and the cancel
     * style; no view or Dialog exists until create() runs.
     */
    public ActionSheetDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        cancelStyle = new TextStyle();
        cancelStyle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    //是否可取消
    public ActionSheetDialog setCancelable(boolean cancelable) {
        // dialog is assigned only in create(), so this must be called after create().
        dialog.setCancelable(cancelable);
        return this;
    }

    public ActionSheetDialog addItem(String label, TextStyle textStyle, ItemClickListener itemClickListener) {
        SheetItem sheetItem = new SheetItem(label, textStyle, itemClickListener);
        appendItem(sheetItem);
        return this;
    }

    public ActionSheetDialog addSheetItem(SheetItem sheetItem) {
        appendItem(sheetItem);
        return this;
    }

    /**
     * Shared by addItem and addSheetItem, so both paths keep items in insertion order, which is
     * also their on-screen order.
     */
    private void appendItem(SheetItem sheetItem) {
        if (sheetItemList == null) {
            sheetItemList = new ArrayList<>();
        }
        sheetItemList.add(sheetItem);
    }

    /**
     * Must run before setTitle, setCancelText, setCancelable and setCanceledOnTouchOutside,
     * because those touch views and the Dialog created here.
     */
    public ActionSheetDialog create() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_actionsheet, null);
        // 获取自定义Dialog布局中的控件
        view.setMinimumWidth(display.getWidth());

        sLayout_content = (ScrollView) view.findViewById(R.id.sLayout_content);
        lLayout_content = (LinearLayout) view.findViewById(R.id.lLayout_content);
        txt_title = (TextView) view.findViewById(R.id.txt_title);
        txt_cancel = (TextView) view.findViewById(R.id.txt_cancel);
        txt_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The cancel row dismisses first and then notifies dismissListener; item rows
                // dismiss without calling it.
                dialog.dismiss();
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
            }
        });

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        // Left and bottom gravity with x and y of 0 pins the window to the bottom-left corner, so
        // together with the full-width view it sits along the bottom edge.
        dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });

        return this;
    }

    public ActionSheetDialog setCancelText(String text) {
        // Needs create() first, since txt_cancel is looked up there.
        txt_cancel.setVisibility(View.VISIBLE);
        txt_cancel.setText(text);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public ActionSheetDialog setDismissListener(DismissCallback dismissListener) {
        this.dismissListener = dismissListener;
        return this;
    }

    /**
     * Does nothing before create() or while already visible; otherwise it restyles the cancel row
     * and rebuilds every item row before showing.
     */
    public void show() {
        if (dialog != null && !dialog.isShowing()) {
            applyCancelStyle();
            buildItems();
            dialog.show();
        }
    }

    private void applyCancelStyle() {
        txt_cancel.setTextSize(cancelStyle.textSize);
        txt_cancel.setTextColor(cancelStyle.color);
        txt_cancel.setTypeface(cancelStyle.typeface);
    }

    private void buildItems() {
        // Clearing first keeps repeated show() calls from adding the same rows twice.
        lLayout_content.removeAllViews();
        if (sheetItemList != null && sheetItemList.size() > 0) {
            int len = sheetItemList.size();
            // With seven or more items the scroll area is capped at half the screen height, for
            // example 960 px on a 1920 px tall display; shorter lists keep the layout's own
            // height.
            if (len >= 7) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) sLayout_content.getLayoutParams();
                params.height = display.getHeight() / 2;
                sLayout_content.setLayoutParams(params);
            }

            // The loop counts from 1, so i is both the row's place in the list and the value later
            // passed to the click listener.
            for (int i = 1; i <= len; i++) {
                SheetItem sheetItem = sheetItemList.get(i - 1);
                String strItem = sheetItem.text;
                ItemClickListener listener = sheetItem.listener;

                TextView textView = new TextView(context);
                textView.setText(strItem);
                textView.setTextSize(sheetItem.style.textSize);
                textView.setGravity(Gravity.CENTER);

                // 背景图片
                if (len == 1) {
                    if (hasTitle) {
                        textView.setBackgroundResource(R.drawable.actionsheet_bottom_selector);
                    } else {
                        textView.setBackgroundResource(R.drawable.actionsheet_single_selector);
                    }
                } else {
                    if (hasTitle) {
                        if (i >= 1 && i < len) {// 中间
                            textView
                                    .setBackgroundResource(R.drawable.actionsheet_middle_selector);
                        } else {// 底部
                            textView
                                    .setBackgroundResource(R.drawable.actionsheet_bottom_selector);
                        }
                    } else {
                        if (i == 1) {
                            textView.setBackgroundResource(R.drawable.actionsheet_top_selector);
                        } else if (i < len) {
                            textView
                                    .setBackgroundResource(R.drawable.actionsheet_middle_selector);
                        } else {
                            textView
                                    .setBackgroundResource(R.drawable.actionsheet_bottom_selector);
                        }
                    }
                }

                textView.setTextColor(sheetItem.style.color);
                float scale = context.getResources().getDisplayMetrics().density;
                // Converts 45 dp to pixels with rounding: at density 2.0 it is 90 px, and at
                // density 1.5, 67.5 + 0.5 truncates to 68 px.
                int height = (int) (45 * scale + 0.5f);
                textView.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, height));

                // The captured position is 1-based, so tapping the first row reports 1, not 0.
                final int position = i;
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener runs before the dialog is dismissed.
                        listener.onItemClick(position);
                        dialog.dismiss();
                    }
                });
                lLayout_content.addView(textView);
            }
        }

    }

    public ActionSheetDialog setTitle(String title) {
        // Must come after create(), and because hasTitle is only read in buildItems, the title
        // affects row shapes from the next show() on.
        hasTitle = true;
        txt_title.setVisibility(View.VISIBLE);
        txt_title.setText(title);
        return this;
    }

    public interface DismissCallback {
        void onDismiss();
    }

    public interface ItemClickListener {
        void onItemClick(int item);
    }

    /**
     * Bundles a row's label, style and click listener; buildItems reads all three fields directly.
     */
    public static class SheetItem {
        String text;
        ItemClickListener listener;
        TextStyle style;

        public SheetItem(String text, TextStyle style, ItemClickListener listener) {
            this.text = text;
            this.style = style;
            this.listener = listener;
        }
    }

    /**
     * The constructors chain down to the last one, filling defaults: colour #037BFF, text size 12
     * and the normal typeface.
     */
    public static class TextStyle {
        int color;
        int textSize;
        Typeface typeface;

        public TextStyle() {
            this("#037BFF");
        }

        public TextStyle(String color) {
            this(color, 12);
        }

        public TextStyle(String color, int textSize) {
            this(color, textSize, Typeface.defaultFromStyle(Typeface.NORMAL));
        }

        public TextStyle(String color, int textSize, Typeface typeface) {
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so a
            // bad colour fails while the style is being built.
            this(Color.parseColor(color), textSize, typeface);
        }

        public TextStyle(int color, int textSize, Typeface typeface) {
            super();
            this.color = color;
            this.textSize = textSize;
            this.typeface = typeface;
        }

        public void setTypeface(Typeface typeface) {
            this.typeface = typeface;
        }
    }
}
