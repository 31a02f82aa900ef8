/*
 * The four cache modes the request API accepts; the setters that take them ignore the value.
 */
package http;

/**
 * How a request uses the response cache. Every policy currently goes to the network each time
 * (NO_CACHE behaviour); no caller depends on reading a cached answer.
 */
public enum CachePolicy {
    NO_CACHE,
    REQUEST_FAILED_READ_CACHE,
    IF_NONE_CACHE_REQUEST,
    FIRST_CACHE_THEN_REQUEST
}
