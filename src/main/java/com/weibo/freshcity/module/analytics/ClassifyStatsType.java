package com.weibo.freshcity.module.analytics;

/**
 * The map opened from a classify list, reported through AnalyticsLog.logEvent with the classify id.
 */
public final class ClassifyStatsType {
    private final long classify;

    private ClassifyStatsType(long classify) {
        this.classify = classify;
    }

    public static ClassifyStatsType fromClassify(long classify) {
        return new ClassifyStatsType(classify);
    }

    @Override
    public String toString() {
        return "map_" + classify;
    }
}
