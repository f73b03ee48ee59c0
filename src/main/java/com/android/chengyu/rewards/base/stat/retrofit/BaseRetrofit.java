/*
 * Builds two lazily created, process-wide Retrofit instances. One is for the main API, with
 * 60-second timeouts and connection retry off. The other is for statistics, with 15-second
 * timeouts, a RetryInterceptor, a logging interceptor and connection retry on. Both getters use
 * double-checked locking on the class object over a volatile field, so the first caller builds the
 * instance and later callers return it without taking the lock. Base URLs come from the system
 * properties chengyu.base_url and chengyu.statistics_url, falling back to the _RELEASE constants.
 * The nested trust manager and hostname verifier pass each check on to the platform defaults.
 */
package com.android.chengyu.rewards.base.stat.retrofit;

import com.android.chengyu.rewards.base.stat.retrofit.interceptor.RetryInterceptor;

import app.cashout.converter.JsonConverterFactory;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class BaseRetrofit {


    /**
     * Volatile is what makes double-checked locking work: a thread that reads a non-null value
     * also sees the fully built Retrofit.
     */
    public static volatile Retrofit sLongRetrofit;
    public static volatile Retrofit statisticsRetrofit;
    /**
     * Written only inside getStatisticsRetrofit, before statisticsRetrofit is published, so it
     * stays null until that method has run once.
     */
    public static OkHttpClient client;

    public static final String BASE_URL_DEBUG = "http://debug.studio.example";
    public static final String STATISTICS_URL_DEBUG = "http://debug.studio.example:34043";
    public static final String BASE_URL_RELEASE = "https://reward.studio.example";
    public static final String BASE_TIME_RELEASE = "http://www.baidu.com";
    public static final String STATISTICS_URL_RELEASE = "https://stat.studio.example";


    public static Retrofit getLongRetrofit() {
        if (sLongRetrofit == null) {
            // Both getters lock the same class monitor, so the first build of one instance blocks
            // the first build of the other.
            synchronized (BaseRetrofit.class) {
                // The second null check stops two threads that both passed the outer check from
                // each building an instance.
                if (sLongRetrofit == null) {

                    // the logging interceptor is configured but not attached to the client
                    HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
                    loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
                    OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();
                    okHttpBuilder.connectTimeout(60, TimeUnit.SECONDS);
                    okHttpBuilder.readTimeout(60, TimeUnit.SECONDS);
                    okHttpBuilder.writeTimeout(60, TimeUnit.SECONDS);

                    // With this off, a failed connection goes back to the caller as an error and
                    // OkHttp does not retry on another route.
                    okHttpBuilder.retryOnConnectionFailure(false);
                    OkHttpClient okHttpClient = okHttpBuilder.build();


                    Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
                    // A property value with a path must end in /, or Retrofit's baseUrl throws
                    // IllegalArgumentException.
                    retrofitBuilder.baseUrl(System.getProperty("chengyu.base_url", BASE_URL_RELEASE));
                    retrofitBuilder.client(okHttpClient);
                    retrofitBuilder.addCallAdapterFactory(RxJavaCallAdapterFactory.create());
                    retrofitBuilder.addConverterFactory(JsonConverterFactory.create());
                    // The field is assigned last, so the volatile write publishes an object that
                    // is already complete.
                    sLongRetrofit = retrofitBuilder.build();
                }
            }
        }
        return sLongRetrofit;
    }

    public static Retrofit getStatisticsRetrofit() {
        if (statisticsRetrofit == null) {
            synchronized (BaseRetrofit.class) {
                if (statisticsRetrofit == null) {

                    // HttpLoggingInterceptor defaults to level NONE and no level is set, so it
                    // logs nothing.
                    HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();

                    OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();

                    // Application interceptors run in the order they are added. RetryInterceptor
                    // therefore wraps the logging interceptor, and every call it passes down goes
                    // through logging.
                    okHttpBuilder.addInterceptor(new RetryInterceptor(new RetryInterceptor.Builder()));
                    okHttpBuilder.addInterceptor(loggingInterceptor);

                    okHttpBuilder.connectTimeout(15, TimeUnit.SECONDS);
                    okHttpBuilder.readTimeout(15, TimeUnit.SECONDS);
                    okHttpBuilder.writeTimeout(15, TimeUnit.SECONDS);

                    okHttpBuilder.retryOnConnectionFailure(true);
                    client = okHttpBuilder.build();



                    Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
                    retrofitBuilder.baseUrl(System.getProperty("chengyu.statistics_url", STATISTICS_URL_RELEASE));
                    retrofitBuilder.client(client);
                    retrofitBuilder.addCallAdapterFactory(RxJavaCallAdapterFactory.create());
                    retrofitBuilder.addConverterFactory(JsonConverterFactory.create());
                    statisticsRetrofit = retrofitBuilder.build();
                }
            }
        }
        return statisticsRetrofit;
    }

    /**
     * Every check is passed to the platform's default X509 trust manager. It accepts the chains
     * the platform accepts and throws CertificateException where the platform would. The private
     * constructor limits creation to code inside BaseRetrofit.
     */
    public static class TrustAllCerts implements X509TrustManager {
        private final X509TrustManager delegate;

        private TrustAllCerts() {
            this.delegate = defaultTrustManager();
        }

        /**
         * Calling init with a null KeyStore loads the system default trust store. The first
         * X509TrustManager found is returned. A security error, or finding none, throws
         * IllegalStateException.
         */
        private static X509TrustManager defaultTrustManager() {
            try {
                TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                tmf.init((KeyStore) null);
                for (TrustManager tm : tmf.getTrustManagers()) {
                    if (tm instanceof X509TrustManager) {
                        return (X509TrustManager) tm;
                    }
                }
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
            throw new IllegalStateException("No X509TrustManager available");
        }

        @Override
        public void checkClientTrusted(java.security.cert.X509Certificate[] chain, String authType) throws CertificateException {
            delegate.checkClientTrusted(chain, authType);
        }

        @Override
        public void checkServerTrusted(java.security.cert.X509Certificate[] chain, String authType) throws CertificateException {
            delegate.checkServerTrusted(chain, authType);
        }

        @Override
        public java.security.cert.X509Certificate[] getAcceptedIssuers() {
            return delegate.getAcceptedIssuers();
        }
    }

    public static class TrustAllHostnameVerifier implements HostnameVerifier {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            // Delegates to the default verifier of HttpsURLConnection, so hostnames are matched
            // exactly as that verifier does.
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    }

    /**
     * Passing null key managers means no client certificate is offered.
     */
    public static SSLSocketFactory createSSLSocketFactory() {
        SSLSocketFactory ssfFactory = null;
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, new TrustManager[]{new TrustAllCerts()}, new SecureRandom());
            ssfFactory = sc.getSocketFactory();
        } catch (Exception ignored) {
        }

        // Returns null if anything fails, including the IllegalStateException from TrustAllCerts,
        // because the catch covers all Exceptions. Callers must check for null.
        return ssfFactory;
    }

}
