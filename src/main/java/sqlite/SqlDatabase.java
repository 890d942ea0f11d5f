/*
 * Declares the operations a database handle offers: SQL execution with and without bound
 * arguments, and queries described by SqlQuery with optional cancellation. It also covers insert,
 * update and delete taking a conflict algorithm, transaction control, and settings such as
 * version, size limits, locale and write-ahead logging. Extending Closeable lets callers release a
 * handle with close or try-with-resources.
 */
package sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteTransactionListener;
import android.os.CancellationSignal;
import android.util.Pair;

import java.io.Closeable;
import java.util.List;
import java.util.Locale;

public interface SqlDatabase extends Closeable {

    void execSql(String sql, Object[] bindArgs);

    /**
     * Takes the platform SQLiteTransactionListener, whose callbacks report begin, commit and
     * rollback of the transaction.
     */
    void beginTransactionListener(SQLiteTransactionListener transactionListener);

    boolean isDbLockedByCurrentThread();

    boolean inTransaction();

    void setMaxSqlCacheSize(int cacheSize);

    boolean ensureFreeSpace( long bytes);

    Cursor rawQuery( String sql, Object[] selectionArgs);

    void setMaximumSize( long numBytes);

    boolean isWriteAheadLoggingEnabled();

    void setVersion(int version);

    void beginTransaction();

    /**
     * The returned SqlStatement extends SqlProgram, so one object both binds arguments and runs
     * the statement.
     */
    SqlStatement compileStatement( String sql);

    void execSqlStrict( String sql, Object[] bindArgs) throws SQLException;

    Cursor queryWithQuery(SqlQuery query);

    void endTransaction();

    long setMaxPages( long maxPageCount);

    /**
     * CancellationSignal is the platform type a caller uses to request cancellation while the
     * query runs.
     */
    Cursor queryWithCancel(SqlQuery query, CancellationSignal cancellationSignal);

    boolean yieldIfContendedSafely();

    void setForeignKeyConstraintsEnabled(boolean enable);

    long getPageSize();

    String getPath();

    int getVersion();

    void beginTransactionReadOnlyListener(SQLiteTransactionListener transactionListener);

    boolean isReadOnly();

    boolean isOpen();

    boolean needUpgrade();

    long getMaximumSize();

    void setTransactionSuccessful();

    int update( String table, int conflictAlgorithm, ContentValues values,  String whereClause,  Object[] whereArgs);

    int delete( String table,  String whereClause,  Object[] whereArgs);

    void discardCaches();

    boolean isTableWritable(int value);

    boolean isEmptyDatabase();

    List<Pair<String, String>> getAttachedDbs();

    Cursor queryRaw( String sql);

    void setLocale(Locale locale);

    void disableWriteAheadLogging();

    void execSqlSimple( String sql) throws SQLException;

    long insert( String table, int conflictAlgorithm,  ContentValues values) throws SQLException;

    boolean isMemoryDb();
}
