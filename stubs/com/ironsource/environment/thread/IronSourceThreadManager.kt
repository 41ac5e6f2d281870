// Stand-in for IronSource's thread manager: b runs the runnable and counts the latch down; c counts it down.
package com.ironsource.environment.thread

import java.util.concurrent.CountDownLatch

object IronSourceThreadManager {
    @JvmStatic fun b(runnable: Runnable, latch: CountDownLatch) {
        runnable.run()
        latch.countDown()
    }

    @JvmStatic fun c(latch: CountDownLatch) = latch.countDown()
}
