/*
 * Fetches text over HTTP and hands the status code and body to a callback on the calling thread,
 * because callGet blocks until the whole answer has been read.
 */
package com.dorroren.pipcamera;

import com.dorroren.pipcamera.utils.Glob;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/**
 * Blocking HTTP calls to the app-list server at Glob.server_url. Callers run them off the UI
 * thread.
 */
public class CallAPI {

    public interface ResultCallBack {
        void onSuccess(int code, String response);

        void onFailure(int code, String response);

        void onCancelled();
    }

    /**
     * GETs baseUrl + path, or Glob.server_url + path when baseUrl is empty. A 2xx answer goes to
     * onSuccess, any other answer or an I/O error (code 0) to onFailure.
     */
    public static void callGet(String baseUrl, String path, boolean showProgress, ResultCallBack callBack) {
        int code = 0;
        String response = "";
        try {
            // openConnection does not connect yet; getResponseCode sends the request and throws
            // IOException when the host can't be reached, which leaves code at 0 so that onFailure
            // runs.
            HttpURLConnection connection = (HttpURLConnection) new URL((baseUrl.isEmpty() ? Glob.server_url : baseUrl) + path).openConnection();
            code = connection.getResponseCode();
            // For a 4xx or 5xx answer getInputStream would throw, so the body is read from the
            // error stream, which can be null when there is no body.
            InputStream in = code / 100 == 2 ? connection.getInputStream() : connection.getErrorStream();
            if (in != null) {
                // The \A delimiter matches only at the start of input, so one next() returns the
                // whole stream; an empty body has no token and gives "".
                Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
                response = scanner.hasNext() ? scanner.next() : "";
                scanner.close();
            }
        } catch (IOException e) {
            response = e.toString();
        }
        // For example, 404 gives 404/100 = 4 and so onFailure(404, body), while 204 gives 2 and so
        // onSuccess with an empty response.
        if (code / 100 == 2) {
            callBack.onSuccess(code, response);
        } else {
            callBack.onFailure(code, response);
        }
    }
}
