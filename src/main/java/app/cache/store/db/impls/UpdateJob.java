/*
 * Runs as a suspendable coroutine body. It applies a new path and size to a FileEntity and passes
 * the entity to LocalFileImpl's update. It then switches to the main dispatcher, where
 * UpdateJobStep runs the caller's callback. The label field records progress, so resuming after
 * the dispatcher switch skips the entity work. create copies the four captured values into a fresh
 * instance, and invoke builds one and starts it at label 0.
 */
package app.cache.store.db.impls;

import app.cache.store.StringCipher;
import app.cache.store.db.entity.FileEntity;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Coroutine body: updates and saves the entity, then runs the callback on another dispatcher.
@DebugMetadata(c = "com.valmelor.base_api_plugin.db.impls.LocalFileImpl$update$1", f = "LocalFileImpl.kt", i = {}, l = {26}, m = "invokeSuspend", n = {}, s = {})
public final class UpdateJob extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    // Resume point: 0 means not started, and 1 means the main-dispatcher step has been entered;
    // any other value fails.
    public int label;
    public final FileEntity entity;
    public final String path;
    public final int size;
    public final Function0<Unit> callback;

    public UpdateJob(FileEntity entity, String path, int size, Function0<Unit> callback, Continuation<? super UpdateJob> continuation) {
        super(2, (Continuation<Object>) continuation);
        this.entity = entity;
        this.path = path;
        this.size = size;
        this.callback = callback;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        // Sentinel compared with the result of withContext to tell whether the coroutine actually
        // suspended.
        Object coroutine_suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(obj);
                // The entity is changed first, so the update call that follows sees the new path
                // and size.
                this.entity.update(this.path, this.size);
                LocalFileImpl.access$update(LocalFileImpl.INSTANCE, this.entity);
                MainCoroutineDispatcher dispatcher = Dispatchers.getMain();
                UpdateJobStep step = new UpdateJobStep(this.callback, null);
                // Set before withContext so that, if it suspends, the later resume enters case 1
                // instead of updating and saving the entity a second time.
                this.label = 1;
                if (BuildersKt.withContext(dispatcher, step, this) == coroutine_suspended) {
                    return coroutine_suspended;
                }
                break;
            case 1:
                // Rethrows a failure from the callback step, which arrives as the resume value.
                ResultKt.throwOnFailure(obj);
                break;
            default:
                throw new IllegalStateException(StringCipher.decrypt(new byte[]{}, new byte[]{}));
        }
        return Unit.INSTANCE;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(@Nullable Object obj, @NotNull Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new UpdateJob(this.entity, this.path, this.size, this.callback, (Continuation) continuation);
    }

    @Override
    @Nullable
    public final Object invoke(@NotNull CoroutineScope coroutineScope, @Nullable Continuation<? super Unit> continuation) {
        // Each invoke runs a new instance from create, so the label of the receiving instance is
        // never advanced.
        return ((UpdateJob) (Object) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
