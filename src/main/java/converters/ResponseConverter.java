/*
 * Contract for turning an OkHttp response into a typed result; implementations may throw
 * IOException.
 */
package converters;

import java.io.IOException;

import okhttp3.Response;

public interface ResponseConverter<T> {

    /**
     * 转换响应
     */
    T convertResponse(Response response) throws IOException;

}
