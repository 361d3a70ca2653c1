// Stand-in for the ad SDK's info on a shown ad (the SDK is an ad service, not rebuilt).
package com.anythink.core.api;

public class ATAdInfo {
}
