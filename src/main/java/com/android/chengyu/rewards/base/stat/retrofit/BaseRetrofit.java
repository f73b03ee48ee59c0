package com.android.chengyu.rewards.base.stat.retrofit;

import com.android.chengyu.rewards.base.stat.retrofit.interceptor.RetryInterceptor;

import app.cashout.converter.JsonConverterFactory;

import d.i0.a_2;
import d.x;

import g.m;
import g.p.a.e_2;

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

/**
 * Holds two lazily built Retrofit instances, one for the reward server and one for the statistics
 * server. Each is created at most once per process.
 */
public class BaseRetrofit {


    /**
     * volatile is needed for the double-checked locking below. Without it, another thread could
     * see a reference to an instance that is not fully built.
     */
    public static volatile m sLongRetrofit;
    public static volatile m statisticsRetrofit;
    /**
     * Assigned only inside getStatisticsRetrofit. It stays null until that method has run once.
     */
    public static x client;

    public static final String BASE_URL_DEBUG = "http://debug.studio.example";
    public static final String STATISTICS_URL_DEBUG = "http://debug.studio.example:34043";
    public static final String BASE_URL_RELEASE = "https://reward.studio.example";
    public static final String BASE_TIME_RELEASE = "http://www.baidu.com";
    public static final String STATISTICS_URL_RELEASE = "https://stat.studio.example";


    /**
     * Builds the reward-server client with all three timeouts set to 60 seconds. It has no retry
     * interceptor.
     */
    public static m getLongRetrofit() {
        if (sLongRetrofit == null) {
            synchronized (BaseRetrofit.class) {
                if (sLongRetrofit == null) {

                    // the logging interceptor is configured but not attached to the client
                    a_2 loggingInterceptor = new a_2();
                    loggingInterceptor.a(a_2.a_3.BODY);
                    x.b_2 okHttpBuilder = new x.b_2();
                    okHttpBuilder.a(60, TimeUnit.SECONDS);
                    okHttpBuilder.b(60, TimeUnit.SECONDS);
                    okHttpBuilder.c(60, TimeUnit.SECONDS);

                    // The statistics client passes true to this same builder method.
                    okHttpBuilder.b(false);
                    x okHttpClient = okHttpBuilder.a();


                    m.b_2 retrofitBuilder = new m.b_2();
                    retrofitBuilder.a(BASE_URL_RELEASE);
                    retrofitBuilder.a(okHttpClient);
                    retrofitBuilder.a(e_2.a());
                    retrofitBuilder.a(JsonConverterFactory.create());
                    sLongRetrofit = retrofitBuilder.a();
                }
            }
        }
        return sLongRetrofit;
    }

    /**
     * Builds the statistics client with 15-second timeouts. The retry interceptor is added before
     * the logging interceptor.
     */
    public static m getStatisticsRetrofit() {
        if (statisticsRetrofit == null) {
            synchronized (BaseRetrofit.class) {
                if (statisticsRetrofit == null) {

                    a_2 loggingInterceptor = new a_2();

                    x.b_2 okHttpBuilder = new x.b_2();

                    okHttpBuilder.a(new RetryInterceptor(new RetryInterceptor.Builder()));
                    okHttpBuilder.a(loggingInterceptor);

                    okHttpBuilder.a(15, TimeUnit.SECONDS);
                    okHttpBuilder.b(15, TimeUnit.SECONDS);
                    okHttpBuilder.c(15, TimeUnit.SECONDS);

                    okHttpBuilder.b(true);
                    client = okHttpBuilder.a();



                    m.b_2 retrofitBuilder = new m.b_2();
                    retrofitBuilder.a(STATISTICS_URL_RELEASE);
                    retrofitBuilder.a(client);
                    retrofitBuilder.a(e_2.a());
                    retrofitBuilder.a(JsonConverterFactory.create());
                    statisticsRetrofit = retrofitBuilder.a();
                }
            }
        }
        return statisticsRetrofit;
    }

    /**
     * Every check goes to the platform default trust manager, so this accepts exactly what the
     * default accepts. Only createSSLSocketFactory can construct it, because the constructor is
     * private.
     */
    public static class TrustAllCerts implements X509TrustManager {
        private final X509TrustManager delegate;

        private TrustAllCerts() {
            this.delegate = defaultTrustManager();
        }

        /**
         * Passing a null KeyStore loads the system default trust store. The first X509 manager
         * found is used; if none exists, an IllegalStateException is thrown.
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
            // Delegates to the platform default hostname verifier.
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    }

    /**
     * Returns null if context setup throws, including the IllegalStateException from
     * TrustAllCerts. Callers must handle null.
     */
    public static SSLSocketFactory createSSLSocketFactory() {
        SSLSocketFactory ssfFactory = null;
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, new TrustManager[]{new TrustAllCerts()}, new SecureRandom());
            ssfFactory = sc.getSocketFactory();
        } catch (Exception ignored) {
        }

        return ssfFactory;
    }

}
