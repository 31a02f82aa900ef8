/*
 * Drives the IM client session and related server calls through static methods. Logging out of
 * EMClient, on success or failure, hops to the main thread and starts a fresh login: credentials
 * are fetched by HTTP POST, parsed from JSON, and passed to EMClient.login. Other methods fetch
 * the unread count and publish it on EventBus as UnreadCount, mark everything read on the server,
 * or log out with no follow-up.
 */
package app.im;

import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import org.greenrobot.eventbus.EventBus;

import http.HttpResponse;

import http.HttpClient;

import org.json.JSONException;
import org.json.JSONObject;

import www.thl.mvp.base.HttpCallback;
import www.thl.mvp.base.Urls;

public class ImSession {

    static void retryPushLogin() {
        loginWithPushMsg();
    }

    public static void fetchUnreadCount() {
        HttpClient.post(Urls.GETUNREADNUM)
                .execute(new HttpCallback() {
                    @Override
                    public void success(HttpResponse<String> s) {
                        // A body that is not a plain integer makes parseInt throw here, before any
                        // UnreadCount event is posted.
                        int count = Integer.parseInt(s.body());
                        new StringBuilder().append("num:").append(count);
                        // Subscribers on the default EventBus receive the count as an UnreadCount
                        // event.
                        EventBus.getDefault().post(new UnreadCount(count));
                    }

                    @Override
                    public void error(HttpResponse<String> s) {

                    }
                });
    }

    public static void logoutWithCallback() {
        // The true argument is passed through to EMClient's logout.
        EMClient.getInstance().logout(true, new EMCallBack() {
            @Override
            public void onSuccess() {
                // Both outcomes post back to the main looper and then log in again, so a failed
                // logout still leads to a new login attempt.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        new StringBuilder().append("退出登录成功,是否是主线程：").append(Looper.myLooper() == Looper.getMainLooper());
                        retryPushLogin();
                    }
                });
            }

            @Override
            public void onError(int code, String message) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        new StringBuilder().append("退出登录失败,是否是主线程：").append(Looper.myLooper() == Looper.getMainLooper());
                        retryPushLogin();
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {

            }
        });
    }

    /**
     * Fetches IM credentials from the server and logs in with them; server errors and JSON parse
     * failures end the flow with no login call.
     */
    private static void loginWithPushMsg() {
        HttpClient.post(Urls.GETPUSHLOGINMSG)
                .execute(new HttpCallback() {
                    @Override
                    public void success(HttpResponse<String> s) {
                        String result = s.body();
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // optString yields an empty string for a missing key, so login is
                            // still attempted with whatever values are present.
                            String username = jsonObject.optString("username");
                            String password = jsonObject.optString("password");
                            new StringBuilder().append("username:").append(username);
                            new StringBuilder().append("password:").append(password);

                            EMClient.getInstance().login(username, password, new EMCallBack() {
                                @Override
                                public void onSuccess() {
                                    new StringBuilder().append("IM登录成功,是否是主线程：").append(Looper.myLooper() == Looper.getMainLooper());
                                }

                                @Override
                                public void onError(int code, String message) {
                                    new StringBuilder().append("IM登录失败：").append(message).append("----是否是主线程：").append(Looper.myLooper() == Looper.getMainLooper());
                                }

                                @Override
                                public void onProgress(int progress, String status) {

                                }
                            });
                        } catch (JSONException e) {
                            e.printStackTrace();

                        }
                    }

                    @Override
                    public void error(HttpResponse<String> s) {

                    }
                });
    }


    public static void markAllRead() {
        HttpClient.post(Urls.SETREAD)
                .execute(new HttpCallback() {
                    @Override
                    public void success(HttpResponse<String> s) {
                    }

                    @Override
                    public void error(HttpResponse<String> s) {

                    }
                });
    }

    public static void logout2() {
        // Logs out without a callback, so no login is started afterwards.
        EMClient.getInstance().logout(true);
    }

}
