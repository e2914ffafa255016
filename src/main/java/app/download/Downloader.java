/*
 * Downloads a URL into a file and reports the outcome through DownloadCallback. download enqueues
 * an asynchronous request through NetworkApi's service: a transport failure calls onDownloadFailed
 * at once, while any response launches a DownloadCompletion on the main dispatcher in the global
 * scope. That coroutine calls the private writeBody through an accessor; writeBody switches to the
 * IO dispatcher with withContext, copies the body into the file named by resolvePath, and returns
 * a Boolean that becomes the success or failure callback. Nothing is kept between downloads
 * besides the static tag and companion.
 */
package app.download;

import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.Boxing;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.cache.store.StringCipher;
import app.util.core.log.LogWrapper;

public final class Downloader {
    @NotNull
    public static final String TAG = StringCipher.decrypt(new byte[]{}, new byte[]{});
    @NotNull
    public static final Companion Companion = new Companion(null);

    /**
     * onDownloadSuccess receives the path that was given to download; onDownloadFailed carries no
     * detail about the cause.
     */
    public interface DownloadCallback {
        void onDownloadSuccess(@NotNull String path);

        void onDownloadFailed();
    }

    // Accessor used by DownloadCompletion to reach the private writeBody.
    public static final Object access$writeBody(Downloader downloader, ResponseBody body, String path,
            Continuation continuation) {
        return downloader.writeBody(body, path, continuation);
    }

    // Accessor used by the write task to reach the private resolvePath.
    public static final String access$resolvePath(Downloader downloader, String path) {
        return downloader.resolvePath(path);
    }

    /**
     * Returns as soon as the request is enqueued; the outcome arrives later through callback.
     */
    public final void download(@NotNull String url, @NotNull String path, @NotNull DownloadCallback callback) {
        LogWrapper.logError(StringCipher.decrypt(new byte[]{}, new byte[]{}),
                StringCipher.decrypt(new byte[]{}, new byte[]{}) + Thread.currentThread().getName());
        NetworkApi.INSTANCE.getService().getFile(url).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NotNull Call<ResponseBody> call, @NotNull Response<ResponseBody> response) {
                LogWrapper.logError(StringCipher.decrypt(new byte[]{}, new byte[]{}),
                        StringCipher.decrypt(new byte[]{}, new byte[]{}) + Thread.currentThread().getName());
                // The status code is not checked here; the response goes straight to
                // DownloadCompletion. GlobalScope ties the job to no lifecycle, and the null
                // completion is replaced when launch calls create.
                BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT,
                        new DownloadCompletion(Downloader.this, response, path, callback, null));
            }

            @Override
            public void onFailure(@NotNull Call<ResponseBody> call, @NotNull Throwable t) {
                LogWrapper.logError(StringCipher.decrypt(new byte[]{}, new byte[]{}),
                        StringCipher.decrypt(new byte[]{}, new byte[]{}) + t.getMessage());
                // Nothing is written in this case; the failure is reported straight away.
                callback.onDownloadFailed();
            }
        });
    }

    /**
     * Returns either the suspension marker or a boxed Boolean, which DownloadCompletion tells
     * apart; WriteTask captures body and path from this method.
     */
    private final Object writeBody(ResponseBody body, String path, Continuation<? super Boolean> continuation) {
        @DebugMetadata(c = "", f = "DownloadFiles.kt", i = {}, l = {}, m = "invokeSuspend", n = {}, s = {})
        final class WriteTask extends SuspendLambda
                implements Function2<CoroutineScope, Continuation<? super Boolean>, Object> {
            // Only 0 is valid, because the task never suspends and so runs in a single pass.
            public int label;

            public WriteTask(Continuation<? super WriteTask> completion) {
                super(2, (Continuation) completion);
            }

            @Override
            @Nullable
            public final Object invokeSuspend(@NotNull Object result) {
                IntrinsicsKt.getCOROUTINE_SUSPENDED();
                if (label != 0) {
                    throw new IllegalStateException(StringCipher.decrypt(new byte[]{}, new byte[]{}));
                }
                ResultKt.throwOnFailure(result);
                LogWrapper.logError(StringCipher.decrypt(new byte[]{}, new byte[]{}),
                        StringCipher.decrypt(new byte[]{}, new byte[]{}) + Thread.currentThread().getName());
                // resolvePath hands the path back unchanged, so a null or empty path given to
                // download yields false before any file is opened.
                String resultPath = access$resolvePath(Downloader.this, path);
                if (TextUtils.isEmpty(resultPath)) {
                    return Boxing.boxBoolean(false);
                }
                // FileOutputStream creates or truncates this file; if it cannot be opened, the
                // IOException is caught below and the result is false.
                File file = new File(resultPath);
                boolean success = false;
                InputStream inputStream = null;
                FileOutputStream outputStream = null;
                // Streams are closed before the result is returned; a failed close counts as a failure.
                try {
                    try {
                        // With a 4096-byte buffer, a 10000-byte body is copied in reads of 4096,
                        // 4096 and 1808 bytes, though a read may return fewer bytes than the
                        // buffer holds.
                        byte[] fileReader = new byte[4096];
                        // The returned length is discarded; the loop relies only on end of stream.
                        body.contentLength();
                        inputStream = body.byteStream();
                        outputStream = new FileOutputStream(file);
                        while (true) {
                            int read = inputStream.read(fileReader);
                            // -1 marks end of stream: the output is flushed before leaving the
                            // loop.
                            if (read == -1) {
                                outputStream.flush();
                                LogWrapper.logError(StringCipher.decrypt(new byte[]{}, new byte[]{}),
                                        StringCipher.decrypt(new byte[]{}, new byte[]{}));
                                break;
                            }
                            outputStream.write(fileReader, 0, read);
                        }
                        // Reached only after the whole body has been copied without an
                        // IOException.
                        success = true;
                    } catch (IOException e) {
                        LogWrapper.logError(StringCipher.decrypt(new byte[]{}, new byte[]{}),
                                StringCipher.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
                    } finally {
                        if (inputStream != null) {
                            inputStream.close();
                        }
                        if (outputStream != null) {
                            outputStream.close();
                        }
                    }
                } catch (IOException e) {
                    success = false;
                    LogWrapper.logError(StringCipher.decrypt(new byte[]{}, new byte[]{}),
                            StringCipher.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
                }
                return Boxing.boxBoolean(success);
            }

            @Override
            @NotNull
            public final Continuation<Unit> create(@Nullable Object value, @NotNull Continuation<?> completion) {
                // value is ignored; the task needs no state beyond what it captured from
                // writeBody.
                return (Continuation<Unit>) (Continuation) new WriteTask((Continuation) completion);
            }

            @Override
            @Nullable
            public final Object invoke(@NotNull CoroutineScope scope, @Nullable Continuation<? super Boolean> completion) {
                return ((WriteTask) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
            }
        }
        // withContext runs the task on the IO dispatcher and resumes the caller with its Boolean
        // once it finishes.
        return BuildersKt.withContext(Dispatchers.getIO(), new WriteTask(null), continuation);
    }

    /**
     * The empty check in WriteTask depends on what this returns.
     */
    private final String resolvePath(String path) {
        return path;
    }

    public static final class Companion {
        public Companion() {}

        /**
         * The marker argument is ignored; this constructor does the same as the no-argument one.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
