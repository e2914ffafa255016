/*
 * Room entity for the files table, keyed by name, holding a size and a path. FileDao_Impl.get
 * builds rows with the no-argument constructor and then the setters. That constructor goes through
 * the default-argument constructor to get an empty name and size 0, and path starts empty until
 * setPath or update runs.
 */
package app.cache.store.db.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import app.cache.store.StringCipher;

@Entity(
   tableName = "files"
)
public class FileEntity {
   @NonNull
   @PrimaryKey
   @NotNull
   public String name;
   @NonNull
   public int size;
   @NonNull
   @NotNull
   public String path;

   public FileEntity(@NotNull String name, int size) {
      Intrinsics.checkNotNullParameter(name, StringCipher.decrypt(new byte[0], new byte[0]));
      // path has no constructor parameter, so it keeps this empty value; the empty name is
      // overwritten two lines below.
      this.name = "";
      this.path = "";
      this.name = name;
      this.size = size;
   }

   public FileEntity() {
      this("", 0, 2, null);
   }

   @NotNull
   public final String getName() {
      return this.name;
   }

   public final void setName(@NotNull String name) {
      Intrinsics.checkNotNullParameter(name, StringCipher.decrypt(new byte[0], new byte[0]));
      this.name = name;
   }

   public final void setSize(int size) {
      this.size = size;
   }

   public final void setPath(@NotNull String path) {
      Intrinsics.checkNotNullParameter(path, StringCipher.decrypt(new byte[0], new byte[0]));
      this.path = path;
   }

   @NotNull
   public final FileEntity update(@NotNull String path, int size) {
      Intrinsics.checkNotNullParameter(path, StringCipher.decrypt(new byte[0], new byte[0]));
      this.path = path;
      this.size = size;
      return this;
   }

   @NotNull
   public final String getPath() {
      return this.path;
   }

   public final int getSize() {
      return this.size;
   }

   // Default-argument constructor: bit 2 of the mask selects the default size of 0.
   public FileEntity(String name, int size, int mask, DefaultConstructorMarker marker) {
      // With mask 2 and size 7, (2 & 2) != 0 passes 0; with mask 0 the 7 is kept.
      this(name, (mask & 2) != 0 ? 0 : size);
   }

   @NotNull
   public String emptyValue() {
      return "";
   }
}
