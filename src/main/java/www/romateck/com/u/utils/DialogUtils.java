/*
 * Loads a list of type records over HTTP and lets the user pick one from a single-column options
 * picker, then hands the picked record to the caller's listener. showTypesDialog sends a GET to
 * Urls.GETTYPES inside an HttpDialogCallback tied to the activity. On success it parses the body
 * as a JSON list of TypeBean and passes it to showTypeDialog, which builds, fills and shows the
 * picker. The picker's own select callback maps the chosen row index back into that same list. The
 * other two listener interfaces are declared here for callers.
 */
package www.romateck.com.u.utils;

import json.JsonUtils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import java.util.List;

import http.HttpResponse;

import http.CachePolicy;

import http.HttpClient;

import www.bigkoo.pickerview.builder.OptionsPickerBuilder;
import www.bigkoo.pickerview.listener.OnOptionsSelectListener;
import www.bigkoo.pickerview.view.OptionsPickerView;
import www.romateck.com.u.bean.TypeBean;
import www.thl.mvp.base.HttpDialogCallback;
import www.thl.mvp.base.Urls;

public class DialogUtils {

    public interface OptionsSelectListener {
        void onSelect(TypeBean bean);
    }

    public interface OptionsSelectListener2 {
        void onSelect(String brand);
    }

    public interface OptionsSelectListener3 {
        void onSelect(int pos);
    }

    private static void showTypeDialog(Activity activity, List<TypeBean> datas, OptionsSelectListener mOptionsSelectListener) {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(activity, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                if (mOptionsSelectListener != null) {
                    // Only the first column is filled, so options1 is a direct index into datas;
                    // the null check lets callers pass no listener and still see the picker.
                    mOptionsSelectListener.onSelect(datas.get(options1));
                }
            }
        })
                .setCancelText("Cancel")
                .setSubmitText("Confirm")
                .setCancelColor(Color.parseColor("#333333"))
                .setSubmitColor(Color.parseColor("#333333"))
                .setSubCalSize(12)
                .build();
        // Null second and third lists leave a single column, so option2 and options3 carry no
        // meaning in the callback.
        pvOptions.setNPicker(datas, null, null);
        // The first entry starts out selected, which is why the list must hold at least one item.
        pvOptions.setSelectOptions(0, 0, 0);
        pvOptions.show();
    }

    public static void showTypesDialog(Activity activity, OptionsSelectListener mOptionsSelectListener) {
        HttpClient.<String>get(Urls.GETTYPES).cachePolicy(CachePolicy.REQUEST_FAILED_READ_CACHE).tag(activity).execute(new HttpDialogCallback(activity) {
            @Override
            public void success(HttpResponse<String> response) {
                List<TypeBean> mTypeBeanList = JsonUtils.parseList(response.body(), TypeBean.class);
                // A null or empty parse result shows no picker, and the listener is then never
                // called.
                if (mTypeBeanList != null && mTypeBeanList.size() > 0)
                    showTypeDialog(activity, mTypeBeanList, mOptionsSelectListener);

            }
        });
    }
}
