/*
 * Room database implementation that hands out a FileDao over one table. createOpenHelper wraps a
 * RoomOpenHelper delegate in a helper from the configured factory. The delegate creates and drops
 * tables, passes lifecycle events on to the registered callbacks, and checks the stored schema
 * when the database opens. createInvalidationTracker watches that same single table.
 * clearAllTables empties it inside a transaction, and getDao builds one shared FileDao_Impl on
 * first use.
 */
package com.valmelor.base_api_plugin.db;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import app.cache.store.StringCipher;
import app.cache.store.db.dao.FileDao_Impl;
import app.cache.store.db.dao.FileDao;

public final class MyRoomDatabase_Impl extends MyRoomDatabase {
   /**
    * Cached DAO. It is volatile so that the unlocked read in getDao sees an instance fully
    * published by another thread.
    */
   public volatile FileDao _fileDao;

   @Override
   public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
      // Delegate(1) declares schema version 1, which RoomOpenHelper compares with the version
      // stored in the database to choose create, migrate or open handling.
      RoomOpenHelper _openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
         @Override
         public void createAllTables(SupportSQLiteDatabase _db) {
            // Runs three statements on a newly created database; their text comes from
            // StringCipher.decrypt.
            _db.execSQL(StringCipher.decrypt(new byte[0], new byte[0]));
            _db.execSQL(StringCipher.decrypt(new byte[0], new byte[0]));
            _db.execSQL(StringCipher.decrypt(new byte[0], new byte[0]));
         }

         @Override
         public void dropAllTables(SupportSQLiteDatabase _db) {
            // Runs when the tables must be dropped, then tells each registered callback through
            // onDestructiveMigration.
            _db.execSQL(StringCipher.decrypt(new byte[0], new byte[0]));
            // mCallbacks can be null when no callbacks were registered, so every loop over it in
            // this delegate is guarded.
            if (MyRoomDatabase_Impl.this.mCallbacks != null) {
               int _size = MyRoomDatabase_Impl.this.mCallbacks.size();

               for(int _i = 0; _i < _size; ++_i) {
                  ((RoomDatabase.Callback)MyRoomDatabase_Impl.this.mCallbacks.get(_i)).onDestructiveMigration(_db);
               }
            }

         }

         @Override
         public void onCreate(SupportSQLiteDatabase _db) {
            if (MyRoomDatabase_Impl.this.mCallbacks != null) {
               int _size = MyRoomDatabase_Impl.this.mCallbacks.size();

               for(int _i = 0; _i < _size; ++_i) {
                  ((RoomDatabase.Callback)MyRoomDatabase_Impl.this.mCallbacks.get(_i)).onCreate(_db);
               }
            }

         }

         @Override
         public void onOpen(SupportSQLiteDatabase _db) {
            // The open database is stored before the invalidation tracker is set up and before
            // callbacks run, so both can already use it.
            MyRoomDatabase_Impl.this.mDatabase = _db;
            MyRoomDatabase_Impl.this.internalInitInvalidationTracker(_db);
            if (MyRoomDatabase_Impl.this.mCallbacks != null) {
               int _size = MyRoomDatabase_Impl.this.mCallbacks.size();

               for(int _i = 0; _i < _size; ++_i) {
                  ((RoomDatabase.Callback)MyRoomDatabase_Impl.this.mCallbacks.get(_i)).onOpen(_db);
               }
            }

         }

         @Override
         public void onPreMigrate(SupportSQLiteDatabase _db) {
            // Full-text-search sync triggers are dropped before migrations run.
            DBUtil.dropFtsSyncTriggers(_db);
         }

         @Override
         public void onPostMigrate(SupportSQLiteDatabase _db) {
         }

         @Override
         public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
            // Expected shape of the table: three non-null columns with no defaults, the first at
            // primary-key position 1, and no foreign keys or indices.
            HashMap<String, TableInfo.Column> _columnsNo4 = new HashMap<>(3);
            _columnsNo4.put(StringCipher.decrypt(new byte[0], new byte[0]), new TableInfo.Column(StringCipher.decrypt(new byte[0], new byte[0]), StringCipher.decrypt(new byte[0], new byte[0]), true, 1, (String)null, 1));
            _columnsNo4.put(StringCipher.decrypt(new byte[0], new byte[0]), new TableInfo.Column(StringCipher.decrypt(new byte[0], new byte[0]), StringCipher.decrypt(new byte[0], new byte[0]), true, 0, (String)null, 1));
            _columnsNo4.put(StringCipher.decrypt(new byte[0], new byte[0]), new TableInfo.Column(StringCipher.decrypt(new byte[0], new byte[0]), StringCipher.decrypt(new byte[0], new byte[0]), true, 0, (String)null, 1));
            HashSet<TableInfo.ForeignKey> _foreignKeysNo4 = new HashSet<>(0);
            HashSet<TableInfo.Index> _indicesNo4 = new HashSet<>(0);
            TableInfo _infoNo4 = new TableInfo(StringCipher.decrypt(new byte[0], new byte[0]), _columnsNo4, _foreignKeysNo4, _indicesNo4);
            TableInfo _existingNo4 = TableInfo.read(_db, StringCipher.decrypt(new byte[0], new byte[0]));
            // If the expected TableInfo differs from the one read from the database, the result
            // fails with a message joining both descriptions, and Room then refuses to open.
            if (!_infoNo4.equals(_existingNo4)) {
               return new RoomOpenHelper.ValidationResult(false, StringCipher.decrypt(new byte[0], new byte[0]) + _infoNo4 + StringCipher.decrypt(new byte[0], new byte[0]) + _existingNo4);
            } else {
               return new RoomOpenHelper.ValidationResult(true, (String)null);
            }
         }
      }, StringCipher.decrypt(new byte[0], new byte[0]), StringCipher.decrypt(new byte[0], new byte[0]));
      Context context = config.context;
      // Passing the RoomOpenHelper as the callback routes the framework's create, upgrade and open
      // events into the delegate above.
      SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(context).name(config.name).callback(_openHelper).build();
      SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
      return _helper;
   }

   @Override
   public InvalidationTracker createInvalidationTracker() {
      HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
      HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
      // The empty maps mean there are no shadow tables and no views, so only the one named table
      // is tracked.
      return new InvalidationTracker(this, _shadowTablesMap, _viewTables, StringCipher.decrypt(new byte[0], new byte[0]));
   }

   @Override
   public void clearAllTables() {
      // Throws when called on the main thread, because the work below is blocking database writes.
      super.assertNotMainThread();
      SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();

      try {
         super.beginTransaction();
         _db.execSQL(StringCipher.decrypt(new byte[0], new byte[0]));
         super.setTransactionSuccessful();
      } finally {
         super.endTransaction();
         // These run in finally, so they happen whether or not the delete succeeded. A query is
         // run and closed, then one more statement runs, but only when no outer transaction is
         // still open.
         _db.query(StringCipher.decrypt(new byte[0], new byte[0])).close();
         if (!_db.inTransaction()) {
            _db.execSQL(StringCipher.decrypt(new byte[0], new byte[0]));
         }

      }

   }

   @Override
   public FileDao getDao() {
      // Lazily create the DAO with double-checked locking on the volatile field.
      if (this._fileDao != null) {
         return this._fileDao;
      } else {
         synchronized (this) {
            // This second check inside the lock stops two threads that both saw null from each
            // building a separate instance.
            if (this._fileDao == null) {
               this._fileDao = new FileDao_Impl(this);
            }

            return this._fileDao;
         }
      }
   }
}
