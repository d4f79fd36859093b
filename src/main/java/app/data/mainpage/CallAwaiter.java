package app.data.mainpage;

import app.network.api.TaskApi;
import app.login.listener.CoroutineUtils;

public final class CallAwaiter {
    public static CallAwaiter instance = null;
    /**
     * Creating a CallAwaiter loads ApiClient, whose static setup builds the HTTP client.
     */
    public final TaskApi apiService = ApiClient.instance.create(TaskApi.class);

    // suspends until the call's callback resumes the continuation
    public final <T> Object await(s.b<T> call, n.m.d_2<? super T> continuation) {
        try {
            n.m.j.a suspended = n.m.j.a.COROUTINE_SUSPENDED;
            n.m.i safeContinuation = new n.m.i<>(CoroutineUtils.intercepted(continuation));
            AwaitCallback cb = new AwaitCallback(safeContinuation);
            call.U(cb);
            Object result = safeContinuation.result;
            n.m.j.a undecided = n.m.j.a.UNDECIDED;
            decided: {
                if (result == undecided) {
                    // Still undecided means the callback has not run yet, so it is marked
                    // suspended. If the swap fails, the callback has just resumed, so the result
                    // is read again.
                    if (n.m.i.b.compareAndSet(safeContinuation, undecided, suspended)) {
                        result = suspended;
                        break decided;
                    }
                    result = safeContinuation.result;
                }
                if (result != n.m.j.a.RESUMED) {
                    // A failure wrapper is unwrapped and its exception thrown to the caller.
                    if (result instanceof n.f.a) {
                        throw ((n.f.a) result).a_4;
                    }
                } else {
                    result = suspended;
                }
            }
            if (result == suspended && continuation == null) {
                n.o.b.d_2.f("frame");
                throw null;
            }
            return result;
        } catch (Throwable t) {
            // rethrow throws t unchanged, including checked exceptions that await does not
            // declare.
            throw rethrow(t);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
