/*
 * Gathers unrelated helpers in one class: static methods that start the app's screens with Intent
 * extras, compute JSON change sets, unwrap task and coroutine results, read bounded numeric system
 * properties and parse animation keyframes. computeJsonDiff recurses through nested objects and
 * hands arrays to putArrayDiff, which reports additions and removals under keys suffixed _a and
 * _d. wrapResult and unwrapFailure convert between plain values and FailedResult wrappers, and
 * resumeWith feeds a task's stored outcome into a continuation. Through its interfaces an instance
 * also acts as a point parser, a stack trace trimmer, a factory of empty lists and an identity int
 * transform.
 */
package app.util;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PointF;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.savedstate.SavedStateRegistryOwner;

import com.onesignal.b3_2;

import ist.swh.pazarapp.R;
import ist.swh.pazarapp.activities.AddressesActivity;
import ist.swh.pazarapp.activities.BrandsProductsActivity;
import ist.swh.pazarapp.activities.DetailsActivity;
import ist.swh.pazarapp.activities.OrdersActivity;
import ist.swh.pazarapp.activities.ProductsActivity;
import ist.swh.pazarapp.activities.SearchActivity;
import ist.swh.pazarapp.activities.SplashActivity;
import ist.swh.pazarapp.activities.TermsActivity;
import ist.swh.pazarapp.models.BrandModel;

import app.util.ViewFinder;
import alerts.MessageBuilder;
import androidx.core.content.res.ResourcesCompat;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountNavigator implements IntTransform, inject.Component, crash.StackTraceTrimmer, keyframes.ValueParser, factory.ObjectFactory {

    public static AccountNavigator cachedInstance;
    /**
     * Four instances are built once in the static initializer; quaternary is the value parser that
     * parseBounds passes to the keyframe parser.
     */
    public static final AccountNavigator primary;
    public static final AccountNavigator secondary;
    public static final AccountNavigator tertiary;
    public static final AccountNavigator quaternary;
    public static AccountNavigator instanceHolder;

    public static String[] tags;
    /**
     * Attribute resource ids read together; each entry's position is the index its value takes in
     * a styled-attribute lookup made with this array.
     */
    public static final int[] styleableAttrs = {
            android.R.attr.itemBackground,
            android.R.attr.cursorVisible,
            R.attr.cursorColor,
            R.attr.cursorWidth,
            R.attr.hideLineWhenFilled,
            R.attr.itemCount,
            R.attr.itemHeight,
            R.attr.itemRadius,
            im.crisp.client.R.attr.itemSpacing,
            R.attr.itemWidth,
            R.attr.lineColor,
            R.attr.lineWidth,
            R.attr.maskingChar,
            R.attr.rtlTextDirection,
            R.attr.state_filled,
            R.attr.viewType
    };
    public static final int[] nameIdTagAttrs = {
            android.R.attr.name,
            android.R.attr.id,
            android.R.attr.tag
    };


    public static final int[] nameTagAttrs = {
            android.R.attr.name,
            android.R.attr.tag
    };

    public static final markers.Marker removedTask = new markers.Marker("REMOVED_TASK", 9);
    public static final markers.Marker closedEmpty = new markers.Marker("CLOSED_EMPTY", 9);

    /**
     * Splits the packed ARGB int into channels and formats them as CSS-style rgba text, with alpha
     * scaled from 0..255 to 0..1; for example 0x80FF0000 gives red 255, green 0, blue 0 and alpha
     * 128/255.0, about 0.502.
     */
    public static String toRgbaString(int argb) {
        int r = Color.red(argb);
        int g = Color.green(argb);
        int b = Color.blue(argb);
        int a = Color.alpha(argb);
        return common.TextFormat.format("rgba(%d,%d,%d,%.3f)", r, g, b, a / 255.0);
    }

    static {
        primary = new AccountNavigator();
        secondary = new AccountNavigator();
        tertiary = new AccountNavigator();
        quaternary = new AccountNavigator();
    }

    /**
     * Turns a raw outcome into the stored form: a value carrying an exception becomes a
     * FailedResult, a success with a cancellation handler is paired with it in a
     * CancellableResult, and a success without one is returned unchanged. unwrapFailure undoes the
     * FailedResult step.
     */
    public static final Object wrapResult(Object o, callbacks.CancellationHandler continuation) {
        Throwable exception = outcome.Outcomes.exceptionOrNull(o);

        if (exception == null) {
            if (continuation != null) {
                return new dispatch.CancellableResult(o, continuation);
            }
            return o;
        }

        return new dispatch.FailedResult(exception);
    }

    /**
     * Wraps each element in double quotes and appends it inside brackets, so ["a","b"] becomes
     * ["a""b"]; putArrayDiff only searches this text for a quoted element. If reading an element
     * throws JSONException, the loop stops and the text built so far is still closed with the
     * bracket.
     */
    public static String jsonArrayToString(JSONArray jsonArray) {
        String result = "[";
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                String obj = jsonArray.getString(i);
                result = result + "\"" + obj + "\"";
            }
        } catch (JSONException e) {
        }

        result = text.Strings.concat(result, "]");
        return result;
    }

    /**
     * Expects a completed task: a successful one returns its result, otherwise the stored
     * exception is read under task.lock and rethrown wrapped in ExecutionException.
     */
    public static Object getTaskResult(tasks.PendingTask task) throws ExecutionException {
        Exception exception;
        if (task.isSuccessful()) {
            return task.getResult();
        }
        synchronized (task.lock) {
            exception = task.exception;
        }
        throw new ExecutionException(exception);
    }

    /**
     * Blocks until the task finishes, then returns its result or throws ExecutionException; a null
     * task fails at once with NullPointerException.
     */
    public static Object awaitTask(tasks.PendingTask task) throws InterruptedException, ExecutionException {
        Objects.requireNonNull(task, "Task must not be null");

        boolean complete;
        // The completion flag is read under the task's lock, and if it is already set the result
        // is returned without registering any listener.
        synchronized (task.lock) {
            complete = task.complete;
        }
        if (complete) {
            return getTaskResult(task);
        }

        // The success and the failure callback both get this same awaiter, whose latch the calling
        // thread then waits on.
        sync.Awaiter awaiter = new sync.Awaiter();
        tasks.TaskExecutor executor = tasks.TaskExecutors.IMMEDIATE;
        task.listeners.add(new tasks.SuccessCallback(executor, awaiter));
        task.flushListeners();
        task.listeners.add(new tasks.FailureCallback(executor, awaiter));
        task.flushListeners();

        // An interrupt of the waiting thread surfaces as InterruptedException to the caller.
        awaiter.latch.await();
        return getTaskResult(task);
    }

    /**
     * Collects the values in model that differ from snapshot; only keys present in model are
     * visited, so keys that exist only in snapshot are never reported. A null snapshot yields null
     * and a null model yields delta unchanged; otherwise results are written into delta itself
     * when it is given, or into a new object. Scalar keys listed in set are always copied, even
     * when unchanged.
     */
    public static JSONObject computeJsonDiff(JSONObject snapshot, JSONObject model, JSONObject delta, Set set) {
        if (snapshot == null) {
            return null;
        }
        if (model == null) {
            return delta;
        }
        String element;
        Object value;
        Iterator<String> modelKeys = model.keys();
        JSONObject diff;
        if (delta != null) {
            diff = delta;
        } else {
            diff = new JSONObject();
        }

        // A JSONException for one key, such as snapshot holding a non-object where model has an
        // object, is printed and only that key is skipped; the loop goes on with the next key.
        while (modelKeys.hasNext()) {
            try {
                element = modelKeys.next();
                value = model.get(element);

                if (snapshot.has(element)) {
                    if (value instanceof JSONObject) {
                        // Recurses with the snapshot's child as the new snapshot and the model's
                        // child as the new model; the nested delta is reused when delta already
                        // holds this key.
                        JSONObject childModel = snapshot.getJSONObject(element);
                        JSONObject childDelta = (delta != null && delta.has(element))
                                ? delta.getJSONObject(element)
                                : null;
                        String childDiff = computeJsonDiff(childModel, (JSONObject) value, childDelta, set).toString();

                        // A nested diff is attached only when it has at least one key; the round
                        // trip through its text creates a fresh JSONObject for it.
                        if (!childDiff.equals("{}")) {
                            diff.put(element, new JSONObject(childDiff));
                        }
                    } else if (value instanceof JSONArray) {
                        putArrayDiff(element, (JSONArray) value,
                                snapshot.getJSONArray(element), diff);
                    } else {
                        if (set != null && set.contains(element)) {
                            diff.put(element, value);
                        } else {
                            Object existingValue = snapshot.get(element);

                            // Numbers are compared by double value, so an Integer 5 in model and a
                            // Double 5.0 in snapshot count as equal and are not reported, while 5
                            // against 6 is.
                            if (!value.equals(existingValue)) {
                                if (existingValue instanceof Number && value instanceof Number) {
                                    Number numValue = (Number) value;
                                    Number numExisting = (Number) existingValue;
                                    if (numExisting.doubleValue() != numValue.doubleValue()) {
                                        diff.put(element, value);
                                    }
                                } else {
                                    diff.put(element, value);
                                }
                            }
                        }
                    }
                } else {
                    // Keys new in model are copied whole: a nested object is copied through its
                    // text form and an array is reported entirely as additions under key_a, or not
                    // at all when it is empty.
                    if (value instanceof JSONObject) {
                        diff.put(element, new JSONObject(value.toString()));
                    } else if (value instanceof JSONArray) {
                        putArrayDiff(element, (JSONArray) value, null, diff);
                    } else {
                        diff.put(element, value);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return diff;
    }

    /**
     * Creates one shared instance on the first call and returns it afterwards; it is separate from
     * the four instances built in the static block.
     */
    public static AccountNavigator getInstance() {
        if (cachedInstance == null) {
            cachedInstance = new AccountNavigator();
        }
        return cachedInstance;
    }

    /**
     * Compares a new array (jsonArray) with an old one (jsonArray2, may be null), writing elements
     * only in the new one under key_a and elements only in the old one under key_d, and leaving
     * out empty results. For example new ["x","y"] against old ["y","z"] under "tags" writes
     * tags_a ["x"] and tags_d ["z"]. Keys already ending in _a or _d are stored whole. Elements of
     * the new array are cast to String, so a non-string element throws ClassCastException.
     */
    public static void putArrayDiff(String key, JSONArray jsonArray, JSONArray jsonArray2, JSONObject jsonObject) throws JSONException {
        if (key.endsWith("_a") || key.endsWith("_d")) {
            jsonObject.put(key, jsonArray);
            return;
        }
        String first = jsonArrayToString(jsonArray);
        JSONArray added = new JSONArray();
        JSONArray removed = new JSONArray();
        String second = jsonArray2 == null ? null : jsonArrayToString(jsonArray2);
        int i = 0;
        for (int i2 = 0; i2 < jsonArray.length(); i2++) {
            String object = (String) jsonArray.get(i2);
            // Membership is tested by searching the other array's text for the element in double
            // quotes, so an element "ab" does not match "abc".
            if (jsonArray2 == null || !second.contains("\"" + object + "\"")) {
                added.put(object);
            }
        }
        if (jsonArray2 != null) {
            while (i < jsonArray2.length()) {
                String string = jsonArray2.getString(i);
                if (!first.contains("\"" + string + "\"")) {
                    removed.put(string);
                }
                i++;
            }
        }
        if (!added.toString().equals("[]")) {
            jsonObject.put(key + "_a", added);
        }
        if (!removed.toString().equals("[]")) {
            jsonObject.put(key + "_d", removed);
        }
    }

    /**
     * Widens an Integer to a Long and a Float to a Double; for example 3 becomes 3L. Other types,
     * including Long and Double, pass through, and a null argument throws NullPointerException
     * from getClass.
     */
    public static Object normalizeNumber(Object obj) {
        Class<?> cls = obj.getClass();
        if (cls.equals(Integer.class)) {
            return Long.valueOf(((Integer) obj).intValue());
        }
        if (cls.equals(Float.class)) {
            return Double.valueOf(((Float) obj).doubleValue());
        }
        return obj;
    }

    /**
     * An empty list is swapped for the shared Lists.EMPTY and a one-element list for an immutable
     * singleton holding that element; lists of two or more are returned as the same object.
     */
    public static final List toSmallList(List list) {
        int size = list.size();
        if (size == 0) {
            return collections.Lists.EMPTY;
        }
        if (size != 1) {
            return list;
        }
        return Collections.singletonList(list.get(0));
    }

    /**
     * The float passed on to the keyframe parser is the screen's dp scale when scaleByDensity is
     * true and 1.0 otherwise.
     */
    public static animatable.FloatValue parseWithScale(json.TokenReader reader, anim.Composition composition, boolean scaleByDensity) throws io.ReadException {
        float defaultFrameRate;
        if (scaleByDensity) {
            defaultFrameRate = display.Screen.dpScale();
        } else {
            defaultFrameRate = 1.0f;
        }
        return new animatable.FloatValue(keyframes.KeyframesParser.parse(reader, composition, defaultFrameRate, parsing.Parsers.FLOAT_PARSER, false));
    }

    /**
     * Reverses wrapResult's failure step: a FailedResult becomes a failure value built from its
     * cause, and anything else is returned as is.
     */
    public static final Object unwrapFailure(Object o) {
        if (o instanceof dispatch.FailedResult) {
            return ViewFinder.createFailure(((dispatch.FailedResult) o).cause);
        }
        return o;
    }

    /**
     * Takes the task's state once and resumes the continuation with either a failure built from
     * the exceptional result or the successful value. When undispatched is true, the continuation
     * must be a ResumableContinuation, and its delegate is resumed directly inside the delegate's
     * thread context.
     */
    public static final void resumeWith(dispatch.DispatchedTask task, coroutine.Continuation continuation, boolean undispatched) {
        Object result;
        Object state = task.takeState();
        Throwable exception = task.getExceptionalResult(state);

        if (exception != null) {
            result = ViewFinder.createFailure(exception);
        } else {
            result = task.getSuccessfulResult(state);
        }

        if (undispatched) {
            threading.ResumableContinuation resumable = (threading.ResumableContinuation) continuation;
            coroutine.Continuation delegate = resumable.delegate;
            Object countOrElement = resumable.countOrElement;
            coroutine.Context context = delegate.getContext();
            // The thread state is switched to countOrElement before resuming; a ContextSwitch
            // holder is entered only when update returned something other than NO_THREAD_ELEMENTS.
            Object oldValue = threading.ThreadState.update(context, countOrElement);
            dispatch.ThreadContextHolder holder = oldValue != threading.ThreadState.NO_THREAD_ELEMENTS
                    ? dispatch.ContextSwitch.enter(delegate, context, oldValue)
                    : null;

            try {
                resumable.delegate.resume(result);
            } finally {
                // Runs even if resume throws, putting the old thread state back unless a holder
                // exists and its clearThreadContext returns false.
                if (holder == null || holder.clearThreadContext()) {
                    threading.ThreadState.restore(context, oldValue);
                }
            }
        } else {
            continuation.resume(result);
        }
    }

    /**
     * Logs the message and delay, then runs timerTask once after j milliseconds; each call creates
     * its own Timer, whose non-daemon thread is named after message.
     */
    public static void scheduleTrigger(TimerTask timerTask, String message, long j) {
        b3_2.a(6, "scheduleTrigger: " + message + " delay: " + j, null);
        Timer timer = new Timer(text.Strings.concat("trigger_timer:", message));
        timer.schedule(timerTask, j);
    }

    /**
     * Shows the error text through MessageBuilder with no icon, the red_2 background and a font
     * resource.
     */
    public static void showErrorMessage(AppCompatActivity activity, String error) {
        MessageBuilder messageBuilder = MessageBuilder.create(activity);
        messageBuilder.setText(error);
        messageBuilder.hideIcon();
        messageBuilder.setBackgroundColor(R.color.red_2);
        messageBuilder.setTypeface(ResourcesCompat.getFont(activity, R.font.almarai_regular));
        messageBuilder.show();
    }

    /**
     * Reads a system property as a decimal long and checks it lies in min..max inclusive. When the
     * property is unset or cannot be read, defaultValue is returned with no range check; a set but
     * empty or malformed value, or one out of range, throws IllegalStateException naming the
     * property.
     */
    public static final long parseLongProperty(String propName, long defaultValue, long min, long max) {
        String propertyValue = getSystemProperty(propName);
        if (propertyValue != null) {
            int length = propertyValue.length();
            Long parsedValue = null;

            if (length != 0) {
                char firstChar = propertyValue.charAt(0);
                // Digits are collected as a negative number bounded by limit: the negation of
                // Long.MAX_VALUE for unsigned or plus-signed input, and Long.MIN_VALUE once a
                // minus sign is seen.
                long limit = -9223372036854775807L;
                int startIndex = 0;
                boolean negative = false;
                boolean validStart = true;

                // Only characters below '0' are looked at as signs; a lone "-" or "+" and any
                // other character below '0' are rejected, while a first character at or above '0'
                // is left for the digit check.
                if (ViewFinder.compare(firstChar, '0') < 0) {
                    if (length == 1) {
                        validStart = false;
                    } else if (firstChar == '-') {
                        startIndex = 1;
                        negative = true;
                        limit = Long.MIN_VALUE;
                    } else if (firstChar == '+') {
                        startIndex = 1;
                    } else {
                        validStart = false;
                    }
                }

                if (validStart) {
                    // Digits are accumulated as a negative number so Long.MIN_VALUE fits
                    long result = 0;
                    long multiplyLimit = -256204778801521550L;
                    int radix = 10;
                    boolean invalid = false;

                    for (int i = startIndex; i < length; i++) {
                        int digit = Character.digit((int) propertyValue.charAt(i), radix);
                        if (digit < 0) {
                            invalid = true;
                            break;
                        }

                        // The starting multiplyLimit is a coarse bound; the first time result
                        // falls below it, it is replaced by limit / 10 and tested again, and any
                        // later fall below ends the parse as invalid.
                        if (result < multiplyLimit) {
                            if (multiplyLimit != -256204778801521550L) {
                                invalid = true;
                                break;
                            }
                            multiplyLimit = limit / radix;
                            if (result < multiplyLimit) {
                                invalid = true;
                                break;
                            }
                        }

                        long multiplied = result * radix;
                        // Rejects a step where result * 10 - digit would go past limit, so an
                        // overflowing value is refused instead of wrapping around.
                        if (multiplied < limit + digit) {
                            invalid = true;
                            break;
                        }
                        result = multiplied - digit;
                    }

                    if (!invalid) {
                        // For "-12" the result goes 0, -1, -12 and stays negative; for "42" it
                        // ends at -42 and is negated to 42.
                        parsedValue = negative ? result : -result;
                    }
                }
            }

            if (parsedValue == null) {
                throw new IllegalStateException(
                        ("System property '" + propName + "' has unrecognized value '" + propertyValue + "'").toString()
                );
            }

            defaultValue = parsedValue;

            if (!(min <= defaultValue && defaultValue <= max)) {
                throw new IllegalStateException(
                        ("System property '" + propName + "' should be in range " + min + ".." + max + ", but is '" + defaultValue + "'").toString()
                );
            }
        }

        return defaultValue;
    }

    /**
     * A SecurityException from System.getProperty is treated like an unset property and yields
     * null.
     */
    public static final String getSystemProperty(String propName) {
        try {
            return System.getProperty(propName);
        } catch (SecurityException e) {
            return null;
        }
    }

    /**
     * The two flags travel as the is_choosing_address and is_choosing_address_alert extras.
     */
    public void openAddresses(AppCompatActivity activity, boolean isChecked, boolean isSearch) {
        Intent intent = new Intent(activity, AddressesActivity.class);
        intent.putExtra("is_choosing_address", isChecked);
        intent.putExtra("is_choosing_address_alert", isSearch);
        activity.startActivity(intent);
    }

    /**
     * The list goes in as a Serializable extra under "array", so its elements must be serializable
     * as well.
     */
    public void openBrandProducts(AppCompatActivity activity, int brandId, boolean isChecked, ArrayList arrayList) {
        Intent intent = new Intent(activity, BrandsProductsActivity.class);
        intent.putExtra("brand_id", brandId);
        intent.putExtra("is_deep_link", isChecked);
        intent.putExtra("array", arrayList);
        activity.startActivity(intent);
    }

    public void openDetails(AppCompatActivity activity, int id, boolean isChecked) {
        Intent intent = new Intent(activity, DetailsActivity.class);
        intent.putExtra("product_id", id);
        intent.putExtra("is_deep_link", isChecked);
        activity.startActivity(intent);
    }

    public void openOrders(AppCompatActivity activity) {
        Intent intent = new Intent(activity, OrdersActivity.class);
        activity.startActivity(intent);
    }

    /**
     * brand_id is put explicitly as null and is_search as false; the list is cast to Serializable,
     * so a List that is not Serializable throws ClassCastException here.
     */
    public void openProducts(AppCompatActivity activity, List list, int categoryId, int subcategoryId, boolean isChecked) {
        Intent intent = new Intent(activity, ProductsActivity.class);
        intent.putExtra("category_id", categoryId);
        intent.putExtra("subcategory_id", subcategoryId);
        intent.putExtra("brand_id", (Serializable) null);
        intent.putExtra("is_search", false);
        intent.putExtra("is_deep_link", isChecked);
        intent.putExtra("categories", (Serializable) list);
        activity.startActivity(intent);
    }

    /**
     * Here is_deep_link is always false, while the isChecked argument becomes the is_search extra.
     */
    public void openSearch(AppCompatActivity activity, BrandModel brandModel, boolean isChecked) {
        Intent intent = new Intent(activity, SearchActivity.class);
        intent.putExtra("model", brandModel);
        intent.putExtra("is_search", isChecked);
        intent.putExtra("is_deep_link", false);
        activity.startActivity(intent);
    }

    /** After an order is placed: the order list. */
    public void afterCheckout(AppCompatActivity activity) {
        openOrders(activity);
    }

    public void openSplash(AppCompatActivity activity) {
        Intent intent = new Intent(activity, SplashActivity.class);
        activity.startActivity(intent);
    }

    /**
     * The first string is sent as the url extra and the second as the data extra.
     */
    public void openTerms(AppCompatActivity activity, String title, String content) {
        Intent intent = new Intent(activity, TermsActivity.class);
        intent.putExtra("url", title);
        intent.putExtra("data", content);
        activity.startActivity(intent);
    }

    /**
     * Hands the URL to whatever app handles ACTION_VIEW; if none does, startActivity throws
     * ActivityNotFoundException.
     */
    public void openUrl(AppCompatActivity activity, String url) {
        Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(url));
        activity.startActivity(intent);
    }

    /**
     * Shortens recursive stack traces: when a run of frames repeats back to back, the first run
     * plus up to nine repeats are kept and later repeats are dropped, so twenty identical frames
     * in a row come back as ten. The input array itself is returned when nothing was dropped,
     * otherwise a shorter copy.
     */
    @Override
    public StackTraceElement[] trim(StackTraceElement[] stackTraceElements) {
        // Maps each frame to the index where it last started an iteration, which gives the length
        // of a possible repeating block.
        HashMap seenIndexMap = new HashMap();
        StackTraceElement[] trimmedElements = new StackTraceElement[stackTraceElements.length];
        int newLength = 0;
        int skippedCount = 1;
        for (int i = 0; i < stackTraceElements.length; i++) {
            StackTraceElement element = stackTraceElements[i];
            Integer previousIndex = (Integer) seenIndexMap.get(element);
            int currentIndex = i;

            if (previousIndex != null) {
                // Try to detect repeating block of elements
                int startOfDuplicate = previousIndex;
                int length = i - startOfDuplicate;
                // The block from previousIndex to i - 1 counts as repeated only if the same number
                // of frames starting at i fit inside the array and match it one by one.
                boolean isDuplicateBlock = i + length <= stackTraceElements.length;

                if (isDuplicateBlock) {
                    for (int j = 0; j < length; j++) {
                        if (!stackTraceElements[startOfDuplicate + j].equals(stackTraceElements[i + j])) {
                            isDuplicateBlock = false;
                            break;
                        }
                    }
                }

                if (isDuplicateBlock) {
                    int skipLength = i - previousIndex;

                    // skippedCount starts at 1 for the first run and grows with each copied
                    // repeat; copying stops once it reaches 10, and any frame that does not start
                    // a repeat resets it.
                    if (skippedCount < 10) {
                        System.arraycopy(stackTraceElements, i, trimmedElements, newLength, skipLength);
                        newLength += skipLength;
                        skippedCount++;
                    }

                    // Whether copied or dropped, the whole repeated block is stepped over, and the
                    // map records i, the block's start, for its first frame.
                    i += skipLength - 1; // skip this block and continue from next index
                } else {
                    // Not a duplicate block, add the current element
                    trimmedElements[newLength] = stackTraceElements[i];
                    newLength++;
                    skippedCount = 1;
                }
            } else {
                trimmedElements[newLength] = stackTraceElements[i];
                newLength++;
                skippedCount = 1;
            }

            seenIndexMap.put(element, currentIndex);
        }

        if (newLength < stackTraceElements.length) {
            StackTraceElement[] resizedArray = new StackTraceElement[newLength];
            System.arraycopy(trimmedElements, 0, resizedArray, 0, newLength);
            return resizedArray;
        }

        return stackTraceElements;
    }

    /**
     * Reads one point scaled by scale: token kinds 1 and 3 go to JsonUtils.jsonToPoint, and kind 7
     * reads two numbers directly, then skips values until hasNext is false. For example kind 7
     * with 3 and 4 and scale 2 gives the point (6, 8). Any other kind throws
     * IllegalArgumentException naming the token.
     */
    @Override
    public Object parse(json.TokenReader reader, float scale) throws io.ReadException {
        int peekType = reader.peekToken();
        PointF pointF;

        if (peekType == 1) {
            pointF = keyframes.JsonUtils.jsonToPoint(reader, scale);
        } else if (peekType == 3) {
            pointF = keyframes.JsonUtils.jsonToPoint(reader, scale);
        } else if (peekType == 7) {
            pointF = new PointF((float) reader.nextDouble() * scale, (float) reader.nextDouble() * scale);
            while (reader.hasNext()) {
                reader.skipValue();
            }
        } else {
            throw new IllegalArgumentException(
                    strings.Builders.startWith("Cannot convert json to point. Next token is ")
                            .append(text.Strings.tokenName(peekType)).toString()
            );
        }

        return pointF;
    }

    /**
     * Throws IllegalArgumentException without a message when condition is false.
     */
    public static void checkArgument(boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Builds selector text matching elements with the given class and all their descendants; "x"
     * gives ".x,.x *".
     */
    public static String buildSelector(String selectorId) {
        return "." + selectorId + ",." + selectorId + " *";
    }

    public static final boolean isSupportedType(int type) {
        return type == 1 || type == 2;
    }

    /**
     * Parses a keyframe list with a fixed factor of 1.0 and the given value parser; parseScalar
     * and parseVector build on it.
     */
    public static List parseList(json.TokenReader reader, anim.Composition context, keyframes.ValueParser parser) throws io.ReadException {
        return keyframes.KeyframesParser.parse(reader, context, 1.0f, parser, false);
    }

    public static animatable.ScalarValue parseScalar(json.TokenReader reader, anim.Composition context) throws io.ReadException {
        return new animatable.ScalarValue(parseList(reader, context, values.Defaults.SCALAR_PARSER), 0);
    }

    public static animatable.VectorValue parseVector(json.TokenReader reader, anim.Composition context) throws io.ReadException {
        return new animatable.VectorValue(parseList(reader, context, keyframes.VectorParser.INSTANCE), 0);
    }

    /**
     * Uses quaternary, whose parse method reads points, as the value parser, with the screen's dp
     * scale and the final flag set to true.
     */
    public static animatable.PointValue parseBounds(json.TokenReader reader, anim.Composition context) throws io.ReadException {
        return new animatable.PointValue(
                keyframes.KeyframesParser.parse(reader, context, display.Screen.dpScale(), quaternary, true)
        );
    }

    public static void setSavedStateOwner(View view, SavedStateRegistryOwner savedStateOwner) {
        view.setTag(im.crisp.client.R.id.view_tree_saved_state_registry_owner, savedStateOwner);
    }

    /**
     * maxLength is used as bit flags: the 4 bit raises the lower bound to 1 and the 8 bit lifts
     * the upper bound to Integer.MAX_VALUE, so flags 12 give the range 1..Integer.MAX_VALUE. Both
     * bounds and the default are ints, so the returned long always fits and the cast loses
     * nothing.
     */
    public static int getIntProperty(String name, int defaultValue, int minValue, int maxValue, int maxLength) {
        long longValue = parseLongProperty(
                name,
                (long) defaultValue,
                (maxLength & 4) != 0 ? 1L : minValue,
                (maxLength & 8) != 0 ? Integer.MAX_VALUE : maxValue
        );

        return (int) longValue;
    }

    /**
     * Accepts only 1..Long.MAX_VALUE; a set property of 0 or below throws, while the default is
     * returned unchecked when the property is unset.
     */
    public static long getLongProperty(String key, long defaultValue) {
        return parseLongProperty(key, defaultValue, 1L, Long.MAX_VALUE);
    }

    /**
     * Supplies a new, empty ArrayList on each call, so no two callers share a list.
     */
    @Override
    public Object construct() {
        return new ArrayList();
    }

    /**
     * Identity transform: every input is returned unchanged.
     */
    @Override
    public int transform(int i) {
        return i;
    }
}
