// Stand-in for Gander's HttpTransaction (com.ashokvarma.android:gander, not served): one recorded
// OkHttp exchange, the row HttpTransactionDaoImpl reads and writes.
package com.ashokvarma.gander.internal.data;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import okhttp3.Headers;

public class HttpTransaction {
    private long id;
    private Date requestDate;
    private Date responseDate;
    private Long tookMs;
    private String protocol;
    private String method;
    private String url;
    private String host;
    private String path;
    private String scheme;
    private Long requestContentLength;
    private String requestContentType;
    private Headers requestHeaders;
    private String requestBody;
    private boolean requestBodyPlainText = true;
    private Integer responseCode;
    private String responseMessage;
    private String error;
    private Long responseContentLength;
    private String responseContentType;
    private Headers responseHeaders;
    private String responseBody;
    private boolean responseBodyPlainText = true;

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public Date getRequestDate() { return requestDate; }
    public void setRequestDate(Date requestDate) { this.requestDate = requestDate; }
    public Date getResponseDate() { return responseDate; }
    public void setResponseDate(Date responseDate) { this.responseDate = responseDate; }
    public Long getTookMs() { return tookMs; }
    public void setTookMs(Long tookMs) { this.tookMs = tookMs; }
    public String getProtocol() { return protocol; }
    public void setProtocol(String protocol) { this.protocol = protocol; }
    public String getMethod() { return method; }
    public void setMethod(String method) { this.method = method; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getHost() { return host; }
    public void setHost(String host) { this.host = host; }
    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public String getScheme() { return scheme; }
    public void setScheme(String scheme) { this.scheme = scheme; }
    public Long getRequestContentLength() { return requestContentLength; }
    public void setRequestContentLength(Long length) { this.requestContentLength = length; }
    public String getRequestContentType() { return requestContentType; }
    public void setRequestContentType(String type) { this.requestContentType = type; }
    public Headers getRequestHeaders() { return requestHeaders; }
    public void setRequestHeaders(Headers headers) { this.requestHeaders = headers; }
    public String getRequestBody() { return requestBody; }
    public void setRequestBody(String body) { this.requestBody = body; }
    public boolean isRequestBodyPlainText() { return requestBodyPlainText; }
    public void setRequestBodyPlainText(boolean plainText) { this.requestBodyPlainText = plainText; }
    public Integer getResponseCode() { return responseCode; }
    public void setResponseCode(Integer code) { this.responseCode = code; }
    public String getResponseMessage() { return responseMessage; }
    public void setResponseMessage(String message) { this.responseMessage = message; }
    public String getError() { return error; }
    public void setError(String error) { this.error = error; }
    public Long getResponseContentLength() { return responseContentLength; }
    public void setResponseContentLength(Long length) { this.responseContentLength = length; }
    public String getResponseContentType() { return responseContentType; }
    public void setResponseContentType(String type) { this.responseContentType = type; }
    public Headers getResponseHeaders() { return responseHeaders; }
    public void setResponseHeaders(Headers headers) { this.responseHeaders = headers; }
    public String getResponseBody() { return responseBody; }
    public void setResponseBody(String body) { this.responseBody = body; }
    public boolean isResponseBodyPlainText() { return responseBodyPlainText; }
    public void setResponseBodyPlainText(boolean plainText) { this.responseBodyPlainText = plainText; }

    public String getRequestStartTimeString() {
        return requestDate == null ? null : new SimpleDateFormat("HH:mm:ss", Locale.US).format(requestDate);
    }

    public String getDurationString() {
        return tookMs == null ? null : tookMs + " ms";
    }

    public String getTotalSizeString() {
        long request = requestContentLength == null ? 0 : requestContentLength;
        long response = responseContentLength == null ? 0 : responseContentLength;
        long total = request + response;
        return total < 1024 ? total + " B" : String.format(Locale.US, "%.1f KB", total / 1024.0);
    }
}
