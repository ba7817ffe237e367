/*
 * Gson adapter that reads and writes java.sql.Date as text in the "MMM d, yyyy" pattern. FACTORY
 * supplies a new adapter only for that exact type and null for any other, so Gson keeps searching
 * its other factories. Read and write lock on the adapter because the shared SimpleDateFormat
 * keeps mutable state and is not thread-safe.
 */
package sqltypes;

import java.io.IOException;
import java.sql.Date;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

public final class SqlDateAdapter extends TypeAdapter {
  public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
    @Override public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
      // Raw-type equality, so subclasses of java.sql.Date aren't matched.
      return type.getRawType() == Date.class ? (TypeAdapter<T>) new SqlDateAdapter() : null;
    }
  };

  /**
   * Month abbreviations come from the default locale, so text written under one locale may fail to
   * parse under another.
   */
  public final SimpleDateFormat format = new SimpleDateFormat("MMM d, yyyy");

  @Override 
  public Object read(JsonReader in) throws IOException {
    Date date;
    synchronized (this) {
      // a JSON null reads as a null value
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        date = null;
      } else {
        try {
          // text that doesn't match the pattern ends in JsonSyntaxException wrapping the ParseException
          long utilDate = format.parse(in.nextString()).getTime();
          date = new Date(utilDate);
        } catch (ParseException e) {
          throw new JsonSyntaxException(e);
        }
      }
    }

    return date;
  }

  @Override 
  public void write(JsonWriter out, Object value) throws IOException {
      Date date = (Date) value;
    synchronized (this) {
      out.value(date == null ? null : format.format(date));
    }
  }
}
