/*
 * Gson adapter for java.sql.Time using the 12-hour "hh:mm:ss a" pattern with an AM/PM marker.
 * FACTORY supplies it only for exactly java.sql.Time. One SimpleDateFormat is shared by read and
 * write, so both lock on the adapter, since that class is not thread-safe.
 */
package sqltypes;

import java.io.IOException;
import java.sql.Time;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

public final class SqlTimeAdapter extends TypeAdapter {
  public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
    @Override public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
      return type.getRawType() == Time.class ? (TypeAdapter<T>) new SqlTimeAdapter() : null;
    }
  };

  public final SimpleDateFormat format = new SimpleDateFormat("hh:mm:ss a");

  @Override public Object read(JsonReader in) throws IOException {
    java.sql.Time sqlTime;
    synchronized (this) {
      // a JSON null reads as a null value
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        sqlTime = null;
      } else {
        try {
          Date date = format.parse(in.nextString());
          // The pattern has no date fields, so only the time of day in the parsed value comes from
          // the text, and Time keeps its millisecond value.
          sqlTime = new Time(date.getTime());
        } catch (ParseException e) {
          throw new JsonSyntaxException(e);
        }
      }
    }

return sqlTime;
  }

  @Override public void write(JsonWriter out, Object value) throws IOException {
    Time time = (Time) value;
    synchronized (this) {
      // A null Time writes JSON null; otherwise the same pattern formats it, with hours 1 to 12
      // followed by AM or PM.
      out.value(time == null ? null : format.format(time));
    }
  }
}
