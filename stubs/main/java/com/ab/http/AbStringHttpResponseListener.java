// Stand-in for the AndBase library's AbStringHttpResponseListener: what AbHttpUtil.post
// reports, in this order: onStart (caller's thread), then onSuccess or onFailure, then
// onFinish (main looper).
package com.ab.http;

public abstract class AbStringHttpResponseListener {

    public abstract void onSuccess(int statusCode, String content);

    public abstract void onStart();

    public abstract void onFinish();

    public abstract void onFailure(int statusCode, String content, Throwable error);
}
