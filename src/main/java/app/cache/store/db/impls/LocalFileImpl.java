/*
 * Single-instance store of FileEntity rows through DatabaseHolder's file DAO. getDefaultEntity
 * looks up a new ApkInstallChecker by name and returns the stored row when one exists. load starts
 * an UpdateJob on GlobalScope with the path, size and callback and returns at once; the job
 * reaches the private insert through access$update.
 */
package app.cache.store.db.impls;

import app.cache.store.db.DatabaseHolder;
import app.cache.store.db.entity.FileEntity;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.GlobalScope;
import org.jetbrains.annotations.NotNull;

public final class LocalFileImpl {
    @NotNull
    public static final LocalFileImpl INSTANCE = new LocalFileImpl();

    private final void update(FileEntity entity) {
        DatabaseHolder.INSTANCE.getFileDao().insert(entity);
    }

    // Returns the stored entity with the same name, or the given one if none is stored.
    private final FileEntity resolve(FileEntity entity) {
        FileEntity stored = DatabaseHolder.INSTANCE.getFileDao().get(entity.getName());
        // Example: with nothing stored under the entity's name, the new unsaved entity itself
        // comes back.
        return stored != null ? stored : entity;
    }

    // Lets the coroutine body reach the private update(FileEntity).
    public static final void access$update(LocalFileImpl holder, FileEntity entity) {
        holder.update(entity);
    }

    @NotNull
    public final FileEntity getDefaultEntity() {
        return resolve(new ApkInstallChecker());
    }

    public final void load(@NotNull String path, int size, @NotNull Function0<Unit> callback) {
        update(new ApkInstallChecker(), path, size, callback);
    }

    private final void update(FileEntity entity, String path, int size, Function0<Unit> callback) {
        // GlobalScope ties the job to no lifecycle, so it keeps running after the caller is gone;
        // the default start schedules it right away.
        BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new UpdateJob(entity, path, size, callback, null));
    }
}
