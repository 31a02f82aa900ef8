/*
 * Lets the signed-in user turn cloud API access on or off and, while it is on, lists the cloud
 * entries the server returns. On start, loadApiState asks the server for the current state. If the
 * response has isUse of 1, loadKeyPress fetches the list; otherwise the list is cleared and shown
 * empty. Toggling the switch posts the new state through setApiState, and turning it on also
 * reloads the list. Tapping an entry asks for confirmation first, then sends a GET to that entry's
 * url. Every request names the user by stored user ID when isoauthlogin is 1, or by email
 * otherwise, and sends the stored refresh token.
 */
package www.romateck.com.x.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import http.HttpResponse;

import http.HttpRequest;

import view.state.StateLayoutManager;

import http.HttpClient;

import org.json.JSONObject;

import json.JsonUtils;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.CloudBean;
import www.romateck.com.x.ui.adapter.CloudAdpter;
import www.romateck.com.u.ui.view.SwitchButton;
import www.thl.com.utils.DataHelper;
import www.thl.mvp.base.DialogCallback;
import www.thl.mvp.base.HttpCallback;
import www.thl.mvp.base.Urls;
import www.thl.mvp.dialog.CustomAlertDialog;

public class CloudActivity extends TActivity implements View.OnClickListener {

    /**
     * Holds the cloud entries shown in the list; its click listener, set in bindUI, routes each
     * tap to confirmCloud.
     */
    private CloudAdpter adapter;
    /**
     * Wraps the flt_state view and switches it between loading, content and empty; every request
     * callback below ends by choosing one of these.
     */
    private StateLayoutManager stateManager;
    private SwitchButton switchButton;

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_cloud;
    }

    @Override
    public int getActivityTitle() {
        return R.string.jieruyunpingtai;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The callbacks of this request use switchButton, adapter and stateManager, so bindUI must
        // have assigned them before a response arrives.
        loadApiState();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void bindUI(View rootView) {
        switchButton = findViewById(R.id.switchbutton);
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        adapter = new CloudAdpter(this);
        adapter.setListener(new CloudAdpter.OnCloudClickListener() {
            @Override
            public void onCloudClick(CloudBean bean) {
                confirmCloud(bean);
            }
        });
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        stateManager = StateLayoutManager.create(this).wrap(findViewById(R.id.flt_state)).build();
        // The loading view shows until the first response arrives; every later path switches to
        // content or empty.
        stateManager.showLoading();
        switchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton buttonView, boolean isChecked) {
                // Each change of the switch becomes a server request; the switch itself is only
                // reverted if that request fails.
                setApiState(isChecked);
            }
        });
    }

    private void confirmCloud(final CloudBean bean) {
        // Only the positive button sends a request; the negative handler is empty, so declining
        // does nothing further.
        CustomAlertDialog alertDialog = new CustomAlertDialog(this).initView()
                .setTitle(getString(R.string.confirmation))
                .setMessage(getString(R.string.instruction))
                .setNegativeButton(getString(R.string.x_no), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).setPositiveButton(getString(R.string.x_yes), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendCloudRequest(bean);
                    }
                });
        alertDialog.show();
    }

    private void sendCloudRequest(CloudBean bean) {
        // The entry's url is requested as it is, with no user name or token added, and the request
        // is tagged with this activity.
        HttpRequest<String> request = (HttpRequest<String>) HttpClient.<String>get(bean.url).tag(this);
        request.execute(new DialogCallback(this) {
            @Override
            public void onError(HttpResponse<String> response) {
                showShort(R.string.x_fail);
            }

            @Override
            public void onSuccess(HttpResponse<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // optInt returns 0 when "code" is missing, so a JSON body without a code field
                    // counts as success; a body of {"code":3} shows the failure toast.
                    int code = jsonObject.optInt("code");
                    if (code == 0) {
                        showShort(R.string.x_success);
                    } else {
                        showShort(R.string.x_fail);
                    }
                } catch (Exception e) {
                    // A body that is not JSON ends here, so the user gets no toast.
                    e.printStackTrace();
                }
            }
        });
    }

    private void loadApiState() {
        String username;
        // An isoauthlogin value of 1 picks the user ID key; any other value, including the
        // default, picks the email key. setApiState and loadKeyPress repeat the same choice.
        if (DataHelper.getIntergerSF(CloudActivity.this, "isoauthlogin") == 1) {
            username = DataHelper.getStringSF(this, "esp_userid");
        } else {
            username = DataHelper.getStringSF(this, "esp_email");
        }
        String token = DataHelper.getStringSF(this, "esp_refresh_token");
        HttpRequest<String> request = (HttpRequest<String>) ((HttpRequest<String>) ((HttpRequest<String>) HttpClient.<String>post(Urls.GETAPISTATE)
                .tag(CloudActivity.this)).param("user_name", username))
                .param("refreshtoken", token);
        request.execute(new HttpCallback() {
            @Override
            public void error(HttpResponse<String> response) {
                // A failed state query is treated like "disabled": switch off, list cleared, empty
                // content shown.
                switchButton.setChecked(false);
                adapter.clearDatas();
                stateManager.showContent();
            }

            @Override
            public void success(HttpResponse<String> response) {
                try {
                    String result = response.body();
                    JSONObject jsonObject = new JSONObject(result);
                    // A missing isUse reads as 0 through optInt and takes the disabled branch;
                    // only the exact value 1 enables it.
                    int status = jsonObject.optInt("isUse");
                    if (status == 1) {
                        // The list request starts before the switch is set on, so the list can
                        // load while the switch is still shown off.
                        loadKeyPress();
                        switchButton.setChecked(true);
                    } else {
                        switchButton.setChecked(false);
                        adapter.clearDatas();
                        stateManager.showContent();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void setApiState(final boolean isUse) {
        String username;
        if (DataHelper.getIntergerSF(CloudActivity.this, "isoauthlogin") == 1) {
            username = DataHelper.getStringSF(this, "esp_userid");
        } else {
            username = DataHelper.getStringSF(this, "esp_email");
        }
        String token = DataHelper.getStringSF(this, "esp_refresh_token");
        // The requested state is sent as 1 or 0 in isUse alongside the same user name and token.
        HttpRequest<String> request = (HttpRequest<String>) ((HttpRequest<String>) ((HttpRequest<String>) ((HttpRequest<String>) HttpClient.<String>post(Urls.SETAPISTATE)
                .tag(CloudActivity.this)).param("user_name", username))
                .param("refreshtoken", token))
                .params("isUse", isUse ? 1 : 0);
        request.execute(new HttpCallback() {
            @Override
            public void error(HttpResponse<String> response) {
                // On failure the switch goes back to off even when the user had just turned it on,
                // and the list is cleared.
                switchButton.setChecked(false);
                adapter.clearDatas();
                stateManager.showContent();
            }

            @Override
            public void success(HttpResponse<String> response) {
                try {
                    // The response body is not read; success is judged only by the request
                    // completing, and the branch follows the state that was asked for.
                    if (isUse) {
                        loadKeyPress();
                    } else {
                        switchButton.setChecked(false);
                        adapter.clearDatas();
                        stateManager.showContent();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void loadKeyPress() {
        String username;
        if (DataHelper.getIntergerSF(CloudActivity.this, "isoauthlogin") == 1) {
            username = DataHelper.getStringSF(this, "esp_userid");
        } else {
            username = DataHelper.getStringSF(this, "esp_email");
        }
        String token = DataHelper.getStringSF(this, "esp_refresh_token");
        HttpRequest<String> request = (HttpRequest<String>) ((HttpRequest<String>) ((HttpRequest<String>) HttpClient.<String>post(Urls.GETKEYPRESS)
                .tag(CloudActivity.this)).param("user_name", username))
                .param("refreshtoken", token);
        request.execute(new HttpCallback() {
            @Override
            public void error(HttpResponse<String> response) {
                // A failed list request shows the same empty view as an empty result.
                stateManager.showEmpty();
            }

            @Override
            public void success(HttpResponse<String> response) {
                try {
                    // An empty or null list shows the empty view, so "no entries" looks the same
                    // as a failed request.
                    List<CloudBean> data = JsonUtils.parseList(response.body(), CloudBean.class);
                    if (data != null && data.size() > 0) {
                        adapter.setData(data);
                        // 显示RecyclerView
                        stateManager.showContent();
                    } else {
                        stateManager.showEmpty();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
