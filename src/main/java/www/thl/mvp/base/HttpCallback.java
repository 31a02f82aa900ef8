/*
 * Unwraps the app server's JSON envelope before subclasses see it. onSuccess parses the code and
 * data, then routes to success or error; onError sends failed requests to the same error method.
 * Subclasses implement success and override whichever error overload they need.
 */
package www.thl.mvp.base;

import org.json.JSONException;
import org.json.JSONObject;

import http.AbstractCallback;
import http.HttpResponse;

/**
 * Callback of the app server's requests. The server answers {"code":200,"msg":...,"data":...};
 * code 200 goes to success with the body replaced by the data (the whole answer stays in
 * getRawBody), any other code, a body that is not JSON, or a failed request goes to error.
 */
public abstract class HttpCallback extends AbstractCallback<String> {

    public static final int CODE_SUCCESS = 200;

    @Override
    public void onSuccess(HttpResponse<String> response) {
        String raw = response.body();
        int code = -1;
        String data = null;
        if (raw != null) {
            try {
                JSONObject json = new JSONObject(raw);
                // A missing or non-numeric code becomes -1, so it counts as an error.
                code = json.optInt("code", -1);
                // An object or array in data comes back as its JSON text, so
                // {"code":200,"data":{"a":1}} gives the body {"a":1}. A null or absent data gives
                // the empty string.
                if (!json.isNull("data")) {
                    data = json.optString("data");
                }
            } catch (JSONException e) {
                code = -1;
            }
        }
        if (code != CODE_SUCCESS) {
            error(response, code);
            return;
        }
        response.setRawBody(raw);
        response.setBody(data == null ? "" : data);
        success(response);
    }

    @Override
    public void onError(HttpResponse<String> response) {
        error(response, response.getCode());
    }

    public abstract void success(HttpResponse<String> response);

    /**
     * code is the server's code, the HTTP status of a failed request, or -1 when neither exists.
     */
    public void error(HttpResponse<String> response, int code) {
        error(response);
    }

    public void error(HttpResponse<String> response) {
    }
}
