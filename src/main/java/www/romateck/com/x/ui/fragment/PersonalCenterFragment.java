package www.romateck.com.x.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import http.HttpResponse;

import hub.RemoteConfig;

import app.im.UnreadCount;

import app.navigation.ActivityNavigator;

import http.HttpClient;

import org.greenrobot.eventbus.ThreadMode;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.HubBean;
import www.romateck.com.x.bean.NumBean;
import www.romateck.com.x.ui.activity.AboutUsActivity;
import www.romateck.com.x.ui.activity.CloudActivity;
import www.romateck.com.x.ui.activity.FqaActivity;
import www.romateck.com.x.ui.activity.GuideActivity;
import www.romateck.com.x.ui.activity.PrivacyPolicyActivity;
import www.romateck.com.x.ui.activity.SettingActivity;
import www.romateck.com.x.ui.activity.ShareListActivity;
import www.romateck.com.x.ui.activity.TermsOfUseActivity;
import www.romateck.com.x.ui.activity.VideosActivity;
import www.romateck.com.x.ui.activity.X2SettingActivity;
import www.romateck.com.x.ui.activity.XSettingActivity;
import www.romateck.com.u.ui.activity.survey.CompletedActivity;
import www.romateck.com.u.ui.activity.survey.StartActivity;
import www.romateck.com.x.utils.IntentUtils;
import www.romateck.com.x.utils.SharedPreferencesUtil;
import www.thl.com.utils.ClickUtils;
import www.thl.mvp.base.HttpDialogCallback;
import www.thl.mvp.base.Urls;
import www.thl.mvp.dialog.CustomAlertDialog;
import www.thl.mvp.mvp.XFragment;
import app.protocol.SocketEvent;

public class PersonalCenterFragment extends XFragment implements View.OnClickListener {

    private TextView hubNameText;
    private TextView numText;
    private TextView num2Text;
    private View surveyCard;

    private void checkSurvey() {
        // Requests are tagged with this fragment, so they can be looked up by it later. The email
        // comes from RemoteConfig at call time, so it follows the account active at the tap.
        HttpClient.post(Urls.ISSURVEY)
                .params("email", RemoteConfig.getInstance().getEspEmail())
                .params("type", 1)
                .tag(this)
                .execute(new HttpDialogCallback(getActivity()) {
                    // An error response opens the start screen and a success opens the completed
                    // screen, so the result of the check picks the page; no body is read in either
                    // case.
                    @Override
                    public void error(HttpResponse<String> response) {
                        ActivityNavigator.newIntent(getActivity()).putInt("type", 1).to(StartActivity.class).launch();
                    }

                    @Override
                    public void success(HttpResponse<String> response) {
                        ActivityNavigator.newIntent(getActivity()).putInt("type", 1).to(CompletedActivity.class).launch();
                    }
                });
    }

    private TextView tipView;

    public static PersonalCenterFragment newInstance() {

        Bundle args = new Bundle();

        PersonalCenterFragment fragment = new PersonalCenterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void bindUI(View rootView) {
        surveyCard = rootView.findViewById(R.id.cv_wenjuan);

        hubNameText = rootView.findViewById(R.id.tv_hub_name);
        tipView = rootView.findViewById(R.id.tv_tip);
        numText = rootView.findViewById(R.id.tv_num);
        num2Text = rootView.findViewById(R.id.tv_num2);
        ClickUtils.click(rootView.findViewById(R.id.iv_setting), this);
        ClickUtils.click(rootView.findViewById(R.id.tv_api), this);
        ClickUtils.click(rootView.findViewById(R.id.tv_share), this);
        ClickUtils.click(rootView.findViewById(R.id.llt_setting), this);
        ClickUtils.click(rootView.findViewById(R.id.tv_qiehuan), this);
        ClickUtils.click(rootView.findViewById(R.id.tv_shipin), this);
        ClickUtils.click(rootView.findViewById(R.id.tv_danhang), this);
        ClickUtils.click(rootView.findViewById(R.id.tv_changjianwenti), this);
        ClickUtils.click(rootView.findViewById(R.id.tv_diaoyan), this);
        ClickUtils.click(rootView.findViewById(R.id.v_shouhoufankui), this);
        ClickUtils.click(rootView.findViewById(R.id.tv_yinsizhengce), this);
        ClickUtils.click(rootView.findViewById(R.id.tv_terms_of_use), this);
        ClickUtils.click(rootView.findViewById(R.id.tv_guanyuwomen), this);
        ClickUtils.click(rootView.findViewById(R.id.cv_wenjuan), this);
        ClickUtils.click(rootView.findViewById(R.id.iv_exitwenjuan), this);
        // Survey flags are kept per account by adding the email to the key, and default to "0"
        // when unset. "wenjuanx" becomes "1" when the card's close icon is tapped; "wenjuanxx" is
        // only read here.
        String wenjuan = (String) SharedPreferencesUtil.getData("wenjuanx" + RemoteConfig.getInstance().getEspEmail(), "0");
        String wenjuanxx = (String) SharedPreferencesUtil.getData("wenjuanxx" + RemoteConfig.getInstance().getEspEmail(), "0");
        // The tip shows only while both flags are still "0"; any other value in either one hides
        // it.
        if (wenjuan.equals("0") && wenjuanxx.equals("0")) {
            tipView.setVisibility(View.VISIBLE);
        } else {
            tipView.setVisibility(View.GONE);
        }
        // Only the "wenjuanx" flag decides the card, so closing it keeps it hidden for this
        // account on later views even while the tip rules differ.
        if (wenjuan.equals("1")) {
            surveyCard.setVisibility(View.GONE);
        } else {
            surveyCard.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.x_fragment_personal_center;
    }


    /**
     * Delivered on the main thread because it changes views; events only arrive between the
     * register in onCreate and the unregister in onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent1(NumBean numBean) {
        // A count of zero or below hides the badge instead of showing "0".
        if (numBean.num > 0) {
            numText.setVisibility(View.VISIBLE);
            numText.setText(numBean.num + "");
        } else {
            numText.setVisibility(View.GONE);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent4(UnreadCount countEvent) {
        if (countEvent.count > 0) {
            num2Text.setVisibility(View.VISIBLE);
            num2Text.setText(countEvent.count + "");
        } else {
            num2Text.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_setting) {
            ActivityNavigator.newIntent(getActivity()).to(SettingActivity.class).launch();
        } else if (id == R.id.iv_exitwenjuan) {
            surveyCard.setVisibility(View.GONE);
            // Persists the close so bindUI keeps the card hidden next time for this email; the tip
            // view is left as is.
            SharedPreferencesUtil.putData("wenjuanx" + RemoteConfig.getInstance().getEspEmail(), "1");
        } else if (id == R.id.cv_wenjuan) {
            checkSurvey();
        } else if (id == R.id.tv_diaoyan) {
            checkSurvey();
        } else if (id == R.id.tv_api) {
            ActivityNavigator.newIntent(getActivity()).to(CloudActivity.class).launch();
        } else if (id == R.id.tv_share) {
            // 布置共享
            ActivityNavigator.newIntent(getActivity()).to(ShareListActivity.class).launch();
        } else if (id == R.id.llt_setting) {
            // The X2 hub has its own settings screen (remotes and repeaters paired apart);
            // isLegacyHub tells it, as in the packet builders.
            ActivityNavigator.newIntent(getActivity()).to(RemoteConfig.getInstance().isLegacyHub()
                    ? X2SettingActivity.class : XSettingActivity.class).launch();
        } else if (id == R.id.tv_qiehuan) {
            new CustomAlertDialog(getActivity())
                    .initView()
                    .setMessage(getString(R.string.qiehuanchanpin))
                    .setNegativeButton(getString(R.string.x_cancel),
                            new View.OnClickListener() {
                                // Cancel only closes the dialog; nothing else changes.
                                @Override
                                public void onClick(View v) {

                                }
                            })
                    .setPositiveButton(getString(R.string.x_confirm),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Clear the current hub, stop the TCP client and go back to product selection
                                    RemoteConfig.getInstance().setCurrentHub(null);
                                    // The hub is cleared before the stop event is posted, so code
                                    // reading RemoteConfig after the socket stops sees no hub.
                                    EventBus.getDefault().post(new SocketEvent(SocketEvent.EventType.onStopTcpClient, null));
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_VIEW);
                                    // The product chooser is reached through this custom-scheme
                                    // deep link with ACTION_VIEW rather than a class reference, so
                                    // some activity must declare a filter for it or startActivity
                                    // will throw.
                                    Uri contentUrl = Uri.parse("chooseproduct://product.example/success");
                                    intent.setData(contentUrl);
                                    startActivity(intent);
                                }
                            })
                    .show();
        } else if (id == R.id.tv_shipin) {
            ActivityNavigator.newIntent(getActivity()).to(VideosActivity.class).launch();
        } else if (id == R.id.tv_danhang) {
            ActivityNavigator.newIntent(getActivity()).to(GuideActivity.class).launch();
        } else if (id == R.id.tv_changjianwenti) {
            ActivityNavigator.newIntent(getActivity()).to(FqaActivity.class).launch();
        } else if (id == R.id.v_shouhoufankui) {
            // The Chinese label is passed as the source screen name for troubleshooting.
            IntentUtils.toTroubleshooting(getActivity(), "主页");
        } else if (id == R.id.tv_yinsizhengce) {
            ActivityNavigator.newIntent(getActivity()).to(PrivacyPolicyActivity.class).launch();
        } else if (id == R.id.tv_terms_of_use) {
            ActivityNavigator.newIntent(getActivity()).to(TermsOfUseActivity.class).launch();
        } else if (id == R.id.tv_guanyuwomen) {
            ActivityNavigator.newIntent(getActivity()).to(AboutUsActivity.class).launch();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate and unregistering in onDestroy keeps the subscription for the
        // whole fragment life, not only while visible, so counts posted while hidden still update
        // the badges.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A fragment shown again after being hidden gets no onResume, so the hub name is refreshed
        // here as well.
        if (!hidden) {
            HubBean hubBean = RemoteConfig.getInstance().getCurrentHub();
            // With no current hub the last shown name stays; "+ \"\"" turns a null name into the
            // text "null".
            if (hubBean != null) {
                hubNameText.setText(hubBean.name + "");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the hub name whenever the fragment resumes, so a hub changed on another screen
        // shows here.
        HubBean hubBean = RemoteConfig.getInstance().getCurrentHub();
        if (hubBean != null) {
            hubNameText.setText(hubBean.name + "");
        }
    }
}
