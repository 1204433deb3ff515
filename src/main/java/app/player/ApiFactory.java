package app.player;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;

import app.converter.JsonConverterProvider;
import common.ActivityStack;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public final class ApiFactory {
    /**
     * ActivityStack.baseUrl must be set before the first call. Each call builds a new client.
     */
    public static Retrofit createRetrofit() {
        OkHttpClient.Builder okhttpbuilder = new OkHttpClient.Builder();
        okhttpbuilder.connectTimeout(60, TimeUnit.SECONDS);
        okhttpbuilder.writeTimeout(60, TimeUnit.SECONDS);
        okhttpbuilder.readTimeout(60, TimeUnit.SECONDS);
        OkHttpClient client = okhttpbuilder.build();

        String baseUrl = ActivityStack.baseUrl;
        // Fails at once with a message when the base URL is unset.
        Objects.requireNonNull(baseUrl, "baseUrl == null");
        HttpUrl httpUrl = HttpUrl.get(baseUrl);
        if (!"".equals(httpUrl.pathSegments().get(httpUrl.pathSegments().size() - 1))) {
            throw new IllegalArgumentException("baseUrl must end in /: " + httpUrl);
        }
        // Numbers under an Object field keep their text (102 stays 102, not 102.0).
        Gson gson = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LAZILY_PARSED_NUMBER).create();

        // Call adapters deliver callbacks on this platform executor.
        Executor callbackExecutor = new Handler(Looper.getMainLooper())::post;
        // With Java 8 types the default adapter factory is listed before the executor one;
        // otherwise only the executor factory is added.
        // Built-in converters are listed first, then Gson, then the Optional converter when Java 8
        // types exist.
        // Both lists are wrapped unmodifiable so they cannot be changed through this Retrofit.
        return new Retrofit.Builder().client(client).baseUrl(httpUrl).addConverterFactory(new JsonConverterProvider(gson)).callbackExecutor(callbackExecutor).build();
    }
}
