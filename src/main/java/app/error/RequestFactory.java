/*
 * Builds a Request for a url through RequestBuilder.create, passing an empty second argument.
 */
package app.error;

import app.request.RequestBuilder;

import app.network.Request;

public class RequestFactory {

    public static Request createRequest(String url) {
        return RequestBuilder.create(url, "");
    }
}
