/*
 * Builds a Retrofit client for the agent API, rooted at the configured server URL plus
 * "/agent/v1/", with Gson for bodies and OkHttp underneath with 30-second connect and read
 * timeouts. Cookies live in the static cookieHandler, so every client built afterwards shares one
 * cookie session until a build from SplashScreenActivity wipes it. Callers test the returned
 * Retrofit for null before creating ApiService from it.
 */
package app.activation.net;

import android.content.Context;

import com.example.mobiotics.nxtcollection.ui.activities.SplashScreenActivity;

import app.model.Logger;
import app.model.NetworkUtils;
import app.model.PersistentCookieStore;
import app.model.ServerConfig;

import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Builds Retrofit client with TLS SocketFactory, OkHttp, and PersistentCookieStore
 */
public class ApiClient {
    /**
     * Shared by every client built here; it wraps a PersistentCookieStore and is replaced only by
     * a SplashScreenActivity build or while it is still null.
     */
    public static CookieHandler cookieHandler;

    public static Retrofit buildRetrofit(Context context) {
        // Stays null when the configured URL is empty; Retrofit.Builder then throws on baseUrl,
        // the catch below swallows it and the method returns null.
        String baseUrl = null;
        if (NetworkUtils.isNotEmpty(ServerConfig.getBaseUrl(context))) {
            baseUrl = ServerConfig.getBaseUrl(context) + "/agent/v1/";
            Logger.log("BaseURL", baseUrl);
        }
        try {
            Logger.log(ApiClient.class.getSimpleName(), ServerConfig.getBaseUrl(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpLoggingInterceptor httpLogger = new HttpLoggingInterceptor();
        // NONE makes the interceptor write nothing; raising the level would print request and
        // response traffic.
        httpLogger.setLevel(HttpLoggingInterceptor.Level.NONE);
        // Cookie storage
        PersistentCookieStore cookieStore = new PersistentCookieStore(context);

        // A build from the splash screen drops the old handler and clears the persisted cookies,
        // so the CookieManager created next starts from an empty store.
        if (context instanceof SplashScreenActivity) {
            cookieHandler = null;
            cookieStore.removeAll();
        }
        if (cookieHandler == null)
            cookieHandler = new CookieManager(cookieStore, CookiePolicy.ACCEPT_ALL);
        // OkHttp client with cookie storage, logging interceptor, and TLS SocketFactory
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .cookieJar(new JavaNetCookieJar(cookieHandler))
                .addInterceptor(httpLogger)
                .sslSocketFactory(new TlsSocketFactory(), createTrustManager())
                .build();

        Retrofit retrofit = null;
        try {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(okHttpClient)
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retrofit;
    }

    /**
     * Returns the platform's default X509 trust manager built from the system key store. It
     * returns null when the factory yields anything other than exactly one X509TrustManager, or
     * when the algorithm or key store is unavailable.
     */
    public static X509TrustManager createTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(
                    TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            TrustManager[] trustManagers = factory.getTrustManagers();
            if (trustManagers.length == 1 && trustManagers[0] instanceof X509TrustManager)
                return (X509TrustManager) trustManagers[0];
            else return null;
        } catch (NoSuchAlgorithmException | KeyStoreException e) {
            e.printStackTrace();
            return null;
        }
    }
}
