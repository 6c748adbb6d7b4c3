/*
 * Stores captured HTTP request and response records in one SQLite table, HttpTransaction, through
 * Room, and reads them back as HttpTransaction objects. The constructor prepares reusable
 * statements for insert, update, delete-by-id, delete-older-than and delete-all; the write methods
 * run each statement inside a database transaction that is marked successful only after the
 * statement completes. Reads come in three forms: paged DataSource factories for the full list and
 * for four LIKE-based searches, a one-shot list, and a LiveData that re-reads one row whenever the
 * table changes. Every read maps cursor columns onto HttpTransaction setters, turning stored longs
 * into Date and header text through Converters, and 0/1 integers into booleans.
 */
package com.ashokvarma.gander.internal.data;

import android.database.Cursor;

import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * Concrete subclass of HttpTransactionDao. Every operation goes through the single RoomDatabase
 * handed to the constructor, and the adapter and statement fields below are built once there and
 * reused for the life of the DAO.
 */
public final class HttpTransactionDaoImpl extends HttpTransactionDao {
  /**
   * Shared by every adapter, query and transaction in this class; the LiveData read also takes its
   * query executor and invalidation tracker from here.
   */
  private final RoomDatabase database;

  /**
   * Reused for every insert; it binds all 23 columns of a transaction in the exact order of its
   * column list.
   */
  private final EntityInsertionAdapter<HttpTransaction> insertionAdapter;

  /**
   * Binds only the transaction's id, so every other field of the object passed in is ignored when
   * a row is removed.
   */
  private final EntityDeletionOrUpdateAdapter<HttpTransaction> deletionAdapter;

  /**
   * Rewrites every column of the row whose id equals the transaction's id, binding the same id
   * both in the SET list and in the WHERE clause.
   */
  private final EntityDeletionOrUpdateAdapter<HttpTransaction> updateAdapter;

  /**
   * Shared statement with one placeholder; it is acquired, bound and released on each
   * deleteOlderThan call instead of being recompiled.
   */
  private final SharedSQLiteStatement deleteOlderThanStatement;

  /**
   * Shared statement with no placeholders; deleteAll acquires and releases it on each call.
   */
  private final SharedSQLiteStatement deleteAllStatement;

  /**
   * Only wires the adapters and statements to the database; their SQL text is supplied through
   * createQuery and compiled when a statement is first acquired, so building the DAO runs no
   * query.
   */
  public HttpTransactionDaoImpl(final RoomDatabase __db) {
    this.database = __db;
    this.insertionAdapter = new EntityInsertionAdapter<HttpTransaction>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so an object whose id was never set is stored
        // with a NULL id and SQLite fills the key in, while a nonzero id is written as given. With
        // OR REPLACE, a row that would break a uniqueness constraint, such as an existing row with
        // the same id, is deleted first and the new row takes its place instead of the insert
        // failing.
        return "INSERT OR REPLACE INTO `HttpTransaction`(`id`,`request_date`,`response_date`,`took_ms`,`protocol`,`method`,`url`,`host`,`path`,`scheme`,`request_content_length`,`request_content_type`,`request_headers`,`request_body`,`request_body_is_plain_text`,`response_code`,`response_message`,`error`,`response_content_length`,`response_content_type`,`response_headers`,`response_body`,`response_body_is_plain_text`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HttpTransaction value) {
        // Position 1 is the id; together with nullif in the SQL, a value of 0 here means "assign a
        // new id" rather than id 0.
        stmt.bindLong(1, value.getId());
        final Long _tmp;
        // Dates reach the database through Converters.fromDate; when that returns null the column
        // is bound to NULL, so a missing request date is stored as NULL and never as a number.
        _tmp = com.ashokvarma.gander.internal.data.Converters.fromDate(value.getRequestDate());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
        final Long _tmp_1;
        _tmp_1 = com.ashokvarma.gander.internal.data.Converters.fromDate(value.getResponseDate());
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp_1);
        }
        // Boxed numeric fields are checked for null before bindLong, because unboxing a null Long
        // would throw; a null duration is stored as NULL.
        if (value.getTookMs() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getTookMs());
        }
        // String fields follow the same pattern: NULL for a null value, otherwise the text as is,
        // at the position matching the column list (5 is protocol, 6 method, 7 url).
        if (value.getProtocol() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getProtocol());
        }
        if (value.getMethod() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getMethod());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getUrl());
        }
        if (value.getHost() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getHost());
        }
        if (value.getPath() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getPath());
        }
        if (value.getScheme() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getScheme());
        }
        // Position 11 is request_content_length; a null length becomes NULL, so on read-back it
        // comes back as null rather than 0.
        if (value.getRequestContentLength() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getRequestContentLength());
        }
        if (value.getRequestContentType() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getRequestContentType());
        }
        final String _tmp_2;
        // Request headers are stored as one text value produced by Converters.fromHeaders; a null
        // result from the converter is stored as NULL.
        _tmp_2 = com.ashokvarma.gander.internal.data.Converters.fromHeaders(value.getRequestHeaders());
        if (_tmp_2 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_2);
        }
        if (value.getRequestBody() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getRequestBody());
        }
        final int _tmp_3;
        // The plain-text flag is a primitive boolean, so it is always bound as 1 or 0 and this
        // column is never NULL on insert.
        _tmp_3 = value.isRequestBodyPlainText() ? 1 : 0;
        stmt.bindLong(15, _tmp_3);
        // Position 16 is response_code; a request with no response yet keeps a null code, stored
        // as NULL.
        if (value.getResponseCode() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getResponseCode());
        }
        if (value.getResponseMessage() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getResponseMessage());
        }
        // Position 18 is the error column; it is bound on the same null/text rule as every other
        // string field.
        if (value.getError() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getError());
        }
        if (value.getResponseContentLength() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, value.getResponseContentLength());
        }
        if (value.getResponseContentType() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getResponseContentType());
        }
        final String _tmp_4;
        // Response headers go through the same converter as request headers and land at position
        // 21.
        _tmp_4 = com.ashokvarma.gander.internal.data.Converters.fromHeaders(value.getResponseHeaders());
        if (_tmp_4 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, _tmp_4);
        }
        if (value.getResponseBody() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getResponseBody());
        }
        final int _tmp_5;
        // Last of the 23 placeholders; the response plain-text flag is stored as 1 or 0 just like
        // the request flag.
        _tmp_5 = value.isResponseBodyPlainText() ? 1 : 0;
        stmt.bindLong(23, _tmp_5);
      }
    };
    // Deletes exactly one row by primary key; a transaction whose id matches no row deletes
    // nothing.
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<HttpTransaction>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `HttpTransaction` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HttpTransaction value) {
        // Only the id is bound, so the rest of the object may be stale or empty without affecting
        // which row is removed.
        stmt.bindLong(1, value.getId());
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<HttpTransaction>(__db) {
      @Override
      public String createQuery() {
        // The 23 SET placeholders mirror the insert column order, and a 24th placeholder in the
        // WHERE clause selects the row. Because both id placeholders receive the same value, the
        // key itself never changes; if no row has that id, nothing is updated. OR REPLACE resolves
        // a uniqueness conflict raised by the new values by removing the conflicting row instead
        // of aborting.
        return "UPDATE OR REPLACE `HttpTransaction` SET `id` = ?,`request_date` = ?,`response_date` = ?,`took_ms` = ?,`protocol` = ?,`method` = ?,`url` = ?,`host` = ?,`path` = ?,`scheme` = ?,`request_content_length` = ?,`request_content_type` = ?,`request_headers` = ?,`request_body` = ?,`request_body_is_plain_text` = ?,`response_code` = ?,`response_message` = ?,`error` = ?,`response_content_length` = ?,`response_content_type` = ?,`response_headers` = ?,`response_body` = ?,`response_body_is_plain_text` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HttpTransaction value) {
        // Position 1 sets id to its current value, so a plain update never moves a row to another
        // key.
        stmt.bindLong(1, value.getId());
        final Long _tmp;
        // The update binding repeats the insert rules column by column, so insert and update
        // always store a field in the same form.
        _tmp = com.ashokvarma.gander.internal.data.Converters.fromDate(value.getRequestDate());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
        final Long _tmp_1;
        _tmp_1 = com.ashokvarma.gander.internal.data.Converters.fromDate(value.getResponseDate());
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp_1);
        }
        if (value.getTookMs() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getTookMs());
        }
        if (value.getProtocol() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getProtocol());
        }
        if (value.getMethod() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getMethod());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getUrl());
        }
        if (value.getHost() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getHost());
        }
        if (value.getPath() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getPath());
        }
        if (value.getScheme() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getScheme());
        }
        if (value.getRequestContentLength() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getRequestContentLength());
        }
        if (value.getRequestContentType() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getRequestContentType());
        }
        final String _tmp_2;
        _tmp_2 = com.ashokvarma.gander.internal.data.Converters.fromHeaders(value.getRequestHeaders());
        if (_tmp_2 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_2);
        }
        if (value.getRequestBody() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getRequestBody());
        }
        final int _tmp_3;
        _tmp_3 = value.isRequestBodyPlainText() ? 1 : 0;
        // The request flag is again written as 1 or 0, so an update can never leave this column
        // NULL.
        stmt.bindLong(15, _tmp_3);
        if (value.getResponseCode() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getResponseCode());
        }
        if (value.getResponseMessage() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getResponseMessage());
        }
        if (value.getError() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getError());
        }
        if (value.getResponseContentLength() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, value.getResponseContentLength());
        }
        if (value.getResponseContentType() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getResponseContentType());
        }
        final String _tmp_4;
        _tmp_4 = com.ashokvarma.gander.internal.data.Converters.fromHeaders(value.getResponseHeaders());
        if (_tmp_4 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, _tmp_4);
        }
        if (value.getResponseBody() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getResponseBody());
        }
        final int _tmp_5;
        _tmp_5 = value.isResponseBodyPlainText() ? 1 : 0;
        stmt.bindLong(23, _tmp_5);
        // Position 24 feeds the WHERE clause; it must be the same id as position 1, otherwise the
        // update would rewrite one row's key to another row's id.
        stmt.bindLong(24, value.getId());
      }
    };
    this.deleteOlderThanStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Strict less-than: a row whose stored request_date equals the bound value is kept. Rows
        // with a NULL request_date never satisfy the comparison, so this statement never deletes
        // them.
        final String _query = "DELETE FROM HttpTransaction WHERE request_date < ?";
        return _query;
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row in the table, with no condition.
        final String _query = "DELETE FROM HttpTransaction";
        return _query;
      }
    };
  }

  /**
   * Returns the number of rows deleted, which is 0 for an empty table.
   */
  @Override
  public int deleteAll() {
    // The compiled statement is borrowed from the shared pool and must be released afterwards, or
    // later calls would have to compile a new one.
    final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
    database.beginTransaction();
    try {
      // executeUpdateDelete reports how many rows the statement removed, and that count becomes
      // the return value.
      final int _result = _stmt.executeUpdateDelete();
      // Marked successful only after the delete has finished; if the delete throws, endTransaction
      // runs without this mark and the deletion is rolled back.
      database.setTransactionSuccessful();
      return _result;
    } finally {
      // The transaction is closed before the statement is released, and both steps sit in finally
      // so they happen even when the delete fails.
      database.endTransaction();
      deleteAllStatement.release(_stmt);
    }
  }

  @Override
  public int deleteOlderThan(Date date) {
    final SupportSQLiteStatement _stmt = deleteOlderThanStatement.acquire();
    database.beginTransaction();
    try {
      int _argIndex = 1;
      final Long _tmp;
      // The cutoff is converted with the same Converters.fromDate used when storing request dates,
      // so both sides of the comparison share one numeric form.
      _tmp = com.ashokvarma.gander.internal.data.Converters.fromDate(date);
      // A null cutoff binds NULL; comparing with NULL is never true in SQL, so nothing is deleted
      // and the method returns 0.
      if (_tmp == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _tmp);
      }
      final int _result = _stmt.executeUpdateDelete();
      // As in deleteAll, the transaction commits only when the delete has run to completion.
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
      // Release happens after endTransaction, in finally, so the shared statement is returned to
      // the pool even on failure.
      deleteOlderThanStatement.release(_stmt);
    }
  }

  /**
   * Returns a factory rather than rows; each create() builds a new paged source, so when the table
   * changes the paging layer can ask the factory for a fresh source.
   */
  @Override
  public DataSource.Factory<Integer, HttpTransaction> getAll() {
    // Sorting by id descending puts the highest id first, and it keeps page offsets stable between
    // reads of an unchanged table.
    final String _sql = "SELECT * FROM HttpTransaction ORDER BY id DESC";
    // The query is acquired once, with no arguments, and shared by every data source this factory
    // creates.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new DataSource.Factory<Integer, com.ashokvarma.gander.internal.data.HttpTransaction>() {
      @Override
      public LimitOffsetDataSource<com.ashokvarma.gander.internal.data.HttpTransaction> create() {
        // LimitOffsetDataSource pages through the query by adding LIMIT and OFFSET; false runs
        // each page read outside an explicit transaction, and the table name array tells it which
        // table's changes invalidate the source.
        return new LimitOffsetDataSource<com.ashokvarma.gander.internal.data.HttpTransaction>(database, _statement, false, new String[]{"HttpTransaction"}) {
          @Override
          protected List<HttpTransaction> convertRows(Cursor cursor) {
            // Column positions are looked up once per page instead of once per row;
            // getColumnIndexOrThrow throws if a column is missing from the result, so a renamed
            // column fails loudly here rather than reading the wrong data.
            final int _cursorIndexOfId = cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfRequestDate = cursor.getColumnIndexOrThrow("request_date");
            final int _cursorIndexOfResponseDate = cursor.getColumnIndexOrThrow("response_date");
            final int _cursorIndexOfTookMs = cursor.getColumnIndexOrThrow("took_ms");
            final int _cursorIndexOfProtocol = cursor.getColumnIndexOrThrow("protocol");
            final int _cursorIndexOfMethod = cursor.getColumnIndexOrThrow("method");
            final int _cursorIndexOfUrl = cursor.getColumnIndexOrThrow("url");
            final int _cursorIndexOfHost = cursor.getColumnIndexOrThrow("host");
            final int _cursorIndexOfPath = cursor.getColumnIndexOrThrow("path");
            final int _cursorIndexOfScheme = cursor.getColumnIndexOrThrow("scheme");
            final int _cursorIndexOfRequestContentLength = cursor.getColumnIndexOrThrow("request_content_length");
            final int _cursorIndexOfRequestContentType = cursor.getColumnIndexOrThrow("request_content_type");
            final int _cursorIndexOfRequestHeaders = cursor.getColumnIndexOrThrow("request_headers");
            final int _cursorIndexOfRequestBody = cursor.getColumnIndexOrThrow("request_body");
            final int _cursorIndexOfIsRequestBodyPlainText = cursor.getColumnIndexOrThrow("request_body_is_plain_text");
            final int _cursorIndexOfResponseCode = cursor.getColumnIndexOrThrow("response_code");
            final int _cursorIndexOfResponseMessage = cursor.getColumnIndexOrThrow("response_message");
            final int _cursorIndexOfError = cursor.getColumnIndexOrThrow("error");
            final int _cursorIndexOfResponseContentLength = cursor.getColumnIndexOrThrow("response_content_length");
            final int _cursorIndexOfResponseContentType = cursor.getColumnIndexOrThrow("response_content_type");
            final int _cursorIndexOfResponseHeaders = cursor.getColumnIndexOrThrow("response_headers");
            final int _cursorIndexOfResponseBody = cursor.getColumnIndexOrThrow("response_body");
            final int _cursorIndexOfIsResponseBodyPlainText = cursor.getColumnIndexOrThrow("response_body_is_plain_text");
            // The list is sized to the page's row count up front, so it does not grow while rows
            // are added.
            final List<HttpTransaction> _result = new ArrayList<HttpTransaction>(cursor.getCount());
            // moveToNext starts before the first row, so an empty page skips the loop and yields
            // an empty list.
            while (cursor.moveToNext()) {
              final HttpTransaction _item;
              _item = new HttpTransaction();
              final long _tmpId;
              _tmpId = cursor.getLong(_cursorIndexOfId);
              _item.setId(_tmpId);
              final Date _tmpRequestDate;
              final Long _tmp;
              // isNull is checked first because getLong has no way to report NULL; this keeps a
              // missing date as a null Date instead of a number.
              if (cursor.isNull(_cursorIndexOfRequestDate)) {
                _tmp = null;
              } else {
                _tmp = cursor.getLong(_cursorIndexOfRequestDate);
              }
              // Converters.toDate receives the boxed value, null included, so how a missing date
              // is represented is left to the converter.
              _tmpRequestDate = com.ashokvarma.gander.internal.data.Converters.toDate(_tmp);
              _item.setRequestDate(_tmpRequestDate);
              final Date _tmpResponseDate;
              final Long _tmp_1;
              if (cursor.isNull(_cursorIndexOfResponseDate)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = cursor.getLong(_cursorIndexOfResponseDate);
              }
              _tmpResponseDate = com.ashokvarma.gander.internal.data.Converters.toDate(_tmp_1);
              _item.setResponseDate(_tmpResponseDate);
              final Long _tmpTookMs;
              if (cursor.isNull(_cursorIndexOfTookMs)) {
                _tmpTookMs = null;
              } else {
                _tmpTookMs = cursor.getLong(_cursorIndexOfTookMs);
              }
              _item.setTookMs(_tmpTookMs);
              final String _tmpProtocol;
              // String columns are read directly; a NULL column comes back from getString as null,
              // so no isNull check is needed for text.
              _tmpProtocol = cursor.getString(_cursorIndexOfProtocol);
              _item.setProtocol(_tmpProtocol);
              final String _tmpMethod;
              _tmpMethod = cursor.getString(_cursorIndexOfMethod);
              _item.setMethod(_tmpMethod);
              final String _tmpUrl;
              _tmpUrl = cursor.getString(_cursorIndexOfUrl);
              _item.setUrl(_tmpUrl);
              final String _tmpHost;
              _tmpHost = cursor.getString(_cursorIndexOfHost);
              _item.setHost(_tmpHost);
              final String _tmpPath;
              _tmpPath = cursor.getString(_cursorIndexOfPath);
              _item.setPath(_tmpPath);
              final String _tmpScheme;
              _tmpScheme = cursor.getString(_cursorIndexOfScheme);
              _item.setScheme(_tmpScheme);
              final Long _tmpRequestContentLength;
              if (cursor.isNull(_cursorIndexOfRequestContentLength)) {
                _tmpRequestContentLength = null;
              } else {
                _tmpRequestContentLength = cursor.getLong(_cursorIndexOfRequestContentLength);
              }
              _item.setRequestContentLength(_tmpRequestContentLength);
              final String _tmpRequestContentType;
              _tmpRequestContentType = cursor.getString(_cursorIndexOfRequestContentType);
              _item.setRequestContentType(_tmpRequestContentType);
              // The stored header text goes straight into Converters.toHeaders, which is also
              // handed null when the column is NULL.
              _item.setRequestHeaders(com.ashokvarma.gander.internal.data.Converters.toHeaders(cursor.getString(_cursorIndexOfRequestHeaders)));
              final String _tmpRequestBody;
              _tmpRequestBody = cursor.getString(_cursorIndexOfRequestBody);
              _item.setRequestBody(_tmpRequestBody);
              final boolean _tmpIsRequestBodyPlainText;
              final int _tmp_2;
              // Read as an int and compared with 0, so any nonzero stored value becomes true, not
              // just 1.
              _tmp_2 = cursor.getInt(_cursorIndexOfIsRequestBodyPlainText);
              _tmpIsRequestBodyPlainText = _tmp_2 != 0;
              _item.setRequestBodyPlainText(_tmpIsRequestBodyPlainText);
              final Integer _tmpResponseCode;
              // The response code is checked for NULL before getInt, so a transaction still
              // waiting for its response keeps a null code rather than 0.
              if (cursor.isNull(_cursorIndexOfResponseCode)) {
                _tmpResponseCode = null;
              } else {
                _tmpResponseCode = cursor.getInt(_cursorIndexOfResponseCode);
              }
              _item.setResponseCode(_tmpResponseCode);
              final String _tmpResponseMessage;
              _tmpResponseMessage = cursor.getString(_cursorIndexOfResponseMessage);
              _item.setResponseMessage(_tmpResponseMessage);
              final String _tmpError;
              _tmpError = cursor.getString(_cursorIndexOfError);
              _item.setError(_tmpError);
              final Long _tmpResponseContentLength;
              if (cursor.isNull(_cursorIndexOfResponseContentLength)) {
                _tmpResponseContentLength = null;
              } else {
                _tmpResponseContentLength = cursor.getLong(_cursorIndexOfResponseContentLength);
              }
              _item.setResponseContentLength(_tmpResponseContentLength);
              final String _tmpResponseContentType;
              _tmpResponseContentType = cursor.getString(_cursorIndexOfResponseContentType);
              _item.setResponseContentType(_tmpResponseContentType);
              _item.setResponseHeaders(com.ashokvarma.gander.internal.data.Converters.toHeaders(cursor.getString(_cursorIndexOfResponseHeaders)));
              final String _tmpResponseBody;
              _tmpResponseBody = cursor.getString(_cursorIndexOfResponseBody);
              _item.setResponseBody(_tmpResponseBody);
              final boolean _tmpIsResponseBodyPlainText;
              final int _tmp_3;
              _tmp_3 = cursor.getInt(_cursorIndexOfIsResponseBodyPlainText);
              _tmpIsResponseBodyPlainText = _tmp_3 != 0;
              _item.setResponseBodyPlainText(_tmpIsResponseBodyPlainText);
              // Each row becomes a new HttpTransaction; no objects are reused between rows or
              // pages.
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  /**
   * Paged search over protocol, method, url and response_code, returning only the summary columns.
   * The plain query is matched against protocol, method and response_code, while strQuery is
   * matched against url only.
   */
  @Override
  DataSource.Factory<Integer, HttpTransaction> searchSummary(String query, String strQuery) {
    // LIKE matches a pattern only if the caller includes % or _; without them it behaves like a
    // case-insensitive equality for ASCII text. The integer response_code is compared as text, so
    // a pattern of 4% matches 404. Only 14 columns are selected, so objects from this query never
    // have their headers, bodies, content types, protocol or response date filled in.
    final String _sql = "SELECT id, method, url, path, host, scheme, request_date, error, response_code, took_ms, request_content_length, response_content_length, request_body_is_plain_text, response_body_is_plain_text FROM HttpTransaction WHERE protocol LIKE ? OR method LIKE ? OR url LIKE ? OR response_code LIKE ? ORDER BY id DESC";
    // The argument count, 4, must equal the number of ? placeholders in the SQL above.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    // A null argument binds NULL, and x LIKE NULL is never true, so that condition drops out of
    // the OR.
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    // Positions follow the WHERE clause: 1 protocol and 2 method take query, 3 url takes strQuery,
    // and 4 response_code takes query again.
    _argIndex = 2;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    // The url condition is the only one here that uses strQuery.
    _argIndex = 3;
    if (strQuery == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, strQuery);
    }
    // Position 4 is response_code, matched with the same query string as protocol and method.
    _argIndex = 4;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    // As with getAll, the already bound statement is shared by every data source the factory
    // creates, so all pages use the same search terms.
    return new DataSource.Factory<Integer, com.ashokvarma.gander.internal.data.HttpTransaction>() {
      @Override
      public LimitOffsetDataSource<com.ashokvarma.gander.internal.data.HttpTransaction> create() {
        // Passing the table name means any write to HttpTransaction invalidates the current search
        // source, so search results stay in step with new captures.
        return new LimitOffsetDataSource<com.ashokvarma.gander.internal.data.HttpTransaction>(database, _statement, false, new String[]{"HttpTransaction"}) {
          @Override
          protected List<HttpTransaction> convertRows(Cursor cursor) {
            final int _cursorIndexOfId = cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfMethod = cursor.getColumnIndexOrThrow("method");
            final int _cursorIndexOfUrl = cursor.getColumnIndexOrThrow("url");
            final int _cursorIndexOfPath = cursor.getColumnIndexOrThrow("path");
            final int _cursorIndexOfHost = cursor.getColumnIndexOrThrow("host");
            final int _cursorIndexOfScheme = cursor.getColumnIndexOrThrow("scheme");
            final int _cursorIndexOfRequestDate = cursor.getColumnIndexOrThrow("request_date");
            final int _cursorIndexOfError = cursor.getColumnIndexOrThrow("error");
            final int _cursorIndexOfResponseCode = cursor.getColumnIndexOrThrow("response_code");
            final int _cursorIndexOfTookMs = cursor.getColumnIndexOrThrow("took_ms");
            final int _cursorIndexOfRequestContentLength = cursor.getColumnIndexOrThrow("request_content_length");
            final int _cursorIndexOfResponseContentLength = cursor.getColumnIndexOrThrow("response_content_length");
            final int _cursorIndexOfIsRequestBodyPlainText = cursor.getColumnIndexOrThrow("request_body_is_plain_text");
            final int _cursorIndexOfIsResponseBodyPlainText = cursor.getColumnIndexOrThrow("response_body_is_plain_text");
            final List<HttpTransaction> _result = new ArrayList<HttpTransaction>(cursor.getCount());
            while (cursor.moveToNext()) {
              final HttpTransaction _item;
              _item = new HttpTransaction();
              final long _tmpId;
              // The id is read as a primitive long; the select always includes it, so each summary
              // can later be used to load the full row with getByIdLive.
              _tmpId = cursor.getLong(_cursorIndexOfId);
              _item.setId(_tmpId);
              final String _tmpMethod;
              _tmpMethod = cursor.getString(_cursorIndexOfMethod);
              _item.setMethod(_tmpMethod);
              final String _tmpUrl;
              _tmpUrl = cursor.getString(_cursorIndexOfUrl);
              _item.setUrl(_tmpUrl);
              final String _tmpPath;
              _tmpPath = cursor.getString(_cursorIndexOfPath);
              _item.setPath(_tmpPath);
              final String _tmpHost;
              _tmpHost = cursor.getString(_cursorIndexOfHost);
              _item.setHost(_tmpHost);
              final String _tmpScheme;
              _tmpScheme = cursor.getString(_cursorIndexOfScheme);
              _item.setScheme(_tmpScheme);
              final Date _tmpRequestDate;
              final Long _tmp;
              // The request date is the only date in the summary; the response date is never set
              // on these objects.
              if (cursor.isNull(_cursorIndexOfRequestDate)) {
                _tmp = null;
              } else {
                _tmp = cursor.getLong(_cursorIndexOfRequestDate);
              }
              _tmpRequestDate = com.ashokvarma.gander.internal.data.Converters.toDate(_tmp);
              _item.setRequestDate(_tmpRequestDate);
              final String _tmpError;
              _tmpError = cursor.getString(_cursorIndexOfError);
              _item.setError(_tmpError);
              final Integer _tmpResponseCode;
              // A NULL response code stays null, so a summary can tell a pending request from one
              // that has finished.
              if (cursor.isNull(_cursorIndexOfResponseCode)) {
                _tmpResponseCode = null;
              } else {
                _tmpResponseCode = cursor.getInt(_cursorIndexOfResponseCode);
              }
              _item.setResponseCode(_tmpResponseCode);
              final Long _tmpTookMs;
              if (cursor.isNull(_cursorIndexOfTookMs)) {
                _tmpTookMs = null;
              } else {
                _tmpTookMs = cursor.getLong(_cursorIndexOfTookMs);
              }
              _item.setTookMs(_tmpTookMs);
              final Long _tmpRequestContentLength;
              if (cursor.isNull(_cursorIndexOfRequestContentLength)) {
                _tmpRequestContentLength = null;
              } else {
                _tmpRequestContentLength = cursor.getLong(_cursorIndexOfRequestContentLength);
              }
              _item.setRequestContentLength(_tmpRequestContentLength);
              final Long _tmpResponseContentLength;
              if (cursor.isNull(_cursorIndexOfResponseContentLength)) {
                _tmpResponseContentLength = null;
              } else {
                _tmpResponseContentLength = cursor.getLong(_cursorIndexOfResponseContentLength);
              }
              _item.setResponseContentLength(_tmpResponseContentLength);
              final boolean _tmpIsRequestBodyPlainText;
              final int _tmp_1;
              // Flags are read the same way as in the full mapping: nonzero means true.
              _tmp_1 = cursor.getInt(_cursorIndexOfIsRequestBodyPlainText);
              _tmpIsRequestBodyPlainText = _tmp_1 != 0;
              _item.setRequestBodyPlainText(_tmpIsRequestBodyPlainText);
              final boolean _tmpIsResponseBodyPlainText;
              final int _tmp_2;
              _tmp_2 = cursor.getInt(_cursorIndexOfIsResponseBodyPlainText);
              _tmpIsResponseBodyPlainText = _tmp_2 != 0;
              _item.setResponseBodyPlainText(_tmpIsResponseBodyPlainText);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  /**
   * Same summary result as searchSummary, but strQuery is also matched against request_body, so a
   * transaction is found by text in its request payload as well as by url.
   */
  @Override
  DataSource.Factory<Integer, HttpTransaction> searchRequests(String query, String strQuery) {
    // Five conditions joined by OR: protocol, method, url, request_body and response_code, in that
    // placeholder order.
    final String _sql = "SELECT id, method, url, path, host, scheme, request_date, error, response_code, took_ms, request_content_length, response_content_length, request_body_is_plain_text, response_body_is_plain_text FROM HttpTransaction WHERE protocol LIKE ? OR method LIKE ? OR url LIKE ? OR request_body LIKE ? OR response_code LIKE ? ORDER BY id DESC";
    // 5 is the number of placeholders in the SQL above; it must change whenever a condition is
    // added or removed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex = 2;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex = 3;
    if (strQuery == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, strQuery);
    }
    // Position 4 is request_body and takes strQuery, the same value as url.
    _argIndex = 4;
    if (strQuery == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, strQuery);
    }
    // Position 5, response_code, goes back to the plain query string.
    _argIndex = 5;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    return new DataSource.Factory<Integer, com.ashokvarma.gander.internal.data.HttpTransaction>() {
      @Override
      public LimitOffsetDataSource<com.ashokvarma.gander.internal.data.HttpTransaction> create() {
        // Every data source from this factory reuses the same bound statement, so the search terms
        // are fixed once searchRequests returns.
        return new LimitOffsetDataSource<com.ashokvarma.gander.internal.data.HttpTransaction>(database, _statement, false, new String[]{"HttpTransaction"}) {
          @Override
          protected List<HttpTransaction> convertRows(Cursor cursor) {
            final int _cursorIndexOfId = cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfMethod = cursor.getColumnIndexOrThrow("method");
            final int _cursorIndexOfUrl = cursor.getColumnIndexOrThrow("url");
            final int _cursorIndexOfPath = cursor.getColumnIndexOrThrow("path");
            final int _cursorIndexOfHost = cursor.getColumnIndexOrThrow("host");
            final int _cursorIndexOfScheme = cursor.getColumnIndexOrThrow("scheme");
            final int _cursorIndexOfRequestDate = cursor.getColumnIndexOrThrow("request_date");
            final int _cursorIndexOfError = cursor.getColumnIndexOrThrow("error");
            final int _cursorIndexOfResponseCode = cursor.getColumnIndexOrThrow("response_code");
            final int _cursorIndexOfTookMs = cursor.getColumnIndexOrThrow("took_ms");
            final int _cursorIndexOfRequestContentLength = cursor.getColumnIndexOrThrow("request_content_length");
            final int _cursorIndexOfResponseContentLength = cursor.getColumnIndexOrThrow("response_content_length");
            final int _cursorIndexOfIsRequestBodyPlainText = cursor.getColumnIndexOrThrow("request_body_is_plain_text");
            final int _cursorIndexOfIsResponseBodyPlainText = cursor.getColumnIndexOrThrow("response_body_is_plain_text");
            final List<HttpTransaction> _result = new ArrayList<HttpTransaction>(cursor.getCount());
            while (cursor.moveToNext()) {
              final HttpTransaction _item;
              _item = new HttpTransaction();
              final long _tmpId;
              _tmpId = cursor.getLong(_cursorIndexOfId);
              _item.setId(_tmpId);
              final String _tmpMethod;
              _tmpMethod = cursor.getString(_cursorIndexOfMethod);
              _item.setMethod(_tmpMethod);
              final String _tmpUrl;
              _tmpUrl = cursor.getString(_cursorIndexOfUrl);
              _item.setUrl(_tmpUrl);
              final String _tmpPath;
              _tmpPath = cursor.getString(_cursorIndexOfPath);
              _item.setPath(_tmpPath);
              final String _tmpHost;
              _tmpHost = cursor.getString(_cursorIndexOfHost);
              _item.setHost(_tmpHost);
              final String _tmpScheme;
              _tmpScheme = cursor.getString(_cursorIndexOfScheme);
              _item.setScheme(_tmpScheme);
              final Date _tmpRequestDate;
              final Long _tmp;
              // The same NULL-safe date read as in the other mappings, applied to request_date
              // only.
              if (cursor.isNull(_cursorIndexOfRequestDate)) {
                _tmp = null;
              } else {
                _tmp = cursor.getLong(_cursorIndexOfRequestDate);
              }
              _tmpRequestDate = com.ashokvarma.gander.internal.data.Converters.toDate(_tmp);
              _item.setRequestDate(_tmpRequestDate);
              final String _tmpError;
              _tmpError = cursor.getString(_cursorIndexOfError);
              _item.setError(_tmpError);
              final Integer _tmpResponseCode;
              if (cursor.isNull(_cursorIndexOfResponseCode)) {
                _tmpResponseCode = null;
              } else {
                _tmpResponseCode = cursor.getInt(_cursorIndexOfResponseCode);
              }
              _item.setResponseCode(_tmpResponseCode);
              final Long _tmpTookMs;
              if (cursor.isNull(_cursorIndexOfTookMs)) {
                _tmpTookMs = null;
              } else {
                _tmpTookMs = cursor.getLong(_cursorIndexOfTookMs);
              }
              _item.setTookMs(_tmpTookMs);
              final Long _tmpRequestContentLength;
              if (cursor.isNull(_cursorIndexOfRequestContentLength)) {
                _tmpRequestContentLength = null;
              } else {
                _tmpRequestContentLength = cursor.getLong(_cursorIndexOfRequestContentLength);
              }
              _item.setRequestContentLength(_tmpRequestContentLength);
              final Long _tmpResponseContentLength;
              if (cursor.isNull(_cursorIndexOfResponseContentLength)) {
                _tmpResponseContentLength = null;
              } else {
                _tmpResponseContentLength = cursor.getLong(_cursorIndexOfResponseContentLength);
              }
              _item.setResponseContentLength(_tmpResponseContentLength);
              final boolean _tmpIsRequestBodyPlainText;
              final int _tmp_1;
              _tmp_1 = cursor.getInt(_cursorIndexOfIsRequestBodyPlainText);
              _tmpIsRequestBodyPlainText = _tmp_1 != 0;
              _item.setRequestBodyPlainText(_tmpIsRequestBodyPlainText);
              final boolean _tmpIsResponseBodyPlainText;
              final int _tmp_2;
              _tmp_2 = cursor.getInt(_cursorIndexOfIsResponseBodyPlainText);
              _tmpIsResponseBodyPlainText = _tmp_2 != 0;
              _item.setResponseBodyPlainText(_tmpIsResponseBodyPlainText);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  /**
   * The widest search: strQuery is matched against url, both bodies and the response message,
   * while the plain query covers protocol, method and response_code.
   */
  @Override
  DataSource.Factory<Integer, HttpTransaction> searchAll(String query, String strQuery) {
    // Seven conditions joined by OR; a row is returned if any single one matches, so a longer
    // condition list can only add results compared with the narrower searches.
    final String _sql = "SELECT id, method, url, path, host, scheme, request_date, error, response_code, took_ms, request_content_length, response_content_length, request_body_is_plain_text, response_body_is_plain_text FROM HttpTransaction WHERE protocol LIKE ? OR method LIKE ? OR url LIKE ? OR request_body LIKE ? OR response_body LIKE ? OR response_message LIKE ? OR response_code LIKE ? ORDER BY id DESC";
    // 7 must stay equal to the number of placeholders in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 7);
    int _argIndex = 1;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex = 2;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    // Positions 3 through 6 (url, request_body, response_body, response_message) all take
    // strQuery.
    _argIndex = 3;
    if (strQuery == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, strQuery);
    }
    _argIndex = 4;
    if (strQuery == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, strQuery);
    }
    _argIndex = 5;
    if (strQuery == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, strQuery);
    }
    _argIndex = 6;
    if (strQuery == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, strQuery);
    }
    // Position 7 is response_code and takes the plain query, the same as positions 1 and 2.
    _argIndex = 7;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    return new DataSource.Factory<Integer, com.ashokvarma.gander.internal.data.HttpTransaction>() {
      @Override
      public LimitOffsetDataSource<com.ashokvarma.gander.internal.data.HttpTransaction> create() {
        // The table name array again ties each source to HttpTransaction, so any insert or delete
        // produces a fresh source for this search.
        return new LimitOffsetDataSource<com.ashokvarma.gander.internal.data.HttpTransaction>(database, _statement, false, new String[]{"HttpTransaction"}) {
          @Override
          protected List<HttpTransaction> convertRows(Cursor cursor) {
            final int _cursorIndexOfId = cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfMethod = cursor.getColumnIndexOrThrow("method");
            final int _cursorIndexOfUrl = cursor.getColumnIndexOrThrow("url");
            final int _cursorIndexOfPath = cursor.getColumnIndexOrThrow("path");
            final int _cursorIndexOfHost = cursor.getColumnIndexOrThrow("host");
            final int _cursorIndexOfScheme = cursor.getColumnIndexOrThrow("scheme");
            final int _cursorIndexOfRequestDate = cursor.getColumnIndexOrThrow("request_date");
            final int _cursorIndexOfError = cursor.getColumnIndexOrThrow("error");
            final int _cursorIndexOfResponseCode = cursor.getColumnIndexOrThrow("response_code");
            final int _cursorIndexOfTookMs = cursor.getColumnIndexOrThrow("took_ms");
            final int _cursorIndexOfRequestContentLength = cursor.getColumnIndexOrThrow("request_content_length");
            final int _cursorIndexOfResponseContentLength = cursor.getColumnIndexOrThrow("response_content_length");
            final int _cursorIndexOfIsRequestBodyPlainText = cursor.getColumnIndexOrThrow("request_body_is_plain_text");
            final int _cursorIndexOfIsResponseBodyPlainText = cursor.getColumnIndexOrThrow("response_body_is_plain_text");
            final List<HttpTransaction> _result = new ArrayList<HttpTransaction>(cursor.getCount());
            while (cursor.moveToNext()) {
              final HttpTransaction _item;
              _item = new HttpTransaction();
              final long _tmpId;
              _tmpId = cursor.getLong(_cursorIndexOfId);
              _item.setId(_tmpId);
              final String _tmpMethod;
              _tmpMethod = cursor.getString(_cursorIndexOfMethod);
              _item.setMethod(_tmpMethod);
              final String _tmpUrl;
              _tmpUrl = cursor.getString(_cursorIndexOfUrl);
              _item.setUrl(_tmpUrl);
              final String _tmpPath;
              _tmpPath = cursor.getString(_cursorIndexOfPath);
              _item.setPath(_tmpPath);
              final String _tmpHost;
              _tmpHost = cursor.getString(_cursorIndexOfHost);
              _item.setHost(_tmpHost);
              final String _tmpScheme;
              _tmpScheme = cursor.getString(_cursorIndexOfScheme);
              _item.setScheme(_tmpScheme);
              final Date _tmpRequestDate;
              final Long _tmp;
              // The request date is read with the same isNull check as in every other mapping, so
              // NULL stays null.
              if (cursor.isNull(_cursorIndexOfRequestDate)) {
                _tmp = null;
              } else {
                _tmp = cursor.getLong(_cursorIndexOfRequestDate);
              }
              _tmpRequestDate = com.ashokvarma.gander.internal.data.Converters.toDate(_tmp);
              _item.setRequestDate(_tmpRequestDate);
              final String _tmpError;
              _tmpError = cursor.getString(_cursorIndexOfError);
              _item.setError(_tmpError);
              final Integer _tmpResponseCode;
              if (cursor.isNull(_cursorIndexOfResponseCode)) {
                _tmpResponseCode = null;
              } else {
                _tmpResponseCode = cursor.getInt(_cursorIndexOfResponseCode);
              }
              _item.setResponseCode(_tmpResponseCode);
              final Long _tmpTookMs;
              if (cursor.isNull(_cursorIndexOfTookMs)) {
                _tmpTookMs = null;
              } else {
                _tmpTookMs = cursor.getLong(_cursorIndexOfTookMs);
              }
              _item.setTookMs(_tmpTookMs);
              final Long _tmpRequestContentLength;
              if (cursor.isNull(_cursorIndexOfRequestContentLength)) {
                _tmpRequestContentLength = null;
              } else {
                _tmpRequestContentLength = cursor.getLong(_cursorIndexOfRequestContentLength);
              }
              _item.setRequestContentLength(_tmpRequestContentLength);
              final Long _tmpResponseContentLength;
              if (cursor.isNull(_cursorIndexOfResponseContentLength)) {
                _tmpResponseContentLength = null;
              } else {
                _tmpResponseContentLength = cursor.getLong(_cursorIndexOfResponseContentLength);
              }
              _item.setResponseContentLength(_tmpResponseContentLength);
              final boolean _tmpIsRequestBodyPlainText;
              final int _tmp_1;
              _tmp_1 = cursor.getInt(_cursorIndexOfIsRequestBodyPlainText);
              _tmpIsRequestBodyPlainText = _tmp_1 != 0;
              _item.setRequestBodyPlainText(_tmpIsRequestBodyPlainText);
              final boolean _tmpIsResponseBodyPlainText;
              final int _tmp_2;
              _tmp_2 = cursor.getInt(_cursorIndexOfIsResponseBodyPlainText);
              _tmpIsResponseBodyPlainText = _tmp_2 != 0;
              _item.setResponseBodyPlainText(_tmpIsResponseBodyPlainText);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  /**
   * Like searchAll minus the request body: strQuery is matched against url, response_body and
   * response_message, and the plain query against protocol, method and response_code.
   */
  @Override
  DataSource.Factory<Integer, HttpTransaction> searchResponses(String query, String strQuery) {
    // Six OR conditions, in placeholder order: protocol, method, url, response_body,
    // response_message, response_code.
    final String _sql = "SELECT id, method, url, path, host, scheme, request_date, error, response_code, took_ms, request_content_length, response_content_length, request_body_is_plain_text, response_body_is_plain_text FROM HttpTransaction WHERE protocol LIKE ? OR method LIKE ? OR url LIKE ? OR response_body LIKE ? OR response_message LIKE ? OR response_code LIKE ? ORDER BY id DESC";
    // 6 matches the placeholder count above.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
    int _argIndex = 1;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex = 2;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    // Positions 3, 4 and 5 (url, response_body, response_message) take strQuery.
    _argIndex = 3;
    if (strQuery == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, strQuery);
    }
    _argIndex = 4;
    if (strQuery == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, strQuery);
    }
    _argIndex = 5;
    if (strQuery == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, strQuery);
    }
    // Position 6, response_code, takes the plain query, so a pattern of 5% finds server errors
    // such as 500.
    _argIndex = 6;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    return new DataSource.Factory<Integer, com.ashokvarma.gander.internal.data.HttpTransaction>() {
      @Override
      public LimitOffsetDataSource<com.ashokvarma.gander.internal.data.HttpTransaction> create() {
        // Each create() call yields a fresh paged source over the same bound statement.
        return new LimitOffsetDataSource<com.ashokvarma.gander.internal.data.HttpTransaction>(database, _statement, false, new String[]{"HttpTransaction"}) {
          @Override
          protected List<HttpTransaction> convertRows(Cursor cursor) {
            final int _cursorIndexOfId = cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfMethod = cursor.getColumnIndexOrThrow("method");
            final int _cursorIndexOfUrl = cursor.getColumnIndexOrThrow("url");
            final int _cursorIndexOfPath = cursor.getColumnIndexOrThrow("path");
            final int _cursorIndexOfHost = cursor.getColumnIndexOrThrow("host");
            final int _cursorIndexOfScheme = cursor.getColumnIndexOrThrow("scheme");
            final int _cursorIndexOfRequestDate = cursor.getColumnIndexOrThrow("request_date");
            final int _cursorIndexOfError = cursor.getColumnIndexOrThrow("error");
            final int _cursorIndexOfResponseCode = cursor.getColumnIndexOrThrow("response_code");
            final int _cursorIndexOfTookMs = cursor.getColumnIndexOrThrow("took_ms");
            final int _cursorIndexOfRequestContentLength = cursor.getColumnIndexOrThrow("request_content_length");
            final int _cursorIndexOfResponseContentLength = cursor.getColumnIndexOrThrow("response_content_length");
            final int _cursorIndexOfIsRequestBodyPlainText = cursor.getColumnIndexOrThrow("request_body_is_plain_text");
            final int _cursorIndexOfIsResponseBodyPlainText = cursor.getColumnIndexOrThrow("response_body_is_plain_text");
            final List<HttpTransaction> _result = new ArrayList<HttpTransaction>(cursor.getCount());
            while (cursor.moveToNext()) {
              final HttpTransaction _item;
              _item = new HttpTransaction();
              final long _tmpId;
              _tmpId = cursor.getLong(_cursorIndexOfId);
              _item.setId(_tmpId);
              final String _tmpMethod;
              _tmpMethod = cursor.getString(_cursorIndexOfMethod);
              _item.setMethod(_tmpMethod);
              final String _tmpUrl;
              _tmpUrl = cursor.getString(_cursorIndexOfUrl);
              _item.setUrl(_tmpUrl);
              final String _tmpPath;
              _tmpPath = cursor.getString(_cursorIndexOfPath);
              _item.setPath(_tmpPath);
              final String _tmpHost;
              _tmpHost = cursor.getString(_cursorIndexOfHost);
              _item.setHost(_tmpHost);
              final String _tmpScheme;
              _tmpScheme = cursor.getString(_cursorIndexOfScheme);
              _item.setScheme(_tmpScheme);
              final Date _tmpRequestDate;
              final Long _tmp;
              // Same NULL handling for the request date as elsewhere.
              if (cursor.isNull(_cursorIndexOfRequestDate)) {
                _tmp = null;
              } else {
                _tmp = cursor.getLong(_cursorIndexOfRequestDate);
              }
              _tmpRequestDate = com.ashokvarma.gander.internal.data.Converters.toDate(_tmp);
              _item.setRequestDate(_tmpRequestDate);
              final String _tmpError;
              _tmpError = cursor.getString(_cursorIndexOfError);
              _item.setError(_tmpError);
              final Integer _tmpResponseCode;
              if (cursor.isNull(_cursorIndexOfResponseCode)) {
                _tmpResponseCode = null;
              } else {
                _tmpResponseCode = cursor.getInt(_cursorIndexOfResponseCode);
              }
              _item.setResponseCode(_tmpResponseCode);
              final Long _tmpTookMs;
              if (cursor.isNull(_cursorIndexOfTookMs)) {
                _tmpTookMs = null;
              } else {
                _tmpTookMs = cursor.getLong(_cursorIndexOfTookMs);
              }
              _item.setTookMs(_tmpTookMs);
              final Long _tmpRequestContentLength;
              if (cursor.isNull(_cursorIndexOfRequestContentLength)) {
                _tmpRequestContentLength = null;
              } else {
                _tmpRequestContentLength = cursor.getLong(_cursorIndexOfRequestContentLength);
              }
              _item.setRequestContentLength(_tmpRequestContentLength);
              final Long _tmpResponseContentLength;
              if (cursor.isNull(_cursorIndexOfResponseContentLength)) {
                _tmpResponseContentLength = null;
              } else {
                _tmpResponseContentLength = cursor.getLong(_cursorIndexOfResponseContentLength);
              }
              _item.setResponseContentLength(_tmpResponseContentLength);
              final boolean _tmpIsRequestBodyPlainText;
              final int _tmp_1;
              _tmp_1 = cursor.getInt(_cursorIndexOfIsRequestBodyPlainText);
              _tmpIsRequestBodyPlainText = _tmp_1 != 0;
              _item.setRequestBodyPlainText(_tmpIsRequestBodyPlainText);
              final boolean _tmpIsResponseBodyPlainText;
              final int _tmp_2;
              _tmp_2 = cursor.getInt(_cursorIndexOfIsResponseBodyPlainText);
              _tmpIsResponseBodyPlainText = _tmp_2 != 0;
              _item.setResponseBodyPlainText(_tmpIsResponseBodyPlainText);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  /**
   * Loads every transaction with all columns in one synchronous query on the caller's thread,
   * newest id first, with no paging; for a large table every body is held in memory at once.
   */
  @Override
  public List<HttpTransaction> getAllList() {
    final String _sql = "SELECT * FROM HttpTransaction ORDER BY id DESC";
    // Unlike the paged factories, this statement is released as soon as the read finishes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The query runs immediately; the cursor must be closed on every path, which the finally block
    // ensures.
    final Cursor _cursor = database.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfRequestDate = _cursor.getColumnIndexOrThrow("request_date");
      final int _cursorIndexOfResponseDate = _cursor.getColumnIndexOrThrow("response_date");
      final int _cursorIndexOfTookMs = _cursor.getColumnIndexOrThrow("took_ms");
      final int _cursorIndexOfProtocol = _cursor.getColumnIndexOrThrow("protocol");
      final int _cursorIndexOfMethod = _cursor.getColumnIndexOrThrow("method");
      final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
      final int _cursorIndexOfHost = _cursor.getColumnIndexOrThrow("host");
      final int _cursorIndexOfPath = _cursor.getColumnIndexOrThrow("path");
      final int _cursorIndexOfScheme = _cursor.getColumnIndexOrThrow("scheme");
      final int _cursorIndexOfRequestContentLength = _cursor.getColumnIndexOrThrow("request_content_length");
      final int _cursorIndexOfRequestContentType = _cursor.getColumnIndexOrThrow("request_content_type");
      final int _cursorIndexOfRequestHeaders = _cursor.getColumnIndexOrThrow("request_headers");
      final int _cursorIndexOfRequestBody = _cursor.getColumnIndexOrThrow("request_body");
      final int _cursorIndexOfIsRequestBodyPlainText = _cursor.getColumnIndexOrThrow("request_body_is_plain_text");
      final int _cursorIndexOfResponseCode = _cursor.getColumnIndexOrThrow("response_code");
      final int _cursorIndexOfResponseMessage = _cursor.getColumnIndexOrThrow("response_message");
      final int _cursorIndexOfError = _cursor.getColumnIndexOrThrow("error");
      final int _cursorIndexOfResponseContentLength = _cursor.getColumnIndexOrThrow("response_content_length");
      final int _cursorIndexOfResponseContentType = _cursor.getColumnIndexOrThrow("response_content_type");
      final int _cursorIndexOfResponseHeaders = _cursor.getColumnIndexOrThrow("response_headers");
      final int _cursorIndexOfResponseBody = _cursor.getColumnIndexOrThrow("response_body");
      final int _cursorIndexOfIsResponseBodyPlainText = _cursor.getColumnIndexOrThrow("response_body_is_plain_text");
      // Sized to the full row count; an empty table returns an empty list, never null.
      final List<HttpTransaction> _result = new ArrayList<HttpTransaction>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final HttpTransaction _item;
        _item = new HttpTransaction();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final Date _tmpRequestDate;
        final Long _tmp;
        // NULL dates stay null, as in the paged mapping.
        if (_cursor.isNull(_cursorIndexOfRequestDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfRequestDate);
        }
        _tmpRequestDate = com.ashokvarma.gander.internal.data.Converters.toDate(_tmp);
        _item.setRequestDate(_tmpRequestDate);
        final Date _tmpResponseDate;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfResponseDate)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfResponseDate);
        }
        _tmpResponseDate = com.ashokvarma.gander.internal.data.Converters.toDate(_tmp_1);
        _item.setResponseDate(_tmpResponseDate);
        final Long _tmpTookMs;
        if (_cursor.isNull(_cursorIndexOfTookMs)) {
          _tmpTookMs = null;
        } else {
          _tmpTookMs = _cursor.getLong(_cursorIndexOfTookMs);
        }
        _item.setTookMs(_tmpTookMs);
        final String _tmpProtocol;
        _tmpProtocol = _cursor.getString(_cursorIndexOfProtocol);
        _item.setProtocol(_tmpProtocol);
        final String _tmpMethod;
        _tmpMethod = _cursor.getString(_cursorIndexOfMethod);
        _item.setMethod(_tmpMethod);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        _item.setUrl(_tmpUrl);
        final String _tmpHost;
        _tmpHost = _cursor.getString(_cursorIndexOfHost);
        _item.setHost(_tmpHost);
        final String _tmpPath;
        _tmpPath = _cursor.getString(_cursorIndexOfPath);
        _item.setPath(_tmpPath);
        final String _tmpScheme;
        _tmpScheme = _cursor.getString(_cursorIndexOfScheme);
        _item.setScheme(_tmpScheme);
        final Long _tmpRequestContentLength;
        if (_cursor.isNull(_cursorIndexOfRequestContentLength)) {
          _tmpRequestContentLength = null;
        } else {
          _tmpRequestContentLength = _cursor.getLong(_cursorIndexOfRequestContentLength);
        }
        _item.setRequestContentLength(_tmpRequestContentLength);
        final String _tmpRequestContentType;
        _tmpRequestContentType = _cursor.getString(_cursorIndexOfRequestContentType);
        _item.setRequestContentType(_tmpRequestContentType);
        // Request headers are rebuilt from the stored text by Converters.toHeaders, which is also
        // handed null for a NULL column.
        _item.setRequestHeaders(com.ashokvarma.gander.internal.data.Converters.toHeaders(_cursor.getString(_cursorIndexOfRequestHeaders)));
        final String _tmpRequestBody;
        _tmpRequestBody = _cursor.getString(_cursorIndexOfRequestBody);
        _item.setRequestBody(_tmpRequestBody);
        final boolean _tmpIsRequestBodyPlainText;
        final int _tmp_2;
        // Any nonzero stored value is read as true.
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsRequestBodyPlainText);
        _tmpIsRequestBodyPlainText = _tmp_2 != 0;
        _item.setRequestBodyPlainText(_tmpIsRequestBodyPlainText);
        final Integer _tmpResponseCode;
        if (_cursor.isNull(_cursorIndexOfResponseCode)) {
          _tmpResponseCode = null;
        } else {
          _tmpResponseCode = _cursor.getInt(_cursorIndexOfResponseCode);
        }
        _item.setResponseCode(_tmpResponseCode);
        final String _tmpResponseMessage;
        _tmpResponseMessage = _cursor.getString(_cursorIndexOfResponseMessage);
        _item.setResponseMessage(_tmpResponseMessage);
        final String _tmpError;
        _tmpError = _cursor.getString(_cursorIndexOfError);
        _item.setError(_tmpError);
        final Long _tmpResponseContentLength;
        if (_cursor.isNull(_cursorIndexOfResponseContentLength)) {
          _tmpResponseContentLength = null;
        } else {
          _tmpResponseContentLength = _cursor.getLong(_cursorIndexOfResponseContentLength);
        }
        _item.setResponseContentLength(_tmpResponseContentLength);
        final String _tmpResponseContentType;
        _tmpResponseContentType = _cursor.getString(_cursorIndexOfResponseContentType);
        _item.setResponseContentType(_tmpResponseContentType);
        // Response headers are rebuilt the same way as request headers.
        _item.setResponseHeaders(com.ashokvarma.gander.internal.data.Converters.toHeaders(_cursor.getString(_cursorIndexOfResponseHeaders)));
        final String _tmpResponseBody;
        _tmpResponseBody = _cursor.getString(_cursorIndexOfResponseBody);
        _item.setResponseBody(_tmpResponseBody);
        final boolean _tmpIsResponseBodyPlainText;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsResponseBodyPlainText);
        _tmpIsResponseBodyPlainText = _tmp_3 != 0;
        _item.setResponseBodyPlainText(_tmpIsResponseBodyPlainText);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the statement is released, and both happen even if a column
      // lookup throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns a LiveData that holds the full row for one id, or null when no row has that id, and
   * that re-reads the row on the database's query executor whenever the table changes.
   */
  @Override
  public LiveData<HttpTransaction> getByIdLive(long id) {
    final String _sql = "SELECT * FROM HttpTransaction WHERE id = ?";
    // Acquired and bound once; the same statement is rerun by every recomputation, so the id
    // cannot change for the life of this LiveData.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // ComputableLiveData runs compute on the given executor while it has active observers, and
    // runs it again after invalidate.
    return new ComputableLiveData<com.ashokvarma.gander.internal.data.HttpTransaction>(database.getQueryExecutor()) {
      // Held in a field so that it stays reachable; the tracker keeps only a weak reference, and
      // without this field the observer could be collected and updates would stop.
      private InvalidationTracker.Observer _observer;

      @Override
      protected HttpTransaction compute() {
        // The observer is created and registered only on the first computation, so later
        // recomputations do not register duplicates.
        if (_observer == null) {
          // recompute whenever the HttpTransaction table changes
          _observer = new InvalidationTracker.Observer("HttpTransaction") {
            @Override
            public void onInvalidated(Set<String> tables) {
              // Any change to the table reruns the query, even a change to a different row, so
              // observers may receive an equal value again.
              invalidate();
            }
          };
          // A weak observer does not keep this LiveData alive; once nothing else refers to it, the
          // registration lapses with it.
          database.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = database.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfRequestDate = _cursor.getColumnIndexOrThrow("request_date");
          final int _cursorIndexOfResponseDate = _cursor.getColumnIndexOrThrow("response_date");
          final int _cursorIndexOfTookMs = _cursor.getColumnIndexOrThrow("took_ms");
          final int _cursorIndexOfProtocol = _cursor.getColumnIndexOrThrow("protocol");
          final int _cursorIndexOfMethod = _cursor.getColumnIndexOrThrow("method");
          final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
          final int _cursorIndexOfHost = _cursor.getColumnIndexOrThrow("host");
          final int _cursorIndexOfPath = _cursor.getColumnIndexOrThrow("path");
          final int _cursorIndexOfScheme = _cursor.getColumnIndexOrThrow("scheme");
          final int _cursorIndexOfRequestContentLength = _cursor.getColumnIndexOrThrow("request_content_length");
          final int _cursorIndexOfRequestContentType = _cursor.getColumnIndexOrThrow("request_content_type");
          final int _cursorIndexOfRequestHeaders = _cursor.getColumnIndexOrThrow("request_headers");
          final int _cursorIndexOfRequestBody = _cursor.getColumnIndexOrThrow("request_body");
          final int _cursorIndexOfIsRequestBodyPlainText = _cursor.getColumnIndexOrThrow("request_body_is_plain_text");
          final int _cursorIndexOfResponseCode = _cursor.getColumnIndexOrThrow("response_code");
          final int _cursorIndexOfResponseMessage = _cursor.getColumnIndexOrThrow("response_message");
          final int _cursorIndexOfError = _cursor.getColumnIndexOrThrow("error");
          final int _cursorIndexOfResponseContentLength = _cursor.getColumnIndexOrThrow("response_content_length");
          final int _cursorIndexOfResponseContentType = _cursor.getColumnIndexOrThrow("response_content_type");
          final int _cursorIndexOfResponseHeaders = _cursor.getColumnIndexOrThrow("response_headers");
          final int _cursorIndexOfResponseBody = _cursor.getColumnIndexOrThrow("response_body");
          final int _cursorIndexOfIsResponseBodyPlainText = _cursor.getColumnIndexOrThrow("response_body_is_plain_text");
          final HttpTransaction _result;
          // Only the first row is read, which is enough because id is the filter; when no row
          // matches, the result is null.
          if(_cursor.moveToFirst()) {
            _result = new HttpTransaction();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _result.setId(_tmpId);
            final Date _tmpRequestDate;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfRequestDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfRequestDate);
            }
            _tmpRequestDate = com.ashokvarma.gander.internal.data.Converters.toDate(_tmp);
            _result.setRequestDate(_tmpRequestDate);
            final Date _tmpResponseDate;
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfResponseDate)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfResponseDate);
            }
            _tmpResponseDate = com.ashokvarma.gander.internal.data.Converters.toDate(_tmp_1);
            _result.setResponseDate(_tmpResponseDate);
            final Long _tmpTookMs;
            if (_cursor.isNull(_cursorIndexOfTookMs)) {
              _tmpTookMs = null;
            } else {
              _tmpTookMs = _cursor.getLong(_cursorIndexOfTookMs);
            }
            _result.setTookMs(_tmpTookMs);
            final String _tmpProtocol;
            _tmpProtocol = _cursor.getString(_cursorIndexOfProtocol);
            _result.setProtocol(_tmpProtocol);
            final String _tmpMethod;
            _tmpMethod = _cursor.getString(_cursorIndexOfMethod);
            _result.setMethod(_tmpMethod);
            final String _tmpUrl;
            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            _result.setUrl(_tmpUrl);
            final String _tmpHost;
            _tmpHost = _cursor.getString(_cursorIndexOfHost);
            _result.setHost(_tmpHost);
            final String _tmpPath;
            _tmpPath = _cursor.getString(_cursorIndexOfPath);
            _result.setPath(_tmpPath);
            final String _tmpScheme;
            _tmpScheme = _cursor.getString(_cursorIndexOfScheme);
            _result.setScheme(_tmpScheme);
            final Long _tmpRequestContentLength;
            if (_cursor.isNull(_cursorIndexOfRequestContentLength)) {
              _tmpRequestContentLength = null;
            } else {
              _tmpRequestContentLength = _cursor.getLong(_cursorIndexOfRequestContentLength);
            }
            _result.setRequestContentLength(_tmpRequestContentLength);
            final String _tmpRequestContentType;
            _tmpRequestContentType = _cursor.getString(_cursorIndexOfRequestContentType);
            _result.setRequestContentType(_tmpRequestContentType);
            _result.setRequestHeaders(com.ashokvarma.gander.internal.data.Converters.toHeaders(_cursor.getString(_cursorIndexOfRequestHeaders)));
            final String _tmpRequestBody;
            _tmpRequestBody = _cursor.getString(_cursorIndexOfRequestBody);
            _result.setRequestBody(_tmpRequestBody);
            final boolean _tmpIsRequestBodyPlainText;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsRequestBodyPlainText);
            _tmpIsRequestBodyPlainText = _tmp_2 != 0;
            _result.setRequestBodyPlainText(_tmpIsRequestBodyPlainText);
            final Integer _tmpResponseCode;
            if (_cursor.isNull(_cursorIndexOfResponseCode)) {
              _tmpResponseCode = null;
            } else {
              _tmpResponseCode = _cursor.getInt(_cursorIndexOfResponseCode);
            }
            _result.setResponseCode(_tmpResponseCode);
            final String _tmpResponseMessage;
            _tmpResponseMessage = _cursor.getString(_cursorIndexOfResponseMessage);
            _result.setResponseMessage(_tmpResponseMessage);
            final String _tmpError;
            _tmpError = _cursor.getString(_cursorIndexOfError);
            _result.setError(_tmpError);
            final Long _tmpResponseContentLength;
            if (_cursor.isNull(_cursorIndexOfResponseContentLength)) {
              _tmpResponseContentLength = null;
            } else {
              _tmpResponseContentLength = _cursor.getLong(_cursorIndexOfResponseContentLength);
            }
            _result.setResponseContentLength(_tmpResponseContentLength);
            final String _tmpResponseContentType;
            _tmpResponseContentType = _cursor.getString(_cursorIndexOfResponseContentType);
            _result.setResponseContentType(_tmpResponseContentType);
            _result.setResponseHeaders(com.ashokvarma.gander.internal.data.Converters.toHeaders(_cursor.getString(_cursorIndexOfResponseHeaders)));
            final String _tmpResponseBody;
            _tmpResponseBody = _cursor.getString(_cursorIndexOfResponseBody);
            _result.setResponseBody(_tmpResponseBody);
            final boolean _tmpIsResponseBodyPlainText;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsResponseBodyPlainText);
            _tmpIsResponseBodyPlainText = _tmp_3 != 0;
            _result.setResponseBodyPlainText(_tmpIsResponseBodyPlainText);
          } else {
            // A deleted or unknown id gives null rather than an empty object, and the LiveData
            // publishes that null to its observers.
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed here; the statement is kept because later recomputations run
          // it again.
          _cursor.close();
        }
      }

      // The bound statement is released only when this object is finalized by the garbage
      // collector, because compute may run any number of times before then.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Inserts or replaces one transaction and returns the row id of the stored row. For example, an
   * object with id 0 is stored with a NULL id, so the returned value is the id the table assigned.
   */
  @Override
  public long insert(HttpTransaction transaction) {
    database.beginTransaction();
    try {
      long _result;
      // insertAndReturnId acquires and releases the shared insert statement itself and returns the
      // inserted row's id.
      _result = insertionAdapter.insertAndReturnId(transaction);
      // Commits only when the insert succeeded; if binding or execution throws, endTransaction
      // rolls the insert back and the exception reaches the caller.
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Rewrites the stored row that has the same id as the given transaction and returns the number
   * of rows changed: 1 when that id exists, 0 when it does not.
   */
  @Override
  public int update(HttpTransaction transactions) {
    database.beginTransaction();
    try {
      // _total starts at 0 and takes the single handle result, so the return value is exactly that
      // count.
      int _total = 0;
      int _result;
      // handle binds all 24 placeholders from this object and runs the UPDATE, returning how many
      // rows it touched.
      _result = updateAdapter.handle(transactions);
      _total += _result;
      database.setTransactionSuccessful();
      return _total;
    } finally {
      // Always closes the transaction; without the successful mark from above, the update is
      // rolled back.
      database.endTransaction();
    }
  }
}
