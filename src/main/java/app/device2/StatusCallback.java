/*
 * Turns each HTTP answer into one of two hooks by checking the JSON status field.
 */
package app.device2;

import org.json.JSONException;
import org.json.JSONObject;

import http.AbstractCallback;
import http.HttpResponse;

/**
 * Callback of the cloud's JSON calls: an answer whose "status" is "success" goes to success(),
 * any other answer and a failed request go to error().
 */
public class StatusCallback extends AbstractCallback<String> {

    @Override
    public void onSuccess(HttpResponse<String> response) {
        // Stays false when the body is null, so an empty answer counts as an error.
        boolean ok = false;
        if (response.body() != null) {
            try {
                // optString gives "" for a missing status, so {"code":0} fails the match; a body
                // that is not a JSON object throws and is treated as an error.
                ok = "success".equals(new JSONObject(response.body()).optString("status"));
            } catch (JSONException e) {
                ok = false;
            }
        }
        if (ok) {
            success(response);
        } else {
            error(response);
        }
    }

    @Override
    public void onError(HttpResponse<String> response) {
        error(response);
    }

    /**
     * Empty hooks; subclasses override only the ones they need.
     */
    public void success(HttpResponse<String> response) {
    }

    public void error(HttpResponse<String> response) {
    }
}
