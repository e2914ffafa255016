/*
 * Implements FileDao against a RoomDatabase. insert runs the shared insertion adapter inside a
 * transaction. get binds the name into a pooled query and maps at most the first row onto a new
 * FileEntity. Both methods assert they are not inside a suspending transaction, and the SQL text
 * and column names come from StringCipher.decrypt at call time.
 */
package app.cache.store.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.cache.store.StringCipher;
import app.cache.store.db.entity.FileEntity;

public final class FileDao_Impl implements FileDao {
   public final RoomDatabase db;
   public final EntityInsertionAdapter<FileEntity> insertionAdapter;

   public FileDao_Impl(RoomDatabase database) {
      this.db = database;
      // The adapter is created once and reused for every insert; bind fills placeholders 1 to 3 in
      // name, size, path order, which must match the statement from createQuery.
      this.insertionAdapter = new EntityInsertionAdapter<FileEntity>(database) {
         @Override
         public String createQuery() {
            return StringCipher.decrypt(new byte[0], new byte[0]);
         }

         @Override
         public void bind(SupportSQLiteStatement statement, FileEntity entity) {
            // A null name binds SQL NULL rather than passing null to bindString.
            if(entity.getName() == null) {
               statement.bindNull(1);
            } else {
               statement.bindString(1, entity.getName());
            }

            statement.bindLong(2, (long)entity.getSize());
            if(entity.getPath() == null) {
               statement.bindNull(3);
            } else {
               statement.bindString(3, entity.getPath());
            }

         }
      };
   }

   @Override
   public void insert(FileEntity entity) {
      this.db.assertNotSuspendingTransaction();
      // endTransaction in the finally block commits only if setTransactionSuccessful was reached,
      // so an exception from the adapter rolls the insert back.
      this.db.beginTransaction();

      try {
         this.insertionAdapter.insert(entity);
         this.db.setTransactionSuccessful();
      } finally {
         this.db.endTransaction();
      }

   }

   @Override
   public FileEntity get(String name) {
      StringCipher.decrypt(new byte[0], new byte[0]);
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire(StringCipher.decrypt(new byte[0], new byte[0]), 1);
      if(name == null) {
         query.bindNull(1);
      } else {
         query.bindString(1, name);
      }

      this.db.assertNotSuspendingTransaction();
      FileEntity entity = null;
      Cursor cursor = DBUtil.query(this.db, query, false, null);

      try {
         int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringCipher.decrypt(new byte[0], new byte[0]));
         int sizeIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringCipher.decrypt(new byte[0], new byte[0]));
         int pathIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringCipher.decrypt(new byte[0], new byte[0]));
         // Only the first row is read; when no row matches, entity stays null and get returns
         // null.
         if(cursor.moveToFirst()) {
            entity = new FileEntity();
            entity.setName(cursor.getString(nameIndex));
            entity.setSize(cursor.getInt(sizeIndex));
            entity.setPath(cursor.getString(pathIndex));
         }
      } finally {
         // Closing the cursor and releasing the query here returns the pooled query even when a
         // column lookup throws.
         cursor.close();
         query.release();
      }

      return entity;
   }
}
