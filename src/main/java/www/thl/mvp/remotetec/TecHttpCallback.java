/*
 * Turns raw string HTTP responses into success or error calls by parsing the body as JSON and
 * checking result_code. A body with code 1 is unpacked into the response fields and passed to
 * success. Any other code, a transport error or a parse failure goes to error instead.
 */
package www.thl.mvp.remotetec;

import okhttp3.Response;

import http.AbstractCallback;

import http.HttpResponse;

import converters.StringConverter;

import org.json.JSONObject;

import java.io.IOException;

public abstract class TecHttpCallback extends AbstractCallback<String> {

    private StringConverter converter = new StringConverter();

    @Override
    public void onFinish() {
        super.onFinish();
    }

    @Override
    public void onError(HttpResponse<String> response) {
        super.onError(response);
        error(response,0);
    }

    @Override
    public void onSuccess(HttpResponse<String> response) {
        String resp = null;

        try {

            resp = response.body();
            JSONObject jsonObject = new JSONObject(resp);
            int result_code = jsonObject.optInt("result_code");

            // Only 1 counts as success; optInt yields 0 when the key is missing, so such a body
            // reaches error with code 0.
            if (result_code == 1) {
                String result_data = jsonObject.optString("result_data") + "";
                String result_des = jsonObject.optString("result_des") + "";

                response.setResultCode(result_code);
                response.setResultDes(result_des);
                response.setResultData(result_data);
                response.setRawBody(resp);
                response.setStatus(0);

                success(response);

            } else {
                error(response,result_code);
            }

        } catch (Exception e) {
            // A null body or invalid JSON lands here, and is reported through error.
            e.printStackTrace();
            error(response,0);
        }

    }

    @Override
    public String convertResponse(Response response) throws IOException {
        return converter.convertResponse(response);
    }

    public abstract void success(HttpResponse<String> response);

    /**
     * Does nothing by default, so failures are dropped unless a subclass overrides it; code 0
     * means a transport error, a parse error or a missing result_code.
     */
    public void error(HttpResponse<String> response,int result_code) {

    }

}
