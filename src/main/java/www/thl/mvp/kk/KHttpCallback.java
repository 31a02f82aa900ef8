/*
 * Callback base for the http client that treats a reply as a success only when its JSON body has
 * code 200. Every request gets a "language" header in onStart. onSuccess checks the body and sends
 * it to the abstract success or to error. onError logs the failure and then also calls error, so
 * subclasses handle every failure in one place and may leave error empty.
 */
package www.thl.mvp.kk;

import android.net.ParseException;
import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.google.gson.JsonParseException;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import http.HttpException;

import http.HttpRequest;

import http.AbstractCallback;

import http.HttpResponse;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class KHttpCallback extends AbstractCallback<String> {
    private converters.StringConverter convert;

    public KHttpCallback() {
        convert = new converters.StringConverter();
    }

    @Override
    public void onStart(HttpRequest<String> request) {
        // Added before each request is sent, so every request made through this callback carries
        // language=1.
        request.getHeaders().add("language", "1");
    }

    @Override
    public void onSuccess(HttpResponse<String> response) {
        try {

            //200为正常，其他都为错误
            //请求成功，解析body
            String body = response.body(); //这样就获取到字符串形式的body了
            JSONObject jobject = new JSONObject(body);

            // optInt returns 0 when "code" is missing, so such a body goes to error.
            int code = jobject.optInt("code");

            if (code == 200) {
                success(response);
            } else {
                error(response);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A body that is not JSON, or an exception thrown from success, also ends up in error;
            // anything thrown from error is swallowed.
            try {
                error(response);
            } catch (Exception e1) {
            }
        }
    }

    public abstract void success(HttpResponse<String> response);


    @Override
    public void onError(HttpResponse<String> response) {
        super.onError(response);
        // Network failures such as a timeout or an unknown host are only logged; only an
        // HttpException is passed to convertStatusCode.
        if (!response.isSuccessful()) {
            //请求失败，获取异常
            Throwable exception = response.getException();
            exception.printStackTrace();
            if (exception instanceof UnknownHostException
                    || exception instanceof SocketTimeoutException) {
                //断网了
            } else if (exception instanceof HttpException) {
                convertStatusCode((HttpException) exception);
            } else if (exception instanceof JsonParseException
                    || exception instanceof ParseException
                    || exception instanceof JSONException
                    || exception instanceof JsonSyntaxException) {
                //数据解析异常
            }

        }
        // error runs for every failure, after the checks above, with any exception from it
        // swallowed.
        try {
            error(response);
        } catch (Exception e) {
        }

    }

    /**
     * Empty by default; subclasses override it to react to failures.
     */
    public void error(HttpResponse<String> response) {

    }

    /**
     * 将网络层失败的状态码转换为提示文字
     */

    private String convertStatusCode(HttpException httpException) {
        // For example, 404 gives "Request address does not exist"; a code without its own case,
        // such as 502, uses the exception's status message, or "unknown error" when that is empty.
        int code = httpException.getStatusCode();
        StringBuilder code1 = new StringBuilder();
        code1.append("code:");
        code1.append(code);
        String msg;
        if (code == 500) {
            msg = "Server Error";
        } else if (code == 404) {
            msg = "Request address does not exist";
        } else if (code == 403) {
            msg = "The request was rejected by the server";
        } else if (code == 307) {
            msg = "Requests are redirected to other pages";
        } else {
            msg = httpException.getStatusMessage();
            if (TextUtils.isEmpty(msg)) {
                msg = "unknown error";
            }
        }
        return msg;
    }

}
