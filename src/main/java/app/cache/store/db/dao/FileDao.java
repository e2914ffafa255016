/*
 * Declares the Room data access contract for the files table: an insert that replaces any row with
 * the same key, and a lookup by name that may return null.
 */
package app.cache.store.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import app.cache.store.db.entity.FileEntity;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Dao
public interface FileDao {
   @Insert(
      onConflict = OnConflictStrategy.REPLACE
   )
   void insert(@NotNull FileEntity entity);

   @Query("SELECT * FROM files WHERE name == :name")
   @Nullable
   FileEntity get(@NotNull String name);
}
