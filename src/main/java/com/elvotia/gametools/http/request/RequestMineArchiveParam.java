/*
 * Wraps a RequestCidArchiveParam as the payload of a BaseRequest; the field is null until
 * setRequestCidArchiveParam stores one, and the getter returns that same reference.
 */
package com.elvotia.gametools.http.request;

import com.elvotia.gametools.http.BaseRequest;

public class RequestMineArchiveParam extends BaseRequest {

    private RequestCidArchiveParam requestCidArchiveParam;

    public RequestCidArchiveParam getRequestCidArchiveParam() {
        return requestCidArchiveParam;
    }

    public void setRequestCidArchiveParam(RequestCidArchiveParam requestCidArchiveParam) {
        this.requestCidArchiveParam = requestCidArchiveParam;
    }

}
