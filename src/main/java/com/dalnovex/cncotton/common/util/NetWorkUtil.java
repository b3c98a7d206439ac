/*
 * Reports on the device's active network through ConnectivityManager.
 */
package com.dalnovex.cncotton.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络工具类
 */
public class  NetWorkUtil {
    public static boolean netWorkAvailable(Context context) {
        boolean netStatus = false;
        try {
            ConnectivityManager cwjManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = cwjManager.getActiveNetworkInfo();
            // True whenever any active network is reported, without checking whether it is
            // connected; any exception yields false.
            if (networkInfo != null) {
                netStatus = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return netStatus;
    }

    public static NetworkInfo getNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // May return null when no network is active. Unlike netWorkAvailable, exceptions here
        // reach the caller.
        return cm.getActiveNetworkInfo();
    }
}
