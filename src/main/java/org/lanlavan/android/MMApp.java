/*
 * Sets up the app-wide network stack once at start: a single OkHttpClient whose interceptor checks
 * connectivity and adds the login header to each request, and a Retrofit MMApi built on that
 * client. Other code reaches both through the static instance that Companion.getApp returns, which
 * is set only once onCreate has run.
 */
package org.lanlavan.android;

import android.app.Application;
import android.provider.Settings;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.lanlavan.android.core.model.LoginModel;
import org.lanlavan.android.net.MMApi;
import org.lanlavan.android.net.MMNet;
import org.lanlavan.android.net.NoConnectivityException;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The application. The server address comes from the system property "api.endpoint", else
 * Constants.API_END_POINT.
 */
public class MMApp extends Application {

    /**
     * Gives other classes a static way to reach the running instance; getApp returns null until
     * onCreate has assigned app.
     */
    public static final Companion Companion = new Companion();

    private static MMApp app;

    private OkHttpClient client;
    private MMApi api;

    public static final class Companion {
        public MMApp getApp() {
            return app;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the client is built, so Companion.getApp works for anything that runs
        // after this point.
        app = this;
        // Every request carries the login header when logged in; offline it fails with
        // NoConnectivityException before it is sent.
        client = new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    // Throwing here aborts the call before any network traffic, and the exception
                    // comes out of the call instead of a response.
                    if (!MMNet.isOnline(this)) {
                        throw new NoConnectivityException();
                    }
                    Request request = chain.request();
                    // The header is read on every request, so a login or logout takes effect on
                    // the next call without rebuilding the client; a null header leaves the
                    // request unchanged.
                    String header = LoginModel.getInstance().getHttpHeader();
                    if (header != null) {
                        request = request.newBuilder().header("Authorization", header).build();
                    }
                    return chain.proceed(request);
                })
                .build();
        // Gson maps the JSON bodies, and the RxJava adapter lets MMApi methods return observables;
        // both run over the intercepted client above.
        api = new Retrofit.Builder()
                .baseUrl(System.getProperty("api.endpoint", Constants.API_END_POINT))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(MMApi.class);
    }

    public OkHttpClient getClient() {
        return client;
    }

    public MMApi getApi() {
        return api;
    }

    public String getDeviceCode() {
        return Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
