// Stands in for Play Core's Tasks awaiter (internal).
package sync;

import java.util.concurrent.CountDownLatch;

/** Releases its latch when the task it waits for succeeds or fails. */
public final class Awaiter {
    public final CountDownLatch latch = new CountDownLatch(1);

    public void onSuccess(Object result) {
        latch.countDown();
    }

    public void onFailure(Exception exception) {
        latch.countDown();
    }
}
