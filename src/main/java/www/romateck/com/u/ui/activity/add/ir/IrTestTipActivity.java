/*
 * Shows the introduction before command testing. When the next button is pressed, it asks the
 * Kookong SDK for every remote id that matches the device type and brand, under a loading dialog.
 * A non-empty result is joined into a comma-separated string and passed, with the type and brand,
 * to IrTestKeyActivity. The ids are also uploaded through GetDataKK after every successful
 * request.
 */
package www.romateck.com.u.ui.activity.add.ir;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.hzy.tvmao.KookongSDK;
import com.hzy.tvmao.interf.IRequestResult;
import com.kookong.app.data.RemoteList;

import java.util.ArrayList;
import java.util.List;

import app.navigation.ActivityNavigator;

import www.romateck.com.u.R;
import www.romateck.com.u.bean.BrandBean;
import www.romateck.com.u.bean.TypeBean;
import www.romateck.com.u.ui.activity.TActivity;
import www.thl.com.utils.ClickUtils;
import www.thl.mvp.base.LoadingDialog;
import www.thl.mvp.kk.GetDataKK;

/**
 * 红外描述界面
 */

public class IrTestTipActivity extends TActivity {
    private TypeBean typeBean;
    private BrandBean brandBean;

    @Override
    public int getActivityTitle() {
        return R.string.u_command_testings;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_test_tip;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            typeBean = (TypeBean) intent.getSerializableExtra("TypeBean");
            brandBean = (BrandBean) intent.getSerializableExtra("BrandBean");
        }
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        ClickUtils.click(findViewById(R.id.btn_next), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchRemoteIds();
            }
        });
    }

    /**
     * Joins ids in list order with commas and no spaces: [12, 40, 7] gives "12,40,7", and an empty
     * list gives "".
     */
    private String joinIds(List<Integer> rids) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < rids.size(); i++) {
            sb.append(rids.get(i));
            if (i < rids.size() - 1) {
                sb.append(",");
            }
        }
        return sb.toString();
    }

    /**
     * Does nothing if either bean is missing; etype_id and kid must be numeric, or
     * Integer.parseInt throws before the request is sent.
     */
    private void fetchRemoteIds() {
        if (typeBean == null)
            return;
        if (brandBean == null)
            return;
        final LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        final int typeId = Integer.parseInt(typeBean.etype_id);
        final int brandId = Integer.parseInt(brandBean.kid);
        // The region argument is fixed to "US".
        KookongSDK.getAllRemoteIds(typeId, brandId, "US", new IRequestResult<RemoteList>() {
            @Override
            public void onSuccess(String url, RemoteList result) {
                loadingDialog.dismiss();
                // Cast assumes result.rids is an ArrayList of Integer.
                ArrayList<Integer> rids = (ArrayList<Integer>) result.rids;
                // With no ids, the dialog closes and the user stays on this screen without a
                // message.
                if (rids != null && rids.size() > 0) {
                    String ids = joinIds(rids);
                    ActivityNavigator.with(IrTestTipActivity.this)
                            .putSerializable("TypeBean", typeBean)
                            .putSerializable("BrandBean", brandBean)
                            .putString("ecode_ids", ids)
                            .target(IrTestKeyActivity.class)
                            .start();
                }
                try {
                    // Upload key is "brandId-typeId", so brand 5 and type 2 give "5-2"; it runs
                    // even when rids is null or empty, and any exception is caught.
                    new GetDataKK(IrTestTipActivity.this).uploadIds(brandId + "-" + typeId, rids);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(Integer checksum, String msg) {
                // On failure the dialog is closed and a short fail message is shown; the user can
                // press next again.
                loadingDialog.dismiss();
                showShort(getString(R.string.fail));
            }
        });
    }
}
