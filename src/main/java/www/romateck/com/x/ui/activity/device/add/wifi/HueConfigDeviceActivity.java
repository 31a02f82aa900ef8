package www.romateck.com.x.ui.activity.device.add.wifi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import http.HttpRequest;

import http.HttpResponse;

import hub.RemoteConfig;

import json.JsonUtils;

import app.presenter2.HueConfigPresenter;

import app.navigation.ActivityNavigator;

import http.AbstractCallback;

import http.HttpClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.BrandBean;
import www.romateck.com.x.bean.KeyBean;
import www.romateck.com.u.bean.TypeBean;
import www.romateck.com.x.ui.activity.TActivity;

public class HueConfigDeviceActivity extends TActivity<HueConfigPresenter> {

    private ImageView tipImage;
    private TextView tipText;
    private TypeBean typeBean;
    private BrandBean brandBean;
    private String ecodeIds;
    private String username;

    /**
     * The Handler is created along with the activity. schedulePoll uses it to queue retries and
     * onDestroy uses it to cancel them.
     */
    private Handler handler = new Handler();
    /**
     * A single Runnable instance is reused so that removeCallbacks in onDestroy can find and drop
     * the pending retry.
     */
    private Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            requestUsername();
        }
    };

    private void schedulePoll() {
        // Each finished request schedules at most one follow-up, so attempts form a chain spaced
        // 1000 ms apart rather than piling up.
        handler.postDelayed(pollRunnable, 1000);
    }

    private void requestUsername() {
        Map<String, String> params = new HashMap<>();
        // The current hub must be set, since its mac is read directly as the devicetype value.
        params.put("devicetype", RemoteConfig.getInstance().getCurrentHub().mac);
        String json = JsonUtils.toJson(params);

        String url = "http://" + ecodeIds + "/api/";
        HttpRequest request = HttpClient.post(url).tag(this).upJson(json);
        request.execute(new AbstractCallback<String>() {
            @Override
            public void onError(HttpResponse<String> response) {
                // A network or HTTP error leads to another attempt after the delay.
                super.onError(response);
                schedulePoll();
            }

            @Override
            public void onSuccess(HttpResponse<String> response) {
                try {
                    String jsonStr = response.body();
                    // The body is expected to be a JSON array whose first element holds either a
                    // "success" object or some other reply.
                    JSONArray jsonArray = new JSONArray(jsonStr);
                    if (jsonArray.length() > 0) {
                        JSONObject jsonObject = jsonArray.getJSONObject(0);
                        if (jsonObject != null) {
                            JSONObject successObj = jsonObject.optJSONObject("success");
                            if (successObj != null) {
                                // optString gives an empty string if "success" has no "username"
                                // key, and that value is still passed on.
                                username = successObj.optString("username");
                                // Polling stops here because nothing is rescheduled. Group loading
                                // continues in the presenter with the address and the new
                                // username.
                                getP().loadGroups(ecodeIds, username);
                            } else {
                                // A first element without "success" means the device has not
                                // granted a user name yet, so another attempt is queued.
                                schedulePoll();
                            }
                        } else {
                            schedulePoll();
                        }
                    } else {
                        schedulePoll();
                    }
                } catch (JSONException e) {
                    // A body that is not a JSON array is only logged, and no further poll is
                    // scheduled.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public HueConfigPresenter newP() {
        return new HueConfigPresenter();
    }

    /**
     * Routes the four key lists by their combined size. All four lists must be non-null because
     * their sizes are summed without checks.
     */
    public void goToNextStep(ArrayList<KeyBean> oneKeys, ArrayList<KeyBean> twoKeys, ArrayList<KeyBean> threeKeys, ArrayList<KeyBean> fourKeys) {

        int allSize = oneKeys.size() + twoKeys.size() + threeKeys.size() + fourKeys.size();

        // Too many keys for one device: let the user choose which groups to keep
        if (allSize >= 169) {
            // The threshold is inclusive: for example, 100 + 50 + 19 + 0 = 169 goes to the
            // chooser, while 168 would go straight on.
            ActivityNavigator.of(HueConfigDeviceActivity.this)
                    .putSerializable("TypeBean", typeBean)
                    .putSerializable("BrandBean", brandBean)
                    .putSerializable("oneKeys", oneKeys)
                    .putSerializable("twoKeys", twoKeys)
                    .putSerializable("threeKeys", threeKeys)
                    .putSerializable("fourKeys", fourKeys)
                    .putString("ecode_ids", ecodeIds)
                    .putString("username", username)
                    .target(HueKeyChooseActivity.class)
                    .launch();
        } else {
            // The groups are merged in the fixed order one, two, three, four into a single "keys"
            // list for the device-info screen.
            ArrayList<KeyBean> keyBeans = new ArrayList<>();
            keyBeans.addAll(oneKeys);
            keyBeans.addAll(twoKeys);
            keyBeans.addAll(threeKeys);
            keyBeans.addAll(fourKeys);
            ActivityNavigator.of(HueConfigDeviceActivity.this)
                    .putSerializable("TypeBean", typeBean)
                    .putSerializable("BrandBean", brandBean)
                    .putSerializable("keys", keyBeans)
                    .putString("ecode_ids", ecodeIds)
                    .putString("username", username)
                    .target(HueSetDeviceMsgActivity.class)
                    .launch();
        }
    }

    @Override
    public void bindUI(View rootView) {
        tipText = (TextView) findViewById(R.id.tv_tip);
        tipText.setText(R.string.hue_msg);
        tipImage = (ImageView) findViewById(R.id.iv_tip);
        // 设置动画
        TranslateAnimation animation = new TranslateAnimation(250, 0, 0, 0);
        // The tip image slides from 250 px right of its place back to it over 2 s, restarting from
        // the start without end.
        animation.setDuration(2000);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.RESTART);
        tipImage.startAnimation(animation);
    }

    @Override
    public int getActivityTitle() {
        return R.string.querenpeizhi;
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_hue_config;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            // These extras are carried unchanged to whichever screen goToNextStep opens next.
            // ecodeIds is null if the caller omitted it.
            typeBean = (TypeBean) intent.getSerializableExtra("TypeBean");
            brandBean = (BrandBean) intent.getSerializableExtra("BrandBean");
            ecodeIds = intent.getStringExtra("ecode_ids");

            //首先请求获取KEY
            requestUsername();

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any queued retry so that no new poll starts once the activity is gone.
        handler.removeCallbacks(pollRunnable);
    }

}
