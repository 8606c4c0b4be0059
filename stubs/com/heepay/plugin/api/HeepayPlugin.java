package com.heepay.plugin.api;

import android.app.Activity;

/**
 * Stand-in for the Heepay pay plugin (not served; the real one opens Heepay's pay screen). It opens nothing,
 * so no payment is made.
 */
public class HeepayPlugin {

    public static void pay(Activity activity, String tokenId) {
    }
}
