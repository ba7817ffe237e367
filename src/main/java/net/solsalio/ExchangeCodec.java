package net.solsalio;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;
import java.net.ProtocolException;

import okhttp3.internal.http2.StreamResetException;

import okio.Sink;

/**
 * Writes HTTP requests and reads HTTP responses for one exchange over a transport.
 */
public interface ExchangeCodec {
  /** Prepares the HTTP request body. */
  Sink createRequestBody(Request request, long contentLength);

  /** Flushes the HTTP request to the underlying transport. */
  void flushRequest();

  /** Finishes writing the HTTP request. */
  void finishRequest();

  /** Writes the request headers. */
  void writeRequestHeaders(Request request) throws IOException;

  /** Parses bytes of a response header from an HTTP transport. */
  Response.Builder readResponseHeaders(boolean expectContinue) throws ProtocolException, StreamResetException;

  /**
   * Returns the body of a response whose headers were read by readResponseHeaders.
   */
  ResponseBody openResponseBody(Response response);

  /** Cancel this stream. */
  void cancel();
}
