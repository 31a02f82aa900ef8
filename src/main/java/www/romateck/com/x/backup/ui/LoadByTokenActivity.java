/*
 * Lets the user import a backup by typing its share key. Pressing import first asks for
 * confirmation, because importing overwrites existing device and activity data. Only after Yes
 * does getBackupByToken read the field, query the server with the key and decode the reply into a
 * BackUpBean. A decoded bean goes to LoadingActivity under the "BackUpBean" extra, while a null
 * result or a request error shows the invalid-key dialog.
 */
package www.romateck.com.x.backup.ui;

import json.JsonUtils;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import http.HttpResponse;

import http.HttpRequest;

import app.im.ToastUtils;

import app.navigation.ActivityNavigator;

import http.HttpClient;

import www.romateck.com.x.R;
import www.romateck.com.x.backup.bean.BackUpBean;
import www.romateck.com.x.ui.activity.TActivity;
import www.thl.com.utils.ClickUtils;
import www.thl.mvp.base.HttpDialogCallback;
import www.thl.mvp.base.Urls;
import www.thl.mvp.dialog.CustomAlertDialog;

public class LoadByTokenActivity extends TActivity {
    /**
     * Input field for the share key; it is read only once the import is confirmed.
     */
    private EditText tv_token;

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_backup_loadbytoken;
    }

    @Override
    public int getActivityTitle() {
        return R.string.import_by_share_key;
    }


    @Override
    public void bindUI(View rootView) {
        ClickUtils.click(findViewById(R.id.btn_import), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMDialog2();
            }
        });
        tv_token =findViewById(R.id.tv_token);
    }


    private void getBackupByToken() {
        String token =tv_token.getText().toString();
        // An empty field is caught only after the confirmation dialog, and it ends with a toast
        // and no request.
        if (TextUtils.isEmpty(token)){
            ToastUtils.showShort("请输入分享码");
            return;
        }
        HttpRequest<String> req = HttpClient.<String>get(Urls.getBackupByToken)
                .tag(this)
                .params("token", token);
        req.execute(new HttpDialogCallback(this) {
            @Override
            public void success(HttpResponse<String> response) {
                BackUpBean backUpBean = JsonUtils.fromJson(response.getBody(), BackUpBean.class);
                // A null bean is treated the same way as a failed request.
                if (backUpBean != null) {
                    ActivityNavigator.from(LoadByTokenActivity.this)
                            .putExtra("BackUpBean", backUpBean)
                            .to(LoadingActivity.class)
                            .start();
                }else{
                    showEDialog();
                }

            }

            @Override
            public void error(HttpResponse<String> response, int responseCode) {
                // The base callback's error handling runs before the invalid-key dialog is shown.
                super.error(response, responseCode);
                showEDialog();
            }
        });
    }

    private void showEDialog() {
        CustomAlertDialog dialog = new CustomAlertDialog(this).initView();
        dialog.setMessage(getString(R.string.invalid_share_key_please_use_a_valid_backup_share_key_from_an_x_series_device));
        dialog.setPositiveButton(getString(R.string.btn_ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }).show();
    }

    /**
     * Gate for the import; the No button has an empty listener, so nothing is fetched.
     */
    private void showMDialog2() {
        CustomAlertDialog dialog = new CustomAlertDialog(this).initView();
        dialog.setMessage(getString(R.string.importing_backup_data_will_delete_and_overwrite_existing_device_and_activity_data_please_confirm_if_you_wish_to_proceed));
        dialog.setPositiveButton(getString(R.string.x_yes), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBackupByToken();
            }
        })
                .setNegativeButton(getString(R.string.x_no), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .show();
    }

    /**
     * Gives the base activity the id of the token field, the only edit view listed for this hook.
     */
    @Override
    protected int[] hideSoftByEditViewIds() {
        return new int[]{R.id.tv_token};
    }
}
