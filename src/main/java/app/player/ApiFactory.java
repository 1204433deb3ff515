package app.player;

import com.google.gson.Gson;

import app.converter.GsonConverterFactory;
import common.ActivityStack;
import app.http.HttpUrl;
import app.http.OkHttpClient;
import app.httputil.TimeUnits;
import app.rest.BuiltInConverters;
import app.rest.CallAdapter;
import app.rest.DefaultCallAdapterFactory;
import app.rest.ExecutorCallAdapterFactory;
import app.rest.OptionalConverter;
import app.rest.Platform;
import app.rest.Retrofit;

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
        OkHttpClient.OkHttpClientBuilder okhttpbuilder = new OkHttpClient.OkHttpClientBuilder();
        okhttpbuilder.connectTimeout = TimeUnits.durationMillis(TimeUnit.SECONDS);
        okhttpbuilder.writeTimeout = TimeUnits.durationMillis(TimeUnit.SECONDS);
        okhttpbuilder.readTimeout = TimeUnits.durationMillis(TimeUnit.SECONDS);
        OkHttpClient client = new OkHttpClient(okhttpbuilder);

        Platform platform = Platform.CURRENT;
        ArrayList converterFactories = new ArrayList();
        ArrayList callAdapterFactories = new ArrayList();

        String baseUrl = ActivityStack.baseUrl;
        // Fails at once with a message when the base URL is unset.
        Objects.requireNonNull(baseUrl, "baseUrl == null");
        HttpUrl.Builder urlBuilder = new HttpUrl.Builder();
        urlBuilder.parse(null, baseUrl);
        HttpUrl baseUrl_ = urlBuilder.build();
        if (!"".equals(baseUrl_.pathSegments.get(baseUrl_.pathSegments.size() - 1))) {
            throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl_);
        }
        Gson gson = new Gson();
        converterFactories.add(new GsonConverterFactory(gson));

        // Call adapters deliver callbacks on this platform executor.
        Executor callbackExecutor = platform.defaultCallbackExecutor();
        ArrayList callAdapterFactories2 = new ArrayList(callAdapterFactories);
        ExecutorCallAdapterFactory executorFactory = new ExecutorCallAdapterFactory(callbackExecutor);
        // With Java 8 types the default adapter factory is listed before the executor one;
        // otherwise only the executor factory is added.
        callAdapterFactories2.addAll(
                platform.hasJava8Types
                        ? Arrays.asList(new CallAdapter.Factory[]{DefaultCallAdapterFactory.INSTANCE, executorFactory})
                        : Collections.singletonList(executorFactory));

        // Capacity is built-ins plus user factories plus Optional. With Java 8 types that is 1 + 1
        // + 1 = 3.
        ArrayList converterFactories2 = new ArrayList(1 + converterFactories.size() + (platform.hasJava8Types ? 1 : 0));
        // Built-in converters are listed first, then Gson, then the Optional converter when Java 8
        // types exist.
        converterFactories2.add(new BuiltInConverters());
        converterFactories2.addAll(converterFactories);
        converterFactories2.addAll(platform.hasJava8Types ? Collections.singletonList(OptionalConverter.INSTANCE) : Collections.emptyList());
        // Both lists are wrapped unmodifiable so they cannot be changed through this Retrofit.
        return new Retrofit(client, baseUrl_, Collections.unmodifiableList(converterFactories2), Collections.unmodifiableList(callAdapterFactories2), callbackExecutor);
    }
}
