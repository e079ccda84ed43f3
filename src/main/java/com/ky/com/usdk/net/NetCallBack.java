package com.ky.com.usdk.net;

/**
 * Result of a usdk request: S on success, F on failure.
 */
public interface NetCallBack<S, F> {
    void onSuccess(S s);

    void onFail(F f);
}
