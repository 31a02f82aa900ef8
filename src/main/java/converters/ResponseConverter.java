package converters;

import java.io.IOException;

import http.NetResponse;

/**
 * Turns a network response into a value of type T.
 */
public interface ResponseConverter<T> {

    /**
     * 转换响应
     */
    T convertResponse(NetResponse response) throws IOException;

}
