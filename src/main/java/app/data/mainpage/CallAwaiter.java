/*
 * Turns a Retrofit call into a suspend-style result: await enqueues the call with an AwaitCallback
 * and returns either the value or COROUTINE_SUSPENDED. Constructing a CallAwaiter creates its
 * TaskApi proxy through ApiClient.create.
 */
package app.data.mainpage;

import app.network.api.TaskApi;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.SafeContinuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;

public final class CallAwaiter {
    public static CallAwaiter instance = null;
    /**
     * The first use here loads ApiClient, so the client and Retrofit setup run at that point if
     * they have not already.
     */
    public final TaskApi apiService = ApiClient.instance.create(TaskApi.class);

    // suspends until the call's callback resumes the continuation
    public final <T> Object await(Call<T> call, Continuation<? super T> continuation) {
        try {
            CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            // intercepted makes the resume run on the continuation's dispatcher. SafeContinuation
            // lets a callback that has already finished be returned directly here instead of
            // suspending.
            SafeContinuation safeContinuation = new SafeContinuation<>(IntrinsicsKt.intercepted(continuation));
            AwaitCallback cb = new AwaitCallback(safeContinuation);
            call.enqueue(cb);
            // COROUTINE_SUSPENDED until the callback has run; a failure is thrown here.
            Object result = safeContinuation.getOrThrow();
            if (result == suspended && continuation == null) {
                Intrinsics.checkNotNullParameter(continuation, "frame");
                throw null;
            }
            return result;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
