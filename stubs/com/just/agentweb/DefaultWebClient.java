/*
 * Stands in for AgentWeb's DefaultWebClient (the AgentWeb library is not served here): only the
 * choice of how links to other apps are opened.
 */
package com.just.agentweb;

public class DefaultWebClient {
    /** DERECT opens other apps at once, ASK asks first, DISALLOW never opens them. */
    public enum OpenOtherPageWays {
        DERECT, ASK, DISALLOW
    }
}
