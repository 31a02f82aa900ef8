// Stands in for the Espressif provisioning library's ResponseListener (not served by any registry).
package com.espressif.provisioning.listeners;

public interface ResponseListener {

    void onSuccess(byte[] returnData);

    void onFailure(Exception e);
}
