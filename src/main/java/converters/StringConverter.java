/*
 * Reads the whole response body as text with ResponseBody.string(), and returns null when the
 * response carries no body.
 */
package converters;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.ResponseBody;

public class StringConverter implements ResponseConverter<String> {

    /**
     * 将响应转换成字符串
     */
    @Override
    public String convertResponse(Response response) throws IOException {
        ResponseBody body = response.body();
        if(body == null){
            return null;
        }
        return body.string();
    }

}
