// Stand-in for the AndBase library's AbHttpUtil: post() hands the request to afinal's
// FinalHttp (the one POST of stubs/) and passes its callbacks on to the
// AbStringHttpResponseListener.
package com.ab.http;

import android.content.Context;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

public class AbHttpUtil {

    private static AbHttpUtil instance;

    private final FinalHttp finalHttp = new FinalHttp();

    public static AbHttpUtil getInstance(Context context) {
        if (instance == null) {
            instance = new AbHttpUtil();
        }
        return instance;
    }

    public void post(String url, AbRequestParams params, final AbStringHttpResponseListener listener) {
        finalHttp.post(url, params.params, new AjaxCallBack<Object>() {
            @Override
            public void onStart() {
                listener.onStart();
            }

            // FinalHttp calls onSuccess for 2xx replies only; the stand-in server answers 200
            @Override
            public void onSuccess(Object t) {
                listener.onSuccess(200, t.toString());
                listener.onFinish();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                listener.onFailure(errorNo, strMsg, t);
                listener.onFinish();
            }
        });
    }
}
