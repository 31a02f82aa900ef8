/*
 * Tip screen shown before key testing. Its next button looks up every remote id the Kookong SDK
 * has for the chosen type and brand, then opens IrTestKeyActivity with those ids joined into one
 * string. The type and brand come from the intent in initData and are passed along unchanged. A
 * loading dialog covers the request and is dismissed on both success and failure. On success the
 * ids are also uploaded through GetDataKK.
 */
package www.romateck.com.x.ui.activity.device.add.ir;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.hzy.tvmao.KookongSDK;
import com.hzy.tvmao.interf.IRequestResult;
import com.kookong.app.data.RemoteList;

import java.util.ArrayList;
import java.util.List;

import app.navigation.ActivityNavigator;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.BrandBean;
import www.romateck.com.u.bean.TypeBean;
import www.romateck.com.x.ui.activity.TActivity;
import www.thl.com.utils.ClickUtils;
import www.thl.mvp.base.LoadingDialog;
import www.thl.mvp.kk.GetDataKK;

public class IrTestTipActivity extends TActivity {
    private TypeBean typeBean;
    private BrandBean brandBean;


    //把List<Integer>变成 字符串

    private String joinIds(List<Integer> ids) {
        // Example: [12, 7, 30] gives "12,7,30"; the separator is skipped after the last id, so no
        // trailing comma is written.
        StringBuffer sb = new StringBuffer();
        for (int i = 0, len = ids.size(); i < len; i++) {
            sb.append(ids.get(i));
            if (i < len - 1) {
                sb.append(",");
            }
        }
        return sb.toString();
    }

    /**
     * Returns with no dialog and no request when either bean is missing.
     */
    private void loadRemoteIds() {
        if (typeBean == null) {
            return;
        }
        if (brandBean == null) {
            return;
        }
        final LoadingDialog dialog = new LoadingDialog(IrTestTipActivity.this);
        dialog.show();
        // Both ids are held as strings on the beans and are parsed here for the SDK call.
        final int etypeId = Integer.parseInt(typeBean.etype_id);
        final int kid = Integer.parseInt(brandBean.kid);
        KookongSDK.getAllRemoteIds(etypeId, kid, "US", new IRequestResult<RemoteList>() {
                    @Override
                    public void onSuccess(String tag, RemoteList allResults) {
                        dialog.dismiss();
                        ArrayList<Integer> ids = (ArrayList<Integer>) allResults.rids;
                        // When rids is null or empty no screen opens and the user stays here; only
                        // the upload below is still attempted.
                        if (ids != null && ids.size() > 0) {
                            String idsStr = joinIds(ids);
                            ActivityNavigator.from(IrTestTipActivity.this)
                                    .putSerializable("TypeBean",typeBean)
                                    .putSerializable("BrandBean",brandBean)
                                    .putString("ecode_ids", idsStr)
                                    .to(IrTestKeyActivity.class)
                                    .start();
                        }
                        //上传Id
                        try{
                            // The upload key joins the brand and type ids, e.g. kid 5 and etypeId
                            // 2 give "5-2"; it runs whether or not navigation happened, and any
                            // exception is printed and ignored.
                            new GetDataKK(IrTestTipActivity.this)
                                    .uploadIds(kid+"-"+etypeId,ids);

                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFail(Integer errCode, String tag) {
                        dialog.dismiss();
                        // errCode and tag are not shown; the user only sees the generic failure
                        // toast.
                        showShort(R.string.x_fail);
                    }
                }
        );
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        ClickUtils.click(findViewById(R.id.btn_next), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadRemoteIds();
            }
        });
    }

    @Override
    public int getActivityTitle() {
        return R.string.command_testings;
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_test_tip;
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

}
