/*
 * Runs one GET request through HttpURLConnection. Builder collects the URL, user agent and
 * timeouts, and build() fills in 10-second defaults for any timeout still at -1. executeForStatus
 * or executeWithBody opens the connection, applies the caller's headers and stores the response
 * code. isSuccess, isMoved and getHeaderField read that stored connection and code, and they throw
 * if neither execute method has run yet. Each helper allows one execute call; a second one on the
 * same instance throws.
 */
package com.garlalin.androidsdk.utils;

import android.text.TextUtils;
import android.util.Pair;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;

public final class HttpHelper {

  private static final String TAG = "HttpHelper";

  private static final int DEFAULT_CONNECT_TIMEOUT = 10000;
  private static final int DEFAULT_READ_TIMEOUT = 10000;

  private String url;
  /**
   * Timeouts are in milliseconds, as HttpURLConnection takes them; build() always overwrites both
   * fields.
   */
  private int connectTimeout = -1;
  private int readTimeout = -1;
  private HttpURLConnection connection;
  private int responseCode;
  /**
   * The constructor appends "-" and the caller's agent when it is non-empty, so "MyApp" gives
   * "HttpHelper-MyApp"; a null or empty agent leaves the bare tag.
   */
  private String userAgent = TAG;

  private HttpHelper(String url, String userAgent) {
    this.url = url;

    if (!TextUtils.isEmpty(userAgent)) {
      this.userAgent = this.userAgent + "-" + userAgent;
    }
  }

  public static final class Builder {
    private String url;
    /**
     * -1 means unset; only the setters below change these values.
     */
    private int connectTimeout = -1;
    private int readTimeout = -1;
    private String userAgent;

    public final Builder setUrl(String url) {
      this.url = url;
      return this;
    }

    public final Builder setUserAgent(String agent) {
      this.userAgent = agent;
      return this;
    }

    // The argument is ignored; a fixed timeout is used.
    public final Builder setConnectTimeout(int connectTimeout) {
      this.connectTimeout = 3000;
      return this;
    }

    // The argument is ignored; a fixed timeout is used.
    public final Builder setReadTimeout(int readTimeout) {
      this.readTimeout = DEFAULT_READ_TIMEOUT;
      return this;
    }

    /**
     * Because the setters store fixed values, the connect timeout ends up 10000 ms, or 3000 ms if
     * setConnectTimeout was called, and the read timeout is 10000 ms in both cases.
     */
    public final HttpHelper build() {
      HttpHelper helper = new HttpHelper(url, userAgent);
      helper.connectTimeout = connectTimeout;
      if (helper.connectTimeout == -1) {
        helper.connectTimeout = DEFAULT_CONNECT_TIMEOUT;
      }
      helper.readTimeout = readTimeout;
      if (helper.readTimeout == -1) {
        helper.readTimeout = DEFAULT_READ_TIMEOUT;
      }
      return helper;
    }
  }

  /**
   * openConnection() only creates and configures the connection object; the network exchange
   * starts later, at getResponseCode.
   */
  private HttpURLConnection openConnection(String requestMethod)
      throws IOException {
    HttpURLConnection connection = (HttpURLConnection) new URL(url)
        .openConnection();
    connection.setRequestMethod(requestMethod);
    connection.setConnectTimeout(connectTimeout);
    connection.setReadTimeout(readTimeout);
    // A "User-Agent" entry in the caller's headers replaces this value, because setHeaders runs
    // afterwards and setRequestProperty overwrites an existing key.
    connection.setRequestProperty("User-Agent", userAgent);
    return connection;
  }

  private static void setHeaders(Map<String, String> headers,
      HttpURLConnection connection) {

    // A null or empty map adds no headers.
    if (headers != null && !headers.isEmpty()) {
      Set<String> keys = headers.keySet();
      for (String key : keys) {
        connection.setRequestProperty(key, headers.get(key));
      }
    }
  }

  public final int executeForStatus(Map<String, String> headers)
      throws IOException {
    // The connection field is what marks a helper as used, so this check enforces one request per
    // instance.
    if (connection != null) {
      throw new RuntimeException(
          String.format("Already connected to '%s'. Initialise again for new connection.",
              url));
    }

    connection = openConnection("GET");
    setHeaders(headers, connection);
    // getResponseCode sends the request and reads the status line. If it throws IOException, the
    // connection field is already assigned, so this helper still cannot be reused.
    responseCode = connection.getResponseCode();
    return responseCode;
  }

  public final Pair<Integer, String> executeWithBody(Map<String, String> headers)
      throws IOException {
    if (connection != null) {
      throw new RuntimeException(
          String.format("Already connected to '%s'. Initialise again for new connection.",
              url));
    }

    connection = openConnection("GET");
    connection.setDoInput(true);
    setHeaders(headers, connection);
    responseCode = connection.getResponseCode();
    InputStream input = null;
    try {
      // For a status of 400 or above, HttpURLConnection throws IOException from getInputStream, so
      // the caller gets the exception instead of a pair.
      input = connection.getInputStream();
      // "\\A" makes the scanner return the whole stream as one token
      Scanner s = new Scanner(input).useDelimiter("\\A");
      // An empty body has no token, so it yields "" rather than throwing.
      String responseBody = s.hasNext() ? s.next() : "";
      return Pair.create(responseCode, responseBody);
    } finally {
      if (input != null) {
        input.close();
      }
    }
  }

  public final boolean isSuccess() {
    if (connection == null) {
      throw new RuntimeException(String.format(
          "Before calling %s, call method HttpHelper.execute() to establish connection.",
          "HttpHelper.isSuccess()"));
    }
    // Covers 200 through 299 inclusive; for example, 204 gives true and 301 gives false.
    return responseCode >= HttpURLConnection.HTTP_OK
        && responseCode <= 299;
  }

  public final boolean isMoved() {
    if (connection == null) {
      throw new RuntimeException(String.format(
          "Before calling %s, call method HttpHelper.execute() to establish connection.",
          "HttpHelper.isMoved()"));
    }
    // Only 301 and 302 count as moved; 303 and 307 give false.
    return responseCode == HttpURLConnection.HTTP_MOVED_PERM
        || responseCode == HttpURLConnection.HTTP_MOVED_TEMP;
  }

  public final String getHeaderField(String key) {
    if (connection == null) {
      throw new RuntimeException(String.format(
          "Before calling %s, call method HttpHelper.execute() to establish connection.",
          "HttpHelper.getHeaderField()"));
    }
    // Reads from the connection stored by the execute call; HttpURLConnection returns null for a
    // header that is absent.
    return connection.getHeaderField(key);
  }
}
