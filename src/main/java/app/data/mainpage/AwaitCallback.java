/*
 * Bridges a Retrofit callback to a coroutine continuation, so a caller suspended in
 * CallAwaiter.await gets the call's outcome. CallAwaiter creates one per call around a
 * SafeContinuation, and Retrofit invokes one of these methods when the call ends.
 */
package app.data.mainpage;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * onFailure resumes the continuation with a failure built from t; onResponse resumes it with
 * response.body().
 */
public final class AwaitCallback implements Callback {
    public final Continuation continuation;

    @Override
    public void onFailure(Call call, Throwable t) {
        // Intrinsics.checkNotNullParameter itself throws a NullPointerException naming the
        // parameter, so the throw null after it is not reached.
        if (call == null) {
            Intrinsics.checkNotNullParameter(call, "call");
            throw null;
        } else if (t == null) {
            Intrinsics.checkNotNullParameter(t, "t");
            throw null;
        } else {
            continuation.resumeWith(ResultKt.createFailure(t));
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (call == null) {
            Intrinsics.checkNotNullParameter(call, "call");
            throw null;
        } else if (response == null) {
            Intrinsics.checkNotNullParameter(response, "response");
            throw null;
        } else {
            // Retrofit returns a null body for non-2xx responses, so HTTP errors also end here as
            // the "response body is null" failure.
            Object result = response.body();
            // A null response.body() becomes a failure, so the continuation is never resumed with null.
            if (result != null) {
                continuation.resumeWith(result);
            } else {
                continuation.resumeWith(ResultKt.createFailure(new RuntimeException("response body is null")));
            }
        }
    }

    public AwaitCallback(Continuation continuation) {
        this.continuation = continuation;
    }
}
