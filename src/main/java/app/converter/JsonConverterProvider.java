package app.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import http.ResponseContent;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import rest.BodyConverter;
import rest.RestClient;

import shared.ResponseContentConverter;

import types.TypeReference;

// Supplies converters that read and write HTTP bodies as JSON through Gson.
public final class JsonConverterProvider extends BodyConverter.Provider {
    public final Gson gson;

    /**
     * One Gson instance serves both directions, so its settings shape requests and responses
     * alike.
     */
    public JsonConverterProvider(Gson gson) {
        this.gson = gson;
    }

    @Override
    public final BodyConverter<ResponseContent, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                            RestClient client) {
        TypeAdapter<?> adapter = gson.d(new TypeReference<>(type));
        return new ResponseContentConverter(gson, adapter, 5);
    }

    @Override
    public final BodyConverter requestBodyConverter(Type type) {
        TypeAdapter<?> adapter = gson.d(new TypeReference<>(type));
        return new JsonRequestConverter<>(gson, adapter);
    }
}
