package net.solsalio;

import http.Request;
import http.Response;
import http.ResponseBody;

import java.io.IOException;
import java.net.ProtocolException;

import protocol.StreamException;

import stream.Sink;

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
  Response.Builder readResponseHeaders(boolean expectContinue) throws ProtocolException, StreamException;

  /**
   * Returns the body of a response whose headers were read by readResponseHeaders.
   */
  ResponseBody openResponseBody(Response response);

  /** Cancel this stream. */
  void cancel();
}
