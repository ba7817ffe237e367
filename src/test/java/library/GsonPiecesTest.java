/*
 * Checks the java.sql Date, Time and Timestamp adapter factories registered on a GsonBuilder, and
 * the value, equality and hash rules of JsonPrimitive. Before each test the default locale is set
 * to US and afterwards put back, because the expected strings such as "Jan 5, 2020" and "02:05:09
 * PM" are in US format. gson() builds a new instance with all three factories for each use.
 */
package library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.math.BigInteger;
import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.text.ParseException;
import java.util.Locale;

import json.JsonPrimitive;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import sqltypes.SqlTypeAdapters;

/** The Gson pieces: the java.sql type adapters and JsonPrimitive. */
public class GsonPiecesTest {
    private Locale saved;

    @Before
    public void usLocale() {
        // The previous default is saved so restoreLocale can put it back and later tests in the
        // same JVM do not run under US.
        saved = Locale.getDefault();
        Locale.setDefault(Locale.US);
    }

    @After
    public void restoreLocale() {
        Locale.setDefault(saved);
    }

    private static Gson gson() {
        return new GsonBuilder().registerTypeAdapterFactory(SqlTypeAdapters.DATE_ADAPTER_FACTORY)
                .registerTypeAdapterFactory(SqlTypeAdapters.TIME_ADAPTER_FACTORY)
                .registerTypeAdapterFactory(SqlTypeAdapters.TIMESTAMP_ADAPTER_FACTORY).create();
    }

    @Test
    public void sqlDateTimeAndTimestampReadWriteAndNull() {
        Gson gson = gson();
        assertTrue(SqlTypeAdapters.SQL_AVAILABLE);
        Date date = gson.fromJson("\"Jan 5, 2020\"", Date.class);
        // Date.valueOf("2020-01-05") is midnight local time, the same instant the month-name text
        // parses to.
        assertEquals(Date.valueOf("2020-01-05"), date);
        assertEquals("\"Jan 5, 2020\"", gson.toJson(date));
        Time time = gson.fromJson("\"02:05:09 PM\"", Time.class);
        assertEquals(Time.valueOf("14:05:09"), time);
        assertEquals("\"02:05:09 PM\"", gson.toJson(time));
        // a timestamp goes through Gson's own date adapter and comes back as a Timestamp
        Timestamp stamp = new Timestamp(date.getTime() + 3_723_000L);
        String json = gson.toJson(stamp);
        // A Timestamp is expected to serialize exactly like a java.util.Date holding the same
        // milliseconds.
        assertEquals(gson.toJson(new java.util.Date(stamp.getTime())), json);
        Timestamp back = gson.fromJson(json, Timestamp.class);
        assertEquals(Timestamp.class, back.getClass());
        assertEquals(stamp.getTime(), back.getTime());
        for (Class<?> type : new Class<?>[] {Date.class, Time.class, Timestamp.class}) {
            assertNull(gson.fromJson("null", type));
            // Each adapter writes a Java null as JSON null, and reading JSON null gives a Java
            // null.
            assertEquals("null", gson.getAdapter(type).toJson(null));
        }
    }

    @Test
    public void badDateOrTimeIsASyntaxError() {
        // "5 Jan" does not match the US month-name format; the ParseException is kept as the cause
        // of the JsonSyntaxException.
        JsonSyntaxException date = assertThrows(JsonSyntaxException.class, () -> gson().fromJson("\"5 Jan\"", Date.class));
        assertTrue(date.getCause() instanceof ParseException);
        assertThrows(JsonSyntaxException.class, () -> gson().fromJson("\"14h05\"", Time.class));
    }

    @Test
    public void jsonPrimitiveValuesEqualityAndHash() {
        assertTrue(new JsonPrimitive("true").getAsBoolean());
        assertEquals(42L, new JsonPrimitive("42").getAsLong());
        // The double 7.9 is cut to 7 when read as a long.
        assertEquals(7L, new JsonPrimitive(7.9).getAsLong());
        assertEquals("false", new JsonPrimitive(false).getAsString());
        assertEquals(1.5, new JsonPrimitive("1.5").getAsNumber().doubleValue(), 0);
        // integral numbers compare by long value whatever their type
        assertEquals(new JsonPrimitive(5), new JsonPrimitive(5L));
        assertEquals(new JsonPrimitive(5).hashCode(), new JsonPrimitive(5L).hashCode());
        // BigInteger 5 and byte 5 are both integral, so they compare by long value.
        assertEquals(new JsonPrimitive(BigInteger.valueOf(5)), new JsonPrimitive((byte) 5));
        // other numbers compare as doubles; NaN equals NaN
        assertEquals(new JsonPrimitive(1.5f), new JsonPrimitive(1.5d));
        // Hash codes are checked next to equals, since equal primitives must hash alike.
        assertEquals(new JsonPrimitive(1.5f).hashCode(), new JsonPrimitive(1.5d).hashCode());
        assertEquals(new JsonPrimitive(Double.NaN), new JsonPrimitive(Float.NaN));
        assertEquals(new JsonPrimitive(Double.NaN).hashCode(), new JsonPrimitive(Float.NaN).hashCode());
        // a string is never equal to a number or a boolean with the same text
        assertNotEquals(new JsonPrimitive("5"), new JsonPrimitive(5));
        assertNotEquals(new JsonPrimitive("true"), new JsonPrimitive(true));
    }
}
