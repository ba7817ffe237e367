package sqltypes;

import java.sql.Date;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import json.Gson;
import json.TypeAdapter;
import json.TypeAdapterFactory;
import reflect.TypeToken;
import json.w_2;
import stream.JsonReader;
import stream.JsonWriter;

/**
 * Reads and writes java.sql.Date as text in the pattern below; a JSON null maps to a null date
 * both ways
 */
public final class SqlDateAdapter extends TypeAdapter {
  public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
    @Override public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
      return type.getRawType() == Date.class ? (TypeAdapter<T>) new SqlDateAdapter() : null;
    }
  };

  /**
   * the pattern holds the date only, so the time of day is dropped: "Jan 5, 2020" reads back as
   * midnight local time; month names follow the default locale
   */
  public final SimpleDateFormat format = new SimpleDateFormat("MMM d, yyyy");

  @Override 
  public Object read(JsonReader in) {
    Date date;
    // SimpleDateFormat keeps parse state, so the shared format is used only under this lock
    synchronized (this) {
      // 9 marks a null value
      if (in.D0() == 9) {
        in.k0();
        date = null;
      } else {
        try {
          // text that doesn't match the pattern ends in w_2 wrapping the ParseException
          long utilDate = format.parse(in.x0()).getTime();
          date = new Date(utilDate);
        } catch (ParseException e) {
          throw new w_2(e);
        }
      }
    }

    return date;
  }

  @Override 
  public void write(JsonWriter out, Object value) {
      Date date = (Date) value;
    synchronized (this) {
      out.k0(date == null ? null : format.format(date));
    }
  }
}
