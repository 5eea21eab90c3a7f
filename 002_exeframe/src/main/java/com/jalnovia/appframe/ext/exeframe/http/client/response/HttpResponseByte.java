package com.jalnovia.appframe.ext.exeframe.http.client.response;

/**
 * A reply whose body is kept as bytes (response type "byte").
 */
public class HttpResponseByte extends HttpResponse {

    private byte[] responseBody;

    public void setResponseBody(byte[] responseBody) {
        this.responseBody = responseBody;
    }

    public byte[] getResponseBody() {
        return responseBody;
    }
}
