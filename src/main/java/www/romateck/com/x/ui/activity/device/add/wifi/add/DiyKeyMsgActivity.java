/*
 * Collects a user-defined HTTP request (name, URL, method, content type, headers, body) and
 * returns it to the caller as a WifiKeyBean result. Text watchers and the two selection dialogs
 * keep the next button enabled only while the required fields are filled. Tapping next checks the
 * URL and, for JSON, the body. It then hands the values to ResolveUrlTask on a new thread, which
 * resolves the host and posts SaveResultTask back to the UI thread to build the result and finish.
 * Those tasks read the method, contentType and destroyed fields directly from this activity.
 */
package www.romateck.com.x.ui.activity.device.add.wifi.add;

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

import app.navigation.ActivityNavigator;

import view.form.FormButtonHelper;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.WifiKeyBean;
import www.romateck.com.x.ui.activity.TActivity;
import www.romateck.com.x.utils.TextSpannUtils;
import www.thl.com.utils.ClickUtils;
import www.thl.mvp.dialog.ActionSheetDialog;

public class DiyKeyMsgActivity extends TActivity implements View.OnClickListener {

    private EditText nameInput;
    private EditText urlInput;
    private TextView methodText;
    private TextView typeText;
    private EditText headerInput;
    private EditText bodyInput;
    private Button nextButton;
    private View bodyLayout;

    /**
     * Empty until chosen in the method dialog or prefilled. SaveResultTask copies it into the bean
     * when it runs, not when next is tapped.
     */
    String method = "";
    String contentType = "";

    /**
     * Set in onDestroy and checked by ResolveUrlTask and SaveResultTask so they stop once the
     * screen is gone.
     */
    boolean destroyed = false;

    /**
     * Enables the button only when the trimmed name and URL are non-empty and a method is chosen;
     * content type is not required. For example, a URL of three spaces trims to "" and keeps the
     * button disabled.
     */
    private void updateNextButton() {
        String name = nameInput.getText().toString().trim();
        String url = urlInput.getText().toString().trim();
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(url) || TextUtils.isEmpty(method)) {
            FormButtonHelper.setButtonEnabled(this, nextButton, false);
        } else {
            FormButtonHelper.setButtonEnabled(this, nextButton, true);
        }
    }

    /**
     * Each of the three items stores its verb, shows it and re-checks the button, because method
     * is one of the button's required inputs.
     */
    public void showMethodDialog() {
        ActionSheetDialog dialog = new ActionSheetDialog(this).create()
                .setCancelText(getString(R.string.x_cancel))
                .setTitle(getString(R.string.please_select))
                .addSheetItem(new ActionSheetDialog.SheetItem("GET", new ActionSheetDialog.TextStyle("#000000"), new ActionSheetDialog.ItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        method = "GET";
                        methodText.setText(method);
                        updateNextButton();
                    }
                }))
                .addSheetItem(new ActionSheetDialog.SheetItem("POST", new ActionSheetDialog.TextStyle("#000000"), new ActionSheetDialog.ItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        method = "POST";
                        methodText.setText(method);
                        updateNextButton();
                    }
                }))
                .addSheetItem(new ActionSheetDialog.SheetItem("PUT", new ActionSheetDialog.TextStyle("#000000"), new ActionSheetDialog.ItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        method = "PUT";
                        methodText.setText(method);
                        updateNextButton();
                    }
                }));
        dialog.show();
    }

    /**
     * Choosing JSON shows the body field. Choosing form-urlencoded clears the body and hides it,
     * so a body typed earlier is not sent with that type. Neither branch re-checks the button,
     * because content type does not gate it.
     */
    public void showTypeDialog() {
        ActionSheetDialog dialog = new ActionSheetDialog(this).create()
                .setCancelText(getString(R.string.x_cancel))
                .setTitle(getString(R.string.please_select))
                .addSheetItem(new ActionSheetDialog.SheetItem("application/json", new ActionSheetDialog.TextStyle("#000000"), new ActionSheetDialog.ItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        contentType = "application/json";
                        typeText.setText(contentType);
                        bodyLayout.setVisibility(View.VISIBLE);
                    }
                }))
                .addSheetItem(new ActionSheetDialog.SheetItem("application/x-www-form-urlencoded", new ActionSheetDialog.TextStyle("#000000"), new ActionSheetDialog.ItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        contentType = "application/x-www-form-urlencoded";
                        typeText.setText(contentType);
                        bodyInput.setText("");
                        bodyLayout.setVisibility(View.GONE);
                    }
                }));
        dialog.show();
    }

    @Override
    public void bindUI(View rootView) {
        bodyLayout = findViewById(R.id.llt_body);
        TextView tip1 = findViewById(R.id.tv_tip1);
        String text = String.format(getString(R.string.x_wifi_url_tip));
        // The R.string.here word inside the tip becomes a link that opens the URL help screen.
        // Both tip links use request code 10001.
        TextSpannUtils.setSpanText(this, tip1, text, getString(R.string.here), new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                ActivityNavigator.from(DiyKeyMsgActivity.this)
                        .forResult(10001)
                        .to(UrlTipActivity.class)
                        .start();
            }
        });
        TextView tip2 = findViewById(R.id.tv_tip2);
        text = String.format(getString(R.string.x_wifi_header_tip));
        TextSpannUtils.setSpanText(this, tip2, text, getString(R.string.here), new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                ActivityNavigator.from(DiyKeyMsgActivity.this)
                        .forResult(10001)
                        .to(HeaderTipActivity.class)
                        .start();
            }
        });
        // The fields are looked up here, before the watchers below that depend on them are
        // attached.
        nameInput = findViewById(R.id.et_name);
        urlInput = findViewById(R.id.et_url);
        methodText = findViewById(R.id.tv_method);
        typeText = findViewById(R.id.tv_type);
        headerInput = findViewById(R.id.et_header);
        bodyInput = findViewById(R.id.et_body);
        nextButton = findViewById(R.id.btn_next);
        // Edits to the name and URL re-evaluate the button on every change. Method changes are
        // handled by the dialog instead.
        nameInput.addTextChangedListener(new TextWatcher() {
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
        urlInput.addTextChangedListener(new TextWatcher() {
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
        ClickUtils.click(methodText, this);
        ClickUtils.click(typeText, this);
        ClickUtils.click(nextButton, this);
    }

    @Override
    protected View[] filterViewByIds() {
        // Returns the four free-text inputs to the base class.
        return new View[]{nameInput, urlInput, headerInput, bodyInput};
    }

    @Override
    public int getActivityTitle() {
        return R.string.ip_control;
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_diy_key_msg;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            // When an existing key is being edited, the bean passed under "WifiKeyBean" (the same
            // key SaveResultTask writes) prefills every field.
            WifiKeyBean keyBean = (WifiKeyBean) intent.getSerializableExtra("WifiKeyBean");
            if (keyBean != null) {
                // The method is assigned before the inputs are filled, so the watchers fired by
                // setText already see it.
                method = keyBean.method;
                nameInput.setText(keyBean.name);
                urlInput.setText(keyBean.url);
                methodText.setText(method);
                contentType = keyBean.contentType;
                typeText.setText(contentType);
                headerInput.setText(keyBean.header);
                bodyInput.setText(keyBean.body);
            }
        }
        // Runs even when no bean was passed, so a fresh form starts with the button disabled.
        updateNextButton();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_method) {
            showMethodDialog();
        } else if (id == R.id.tv_type) {
            showTypeDialog();
        } else if (id == R.id.btn_next) {
            String name = nameInput.getText().toString().trim();
            String url = urlInput.getText().toString().trim();
            String header = headerInput.getText().toString().trim() + "";
            String body = bodyInput.getText().toString().trim() + "";
            if (!url.contains("http")) {
                showShort(R.string.shuruzhengqueip);
                return;
            }
            // The body is validated only when it is non-empty and the type is JSON. A null parse
            // result or any exception shows the body error and stops.
            if (contentType.equals("application/json") && !TextUtils.isEmpty(body)) {
                try {
                    if (JsonUtils.parse(body) == null) {
                        showShort(R.string.bodycuowu);
                        return;
                    }
                    // The body that gets sent is replaced with the formatted JSON returned by
                    // JsonUtils.format.
                    body = JsonUtils.format(body, true);
                } catch (Exception e) {
                    showShort(R.string.bodycuowu);
                    return;
                }
            }
            // Host resolution can block on the network, so it runs on a separate thread.
            new Thread(new ResolveUrlTask(this, url, name, header, body)).start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Marks the screen as gone for any task still running.
        destroyed = true;
    }

}
