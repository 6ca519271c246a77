// Stand-in for the Chartboost ad SDK: only the members this project calls.
package com.chartboost.sdk.Libraries;

public final class CBLogging {
    public enum Level { ALL }
}
