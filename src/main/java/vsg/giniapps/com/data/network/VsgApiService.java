/*
 * Lazily builds one shared ApiServerCalls implementation on first use and returns the cached
 * instance afterwards. It combines an OkHttp client, carrying request logging, a header
 * interceptor fed by the given UserManagerInterface and 30-second connect, write and read
 * timeouts, with a Retrofit instance that uses the base URL and a Gson converter.
 */
package vsg.giniapps.com.data.network;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import vsg.giniapps.com.HeaderInterceptor;
import vsg.giniapps.com.data.managers.UserManagerInterface;
import vsg.giniapps.com.utils.constants.Urls;

public class VsgApiService {
    private static final int SERVER_CALLS_TIMEOUT_SECONDS = 30;
    private static ApiServerCalls apiServerCalls;

    public static ApiServerCalls getInstance(UserManagerInterface userManagerInterface) {
        // The userManagerInterface argument is used only when the instance is first built; later
        // calls return the cached service and ignore it.
        if (apiServerCalls == null) {
            HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
            HeaderInterceptor headerInterceptor = new HeaderInterceptor(userManagerInterface);
            OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();
            // Application interceptors run in the order they are added, so the logger sees each
            // request before headerInterceptor changes it; at BASIC level only the request and
            // response lines are logged.
            okHttpBuilder.addInterceptor(httpLoggingInterceptor);
            okHttpBuilder.addInterceptor(headerInterceptor);
            okHttpBuilder.connectTimeout(SERVER_CALLS_TIMEOUT_SECONDS, TimeUnit.SECONDS);
            okHttpBuilder.writeTimeout(SERVER_CALLS_TIMEOUT_SECONDS, TimeUnit.SECONDS);
            okHttpBuilder.readTimeout(SERVER_CALLS_TIMEOUT_SECONDS, TimeUnit.SECONDS);
            OkHttpClient client = okHttpBuilder.build();

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(Urls.BASE_URL)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            apiServerCalls = retrofit.create(ApiServerCalls.class);
        }
        return apiServerCalls;
    }
}
