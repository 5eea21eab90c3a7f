package com.jalnovia.appframe.ext.exeframe.http.client.response;

/**
 * A reply whose body is kept as text (response type "string").
 */
public class HttpResponseString extends HttpResponse {

    private String responseBody;

    public void setResponseBody(String responseBody) {
        this.responseBody = responseBody;
    }

    public String getResponseBody() {
        return responseBody;
    }
}
