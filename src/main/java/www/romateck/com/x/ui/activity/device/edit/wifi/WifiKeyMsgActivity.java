/*
 * Collects an HTTP request definition (name, URL, method, content type, header and body) for a
 * Wi-Fi key, optionally pre-filled from a WifiKeyBean in the launching intent, and turns it into a
 * KeyBean saved through WifiKeyPresenter. bindUI looks up the views and attaches listeners, and
 * initData then fills them, so the fields must be bound before initData runs. Text watchers and
 * the method picker keep the next button enabled only while name, URL and method are all
 * non-empty. Pressing next checks the URL and any JSON body on the UI thread, resolves the host on
 * a background thread, then returns to the UI thread to build and save the key, with the destroyed
 * flag stopping that work once the screen is gone.
 */
package www.romateck.com.x.ui.activity.device.edit.wifi;

import json.JsonUtils;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.presenter2.WifiKeyPresenter;

import hub.RemoteConfig;

import java.net.InetAddress;
import java.net.URL;
import java.util.ArrayList;

import app.navigation.ActivityNavigator;

import validation.IpAddressValidator;

import view.form.FormButtonHelper;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.KeyBean;
import www.romateck.com.x.bean.WifiKeyBean;
import www.romateck.com.x.ui.activity.TActivity;
import www.romateck.com.x.ui.activity.device.add.wifi.add.HeaderTipActivity;
import www.romateck.com.x.ui.activity.device.add.wifi.add.UrlTipActivity;
import www.romateck.com.x.utils.TextSpannUtils;
import www.thl.com.utils.ClickUtils;
import www.thl.mvp.dialog.ActionSheetDialog;

public class WifiKeyMsgActivity extends TActivity implements View.OnClickListener {


    private EditText nameEdit;
    private EditText urlEdit;
    private View bodyLayout;
    private TextView methodText;
    private TextView typeText;
    private EditText headerEdit;
    private EditText bodyEdit;
    private Button nextButton;

    /**
     * An empty method means none has been picked yet, which keeps the next button disabled. An
     * empty contentType matches neither picker option, so the JSON body check in onClick is
     * skipped until a type is chosen.
     */
    String method = "";
    String contentType = "";
    /**
     * Both ids come from the launching intent, default to 0 when absent, and are copied unchanged
     * into the saved KeyBean.
     */
    int deviceId = 0;
    int keyId = 0;
    /**
     * Set in onDestroy and checked by the background lookup and its UI-thread callback, so a
     * result that arrives after the screen closes is dropped.
     */
    boolean destroyed = false;


    /**
     * Name and URL are trimmed first, so a field holding only spaces counts as empty and keeps the
     * button disabled.
     */
    private void updateNextButton() {
        String name = nameEdit.getText().toString().trim();
        String url = urlEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(url) && !TextUtils.isEmpty(method)) {
            FormButtonHelper.setButtonEnabledSmall(this, nextButton, true);
        } else {
            FormButtonHelper.setButtonEnabledSmall(this, nextButton, false);
        }
    }

    /**
     * Picking JSON shows the body field, while picking form-urlencoded clears the body and hides
     * it, so a form-urlencoded key is saved with an empty body. The content type is not required
     * for the next button, so the button state is not refreshed here.
     */
    public void showContentTypePicker() {
        new ActionSheetDialog(this)
                .create()
                .setTitle(getString(R.string.please_select))
                .setCancelText(getString(R.string.x_cancel))
                .addSheetItem(new ActionSheetDialog.SheetItem("application/json", new ActionSheetDialog.TextStyle("#000000"), new ActionSheetDialog.ItemClickListener() {
                    @Override
                    public void onItemClick(int which) {
                        contentType = "application/json";
                        typeText.setText(contentType);
                        bodyLayout.setVisibility(View.VISIBLE);
                    }
                }))
                .addSheetItem(new ActionSheetDialog.SheetItem("application/x-www-form-urlencoded", new ActionSheetDialog.TextStyle("#000000"), new ActionSheetDialog.ItemClickListener() {
                    @Override
                    public void onItemClick(int which) {
                        contentType = "application/x-www-form-urlencoded";
                        typeText.setText(contentType);
                        bodyEdit.setText("");
                        bodyLayout.setVisibility(View.GONE);
                    }
                }))
                .show();
    }

    @Override
    public WifiKeyPresenter newP() {
        return new WifiKeyPresenter();
    }

    /**
     * Result code 10001 is handed back to whichever screen started this one before it closes.
     */
    public void finishWithResult() {
        setResult(10001);
        finish();
    }

    /**
     * Each of the three choices stores the method, shows it, and refreshes the button, because a
     * method is one of the three required values.
     */
    public void showMethodPicker() {
        new ActionSheetDialog(this)
                .create()
                .setTitle(getString(R.string.please_select))
                .setCancelText(getString(R.string.x_cancel))
                .addSheetItem(new ActionSheetDialog.SheetItem("GET", new ActionSheetDialog.TextStyle("#000000"), new ActionSheetDialog.ItemClickListener() {
                    @Override
                    public void onItemClick(int which) {
                        method = "GET";
                        methodText.setText(method);
                        updateNextButton();
                    }
                }))
                .addSheetItem(new ActionSheetDialog.SheetItem("POST", new ActionSheetDialog.TextStyle("#000000"), new ActionSheetDialog.ItemClickListener() {
                    @Override
                    public void onItemClick(int which) {
                        method = "POST";
                        methodText.setText(method);
                        updateNextButton();
                    }
                }))
                .addSheetItem(new ActionSheetDialog.SheetItem("PUT", new ActionSheetDialog.TextStyle("#000000"), new ActionSheetDialog.ItemClickListener() {
                    @Override
                    public void onItemClick(int which) {
                        method = "PUT";
                        methodText.setText(method);
                        updateNextButton();
                    }
                }))
                .show();
    }


    /**
     * The two tip texts make the "here" part clickable, opening the URL help screen or the header
     * help screen with request code 10001.
     */
    @Override
    public void bindUI(View rootView) {
        bodyLayout = findViewById(R.id.llt_body);
        TextView tvTip1 = (TextView) findViewById(R.id.tv_tip1);
        String str1 = String.format(getString(R.string.x_wifi_url_tip));
        TextSpannUtils.setSpanText(this, tvTip1, str1, getString(R.string.here), new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                ActivityNavigator.with(WifiKeyMsgActivity.this).
                        requestCode(10001).
                        to(UrlTipActivity.class).
                        launch();
            }
        });

        TextView tvTip2 = (TextView) findViewById(R.id.tv_tip2);
        String str2 = String.format(getString(R.string.x_wifi_header_tip));
        TextSpannUtils.setSpanText(this, tvTip2, str2, getString(R.string.here), new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                ActivityNavigator.with(WifiKeyMsgActivity.this).
                        requestCode(10001).
                        to(HeaderTipActivity.class).
                        launch();
            }
        });

        nameEdit = (EditText) findViewById(R.id.et_name);
        urlEdit = (EditText) findViewById(R.id.et_url);
        methodText = (TextView) findViewById(R.id.tv_method);
        typeText = (TextView) findViewById(R.id.tv_type);
        headerEdit = (EditText) findViewById(R.id.et_header);
        bodyEdit = (EditText) findViewById(R.id.et_body);
        nextButton = (Button) findViewById(R.id.btn_next);


        // Name and URL watchers re-check the button on every edit, so it turns on or off as the
        // user types.
        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateNextButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        urlEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateNextButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // All three views share this activity as their click listener, and onClick tells them
        // apart by view id.
        ClickUtils.click(methodText, this);
        ClickUtils.click(typeText, this);
        ClickUtils.click(nextButton, this);
    }

    @Override
    protected View[] filterViewByIds() {
        return new View[]{nameEdit, urlEdit, headerEdit, bodyEdit};
    }

    @Override
    public int getActivityTitle() {
        return R.string.ip_control;
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_wifi_key_msg;
    }

    /**
     * When the intent carries a WifiKeyBean, method is assigned before the name and URL texts are
     * set, so the text watchers fired by setText already see the stored method. The final
     * updateNextButton covers the case with no bean, where no watcher fires.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            WifiKeyBean bean = (WifiKeyBean) intent.getSerializableExtra("WifiKeyBean");
            deviceId = intent.getIntExtra("deviceID", 0);
            keyId = intent.getIntExtra("keyID", 0);
            if (bean != null) {
                method = bean.method;
                nameEdit.setText(bean.name);
                urlEdit.setText(bean.url);
                methodText.setText(method);
                contentType = bean.contentType;
                typeText.setText(contentType);
                headerEdit.setText(bean.header);
                bodyEdit.setText(bean.body);
            }
        }

        updateNextButton();
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.tv_method) {
            showMethodPicker();
        } else if (id == R.id.tv_type) {
            showContentTypePicker();
        } else if (id == R.id.btn_next) {

            String name = nameEdit.getText().toString().trim() + "";
            String url = urlEdit.getText().toString().trim() + "";
            String header = headerEdit.getText().toString().trim() + "";
            String body = bodyEdit.getText().toString().trim() + "";

            if (!url.contains("http")) {
                showShort(R.string.shuruzhengqueip);
                return;
            }

            // The body is checked only for the JSON content type with a non-empty body. A null
            // parse result or any exception shows the body error, and a valid body is replaced by
            // the output of JsonUtils.format.
            if (contentType.equals("application/json")&&!TextUtils.isEmpty(body)) {
                try {
                    if (JsonUtils.parse(body) == null) {
                        showShort(R.string.bodycuowu);
                        return;
                    }
                    body = JsonUtils.format(body,true);
                } catch (Exception e) {
                    showShort(R.string.bodycuowu);
                    return;
                }
            }

            // A final copy is needed because body may have been reassigned above, and the inner
            // classes can only capture effectively final locals.
            final String bodyText=body;

            // Resolve the host off the main thread, then build and save the key on the UI thread
            new Thread(new Runnable() {
                @Override
                public void run() {

                    // Skips the network lookup entirely if the screen closed before the thread
                    // started.
                    if (destroyed) {
                        return;
                    }

                    try {
                        URL parseURL = new URL(url);

                        // InetAddress.getByName may do a DNS lookup, which Android forbids on the
                        // main thread, hence the worker thread. An IP literal host is parsed
                        // without a lookup.
                        InetAddress inetAddress = InetAddress.getByName(parseURL.getHost());
                        String ip = inetAddress.getHostAddress();
                        // getPort returns -1 when the URL has no explicit port. That value is
                        // mapped to 80 when the bean is built.
                        int port = parseURL.getPort();


                        String path = TextUtils.isEmpty(parseURL.getPath()) ? "" : parseURL.getPath();
                        String query = TextUtils.isEmpty(parseURL.getQuery()) ? "" : parseURL.getQuery();

                        if (!TextUtils.isEmpty(query)) {
                            path += "?" + query;
                        }

                        // The lookup can take a long time, so the flag is checked again before
                        // posting to the UI thread.
                        if (destroyed) {
                            return;
                        }


                        final String finalPath = path;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // The runnable is queued and may run after onDestroy, so the flag
                                // is checked a third time before touching views or the presenter.
                                if (destroyed) {
                                    return;
                                }

                                if (!IpAddressValidator.isValid(ip)) {
                                    showShort(R.string.shuruzhengqueip);
                                    return;
                                }

                                WifiKeyBean bean = new WifiKeyBean();
                                bean.name = name;
                                bean.url = url;
                                bean.ip = ip;
                                bean.port = port < 1 ? 80 : port;
                                bean.path = finalPath;
                                bean.method = method;
                                bean.header = header;
                                bean.contentType = contentType;
                                bean.body = bodyText;
                                bean.getCodeMsg();
                                // The KeyBean carries the encoded request from getCodeMsg as its
                                // pulse, together with the resolved ip and port, fid 0, the
                                // intent's device and key ids, and the RemoteConfig.typeSystem
                                // code type.
                                KeyBean keyBean = new KeyBean();
                                keyBean.fid = 0;
                                keyBean.deviceID = deviceId;
                                keyBean.keyID = keyId;
                                keyBean.pulse = bean.getCodeMsg();
                                keyBean.keyname = bean.name;
                                keyBean.ip = bean.ip;
                                keyBean.port = bean.port;
                                keyBean.code_type = RemoteConfig.typeSystem;

                                // The presenter's saveKeys takes a list, so the single key is
                                // wrapped in a one-element list.
                                ArrayList<KeyBean> sList = new ArrayList<>();
                                sList.add(keyBean);
                                ((WifiKeyPresenter) getP()).saveKeys(sList);
                            }
                        });
                    } catch (Exception e) {
                        // Both a malformed URL and an unresolvable host end up here and show the
                        // same invalid-address message as the earlier URL check.
                        e.printStackTrace();
                        showShort(R.string.shuruzhengqueip);
                    }
                }
            }).start();

        }
    }

    /**
     * Sets the flag after the superclass teardown, so any pending lookup or UI callback returns
     * without acting.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
    }
}
