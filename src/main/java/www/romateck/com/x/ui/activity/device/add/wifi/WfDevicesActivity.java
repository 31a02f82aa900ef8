/*
 * Finds smart devices on the local Wi-Fi network by three routes and lists them for setup: a cloud
 * lookup of Hue bridges, DNS-SD discovery of the Hue service type, and a device scanner whose
 * results are filtered by their server string. Each route tags a DiscoveredDevice with a model and
 * posts it on EventBus. handleEvent, registered only between onResume and onPause, fetches the
 * device's description XML and adds one list row per IP. Tapping a row opens the setup screen for
 * its model, and Roku shows a tip dialog first. The scanner and NSD discovery restart on every
 * resume and stop on every pause.
 */
package www.romateck.com.x.ui.activity.device.add.wifi;

import json.JsonUtils;

import android.content.Context;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fr.arnaudguyon.xmltojsonlib.XmlToJson;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import http.HttpResponse;

import http.AbstractCallback;

import scanner.DeviceScanner;

import discovery.ScanCallbacks;
import discovery.ScanListener;
import discovery.ScanRequest;
import discovery.ScanRequestFactory;
import discovery.ScanResult2;
import discovery.DiscoveredDevice;

import app.navigation.ActivityNavigator;

import app.logging.Logger;

import http.HttpClient;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.BrandBean;
import www.romateck.com.x.bean.HueBean;
import www.romateck.com.u.bean.TypeBean;
import www.romateck.com.x.ui.activity.TActivity;
import www.romateck.com.x.ui.activity.device.add.wifi.add.DiyKeyListActivity;
import www.thl.com.utils.ClickUtils;
import www.thl.mvp.dialog.CustomAlertDialog;
import www.thl.mvp.superadapter.SingleAdapter;
import www.thl.mvp.superadapter.SuperViewHolder;

import hub.RemoteConfig;

public class WfDevicesActivity extends TActivity {

    /**
     * Rows are BrandBean items whose brand_id holds the device IP, which is also the key used to
     * drop duplicates.
     */
    private WifiDeviceAdpter adapter;
    private RecyclerView recyclerView;
    /**
     * Non-null only while the activity is resumed; onPause stops and clears it, so the next
     * onResume builds a fresh scanner.
     */
    private DeviceScanner discoveryTask;
    /**
     * Acquired in bindUI and released in onDestroy; Android Wi-Fi commonly filters incoming
     * multicast packets unless such a lock is held, and mDNS discovery depends on them.
     */
    private WifiManager.MulticastLock multicastLock;
    private NsdManager nsdManager;
    private NsdManager.DiscoveryListener discoveryListener;
    /**
     * NSD services found but not yet handed to resolveService; onServiceFound fills it from the
     * listener thread and resolveNextService drains it on the UI thread.
     */
    private ConcurrentLinkedDeque<NsdServiceInfo> pendingServices = new ConcurrentLinkedDeque<>();
    /**
     * True means a new resolve may begin; resolveNextService sets it to false as it starts one.
     */
    private AtomicBoolean resolving = new AtomicBoolean(true);

    // Asks the public Hue discovery endpoint for bridges and posts each one as a device event.
    private void fetchHueBridges() {
        // The system property u1.server, when set, overrides the default discovery endpoint.
        HttpClient
                .get(System.getProperty("u1.server", "https://discovery.meethue.com/"))
                .tag(this)
                .execute(new AbstractCallback<String>() {
                    @Override
                    public void onSuccess(HttpResponse<String> response) {

                        String content = response.body();
                        // An empty body or a parse that yields a null list posts nothing.
                        if (TextUtils.isEmpty(content)) {
                            return;
                        }
                        List<HueBean> hueBeans = JsonUtils.parseList(content, HueBean.class);
                        if (hueBeans == null) {
                            return;
                        }
                        for (HueBean hueBean : hueBeans) {
                            InetAddress inetAddress = null;
                            // A name that cannot be resolved leaves inetAddress null, but the
                            // device is still built and posted with its description URL on port
                            // 80.
                            try {
                                inetAddress = InetAddress.getByName(hueBean.internalipaddress);
                            } catch (UnknownHostException e) {
                                e.printStackTrace();
                            }
                            DiscoveredDevice device = new DiscoveredDevice(inetAddress);
                            // Same URL form as the NSD path, so both routes lead handleEvent to
                            // fetch the bridge's description.xml.
                            device.setAddress("http://" + hueBean.internalipaddress + ":80/description.xml");
                            device.setModel("hue");
                            EventBus.getDefault().post(device);
                        }
                    }
                });
    }

    /**
     * Builds the listener only; onResume starts discovery and onPause stops it with this same
     * listener object, which stopServiceDiscovery needs to find the running discovery.
     */
    private void setupServiceDiscovery() {
        nsdManager = (NsdManager) getSystemService(NSD_SERVICE);
        discoveryListener = new NsdManager.DiscoveryListener() {
            @Override
            public void onStartDiscoveryFailed(String serviceType, int errorCode) {
                Logger.log("onStartDiscoveryFailed--- serviceType:" + serviceType);
                Logger.log("onStartDiscoveryFailed--- errorCode:" + errorCode);
                // The platform has already unregistered this listener after a start failure.
            }

            @Override
            public void onStopDiscoveryFailed(String serviceType, int errorCode) {
                Logger.log("onStopDiscoveryFailed:" + serviceType);
                Logger.log("onStopDiscoveryFailed:" + errorCode);
            }

            @Override
            public void onDiscoveryStarted(String serviceType) {
                Logger.log("onDiscoveryStarted:" + serviceType);
            }

            @Override
            public void onDiscoveryStopped(String serviceType) {
                Logger.log("onDiscoveryStopped:" + serviceType);
            }

            @Override
            public void onServiceFound(NsdServiceInfo serviceInfo) {
                Logger.log("onServiceFound:" + serviceInfo);
                try {
                    pendingServices.add(serviceInfo);
                    resolveNextService();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onServiceLost(NsdServiceInfo service) {
                Logger.log("onServiceLost:" + service);
            }
        };
    }

    // Resolves the next queued NSD service, as long as no resolve has been started yet.
    private void resolveNextService() {
        // Posting to the UI thread serialises the emptiness check, the flag update and the poll
        // across concurrent onServiceFound callbacks.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                synchronized (this) {
                    // Both conditions must hold, a queued service and the flag still true;
                    // otherwise the service stays in the queue.
                    if (!pendingServices.isEmpty() && resolving.get()) {
                        resolving.set(false);
                        NsdServiceInfo serviceInfo = pendingServices.poll();
                        nsdManager.resolveService(serviceInfo, new NsdManager.ResolveListener() {
                            @Override
                            public void onResolveFailed(NsdServiceInfo serviceInfo, int errorCode) {
                                Logger.log("onResolveFailed:" + errorCode);
                            }

                            @Override
                            public void onServiceResolved(NsdServiceInfo serviceInfo) {
                                // A resolved service with no host or no textual address is dropped
                                // without posting.
                                InetAddress address = serviceInfo.getHost();
                                if (address == null) {
                                    return;
                                }
                                String url = address.getHostAddress();
                                if (TextUtils.isEmpty(url)) {
                                    return;
                                }
                                Logger.log("onServiceResolved :  " + url);
                                Logger.log("onServiceResolved :  " + serviceInfo.getPort());
                                Logger.log("onServiceResolved :  " + serviceInfo.getServiceName());
                                Logger.log("onServiceResolved :  " + serviceInfo.getServiceType());
                                Logger.log("onServiceResolved :  " + serviceInfo.getAttributes());
                                DiscoveredDevice device = new DiscoveredDevice(address);
                                device.setAddress("http://" + url + ":80/description.xml");
                                // Every resolved service is labelled hue, which matches the only
                                // service type that onResume discovers.
                                device.setModel("hue");
                                EventBus.getDefault().post(device);
                            }
                        });
                    }
                }
            }
        });
    }

    @Override
    public void bindUI(View rootView) {
        recyclerView = findViewById(R.id.recyclerview);
        adapter = new WifiDeviceAdpter(this);
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        multicastLock = ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).createMulticastLock("localWifi");
        multicastLock.acquire();
        View addView = findViewById(R.id.tv_add);
        ClickUtils.click(addView, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityNavigator.from(WfDevicesActivity.this).to(DiyKeyListActivity.class).start();
            }
        });
        // The add button is shown only when the remote configuration reports firmware-three
        // support; otherwise GONE removes it from the layout.
        RemoteConfig remoteConfig = RemoteConfig.getInstance();
        if (remoteConfig.supportsFirmwareThree()) {
            addView.setVisibility(View.VISIBLE);
        } else {
            addView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getActivityTitle() {
        return R.string.tianjiazhinengshebei;
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_wf_scan;
    }

    // Downloads the device's description XML and lists the device under its IP.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(DiscoveredDevice device) {

        Logger.log(device.toString());
        String url = device.getAddress();
        Logger.log(url);
        // Although this handler runs on the main thread, the HTTP call is asynchronous, so each
        // row appears when its response arrives.
        HttpClient
                .get(url)
                .tag(url)
                .execute(new AbstractCallback<String>() {
                    @Override
                    public void onSuccess(HttpResponse<String> response) {
                        try {
                            String xml = response.body();
                            // The XML is converted to JSON and read as root.device; if either
                            // element is missing, optJSONObject returns null, the next call throws
                            // into the catch, and the device is not listed.
                            JSONObject xmlToJson = new XmlToJson.Builder(xml).build().toJson();
                            JSONObject rootObject = xmlToJson.optJSONObject("root");
                            JSONObject deviceObj = rootObject.optJSONObject("device");
                            String friendlyName = deviceObj.optString("friendlyName");
                            String serialNumber = deviceObj.optString("serialNumber");
                            // Removes every slash from the host's string form, so a value printed
                            // as a slash followed by the IP becomes the bare IP, which becomes the
                            // row's id.
                            String ip = device.getHost().toString().replace("/", "");
                            Logger.log("ip:" + ip);

                            BrandBean brandBean = new BrandBean();
                            brandBean.brand_id = ip;
                            brandBean.brand_name = friendlyName;
                            brandBean.model_name = device.getModel();
                            // A bridge found both by the cloud lookup and by NSD or the scanner
                            // has the same IP, so it is listed once.
                            adapter.addIfAbsent(brandBean);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Must run before onResume uses nsdManager; while the field is still null, the check there
        // skips NSD discovery.
        setupServiceDiscovery();
        fetchHueBridges();
    }

    @Override
    protected void onDestroy() {
        // Released only if bindUI created it.
        super.onDestroy();
        if (multicastLock != null) {
            multicastLock.release();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // After this, DiscoveredDevice events posted while paused, such as late cloud-lookup
        // results, reach no handler here.
        EventBus.getDefault().unregister(this);
        if (discoveryTask != null) {
            discoveryTask.stop();
            discoveryTask = null;
        }
        if (nsdManager != null) {
            try {
                nsdManager.stopServiceDiscovery(discoveryListener);
            } catch (IllegalArgumentException e) {
                // Discovery failed to start, so the listener is not registered.
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered before the scanner and NSD start, so their posted devices are received.
        EventBus.getDefault().register(this);
        // The null check prevents a second scanner if onResume runs again without an onPause in
        // between.
        if (discoveryTask == null) {
            discoveryTask = DeviceScanner.create();
            ScanRequest scanRequest = ScanRequestFactory.create();
            discoveryTask.start(scanRequest, new ScanListener() {
                @Override
                public void onError(Exception exception) {
                    ScanCallbacks.reportError(this, exception);
                }

                @Override
                public void onResult(ScanResult2 result2) {

                }

                @Override
                public void onDevice(DiscoveredDevice device) {
                    // The server string is matched case-insensitively in the order hue, roku,
                    // sonos, and the first match wins. For example, a server containing both "hue"
                    // and "sonos" becomes hue, while an empty server or one matching none is never
                    // posted.
                    String extra = device.getServer();
                    if (!TextUtils.isEmpty(extra)) {
                        extra = extra.toLowerCase();
                        if (extra.contains("hue")) {
                            device.setModel("hue");
                            EventBus.getDefault().post(device);
                        } else if (extra.contains("roku")) {
                            device.setModel("roku");
                            EventBus.getDefault().post(device);
                        } else if (extra.contains("sonos")) {
                            device.setModel("sonos");
                            EventBus.getDefault().post(device);
                        }
                    }
                }

                @Override
                public void onFinished(Exception exception) {

                }
            });
        }
        if (nsdManager != null) {
            // Started on each resume with the same listener that onPause stops.
            nsdManager.discoverServices("_hue._tcp.", NsdManager.PROTOCOL_DNS_SD, discoveryListener);
        }
    }

    /**
     * Shows the Roku tip as HTML and, only after OK, opens the Roku setup screen with the type,
     * the row and its IP as ecode_ids.
     */
    private void showRokuSetupDialog(TypeBean typeBean, BrandBean brandBean) {
        CustomAlertDialog dialog = new CustomAlertDialog(this);
        dialog.initView()
                .setMessage(Html.fromHtml(getString(R.string.roku_tip)))
                .setPositiveButton(getString(R.string.btn_ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ActivityNavigator.from(WfDevicesActivity.this)
                                .putExtra("TypeBean", typeBean)
                                .putExtra("BrandBean", brandBean)
                                .putExtra("ecode_ids", brandBean.brand_id)
                                .to(RokuSetDeviceMsgActivity.class)
                                .start();
                    }
                })
                .show();
    }

    /**
     * Holds the discovered devices as rows and opens each one's setup flow when tapped.
     */
    public class WifiDeviceAdpter extends SingleAdapter<BrandBean> {


        public WifiDeviceAdpter(Context context) {
            super(context, R.layout.x_item_device_wf);
        }

        // Returns true when a device with the same id is already listed.
        public boolean addIfAbsent(BrandBean brandBean) {
            // A null bean or empty id returns false, the same value as a successful add, so the
            // return value alone cannot tell the two apart.
            if (brandBean == null || TextUtils.isEmpty(brandBean.brand_id)) {
                return false;
            }
            List<BrandBean> list = getData();
            // Linear scan by brand_id. For example, with rows for two IPs, a third event for the
            // first IP returns true and leaves the list unchanged.
            if (list != null && list.size() > 0) {
                for (BrandBean bean : list) {
                    if (bean.brand_id.equals(brandBean.brand_id)) {
                        return true;
                    }
                }
            }
            // Appends to the adapter's backing list directly, then refreshes the whole list.
            items.add(brandBean);
            notifyDataSetChanged();
            return false;
        }

        @Override
        protected void bindData(SuperViewHolder holder, final BrandBean brand, int position) {
            super.bindData(holder, brand, position);
            TextView textView = holder.findView(R.id.tv_name);
            // Concatenating with an empty string shows a null name as the text "null" instead of
            // throwing.
            textView.setText("" + brand.brand_name);
            ClickUtils.click(holder.getItemView(), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String model = brand.model_name;
                    TypeBean typeBean = new TypeBean();
                    // Every row uses the same type, id 16 named Wifi, and only the model picks the
                    // screen; a model other than roku, hue or sonos makes the tap do nothing.
                    typeBean.etype_id = "16";
                    typeBean.name = "Wifi";
                    // Roku goes through the tip dialog first; hue and sonos open their setup
                    // screens directly with the same three extras.
                    if (model.equals("roku")) {
                        showRokuSetupDialog(typeBean, brand);
                    } else if (model.equals("hue")) {
                        ActivityNavigator.from(WfDevicesActivity.this)
                                .putExtra("TypeBean", typeBean)
                                .putExtra("BrandBean", brand)
                                .putExtra("ecode_ids", brand.brand_id)
                                .to(HueConfigDeviceActivity.class)
                                .start();
                    } else if (model.equals("sonos")) {
                        ActivityNavigator.from(WfDevicesActivity.this)
                                .putExtra("TypeBean", typeBean)
                                .putExtra("BrandBean", brand)
                                .putExtra("ecode_ids", brand.brand_id)
                                .to(SonosSetDeviceMsgActivity.class)
                                .start();
                    }
                }
            });
        }
    }
}
