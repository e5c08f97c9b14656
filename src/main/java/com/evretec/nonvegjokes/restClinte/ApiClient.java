package com.evretec.nonvegjokes.restClinte;

import com.evretec.nonvegjokes.utils.AppConstants;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit for ApiInterface, on the folder of AppConstants.BASE_URL. When the setting
 * "jokes.server" (a system property, such as http://127.0.0.1:8080) is given, every request made
 * through it goes to that server instead of the host its address names.
 */
public class ApiClient {

    public static final String SERVER_SETTING = "jokes.server";

    public static Retrofit getClient() {
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        String server = System.getProperty(SERVER_SETTING);
        if (server != null) {
            final HttpUrl to = HttpUrl.get(server);
            client.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    HttpUrl url = request.url().newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build();
                    return chain.proceed(request.newBuilder().url(url).build());
                }
            });
        }
        String baseUrl = AppConstants.BASE_URL.substring(0, AppConstants.BASE_URL.lastIndexOf('/') + 1);
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client.build())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
