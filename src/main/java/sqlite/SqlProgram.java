package sqlite;

import java.io.Closeable;

/** Binds values to the arguments of a compiled SQL program. */
public interface SqlProgram extends Closeable {
  void bindNull(int position);

  void bindDouble(int position, double value);

  /**
   * Resets every bound argument so the program can be rebound and reused.
   */
  void clearBindings();

  void bindString(int position,  String value);

  void bindLong(int position, long value);

  void bindBlob(int position,  byte[] value);
}
