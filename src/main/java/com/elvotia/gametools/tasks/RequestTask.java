/*
 * Posts one Request to the given URL in the background and passes the Response to the callback on
 * the UI thread.
 */
package com.elvotia.gametools.tasks;

import android.os.AsyncTask;

import com.elvotia.gametools.http.Request;
import com.elvotia.gametools.http.Response;
import com.elvotia.gametools.http.mzw.MzwApi;

import java.io.IOException;

public class RequestTask extends AsyncTask<String, Void, Response> {
    
    private Request request;
    private ResponseCallback callback;
    private String url;

    public RequestTask(Request request, String url, ResponseCallback callback) {
        this.request = request;
        this.callback = callback;
        this.url = url;
    }


    @Override
    protected Response doInBackground(String... params) {
        Response response = null;
        try {
            response = MzwApi.postRequest(request, url);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return response;
    }

    @Override
    protected void onPostExecute(Response result) {
        super.onPostExecute(result);
        // The callback is called without a null check, so it must be set.
        callback.onFinish(result);
    }

}
