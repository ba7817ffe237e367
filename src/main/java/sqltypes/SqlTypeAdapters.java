/*
 * Checks once, when the class loads, whether java.sql.Date can be loaded, and records the answer
 * in SQL_AVAILABLE. When it can, two DefaultDateTypeAdapter.DateType bridges turn a parsed
 * java.util.Date into a java.sql.Date or Timestamp with the same millis, and the three factory
 * fields take each SQL adapter's FACTORY. Otherwise all five fields are null, so callers must
 * check SQL_AVAILABLE before using them.
 */
package sqltypes;

import java.sql.Date;
import java.sql.Timestamp;

import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.bind.DefaultDateTypeAdapter;

public final class SqlTypeAdapters {
  public static final boolean SQL_AVAILABLE;

  public static DefaultDateTypeAdapter.DateType DATE_BRIDGE;

  public static DefaultDateTypeAdapter.DateType TIMESTAMP_BRIDGE;

  public static TypeAdapterFactory DATE_ADAPTER_FACTORY;
  public static TypeAdapterFactory TIME_ADAPTER_FACTORY;
  public static TypeAdapterFactory TIMESTAMP_ADAPTER_FACTORY;

  static {
    boolean sqlTypesSupported;

      // the java.sql classes may be missing on some platforms
      try {
        Class.forName("java.sql.Date");
        sqlTypesSupported = true;
      } catch (ClassNotFoundException classNotFound) {
        sqlTypesSupported = false;
      }
    SQL_AVAILABLE = sqlTypesSupported;

    if (SQL_AVAILABLE) {
      SqlTypeAdapters.DATE_BRIDGE = new DefaultDateTypeAdapter.DateType(java.sql.Date.class) {
        @Override public final java.util.Date deserialize(java.util.Date parsed) {
          return new Date(parsed.getTime());
        }
      };

      SqlTypeAdapters.TIMESTAMP_BRIDGE = new DefaultDateTypeAdapter.DateType(java.sql.Timestamp.class) {
        @Override public final java.util.Date deserialize(java.util.Date parsed) {
          return new Timestamp(parsed.getTime());
        }
      };

// These reference the adapter classes, which use java.sql types, and are reached only after
// java.sql.Date was found.
SqlTypeAdapters.DATE_ADAPTER_FACTORY = SqlDateAdapter.FACTORY;
SqlTypeAdapters.TIME_ADAPTER_FACTORY = SqlTimeAdapter.FACTORY;
SqlTypeAdapters.TIMESTAMP_ADAPTER_FACTORY = SqlTimestampAdapter.FACTORY;
    } else {
      SqlTypeAdapters.DATE_BRIDGE = null;
      SqlTypeAdapters.TIMESTAMP_BRIDGE = null;

      SqlTypeAdapters.DATE_ADAPTER_FACTORY = null;
      SqlTypeAdapters.TIME_ADAPTER_FACTORY = null;
      SqlTypeAdapters.TIMESTAMP_ADAPTER_FACTORY = null;
    }
  }
}
