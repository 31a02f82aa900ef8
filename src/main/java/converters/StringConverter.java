package converters;

import http.ByteUtils;
import http.NetResponse;

public class StringConverter implements ResponseConverter<String> {

    /**
     * 将响应转换成字符串
     */
    @Override
    public String convertResponse(NetResponse response){
        // A missing body gives null instead of an exception.
        ByteUtils body = response.body();
        if(body == null){
            return null;
        }
        return body.string();
    }

}
