/*
 * Checks MEDAdsRetry's spacing in two ways: by driving it alone on the main looper, and through
 * AppActivity by taking the network away at start and giving it back.
 */
package com.fenvabex;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;

import com.fenvabex.changsjads.MEDAdsRetry;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Job 17: a unit that failed to load loads again, spaced as MEDAdsRetry spaces it. */
public class MEDAdsRetryTest extends GameTestBase {

    @Test
    public void offlineUnitLoadsAgainAfterFiveSeconds() {
        setOnline(false);
        startGame();
        setOnline(true);
        // startGame already ran the looper for 1000 ms, so 1000 + 3900 = 4900 ms is just short of
        // the five-second retry and 5100 ms is just past it.
        idle(3900);
        assertEquals("0", ask(52, ""));
        idle(200);
        assertEquals("1", ask(52, ""));
    }

    @Test
    public void repeatedFailuresDoubleTheSpacingUpTo320sThenStartOver() {
        MEDAdsRetry retry = new MEDAdsRetry();
        List<Long> gaps = new ArrayList<>();
        // One-element arrays let the lambdas update values and let the callback pass itself to
        // retry. It stops after eight gaps, which sum to 640 s, inside the 700 s idled.
        long[] last = {SystemClock.uptimeMillis()};
        MEDAdsRetry.IRetryTimeCallback[] fail = new MEDAdsRetry.IRetryTimeCallback[1];
        fail[0] = () -> {
            long now = SystemClock.uptimeMillis();
            gaps.add(now - last[0]);
            last[0] = now;
            if (gaps.size() < 8) {
                retry.retry(fail[0]);
            }
        };
        retry.retry(fail[0]);
        idle(700_000);
        assertEquals(Arrays.asList(5000L, 10000L, 20000L, 40000L, 80000L, 160000L, 320000L, 5000L), gaps);
    }

    @Test
    public void cancelDropsThePendingRetry() {
        int[] calls = {0};
        MEDAdsRetry retry = new MEDAdsRetry();
        retry.retry(() -> calls[0]++);
        retry.cancel();
        idle(10_000);
        assertEquals(0, calls[0]);
    }

    @Test
    public void oneUnitsCancelLeavesTheOthersRetries() {
        setOnline(false);
        startGame();
        setOnline(true);
        send(51, "");
        shownDialog().dismiss();
        idle(20_000);
        assertEquals("1", ask(118, ""));
    }
}
