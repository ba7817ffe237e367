/*
 * A collection of independent static helpers: JSON-to-model parsers, precondition checks that trim
 * their own frames from stack traces, log wrappers with a transport tag prefix, view elevation
 * updates, and byte, string and date utilities. The notification helpers form the one chain:
 * updateSummaryNotificationAfterChildRemoved calls updateSummaryNotification, which counts the
 * group's open child rows and uses getSummaryNotificationId to find the summary row to act on. The
 * class also implements several single-method interfaces, so INSTANCE and ALTERNATE_INSTANCE can
 * each be passed wherever one of those interfaces is expected. counter and flags are mutable
 * static state shared by all callers.
 */
package app.util;

import assetpacks.AssetPackService;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import onesignal.OSNotificationRestoreWorkManager;
import com.onesignal.b3_2;
import com.onesignal.m3_2;
import com.onesignal.n3_2;
import com.onesignal.z1_2;

import ist.swh.pazarapp.R;
import ist.swh.pazarapp.models.BrandModel;
import ist.swh.pazarapp.models.CategoryModel;
import ist.swh.pazarapp.models.HomeImageModel;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.TreeMap;
import java.util.WeakHashMap;

import viewsupport.AnimatorWrapper;
import viewsupport.ViewSupport;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import media.ByteArrayReader;

import analytics.EventLogger;
import builders.BuilderHelper;
import construct.InstanceFactory;
import com.google.android.material.shape.CornerTreatment;
import elevation.ElevationOverlay;
import outcome.Outcome;
import playtasks.FailureListener;
import com.google.android.material.shape.CutCornerTreatment;
import shape.ElevationShapeDrawable;
import shape.ItemJsonParser;
import com.google.android.material.shape.RoundedCornerTreatment;
import strings.StringHelper;
import taskutil.TaskSupport;
import text.Strings;
import transport.Binder;
import transport.RuntimeComponent;

public class ViewFinder implements Resettable, EventLogger, FailureListener, Continuation, InstanceFactory {
    /**
     * Shared counter; decrementCounter keeps it from dropping below zero.
     */
    public static int counter;
    public static volatile RuntimeComponent runtimeComponent;
    public static volatile Binder binder;
    /**
     * Two distinct instances, each usable as a Resettable, EventLogger, FailureListener,
     * Continuation or InstanceFactory.
     */
    public static final ViewFinder INSTANCE = new ViewFinder();
    public static final ViewFinder ALTERNATE_INSTANCE = new ViewFinder();
    public static final int[] MD_ROOT_LAYOUT_ATTRS = {R.attr.md_reduce_padding_no_title_no_buttons};
    public static final int[] STATE_LIST_DRAWABLE_ATTRS = {android.R.attr.dither, android.R.attr.visible, android.R.attr.variablePadding, android.R.attr.constantSize, android.R.attr.enterFadeDuration, android.R.attr.exitFadeDuration};
    public static final int[] STATE_LIST_DRAWABLE_ITEM_ATTRS = {android.R.attr.id, android.R.attr.drawable};
    public static final int[] TRANSITION_ATTRS = {android.R.attr.drawable, android.R.attr.toId, android.R.attr.fromId, android.R.attr.reversible};
    public static final int[] ORIENTATION_ATTRS = {android.R.attr.orientation};
    public static boolean[] flags = new boolean[3];
    public static final int[] COORDINATOR_LAYOUT_ATTRS = {im.crisp.client.R.attr.keylines, im.crisp.client.R.attr.statusBarBackground};
    public static final int[] COORDINATOR_LAYOUT_PARAMS_ATTRS = {android.R.attr.layout_gravity, im.crisp.client.R.attr.layout_anchor, im.crisp.client.R.attr.layout_anchorGravity, im.crisp.client.R.attr.layout_behavior, im.crisp.client.R.attr.layout_dodgeInsetEdges, im.crisp.client.R.attr.layout_insetEdge, im.crisp.client.R.attr.layout_keyline};

    /**
     * Reads counter once and writes back one less only when it is positive, so 3 becomes 2 and 0
     * stays 0.
     */
    public static void decrementCounter() {
        int value = counter;
        if (value > 0) {
            value--;
            counter = value;
        }
    }

    /**
     * Identical references return true after a length check, and unequal lengths return false.
     * Otherwise the sequences are compared char by char, and only ASCII letters may differ by
     * case; any other character, including a non-ASCII letter, must match exactly. A null first
     * argument throws before the reference check.
     */
    public static boolean equalsIgnoreAsciiCase(CharSequence charSequence, CharSequence charSequence2) {
        int length = charSequence.length();
        if (charSequence == charSequence2) {
            return true;
        }
        if (length != charSequence2.length()) {
            return false;
        }
        for (int i = 0; i < length; i++) {
            char charAt = charSequence.charAt(i);
            char charAt2 = charSequence2.charAt(i);
            if (charAt != charAt2) {
                // Only ASCII letters may differ, and only in case
                char letter = (char) ((charAt | 0x20) - 97);
                // OR-ing 0x20 maps 'A' (65) and 'a' (97) both to 97, giving 0. A non-letter such
                // as '@' (64) becomes 96, and 96 - 97 wraps as a char to 65535, which fails the
                // below-26 test.
                if (letter >= 26 || letter != (char) ((charAt2 | 0x20) - 97)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Does not match the view itself. Each child's subtree is searched in child order with
     * findViewById, which also checks the child, and the first hit is returned. A view that is not
     * a ViewGroup, or a search with no match, gives null.
     */
    public static View findViewInChildren(View view, int id) {
        if (!(view instanceof ViewGroup)) {
            return null;
        }
        ViewGroup viewGroup = (ViewGroup) view;
        int childCount = viewGroup.getChildCount();
        for (int index = 0; index < childCount; index++) {
            View found = viewGroup.getChildAt(index).findViewById(id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Builds one BrandModel per element, keeping array order. The opt getters mean a missing id
     * becomes 0 and a missing string becomes empty instead of throwing.
     */
    public static ArrayList parseBrands(JSONArray jSONArray) {
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < jSONArray.length(); i++) {
            JSONObject optJSONObject = jSONArray.optJSONObject(i);
            BrandModel brandModel = new BrandModel();
            brandModel.setId(optJSONObject.optInt("id"));
            brandModel.setName(optJSONObject.optString("name"));
            brandModel.setImageUrl(optJSONObject.optString("image"));
            brandModel.setDeepLinkUrl(optJSONObject.optString("deep_link"));
            arrayList.add(brandModel);
        }
        return arrayList;
    }

    /**
     * Copies only the keys that are present, so absent ones leave CategoryModel at its defaults. A
     * JSONException, for example from a non-object element or a non-numeric id, stops the loop,
     * and the categories parsed before it are returned.
     */
    public static ArrayList parseCategories(JSONArray jSONArray) {
        ArrayList arrayList = new ArrayList();
        try {
            for (int i = 0; i < jSONArray.length(); i++) {
                JSONObject jSONObject = jSONArray.getJSONObject(i);
                CategoryModel categoryModel = new CategoryModel();
                if (jSONObject.has("id")) {
                    categoryModel.setId(jSONObject.getInt("id"));
                }
                if (jSONObject.has("name")) {
                    categoryModel.setName(jSONObject.getString("name"));
                }
                if (jSONObject.has("logo")) {
                    categoryModel.setLogo(jSONObject.getString("logo"));
                }
                if (jSONObject.has("cover_image")) {
                    categoryModel.setCoverImage(jSONObject.getString("cover_image"));
                }
                arrayList.add(categoryModel);
            }
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        return arrayList;
    }

    /**
     * Every element must have pic_url, type_id and value. The first element missing one throws,
     * and the returned list then holds only the elements before it. Each model is marked as a
     * slider image.
     */
    public static ArrayList parseSliderImages(JSONArray jSONArray) {
        ArrayList arrayList = new ArrayList();
        try {
            for (int i = 0; i < jSONArray.length(); i++) {
                JSONObject jSONObject = jSONArray.getJSONObject(i);
                HomeImageModel homeImageModel = new HomeImageModel();
                homeImageModel.setSlider(true);
                homeImageModel.setImageUrl(jSONObject.getString("pic_url"));
                homeImageModel.setActionType(jSONObject.getInt("type_id"));
                homeImageModel.setActionValue(jSONObject.getString("value"));
                arrayList.add(homeImageModel);
            }
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        return arrayList;
    }

    /**
     * Passes each element and the same flag to ItemJsonParser.parse. A JSONException ends the loop
     * early, and the partial list is returned.
     */
    public static ArrayList parseItems(JSONArray jSONArray, boolean z) {
        ArrayList arrayList = new ArrayList();
        try {
            for (int i = 0; i < jSONArray.length(); i++) {
                arrayList.add(ItemJsonParser.parse(jSONArray.getJSONObject(i), z));
            }
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        return arrayList;
    }

    /**
     * Finds the android notification id of the group's summary row that is still neither dismissed
     * nor opened. It returns null when no such row exists, or when the lookup throws, in which
     * case the error is logged. The finally block closes the cursor on any path that left it open.
     */
    public static Integer getSummaryNotificationId(m3_2 database, String groupId) {
        String[] selectionArgs = {groupId};
        Cursor cursor = null;
        Integer notificationId = null;
        try {
            cursor = ((n3_2) database).B("notification", new String[]{"android_notification_id"}, "group_id = ? AND dismissed = 0 AND opened = 0 AND is_summary = 1", selectionArgs, null);
            if (!cursor.moveToFirst()) {
                cursor.close();
                return null;
            }
            // If several summary rows match, only the first is read.
            notificationId = cursor.getInt(cursor.getColumnIndex("android_notification_id"));
            cursor.close();
            return notificationId;
        } catch (Throwable th) {
            b3_2.a(3, "Error getting android notification id for summary notification group: " + groupId, th);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return notificationId;
    }

    /**
     * Prefixes the tag, so "Uploader" becomes "TransportRuntime.Uploader".
     */
    public static String transportTag(String str) {
        return Strings.concat("TransportRuntime.", str);
    }

    /**
     * Maps DateFormat style constants (0 full, 1 long, 2 medium, 3 short) to fixed US-locale
     * patterns. For example, (2, 3) gives "MMM d, yyyy h:mm a". Full and long time styles share
     * the pattern that includes the zone. Any other style value throws IllegalArgumentException.
     */
    public static DateFormat usDateTimeFormat(int dateStyle, int timeStyle) {
        StringBuilder sb = new StringBuilder();
        String datePattern;
        switch (dateStyle) {
            case 0:
                datePattern = "EEEE, MMMM d, yyyy";
                break;
            case 1:
                datePattern = "MMMM d, yyyy";
                break;
            case 2:
                datePattern = "MMM d, yyyy";
                break;
            case 3:
                datePattern = "M/d/yy";
                break;
            default:
                throw new IllegalArgumentException(StringHelper.concat("Unknown DateFormat style: ", dateStyle));
        }
        // The date part and the time part are always separated by a single space.
        sb.append(datePattern).append(" ");
        String timePattern;
        switch (timeStyle) {
            case 0:
            case 1:
                timePattern = "h:mm:ss a z";
                break;
            case 2:
                timePattern = "h:mm:ss a";
                break;
            case 3:
                timePattern = "h:mm a";
                break;
            default:
                throw new IllegalArgumentException(StringHelper.concat("Unknown DateFormat style: ", timeStyle));
        }
        return new SimpleDateFormat(sb.append(timePattern).toString(), Locale.US);
    }

    /**
     * Acts on a group's summary notification after a child is removed, branching on how many open
     * child rows remain. With none, the summary is cancelled and its row is flagged dismissed or
     * opened. With one, the remaining child rows are queried again and passed to
     * OSNotificationRestoreWorkManager.b. With two or more, the newest child's data goes into a
     * z1_2 handed to p_2. Each branch stops early when getSummaryNotificationId finds no open
     * summary. The cursor returned is the child query, which is closed on every path that returns
     * normally.
     */
    public static Cursor updateSummaryNotification(Context context, m3_2 database, String groupId, boolean dismissed) {
        String[] columns = {"android_notification_id", "created_time", "full_data"};
        String[] selectionArgs = {groupId};
        n3_2 helper = (n3_2) database;
        // Descending _id order puts the newest child first, which the two-or-more branch reads.
        Cursor cursor = helper.B("notification", columns, "group_id = ? AND dismissed = 0 AND opened = 0 AND is_summary = 0", selectionArgs, "_id DESC");
        int count = cursor.getCount();
        if (count == 0) {
            cursor.close();
            Integer summaryId = getSummaryNotificationId(helper, groupId);
            if (summaryId == null) {
                return cursor;
            }
            ((NotificationManager) context.getSystemService("notification")).cancel(summaryId.intValue());
            // The dismissed argument chooses which flag column is set to 1 on the cancelled
            // summary's row.
            ContentValues values = new ContentValues();
            values.put(dismissed ? "dismissed" : "opened", Integer.valueOf(1));
            // The row is matched by the same android id that was just cancelled.
            helper.O("notification", values, "android_notification_id = " + summaryId, null);
            return cursor;
        }
        if (count == 1) {
            cursor.close();
            // A summary must still be open for the lone child to be processed again.
            if (getSummaryNotificationId(helper, groupId) == null) {
                return cursor;
            }
            n3_2 restoreHelper = n3_2.j(context);
            String[] restoreArgs = {groupId};
            Cursor restoreCursor = null;
            try {
                // This is a fresh query through n3_2.j with the column list
                // OSNotificationRestoreWorkManager.a, because the first cursor is already closed.
                restoreCursor = restoreHelper.B("notification", OSNotificationRestoreWorkManager.a, "group_id = ? AND dismissed = 0 AND opened = 0 AND is_summary = 0", restoreArgs, null);
                OSNotificationRestoreWorkManager.b(context, restoreCursor, 0);
            } catch (Throwable th) {
                b3_2.a(3, "Error restoring notification records! ", th);
            } finally {
                if (restoreCursor != null && !restoreCursor.isClosed()) {
                    restoreCursor.close();
                }
            }
            return cursor;
        }
        try {
            // The values are read before the cursor is closed, because reads after close would
            // fail.
            cursor.moveToFirst();
            Long createdTime = cursor.getLong(cursor.getColumnIndex("created_time"));
            String fullData = cursor.getString(cursor.getColumnIndex("full_data"));
            cursor.close();
            if (getSummaryNotificationId(helper, groupId) == null) {
                return cursor;
            }
            // The newest child's created time and JSON payload fill the z1_2 passed on below.
            z1_2 notification = new z1_2(context);
            notification.d = true;
            notification.f = createdTime;
            notification.c = new JSONObject(fullData);
            Class<?> generatorClass = com.onesignal.p_2.a;
            com.onesignal.p_2.r(notification.b);
            com.onesignal.p_2.f(notification, null);
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        return cursor;
    }

    /**
     * An exact, case-sensitive match on upper-case method names, so "post" gives false.
     */
    public static boolean invalidatesCache(String method) {
        return method.equals("POST") || method.equals("PATCH") || method.equals("PUT") || method.equals("DELETE") || method.equals("MOVE");
    }

    /**
     * Alternates characters starting with str. str must be as long as str2 or exactly one
     * character longer, otherwise IllegalArgumentException is thrown. For example, "ace" and "bd"
     * give "abcde".
     */
    public static String interleave(String str, String str2) {
        int difference = str.length() - str2.length();
        if (difference < 0 || difference > 1) {
            throw new IllegalArgumentException("Invalid input received");
        }
        StringBuilder sb = new StringBuilder(str.length() + str2.length());
        for (int i = 0; i < str.length(); i++) {
            sb.append(str.charAt(i));
            if (str2.length() > i) {
                sb.append(str2.charAt(i));
            }
        }
        return sb.toString();
    }

    /**
     * Finds the latest end time among the children (duration plus start delay), inserts a no-op
     * animator of that length at the front of the list, and plays everything together. For
     * example, a 100 ms child with a 50 ms delay and a 120 ms child with no delay give a 150 ms
     * spacer. The caller's list is changed in place, so it must be mutable.
     */
    public static void playTogether(AnimatorSet animatorSet, List list) {
        int size = list.size();
        long totalDuration = 0L;
        for (int i = 0; i < size; i++) {
            Animator animator = (Animator) list.get(i);
            long startDelay = animator.getStartDelay();
            totalDuration = Math.max(totalDuration, animator.getDuration() + startDelay);
        }
        // Empty animator that keeps the set running for the longest child
        Animator spacer = ValueAnimator.ofInt(0, 0);
        spacer.setDuration(totalDuration);
        list.add(0, spacer);
        animatorSet.playTogether(list);
    }

    /**
     * Reads the program clock reference base from one MPEG transport stream packet that starts at
     * startOfPacket. It returns -9223372036854775807 (Long.MIN_VALUE + 1) as the no-value marker
     * when any of these hold: fewer than 5 bytes remain, the error bit is set, the PID is not
     * pcrPid, there is no adaptation field, the field is shorter than 7 bytes, or its PCR flag is
     * clear.
     */
    public static long readPcrFromPacket(ByteArrayReader reader, int startOfPacket, int pcrPid) {
        reader.setPosition(startOfPacket);
        if (reader.limit - reader.position < 5) {
            return -9223372036854775807L;
        }
        int header = reader.readInt();
        // This is the transport error indicator bit of the 4-byte header.
        if ((0x800000 & header) != 0) {
            return -9223372036854775807L;
        }
        // Header bits 8 to 20 hold the 13-bit PID.
        if ((0x1fff00 & header) >> 8 != pcrPid) {
            return -9223372036854775807L;
        }
        // This is the adaptation field present bit; a PCR can only sit in that field.
        if ((header & 0x20) == 0) {
            return -9223372036854775807L;
        }
        // The first byte read is the adaptation field length, which must cover the flags byte plus
        // six PCR bytes. The second byte is the flags byte, and its 0x10 bit marks that a PCR is
        // present.
        if (reader.readUnsignedByte() >= 7 && reader.limit - reader.position >= 7 && (reader.readUnsignedByte() & 0x10) == 16) {
            // Example: bytes 00 00 00 01 80 give (1 << 1) | (0x80 >> 7) = 3. Only the top bit of
            // byte 4 is used, and byte 5 is ignored.
            byte[] pcrBytes = new byte[6];
            reader.readBytes(pcrBytes, 0, 6);
            // 33-bit PCR base
            return (pcrBytes[0] & 0xffL) << 25 | (pcrBytes[1] & 0xffL) << 17 | (pcrBytes[2] & 0xffL) << 9 | (pcrBytes[3] & 0xffL) << 1 | (pcrBytes[4] & 0xffL) >> 7;
        }
        return -9223372036854775807L;
    }

    /**
     * Removes every frame up to and including the last frame of this class, so the trace starts at
     * the code that called the check. If no such frame exists, the index stays -1 and the whole
     * trace is kept. The same throwable is modified and returned.
     */
    public static Throwable sanitizeStackTrace(Throwable throwable) {
        String name = ViewFinder.class.getName();
        StackTraceElement[] stackTrace = throwable.getStackTrace();
        int length = stackTrace.length;
        int i = -1;
        for (int i2 = 0; i2 < length; i2++) {
            if (name.equals(stackTrace[i2].getClassName())) {
                i = i2;
            }
        }
        throwable.setStackTrace(Arrays.copyOfRange(stackTrace, i + 1, length));
        return throwable;
    }

    /**
     * Only an ElevationShapeDrawable background is changed; any other background is left as is.
     */
    public static void setElevation(View view, float elevation) {
        Drawable background = view.getBackground();
        if (background instanceof ElevationShapeDrawable) {
            ((ElevationShapeDrawable) background).setElevation(elevation);
        }
    }

    public static void setParentAbsoluteElevation(View view) {
        Drawable background = view.getBackground();
        if (background instanceof ElevationShapeDrawable) {
            updateParentAbsoluteElevation(view, (ElevationShapeDrawable) background);
        }
    }

    /**
     * Runs only when the drawable's elevation overlay is enabled. It walks up every View ancestor
     * and sums their elevations; for example, parents at 2 and 4 give 6. updateZ is called only
     * when that total differs from the stored parentAbsoluteElevation.
     */
    public static void updateParentAbsoluteElevation(View view, ElevationShapeDrawable drawable) {
        ElevationOverlay overlay = drawable.state.elevationOverlay;
        if (overlay != null && overlay.enabled) {
            ViewParent parent = view.getParent();
            float elevation = 0.0F;
            for (; parent instanceof View; parent = parent.getParent()) {
                View ancestor = (View) parent;
                WeakHashMap<View, AnimatorWrapper> animators = ViewSupport.animators;
                elevation += ViewSupport.Elevation.get(ancestor);
            }
            ElevationShapeDrawable.State state = drawable.state;
            if (state.parentAbsoluteElevation != elevation) {
                state.parentAbsoluteElevation = elevation;
                drawable.updateZ();
            }
        }
    }

    /**
     * Any exception from updateSummaryNotification is logged rather than thrown, and the returned
     * cursor is closed if it is still open.
     */
    public static void updateSummaryNotificationAfterChildRemoved(Context context, m3_2 database, String groupId, boolean dismissed) {
        Cursor cursor;
        try {
            cursor = updateSummaryNotification(context, database, groupId, dismissed);
        } catch (Throwable th) {
            b3_2.a(3, "Error running updateSummaryNotificationAfterChildRemoved!", th);
            return;
        }
        if (!cursor.isClosed()) {
            cursor.close();
        }
    }

    /**
     * Returns three entries: the header itself, the pre-skip in nanoseconds, and 80,000,000 ns (80
     * ms), with both longs written as 8 native-order bytes. The header needs at least 12 bytes.
     */
    public static List buildInitializationData(byte[] header) {
        // Pre-skip samples at 48 kHz converted to nanoseconds
        long preSkipNanos = ((header[11] & 0xff) << 8 | header[10] & 0xff) * 1000000000L / 48000L;
        ArrayList arrayList = new ArrayList(3);
        arrayList.add(header);
        arrayList.add(longToBytes(preSkipNanos));
        arrayList.add(longToBytes(80000000L));
        return arrayList;
    }

    /**
     * Joins with one colon, so "a" and "b" give "a:b". String.valueOf sizes a null str2 as the
     * four characters of "null"; str must not be null.
     */
    public static String joinWithColon(String str, String str2) {
        int length = String.valueOf(str2).length();
        return BuilderHelper.appendAndBuild(new StringBuilder(str.length() + 1 + length), str, ":", str2);
    }

    /**
     * Joins three parts with two colons, so "a", "b" and "c" give "a:b:c". The capacity counts
     * both colons.
     */
    public static String joinWithColons(String str, String str2, String str3) {
        int length = String.valueOf(str2).length();
        int length2 = String.valueOf(str3).length();
        StringBuilder sb = new StringBuilder(str.length() + 2 + length + length2);
        StringHelper.append(sb, str, ":", str2, ":");
        return sb.append(str3).toString();
    }

    /**
     * Appends the class name, an opening brace and the hex identity hash, for example
     * "Foo{1b6d3586". A null object appends just "null".
     */
    public static void appendIdentity(Object obj, StringBuilder sb) {
        if (obj == null) {
            sb.append("null");
            return;
        }
        String simpleName = obj.getClass().getSimpleName();
        // Anonymous classes have an empty simple name, so the binary name is used from its last
        // dot on; for example, a.b.Outer$1 becomes Outer$1.
        if (simpleName.length() <= 0) {
            simpleName = obj.getClass().getName();
            int lastIndexOf = simpleName.lastIndexOf('.');
            if (lastIndexOf > 0) {
                simpleName = simpleName.substring(lastIndexOf + 1);
            }
        }
        sb.append(simpleName);
        sb.append('{');
        sb.append(Integer.toHexString(System.identityHashCode(obj)));
    }

    /**
     * True only when at least one receiver matches; a null or empty result gives false.
     */
    public static boolean hasBroadcastReceivers(Context context, Intent intent) {
        List<ResolveInfo> queryBroadcastReceivers = context.getPackageManager().queryBroadcastReceivers(intent, 0);
        return queryBroadcastReceivers != null && queryBroadcastReceivers.size() > 0;
    }

    /**
     * Throws IllegalStateException with the message "<name> must not be null". Its trace is
     * trimmed to start at the caller.
     */
    public static void checkValueNotNull(Object obj, String str) {
        if (obj == null) {
            IllegalStateException exception = new IllegalStateException(Strings.concat(str, " must not be null"));
            sanitizeStackTrace(exception);
            throw exception;
        }
    }

    /**
     * Behaves like checkValueNotNull, but throws NullPointerException.
     */
    public static void checkExpressionNotNull(Object obj, String str) {
        if (obj == null) {
            NullPointerException exception = new NullPointerException(Strings.concat(str, " must not be null"));
            sanitizeStackTrace(exception);
            throw exception;
        }
    }

    /**
     * Sums all lengths first. An empty input returns a new empty array, and a single input returns
     * that same array rather than a copy. Otherwise each array is copied in order into one new
     * buffer.
     */
    public static byte[] concatBytes(byte[][] bArr) {
        int i = 0;
        for (byte[] bArr2 : bArr) {
            i += bArr2.length;
        }
        if (bArr.length == 0) {
            return new byte[0];
        }
        if (bArr.length == 1) {
            return bArr[0];
        }
        ByteBuffer allocate = ByteBuffer.allocate(i);
        for (byte[] bArr3 : bArr) {
            allocate.put(bArr3);
        }
        return allocate.array();
    }

    /**
     * Family 1 gives a cut corner; every other value, including 0, gives a rounded corner.
     */
    public static CornerTreatment createCornerShape(int family) {
        if (family != 0) {
            if (family != 1) {
                return new RoundedCornerTreatment();
            }
            return new CutCornerTreatment();
        }
        return new RoundedCornerTreatment();
    }

    /**
     * Takes the method name from stack frame 4 of the current thread. This fixed depth assumes a
     * set call chain: this method is called directly by a check method here, which in turn is
     * called by the method being reported.
     */
    public static String nullParameterMessage(String str) {
        StackTraceElement element = Thread.currentThread().getStackTrace()[4];
        return "Parameter specified as non-null is null: method " + element.getClassName() + "." + element.getMethodName() + ", parameter " + str;
    }

    @Override
    public void logEvent(Bundle bundle) {
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Skipping logging Crashlytics event to Firebase, no Firebase Analytics", null);
        }
    }

    /**
     * Formats with String.format, so a pattern that does not match the arguments throws. The tag
     * gets the transport prefix.
     */
    public static void logDebug(String str, String str2, Object... objArr) {
        Log.d(transportTag(str), String.format(str2, objArr));
    }

    /**
     * Euclidean distance computed with Math.hypot; for example, (0, 0) to (3, 4) gives 5.
     */
    public static float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x2 - x1, y2 - y1);
    }

    public static void logError(String str, String str2, Throwable th) {
        Log.e(transportTag(str), str2, th);
    }

    /**
     * True when every bit of i2 is set in i, so an i2 of 0 is always true. For example, (0b0110,
     * 0b0100) is true and (0b0110, 0b1100) is false.
     */
    public static final boolean hasFlags(int i, int i2) {
        return (i & i2) == i2;
    }

    /**
     * Folds the high 32 bits into the low 32, the same as Long.hashCode; for example, 0x100000001
     * hashes to 0.
     */
    public static int hashLong(long value) {
        return (int) (value ^ value >>> 32);
    }

    public static void logCctInfo(String str) {
        Log.i(transportTag("CctTransportBackend"), str);
    }

    /**
     * A fraction of 0 gives start and 1 gives end; for example, (0, 100, 0.25) gives 25. Fractions
     * outside 0 to 1 extrapolate.
     */
    public static float lerp(float start, float end, float fraction) {
        return fraction * end + (1.0F - fraction) * start;
    }

    /**
     * Case-sensitive: only an exact "GET" or "HEAD" rules out a request body.
     */
    public static boolean permitsRequestBody(String method) {
        return !method.equals("GET") && !method.equals("HEAD");
    }

    /**
     * Two nulls count as equal; otherwise obj's equals method decides.
     */
    public static boolean equal(Object obj, Object obj2) {
        return obj == null ? obj2 == null : obj.equals(obj2);
    }

    /**
     * Plain concatenation, so a null obj appears as "null".
     */
    public static String stringPlus(String str, Object obj) {
        return str + obj;
    }

    /**
     * Uses the platform's native byte order, so the same value produces different bytes on
     * big-endian and little-endian hosts.
     */
    public static byte[] longToBytes(long value) {
        return ByteBuffer.allocate(8).order(ByteOrder.nativeOrder()).putLong(value).array();
    }

    /**
     * The message is String.valueOf(obj), so a null message reads "null".
     */
    public static void checkArgument(boolean z, Object obj) {
        if (!z) {
            throw new IllegalArgumentException(String.valueOf(obj));
        }
    }

    public static void requireArgument(boolean z, String str) {
        if (!z) {
            throw new IllegalArgumentException(str);
        }
    }

    /**
     * Returns the value unchanged when it is zero or more; a negative value throws with no
     * message.
     */
    public static int checkNonNegative(int i) {
        if (i >= 0) {
            return i;
        }
        throw new IllegalArgumentException();
    }

    public static int requireNonNegative(int i, String str) {
        if (i < 0) {
            throw new IllegalArgumentException(str);
        }
        return i;
    }

    /**
     * Returns obj so it can be checked inline; the message is turned into a string only when the
     * check fails.
     */
    public static Object checkNotNull(Object obj, Object message) {
        if (obj == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return obj;
    }

    /**
     * Throws a NullPointerException with no message and with this class's frames removed from its
     * trace.
     */
    public static void requireNonNullValue(Object obj) {
        if (obj == null) {
            NullPointerException exception = new NullPointerException();
            sanitizeStackTrace(exception);
            throw exception;
        }
    }

    /**
     * Uses the fixed message "Argument must not be null" for every caller.
     */
    public static Object checkNotNullArgument(Object obj) {
        Objects.requireNonNull(obj, "Argument must not be null");
        return obj;
    }

    /**
     * The NullPointerException message names the reporting method and the parameter.
     */
    public static void checkParameterIsNotNull(Object obj, String str) {
        if (obj == null) {
            NullPointerException exception = new NullPointerException(nullParameterMessage(str));
            sanitizeStackTrace(exception);
            throw exception;
        }
    }

    /**
     * Uses the same message as checkParameterIsNotNull, but throws IllegalArgumentException.
     */
    public static void checkParameterNotNullArgument(Object obj, String str) {
        if (obj == null) {
            IllegalArgumentException exception = new IllegalArgumentException(nullParameterMessage(str));
            sanitizeStackTrace(exception);
            throw exception;
        }
    }

    public static void checkState(boolean z, String str) {
        if (!z) {
            throw new IllegalStateException(str);
        }
    }

    /**
     * Same ordering as Integer.compare: -1, 0 or 1.
     */
    public static int compare(int i, int i2) {
        return i < i2 ? -1 : i == i2 ? 0 : 1;
    }

    /**
     * Wraps a non-null throwable in Outcome.Failure; a null argument throws NullPointerException.
     */
    public static final Object createFailure(Throwable exception) {
        checkParameterIsNotNull(exception, "exception");
        return new Outcome.Failure(exception);
    }

    public static void logDebugValue(String str, String str2, Object obj) {
        Log.d(transportTag(str), String.format(str2, obj));
    }

    @Override
    public void reset() {
    }

    @Override
    public Object create() {
        return new TreeMap();
    }

    @Override
    public void onFailure(Exception exception) {
        // The failure is only logged through AssetPackService.logger; nothing is rethrown.
        AssetPackService.logger.error(String.format("Could not sync active asset packs. %s", exception));
    }

    @Override
    public Object then(Task task) {
        // Returns -1 whatever the task holds.
        Object value = TaskSupport.value;
        return -1;
    }
}
