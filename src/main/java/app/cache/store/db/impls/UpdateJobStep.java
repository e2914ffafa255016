/*
 * Coroutine body that UpdateJob runs inside withContext on the main dispatcher; it calls the
 * supplied callback once and finishes without suspending.
 */
package app.cache.store.db.impls;

import app.cache.store.StringCipher;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Coroutine body that only runs the callback.
@DebugMetadata(c = "com.valmelor.base_api_plugin.db.impls.LocalFileImpl$update$1$1", f = "LocalFileImpl.kt", i = {}, l = {}, m = "invokeSuspend", n = {}, s = {})
public final class UpdateJobStep extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    // Only 0 is a valid state, because the body has no suspension point and never advances the
    // label.
    public int label;
    public final Function0<Unit> callback;

    public UpdateJobStep(Function0<Unit> callback, Continuation<? super UpdateJobStep> continuation) {
        super(2, (Continuation<Object>) continuation);
        this.callback = callback;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        // The suspension sentinel is fetched but not compared, since nothing here can suspend.
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (this.label) {
            case 0:
                // Rethrows a failure that was passed in as the resume value, before the callback
                // gets to run.
                ResultKt.throwOnFailure(obj);
                // An exception thrown by the callback propagates out of invokeSuspend to the
                // withContext call in UpdateJob.
                this.callback.invoke();
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException(StringCipher.decrypt(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(@Nullable Object obj, @NotNull Continuation<?> continuation) {
        // Copies only the callback and ignores obj, so each run gets a fresh instance starting at
        // label 0.
        return (Continuation<Unit>) (Continuation) new UpdateJobStep(this.callback, (Continuation) continuation);
    }

    @Override
    @Nullable
    public final Object invoke(@NotNull CoroutineScope coroutineScope, @Nullable Continuation<? super Unit> continuation) {
        // Runs a new instance with Unit as the resume value; the result is always Unit because the
        // body never suspends.
        return ((UpdateJobStep) (Object) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
