// Stand-in for the ad SDK's error type (the SDK is an ad service, not rebuilt; its stand-in never fails a request).
package com.anythink.core.api;

public class AdError {
    private String code;

    public String getCode() {
        return code;
    }
}
