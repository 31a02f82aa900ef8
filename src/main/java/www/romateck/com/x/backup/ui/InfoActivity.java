/*
 * Shows the details of one backup passed in through the "BackUpBean" intent extra and offers three
 * actions on it. initData fills in the name, time, source hub and share key, decoding the bean's
 * msg JSON into a BackupHubBean for the source line. Each button set up in bindUI opens a
 * CustomAlertDialog. Confirming import hands the same bean to LoadingActivity, and confirming
 * delete calls del(), which sends the backup id to the server and closes the screen on success.
 * The copy icon puts the share key on the clipboard. initData writes into text views that bindUI
 * looks up, so bindUI has to run first.
 */
package www.romateck.com.x.backup.ui;

import json.JsonUtils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import http.HttpResponse;

import http.HttpRequest;

import app.im.ToastUtils;

import app.navigation.ActivityNavigator;

import http.HttpClient;

import www.romateck.com.x.R;
import www.romateck.com.x.backup.bean.BackUpBean;
import www.romateck.com.x.backup.bean.BackupHubBean;
import www.romateck.com.x.ui.activity.TActivity;
import www.thl.com.utils.ClickUtils;
import www.thl.mvp.base.HttpDialogCallback;
import www.thl.mvp.base.Urls;
import www.thl.mvp.dialog.CustomAlertDialog;

public class InfoActivity extends TActivity {

    /**
     * Set once in initData from the intent; when the extra is missing it stays null, the text
     * views keep their layout text and del() returns without a request.
     */
    private BackUpBean mBackUpBean;
    private TextView tv_key, tv_name, tv_time, tv_from;

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_backup_info;
    }


    @Override
    public int getActivityTitle() {
        return R.string.backup_file_infomation;
    }

    /**
     * Informational only: the OK button has an empty listener, so the dialog just explains how the
     * share key is used.
     */
    private void showMDialog() {
        CustomAlertDialog dialog = new CustomAlertDialog(this).initView();
        dialog.setMessage(getString(R.string.you_or_other_users_can_use_this_share_key_in_the_import_by_share_key_option_on_the_previous_page_to_import_your_backup));
        dialog.setPositiveButton(getString(R.string.btn_ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }).show();
    }

    /**
     * Import overwrites existing data, so the user must confirm before LoadingActivity receives
     * the bean; the No button has an empty listener.
     */
    private void showMDialog2() {
        CustomAlertDialog dialog = new CustomAlertDialog(this).initView();
        dialog.setMessage(getString(R.string.importing_backup_data_will_delete_and_overwrite_existing_device_and_activity_data_please_confirm_if_you_wish_to_proceed));
        dialog.setPositiveButton(getString(R.string.x_yes), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.from(InfoActivity.this)
                        .putExtra("BackUpBean", mBackUpBean)
                        .to(LoadingActivity.class)
                        .start();
            }
        })
                .setNegativeButton(getString(R.string.x_no), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .show();
    }

    private void showMDialog3() {
        CustomAlertDialog dialog = new CustomAlertDialog(this).initView();
        // The resource text goes through Html.fromHtml so any markup in it is rendered as styled
        // text instead of appearing literally.
        dialog.setMessage(Html.fromHtml(String.format(getString(R.string.font_color_f40c0c_are_you_sure_you_want_to_delete_this_backup_font_br_br_strong_warning_strong_br_this_action_cannot_be_undone_once_deleted_the_backup_will_be_permanently_removed_and_cannot_be_restored))));
        dialog.setPositiveButton(getString(R.string.delete), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The server call happens only after this explicit confirmation.
                del();
            }
        })
                .setNegativeButton(getString(R.string.x_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .show();
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            mBackUpBean = (BackUpBean) intent.getSerializableExtra("BackUpBean");
        }

        if (mBackUpBean != null) {
            // msg holds hub metadata as JSON; only hardwareVersion and firmwareVersion are read
            // from it below.
            BackupHubBean bean = JsonUtils.fromJson(mBackUpBean.msg, BackupHubBean.class);
            tv_name.setText(mBackUpBean.name);
            tv_time.setText(mBackUpBean.add_time);
            // hardware versions below 2 are the original X1 hub
            String from = "X1";
            // For example, hardwareVersion 2 with firmwareVersion 5 gives "X1S Hub V5", while
            // hardwareVersion 1 with the same firmware gives "X1 Hub V5".
            if (bean.hardwareVersion >= 2) {
                from = "X1S";
            }
            from += " Hub V" + bean.firmwareVersion;
            tv_from.setText(from);
            // This token is the same value the copy icon places on the clipboard.
            tv_key.setText(mBackUpBean.token);
        }
    }


    @Override
    public void bindUI(View rootView) {
        ClickUtils.click(findViewById(R.id.iv_tip), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMDialog();
            }
        });

        ClickUtils.click(findViewById(R.id.btn_import), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMDialog2();
            }
        });

        ClickUtils.click(findViewById(R.id.btn_del), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMDialog3();
            }
        });

        ClickUtils.click(findViewById(R.id.iv_copy), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                if (cmb != null)
                    cmb.setPrimaryClip(ClipData.newPlainText("label", mBackUpBean.token));
                // The success toast is shown whether or not a clipboard service was obtained.
                ToastUtils.showShort(R.string.x_success);
            }
        });

        // These lookups must come before initData, which sets text on all four views.
        tv_name = findViewById(R.id.tv_name);
        tv_time = findViewById(R.id.tv_time);
        tv_from = findViewById(R.id.tv_from);
        tv_key = findViewById(R.id.tv_key);
    }

    /**
     * Deletes the backup on the server by its id through a GET request. On success the screen
     * finishes; on failure the base callback handles the error first, and then a failure toast
     * appears.
     */
    private void del() {

        if (mBackUpBean == null)
            return;

        HttpRequest<String> req = HttpClient.<String>get(Urls.delBackup)
                .tag(this)
                .params("id", mBackUpBean.id);
        req.execute(new HttpDialogCallback(this) {
            @Override
            public void success(HttpResponse<String> response) {
                ToastUtils.showShort(R.string.x_success);
                // The backup no longer exists on the server, so its detail screen is closed.
                finish();
            }

            @Override
            public void error(HttpResponse<String> response, int responseCode) {
                super.error(response, responseCode);
                ToastUtils.showShort(R.string.x_fail);
            }
        });
    }
}
