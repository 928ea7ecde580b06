package wj.utils;

/**
 * Counts interstitial requests and keeps the time of the last interstitial shown (0 before any).
 */
public final class ExposureCounter {

    /**
     * Static, so both values reset only when the process restarts.
     */
    private static int showCount;
    private static long lastShowTime;

    public static void plus() {
        showCount++;
    }

    public static int getShowCount() {
        return showCount;
    }

    public static long getLastShowTime() {
        return lastShowTime;
    }

    public static void updateLastShowTime() {
        // Wall-clock time, so changing the device clock shifts intervals measured from it.
        lastShowTime = System.currentTimeMillis();
    }
}
