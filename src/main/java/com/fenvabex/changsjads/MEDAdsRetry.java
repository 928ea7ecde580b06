package com.fenvabex.changsjads;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * 通用广告重试计算
 */
public class MEDAdsRetry {

    /**
     * retryCount runs 0..7 before reset, so delays go 5s, 10s, 20s ... up to 640s, then back to
     * 5s.
     */
    private static final long MAX_RETRY_COUNT = 6;
    //重试间隔因子（毫秒）
    private static final long INTERVAL_FACTOR_MSEL = 5000;
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    //重试次数
    private int retryCount;
    //重试间隔时间(毫秒)
    private long delayTime;

    private boolean isRunning;

    /**
     * 重试，需要去外部再触发重试广告请求
     */
    public void retry(IRetryTimeCallback callback) {
        // The counter is only reset here, not on success, so after earlier failures the next retry
        // starts with a longer delay.
        if (retryCount > MAX_RETRY_COUNT) {
            retryCount = 0;
        }

        updateDelayTime();
        HANDLER.postAtTime(new Runnable() {
            @Override
            public void run() {
                // The callback runs on the main thread; retryCount is bumped and isRunning cleared
                // before the call, so a failure inside it schedules the next, longer delay and
                // leaves isRunning true.
                synchronized (MEDAdsRetry.this) {
                    retryCount++;
                    isRunning = false;
                    callback.call();
                }

            }
        }, this, SystemClock.uptimeMillis() + delayTime);
        isRunning = true;
    }

    public boolean isRunning() {
        return isRunning;
    }

    /**
     * Removes this instance's pending retry from the shared main-thread Handler; other instances'
     * retries stay.
     */
    public void cancel() {
        HANDLER.removeCallbacksAndMessages(this);
        isRunning = false;
    }

    private void updateDelayTime() {
        // Delay is 2^retryCount times 5000 ms; e.g. retryCount 3 gives 8 * 5000 = 40000 ms.
        delayTime = (long) Math.pow(2, retryCount) * INTERVAL_FACTOR_MSEL;
    }

    public interface IRetryTimeCallback {
        void call();
    }

}
