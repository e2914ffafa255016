/*
 * Runs as a coroutine on the main dispatcher after Downloader.download gets an HTTP response: it
 * hands the response body to the downloader's writeBody, waits while that write runs on the IO
 * dispatcher, then reports the outcome through the callback. The label field records how far it
 * has got, so that resuming after writeBody suspends skips the write and goes straight to the
 * callback. The downloader, response, path and callback are fixed at construction and copied into
 * each fresh instance by create.
 */
package app.download;

import okhttp3.ResponseBody;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlinx.coroutines.CoroutineScope;
import retrofit2.Response;
import app.cache.store.StringCipher;
import app.util.core.log.LogWrapper;
import app.download.Downloader.DownloadCallback;

@DebugMetadata(c = "", f = "DownloadFiles.kt", i = {}, l = 29, m = "invokeSuspend", n = {}, s = {})
public final class DownloadCompletion extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final String path;
    public final DownloadCallback callback;
    public final Downloader downloader;
    public final Response<ResponseBody> response;
    // 0 means writeBody has not been called yet; 1 means it was called and this coroutine is
    // waiting for, or resuming with, its Boolean; any other value throws.
    public int label;

    public DownloadCompletion(Downloader downloader, Response<ResponseBody> response, String path, DownloadCallback callback, Continuation<? super DownloadCompletion> completion) {
        super(2, (Continuation) completion);
        this.downloader = downloader;
        this.response = response;
        this.path = path;
        this.callback = callback;
    }

    @Override
    @Nullable
    public final Object invoke(@NotNull CoroutineScope coroutineScope, @Nullable Continuation<? super Unit> completion) {
        // A fresh instance from create is run with Unit as its first result, so each launch starts
        // at label 0.
        return ((DownloadCompletion) create(coroutineScope, completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(@Nullable Object value, @NotNull Continuation<?> completion) {
        // The scope passed as value is ignored; only the four captured fields carry over.
        return (Continuation<Unit>) (Continuation) new DownloadCompletion(this.downloader, this.response, this.path, this.callback, (Continuation) completion);
    }


    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();

        int state = this.label;
        if (state != 0) {
            if (state != 1) {
                throw new IllegalStateException(StringCipher.decrypt(new byte[]{}, new byte[]{}));
            }
            // On resumption, result holds writeBody's Boolean, or a failure that throwOnFailure
            // rethrows here.
            ResultKt.throwOnFailure(result);
        } else {
            ResultKt.throwOnFailure(result);
            Downloader downloader = this.downloader;
            Object body = this.response.body();
            // A response with no body is rejected with an exception here, before anything is
            // written or reported.
            Intrinsics.checkNotNull(body);
            String targetPath = this.path;
            // The label is set before the call, so when writeBody later resumes this coroutine it
            // takes the state-1 branch.
            this.label = 1;
            result = Downloader.access$writeBody(downloader, (ResponseBody) body, targetPath, this);
            if (result == suspended) {
                return suspended;
            }
        }

        // Both the direct path and the resumed path reach here with result holding the Boolean
        // from the write.
        boolean success = (Boolean) result;

        LogWrapper.logError(StringCipher.decrypt(new byte[]{}, new byte[]{}), StringCipher.decrypt(new byte[]{}, new byte[]{}) + Thread.currentThread().getName());

        if (success) {
            // The path reported is the one passed to download, unchanged.
            this.callback.onDownloadSuccess(this.path);
        } else {
            this.callback.onDownloadFailed();
        }
        return Unit.INSTANCE;
    }
}
