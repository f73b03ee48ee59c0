package com.android.chengyu.rewards.base.stat.retrofit.interceptor;

import d.a0;
import d.c0;
import d.u;

import java.io.IOException;
import java.io.InterruptedIOException;

public class RetryInterceptor implements u {
  public int executionCount;
  public long retryInterval;

  public RetryInterceptor(Builder builder) {
    this.executionCount = builder.executionCount;
    this.retryInterval = builder.retryInterval;
  }

  private c0 doRequest(u.a_2 chain, a0 request) {
    c0 response = null;
    try {
      response = chain.a(request);
    } catch (IOException e) {
      e.printStackTrace();
    }
    return response;
  }

  public long getRetryInterval() {
    return this.retryInterval;
  }

  @Override
  public c0 intercept(u.a_2 chain) throws IOException {
    a0 request = chain.d();
    c0 response = chain.a(request);
    int retryNum = 0;
    // Retry until a successful response or the retry budget is used up.
    while ((response == null || !response.A()) && retryNum <= this.executionCount) {
      long interval = getRetryInterval();
      try {
        try {
          Thread.sleep(interval);
        } catch (InterruptedException e) {
          Thread.currentThread().interrupt();
          throw new InterruptedIOException();
        }
      } catch (Throwable th) {
        chain.a(request);
        throw th;
      }
      retryNum++;
      response = chain.a(request);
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
