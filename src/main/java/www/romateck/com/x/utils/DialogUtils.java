/*
 * Shows single-column option pickers, built with OptionsPickerBuilder, for brightness, delay, hold
 * duration, sleep time, on/off state and server-supplied types. Each picker reports the chosen row
 * through one of three small listener interfaces. Every dialog follows the same steps: build the
 * picker with cancel and confirm text and colours, fill one column with setNPicker(list, null,
 * null), preselect a row, then show it. The string-list dialogs hand back the label itself, the
 * two time dialogs hand back the 0-based row, and the type dialog hands back the TypeBean. Only
 * the type dialog touches the network: showTypesDialog fetches the list first and opens the
 * private picker only when that list is non-empty.
 */
package www.romateck.com.x.utils;

import json.JsonUtils;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import http.HttpResponse;

import http.HttpRequest;

import http.CachePolicy;

import http.HttpClient;

import www.bigkoo.pickerview.builder.OptionsPickerBuilder;
import www.bigkoo.pickerview.listener.OnOptionsSelectListener;
import www.bigkoo.pickerview.view.OptionsPickerView;
import www.romateck.com.x.R;
import www.romateck.com.u.bean.TypeBean;
import www.thl.mvp.base.HttpDialogCallback;
import www.thl.mvp.base.Urls;

public class DialogUtils {
    /**
     * Callers get the label text, not an index, so they must compare the result against these
     * exact strings.
     */
    public static void showBrightnessDialog(Activity activity, final OptionsSelectListener2 mOptionsSelectListener) {
        final List<String> datas = new ArrayList<>();
        datas.add("高亮");
        datas.add("中亮");
        datas.add("低亮");
        OptionsPickerView pvNoLinkOptions = new OptionsPickerBuilder(activity, new OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 is the row index in the first and only column. The null check lets a
                // caller show the dialog without a listener.
                if (mOptionsSelectListener != null)
                    mOptionsSelectListener.onSelect(datas.get(options1));
            }
        }).setCancelText(activity.getString(R.string.x_cancel))
                .setSubmitText(activity.getString(R.string.x_confirm))
                .setCancelColor(activity.getResources().getColor(R.color.x_completed_color))
                .setSubmitColor(activity.getResources().getColor(R.color.x_completed_color))
                .setSubCalSize(12)
                .build();
        // Passing null for the second and third lists leaves a single column.
        pvNoLinkOptions.setNPicker(datas, null, null);
        // The first label is always preselected, because the current brightness is not an input.
        pvNoLinkOptions.setSelectOptions(0, 0, 0);
        pvNoLinkOptions.show();
    }

    /**
     * startIndex is 1-based, but the listener gets a 0-based row, and row p stands for (p + 1) ×
     * 0.5 s.
     */
    public static void showDelayTimeDialog(Activity activity, int startIndex, final OptionsSelectListener3 mOptionsSelectListener) {
        OptionsPickerView pvNoLinkOptions = new OptionsPickerBuilder(activity, new OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                if (mOptionsSelectListener != null)
                    mOptionsSelectListener.onSelect(options1);
            }
        }).setCancelText(activity.getString(R.string.x_cancel))
                .setSubmitText(activity.getString(R.string.x_confirm))
                .setCancelColor(activity.getResources().getColor(R.color.x_completed_color))
                .setSubmitColor(activity.getResources().getColor(R.color.x_completed_color))
                .setSubCalSize(12)
                .build();
        // Rows 0..254 show 0.5 s to 127.5 s in half-second steps. For i = 3 the float product
        // prints as "1.5 s", and for i = 2 it prints as "1.0 s".
        final List<String> datas = new ArrayList<>();
        for (int i = 1; i <= 255; i++) {
            datas.add(activity.getString(R.string.delay_s) + "\t" + i * 0.5f + " s");
        }
        pvNoLinkOptions.setNPicker(datas, null, null);
        // Turns the 1-based startIndex into a row, so startIndex 4 selects "2.0 s" (row 3).
        pvNoLinkOptions.setSelectOptions(startIndex - 1);
        pvNoLinkOptions.show();
    }

    /**
     * Unlike the delay dialog, start is already the 0-based row and is passed straight through.
     */
    public static void showDurationTimeDialog(Activity activity, int start, final OptionsSelectListener3 mOptionsSelectListener) {
        OptionsPickerView pvNoLinkOptions = new OptionsPickerBuilder(activity, new OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                if (mOptionsSelectListener != null)
                    mOptionsSelectListener.onSelect(options1);
            }
        }).setCancelText(activity.getString(R.string.x_cancel))
                .setSubmitText(activity.getString(R.string.x_confirm))
                .setCancelColor(activity.getResources().getColor(R.color.x_completed_color))
                .setSubmitColor(activity.getResources().getColor(R.color.x_completed_color))
                .setSubCalSize(12)
                .build();
        final List<String> datas = new ArrayList<>();
        // Row 0 is the R.string.wuxuchangana entry, so rows 1..10 map to hold times of row × 0.5
        // s; for example, row 4 is 2.0 s.
        datas.add(activity.getString(R.string.wuxuchangana));
        for (int i = 1; i <= 10; i++) {
            // The number goes into the hold_for format as a string: "0.5", "1.0" and so on up to
            // "5.0".
            datas.add(String.format(activity.getString(R.string.hold_for), i * 0.5f + ""));
        }
        pvNoLinkOptions.setNPicker(datas, null, null);
        pvNoLinkOptions.setSelectOptions(start, 0, 0);
        pvNoLinkOptions.show();
    }

    /**
     * The labels are hard-coded rather than resources, and callers receive them verbatim. The last
     * entry is not an hour count.
     */
    public static void showSleepTimeDialog(Activity activity, final OptionsSelectListener2 mOptionsSelectListener) {

        final List<String> datas = new ArrayList<>();
        datas.add("2 小时");
        datas.add("4 小时");
        datas.add("6 小时");
        datas.add("8 小时");
        datas.add("10 小时");
        datas.add("12 小时");
        datas.add("24 小时");
        datas.add("永不休眠");
        OptionsPickerView pvNoLinkOptions = new OptionsPickerBuilder(activity, new OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                if (mOptionsSelectListener != null)
                    mOptionsSelectListener.onSelect(datas.get(options1));
            }
        }).setCancelText(activity.getString(R.string.x_cancel))
                .setSubmitText(activity.getString(R.string.x_confirm))
                .setCancelColor(activity.getResources().getColor(R.color.x_textcolor_main))
                .setSubmitColor(activity.getResources().getColor(R.color.x_textcolor_main))
                .setSubCalSize(12)
                .build();
        pvNoLinkOptions.setNPicker(datas, null, null);
        pvNoLinkOptions.setSelectOptions(0, 0, 0);
        pvNoLinkOptions.show();
    }

    /**
     * Two fixed labels. The first is preselected, and the chosen label text is returned.
     */
    public static void showStateDialog(Activity activity, final OptionsSelectListener2 mOptionsSelectListener) {
        final List<String> datas = new ArrayList<>();
        datas.add("开启");
        datas.add("关闭");
        OptionsPickerView pvNoLinkOptions = new OptionsPickerBuilder(activity, new OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                if (mOptionsSelectListener != null)
                    mOptionsSelectListener.onSelect(datas.get(options1));
            }
        }).setCancelText(activity.getString(R.string.x_cancel))
                .setSubmitText(activity.getString(R.string.x_confirm))
                .setCancelColor(activity.getResources().getColor(R.color.x_completed_color))
                .setSubmitColor(activity.getResources().getColor(R.color.x_completed_color))
                .setSubCalSize(12)
                .build();
        pvNoLinkOptions.setNPicker(datas, null, null);
        pvNoLinkOptions.setSelectOptions(0, 0, 0);
        pvNoLinkOptions.show();
    }

    /**
     * Called only from the success handler in showTypesDialog, which passes a non-null, non-empty
     * list. The listener receives the TypeBean at the chosen row.
     */
    private static void showTypeDialog(Activity activity, final List<TypeBean> datas, final OptionsSelectListener mOptionsSelectListener) {
        OptionsPickerView pvNoLinkOptions = new OptionsPickerBuilder(activity, new OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                if (mOptionsSelectListener != null)
                    mOptionsSelectListener.onSelect(datas.get(options1));
            }
        }).setCancelText(activity.getString(R.string.x_cancel))
                .setSubmitText(activity.getString(R.string.x_confirm))
                .setCancelColor(activity.getResources().getColor(R.color.x_textcolor_main))
                .setSubmitColor(activity.getResources().getColor(R.color.x_textcolor_main))
                .setSubCalSize(12)
                .build();
        pvNoLinkOptions.setNPicker(datas, null, null);
        pvNoLinkOptions.setSelectOptions(0, 0, 0);
        pvNoLinkOptions.show();
    }

    public static void showTypesDialog(final Activity activity, final OptionsSelectListener mOptionsSelectListener) {
        // Sends a GET to Urls.GETTYPES with CachePolicy.REQUEST_FAILED_READ_CACHE, and the request
        // is tagged with the activity.
        HttpRequest httpRequest = HttpClient.get(Urls.GETTYPES).cachePolicy(CachePolicy.REQUEST_FAILED_READ_CACHE);
        httpRequest.tag(activity);
        httpRequest.execute(new HttpDialogCallback(activity) {
            @Override
            public void success(HttpResponse<String> response) {
                // When parsing yields null or an empty list, no picker opens and the listener is
                // never called, so callers get no signal for that case.
                List<TypeBean> datas = JsonUtils.parseList(response.body(), TypeBean.class);
                if (datas != null && datas.size() > 0) {
                    showTypeDialog(activity, datas, mOptionsSelectListener);
                }
            }
        });
    }

    /**
     * Receives the TypeBean from the server list.
     */
    public static interface OptionsSelectListener {
        void onSelect(TypeBean item);
    }

    /**
     * Receives the label text of the chosen row.
     */
    public static interface OptionsSelectListener2 {
        void onSelect(String item);
    }


    /**
     * Receives the 0-based row index; each time dialog above shows how a row maps to seconds.
     */
    public static interface OptionsSelectListener3 {
        void onSelect(int position);
    }

}
