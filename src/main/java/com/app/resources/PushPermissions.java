package com.app.resources;

/**
 * Application's SDK permissions
 */
public final class PushPermissions {
    /**
     * SDK permissions for Mipush.
     */
    public static final class MipushPermissions {
        /**
         * Custom permission string used when receiving Mipush messages; the value must match the
         * one declared for the app.
         */
        public static final java.lang.String mipushReceive = "com.eldatec.rykueryeqrg.permission.MIPUSH_RECEIVE";
    }
}
