package app.data.mainpage;

import app.login.listener.CoroutineUtils;

import s.d0;

/**
 * a resumes the continuation with a failure built from t; b resumes it with response.b.
 */
public final class AwaitCallback implements s.d_2 {
    public final n.m.d_2 continuation;

    @Override
    public void a(s.b call, Throwable t) {
        if (call == null) {
            n.o.b.d_2.f("call");
            throw null;
        } else if (t == null) {
            n.o.b.d_2.f("t");
            throw null;
        } else {
            continuation.h(CoroutineUtils.createFailure(t));
        }
    }

    @Override
    public void b(s.b call, d0 response) {
        if (call == null) {
            n.o.b.d_2.f("call");
            throw null;
        } else if (response == null) {
            n.o.b.d_2.f("response");
            throw null;
        } else {
            Object result = response.b;
            // A null response.b becomes a failure, so the continuation is never resumed with null.
            if (result != null) {
                continuation.h(result);
            } else {
                continuation.h(CoroutineUtils.createFailure(new RuntimeException("response body is null")));
            }
        }
    }

    public AwaitCallback(n.m.d_2 continuation) {
        this.continuation = continuation;
    }
}
