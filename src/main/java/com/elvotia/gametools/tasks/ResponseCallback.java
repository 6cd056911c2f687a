/*
 * Receives a request's response, which is null after an IOException.
 */
package com.elvotia.gametools.tasks;

import com.elvotia.gametools.http.Response;

public interface ResponseCallback {
    void onFinish(Response response);
}
