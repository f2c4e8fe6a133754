/*
 * Each round runs the main looper's queued work and then tests the condition, sleeping 10 ms
 * between rounds so background threads can answer. It fails with an AssertionError after 10
 * seconds.
 */
package com.quick.cashnew;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Runs the main looper until a condition holds, for answers that arrive from the backend stand-in. */
public final class Waits {

    private Waits() {
    }

    public static void until(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The condition is tested once more after the deadline has passed, so an answer
            // handled in that last round still counts.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within 10 s");
            }
            Thread.sleep(10);
        }
    }
}
