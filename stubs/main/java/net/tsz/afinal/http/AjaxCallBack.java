// Stand-in for the afinal library's AjaxCallBack: what FinalHttp.post reports. onStart runs on
// the caller's thread when the request starts; onSuccess (the response body as a String) or
// onFailure runs later on the main looper. Callers override these and call super.
package net.tsz.afinal.http;

public abstract class AjaxCallBack<T> {

    public void onStart() {
    }

    public void onSuccess(T t) {
    }

    public void onFailure(Throwable t, int errorNo, String strMsg) {
    }
}
