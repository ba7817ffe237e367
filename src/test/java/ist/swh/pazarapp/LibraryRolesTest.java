/*
 * Unit tests for helper routines reached through AccountNavigator and ViewFinder: a JSON diff,
 * blocking on a PendingTask, trimming repeated stack frames, parsing bounded numeric system
 * properties, parsing animation keyframe JSON, resuming a continuation inside its context, and
 * small string and format helpers. Each test calls a helper directly with hand-built input and
 * checks the exact output. This pins down edge cases such as number equality, overflow, rounding
 * and object identity.
 */
package ist.swh.pazarapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.PointF;

import com.airbnb.lottie.value.Keyframe;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.concurrent.ExecutionException;

import anim.Composition;
import app.util.AccountNavigator;
import app.util.ViewFinder;
import coroutine.Context;
import coroutine.Continuation;
import display.Screen;
import json.TokenReader;
import outcome.Outcome;
import tasks.PendingTask;
import threading.ResumableContinuation;

@RunWith(RobolectricTestRunner.class)
public class LibraryRolesTest {

    @Test
    public void jsonDiffReportsChangedKeysNestedObjectsAndArrayMembers() throws Exception {
        JSONObject snapshot = new JSONObject("{\"n\":1,\"s\":\"a\",\"o\":{\"x\":1,\"y\":2},\"tags\":[\"a\",\"c\"],\"k\":5}");
        JSONObject model = new JSONObject("{\"n\":1.0,\"s\":\"b\",\"o\":{\"x\":1,\"y\":3},\"tags\":[\"ab\",\"c\"],\"k\":5,\"new\":true}");
        // Worked example: 1 and 1.0 compare equal, so n is left out. Changed scalars carry the new
        // value, and nested objects keep only their changed keys. Arrays report added members
        // under key_a and removed ones under key_d. k is unchanged but kept because it is in the
        // set passed last. A null snapshot gives null.
        JSONObject diff = AccountNavigator.computeJsonDiff(snapshot, model, null, Collections.singleton("k"));
        assertFalse(diff.has("n"));
        assertEquals("b", diff.getString("s"));
        assertEquals("{\"y\":3}", diff.getJSONObject("o").toString());
        assertEquals("[\"ab\"]", diff.getJSONArray("tags_a").toString());
        assertEquals("[\"a\"]", diff.getJSONArray("tags_d").toString());
        assertEquals(5, diff.getInt("k"));
        assertTrue(diff.getBoolean("new"));
        assertNull(AccountNavigator.computeJsonDiff(null, model, null, null));
    }

    @Test
    public void awaitTaskBlocksUntilTheTaskCompletesAndRethrowsItsFailure() throws Exception {
        PendingTask task = new PendingTask();
        // The worker completes the task after 50 ms, so awaitTask has to block instead of reading
        // an unset result.
        new Thread(() -> {
            sleep();
            task.setResult("done");
        }).start();
        assertEquals("done", AccountNavigator.awaitTask(task));

        PendingTask failing = new PendingTask();
        new Thread(() -> {
            sleep();
            failing.setException(new IllegalStateException("no pack"));
        }).start();
        // A failure set on the task comes back wrapped in ExecutionException, with the original
        // exception as its cause.
        try {
            AccountNavigator.awaitTask(failing);
            fail();
        } catch (ExecutionException e) {
            assertEquals("no pack", e.getCause().getMessage());
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void trimKeepsTenRunsOfARepeatingBlock() {
        StackTraceElement a = new StackTraceElement("A", "a", "A.java", 1);
        StackTraceElement b = new StackTraceElement("B", "b", "B.java", 2);
        StackTraceElement[] trace = new StackTraceElement[31];
        // Worked example: frames a and b repeat 15 times, then C follows. Trimming keeps 10 runs
        // of the 2-frame block (20 frames) plus C, for 21. A trace with no repeats comes back as
        // the very same array.
        for (int i = 0; i < 30; i++) trace[i] = i % 2 == 0 ? a : b;
        trace[30] = new StackTraceElement("C", "c", "C.java", 3);
        StackTraceElement[] trimmed = AccountNavigator.getInstance().trim(trace);
        assertEquals(21, trimmed.length);
        assertEquals("C", trimmed[20].getClassName());
        StackTraceElement[] plain = {a, b};
        assertSame(plain, AccountNavigator.getInstance().trim(plain));
    }

    @Test
    public void propertiesParseWithinTheirRangeOrFail() {
        // Long.MIN_VALUE is accepted at the lower bound without overflow, and a leading plus sign
        // parses.
        System.setProperty("core.test.n", "-9223372036854775808");
        assertEquals(Long.MIN_VALUE, AccountNavigator.parseLongProperty("core.test.n", 0, Long.MIN_VALUE, Long.MAX_VALUE));
        System.setProperty("core.test.n", "+12");
        assertEquals(12, AccountNavigator.getIntProperty("core.test.n", 3, 0, 100, 0));
        // An unset property returns the default.
        assertEquals(7, AccountNavigator.getLongProperty("core.test.unset", 7));
        // Rejected inputs: a lone sign, trailing non-digits, a value above the maximum of 100, and
        // one past Long.MAX_VALUE. Each must throw IllegalStateException.
        for (String bad : new String[]{"-", "12a", "101", "9223372036854775808"}) {
            System.setProperty("core.test.n", bad);
            try {
                AccountNavigator.parseLongProperty("core.test.n", 0, 0, 100);
                fail(bad);
            } catch (IllegalStateException expected) {
                // rejected
            }
        }
    }

    @Test
    public void lottieValuesParseStaticAndAnimatedKeyframes() throws Exception {
        // "a":1 marks the value as animated. The first keyframe takes its start from its own s,
        // and its end value and end frame from the next keyframe: 20 at frame 30.
        animatable.FloatValue opacity = AccountNavigator.parseWithScale(
                new TokenReader("{\"a\":1,\"k\":[{\"t\":0,\"s\":[10]},{\"t\":30,\"s\":[20]}]}"), new Composition(), false);
        Keyframe<?> first = (Keyframe<?>) opacity.keyframes.get(0);
        assertEquals(10f, (Float) first.startValue, 0f);
        assertEquals(20f, (Float) first.endValue, 0f);
        assertEquals(30f, first.endFrame, 0f);

        // A static position array keeps x and y and scales them by the screen density. The third
        // value is not checked.
        animatable.PointValue position = AccountNavigator.parseBounds(new TokenReader("{\"k\":[3,4,0]}"), new Composition());
        PointF point = (PointF) ((Keyframe<?>) position.keyframes.get(0)).startValue;
        assertEquals(3 * Screen.dpScale(), point.x, 0.001f);
        assertEquals(4 * Screen.dpScale(), point.y, 0.001f);
        // Scalar values are rounded to integers: 49.6 becomes 50.
        assertEquals(Integer.valueOf(50), ((Keyframe<?>) AccountNavigator.parseScalar(
                new TokenReader("{\"k\":49.6}"), new Composition()).keyframes.get(0)).startValue);
    }

    @Test
    public void resumeWithHandsOnFailuresAndInstallsTheThreadContextOnlyWhileResuming() {
        ThreadLocal<Object> local = new ThreadLocal<>();
        Context context = new Context();
        // The context maps this thread local to "inside", while the calling thread holds
        // "outside".
        context.threadValues.put(local, "inside");
        Object[] seen = new Object[2];
        Continuation target = new Continuation() {
            @Override
            public void resume(Object result) {
                seen[0] = result;
                seen[1] = local.get();
            }

            @Override
            public Context getContext() {
                return context;
            }
        };
        IllegalStateException failure = new IllegalStateException("x");
        // The task's state is a failed result, so resumeWith must deliver an Outcome.Failure
        // carrying the same exception object.
        dispatch.DispatchedTask task = new dispatch.DispatchedTask() {
            @Override
            public Object takeState() {
                return new dispatch.FailedResult(failure);
            }
        };
        local.set("outside");
        AccountNavigator.resumeWith(task, new ResumableContinuation(target, null), true);
        assertSame(failure, ((Outcome.Failure) seen[0]).exception);
        // During resume the thread local reads the context's value. Afterwards the caller's own
        // value is back.
        assertEquals("inside", seen[1]);
        assertEquals("outside", local.get());
    }

    @Test
    public void viewFinderHelpersKeepTheirRules() {
        // interleave alternates characters, starting with the first string: a, b, c, d, e.
        assertEquals("abcde", ViewFinder.interleave("ace", "bd"));
        assertTrue(ViewFinder.equalsIgnoreAsciiCase("Content-Type", "content-TYPE"));
        // Only letter case is ignored, so '-' and '_' still differ.
        assertFalse(ViewFinder.equalsIgnoreAsciiCase("a-b", "a_b"));
        // Worked example: alpha 0x80 is 128, and 128/255 rounded to three places is 0.502. Red is
        // 255, green and blue are 0.
        assertEquals("rgba(255,0,0,0.502)", AccountNavigator.toRgbaString(0x80FF0000));
        // 2 and 3 match DateFormat's MEDIUM and SHORT style constants. The expected pattern is the
        // US medium date with a short time.
        assertEquals("MMM d, yyyy h:mm a", ((java.text.SimpleDateFormat) ViewFinder.usDateTimeFormat(2, 3)).toPattern());
    }
}
