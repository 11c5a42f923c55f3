// Stand-in for the AndBase library's AbRequestParams: the form fields AbHttpUtil.post sends
// (kept as afinal AjaxParams, since the POST itself is afinal's FinalHttp).
package com.ab.http;

import net.tsz.afinal.http.AjaxParams;

public class AbRequestParams {

    final AjaxParams params = new AjaxParams();

    public void put(String key, String value) {
        params.put(key, value);
    }
}
