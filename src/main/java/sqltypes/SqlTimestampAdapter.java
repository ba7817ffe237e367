/*
 * Gson adapter for java.sql.Timestamp that delegates to the adapter the Gson instance uses for
 * java.util.Date. Reading turns a non-null Date into a Timestamp with the same millisecond value;
 * writing hands the Timestamp, itself a Date, straight to that adapter.
 */
package sqltypes;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.Date;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

public final class SqlTimestampAdapter extends TypeAdapter {
  public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
    @Override public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
      if (type.getRawType() != Timestamp.class) {
        return null;
      }

        // Looked up from the Gson passed in, so any Date adapter or format registered on it also
        // applies to timestamps.
        TypeAdapter dateTypeAdapter = gson.getAdapter(Date.class);
      return (TypeAdapter<T>) new SqlTimestampAdapter(dateTypeAdapter, null);
    }
  };

  public final TypeAdapter<Date> dateAdapter;

  public SqlTimestampAdapter(TypeAdapter dateTypeAdapter, TypeAdapterFactory adapterFactory) {
      this.dateAdapter = dateTypeAdapter;
  }

  @Override
  public Object read(JsonReader in) throws IOException {
      Date date = dateAdapter.read(in);
    // A null from the date adapter stays null.
    return date != null ? new Timestamp(date.getTime()) : null;
  }

  @Override
  public void write(JsonWriter out, Object value) throws IOException {
      Timestamp timestamp = (Timestamp) value;
    dateAdapter.write(out, timestamp);
  }
}
