// Stand-in for the Chartboost ad SDK (no network): remembers its start and cached locations; shows only a cached one.
package com.chartboost.sdk;

import android.app.Activity;

import com.chartboost.sdk.Libraries.CBLogging;

import java.util.HashSet;
import java.util.Set;

public final class Chartboost {
    private static boolean started;
    private static final Set<String> cached = new HashSet<>();
    private static int shown;

    public static void startWithAppId(Activity activity, String appId, String appSignature) {
        // Ignores the app id and signature and only records the start, unlike the real SDK, which
        // uses them to open a session.
        started = true;
    }

    public static void setLoggingLevel(CBLogging.Level level) {
    }

    public static void onCreate(Activity activity) {
    }

    public static void onStart(Activity activity) {
    }

    public static void cacheInterstitial(String location) {
        if (started) cached.add(location);
    }

    public static boolean hasInterstitial(String location) {
        return cached.contains(location);
    }

    public static void showInterstitial(String location) {
        if (cached.remove(location)) shown++;
    }

    public static boolean isSdkStarted() {
        return started;
    }

    public static int timesShown() {
        return shown;
    }
}
