/*
 * OkHttp interceptor that sends the same request again after a pause for as long as the response
 * is unsuccessful. Builder holds the settings (defaults 2 and 1), and build copies them into the
 * interceptor, which reads them on each intercept call. Each superseded response is closed before
 * the next proceed, so only the last one reaches the caller.
 */
package com.android.chengyu.rewards.base.stat.retrofit.interceptor;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.io.InterruptedIOException;

public class RetryInterceptor implements Interceptor {
  public int executionCount;
  public long retryInterval;

  public RetryInterceptor(Builder builder) {
    this.executionCount = builder.executionCount;
    this.retryInterval = builder.retryInterval;
  }

  /**
   * Prints the stack trace and returns null instead of throwing when proceed fails.
   */
  private Response doRequest(Interceptor.Chain chain, Request request) {
    Response response = null;
    try {
      response = chain.proceed(request);
    } catch (IOException e) {
      e.printStackTrace();
    }
    return response;
  }

  public long getRetryInterval() {
    return this.retryInterval;
  }

  @Override
  public Response intercept(Interceptor.Chain chain) throws IOException {
    Request request = chain.request();
    // The first attempt sits outside the loop, so an IOException here propagates with no retry.
    Response response = chain.proceed(request);
    int retryNum = 0;
    // Retry until a successful response or the retry budget is used up.
    while ((response == null || !response.isSuccessful()) && retryNum <= this.executionCount) {
      long interval = getRetryInterval();
      try {
        try {
          // Sleep is in milliseconds, so the default interval of 1 waits 1 ms.
          Thread.sleep(interval);
        } catch (InterruptedException e) {
          Thread.currentThread().interrupt();
          throw new InterruptedIOException();
        }
      } catch (Throwable t) {
        response.close();
        throw t;
      }
      retryNum++;
      response.close();
      response = chain.proceed(request);
    }
    return response;
  }

  public static final class Builder {
    public int executionCount = 2;
    public long retryInterval = 1L;

    public RetryInterceptor build() {
      return new RetryInterceptor(this);
    }

    public Builder executionCount(int executionCount) {
      this.executionCount = executionCount;
      return this;
    }

    public Builder retryInterval(long retryInterval) {
      this.retryInterval = retryInterval;
      return this;
    }
  }
}
