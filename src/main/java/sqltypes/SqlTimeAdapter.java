package sqltypes;

import java.sql.Time;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import json.Gson;
import json.TypeAdapter;
import json.TypeAdapterFactory;
import reflect.TypeToken;
import json.w_2;
import stream.JsonReader;
import stream.JsonWriter;

public final class SqlTimeAdapter extends TypeAdapter {
  public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
    @Override public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
      return type.getRawType() == Time.class ? (TypeAdapter<T>) new SqlTimeAdapter() : null;
    }
  };

  /**
   * 12-hour clock with an AM/PM marker, e.g. 14:05:09 is written "02:05:09 PM"; a parsed value
   * carries no date, so it falls on 1 Jan 1970
   */
  public final SimpleDateFormat format = new SimpleDateFormat("hh:mm:ss a");

  @Override public Object read(JsonReader in) {
    java.sql.Time sqlTime;
    // the format is shared and keeps parse state, so every use of it is serialized on this adapter
    synchronized (this) {
      // 9 marks a null value
      if (in.D0() == 9) {
        in.k0();
        sqlTime = null;
      } else {
        try {
          Date date = format.parse(in.x0());
          sqlTime = new Time(date.getTime());
        } catch (ParseException e) {
          throw new w_2(e);
        }
      }
    }

return sqlTime;
  }

  @Override public void write(JsonWriter out, Object value) {
    Time time = (Time) value;
    synchronized (this) {
      out.k0(time == null ? null : format.format(time));
    }
  }
}
