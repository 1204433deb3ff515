/*
 * Retrofit converter factory that sends request and response bodies through one shared Gson
 * instance. Responses use Gson's stock converter, and requests get a JsonRequestConverter holding
 * the adapter Gson resolves for the declared type.
 */
package app.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import okhttp3.ResponseBody;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Converter;
import retrofit2.Retrofit;

import retrofit2.converter.gson.GsonConverterFactory;

import com.google.gson.reflect.TypeToken;

// Supplies converters that read and write HTTP bodies as JSON through Gson.
public final class JsonConverterProvider extends Converter.Factory {
    public final Gson gson;

    public JsonConverterProvider(Gson gson) {
        this.gson = gson;
    }

    @Override
    public final Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                            Retrofit client) {
        // A new stock factory is built on each lookup, but on the same gson, so both directions
        // share its settings.
        return GsonConverterFactory.create(gson).responseBodyConverter(type, annotations, client);
    }

    @Override
    public final Converter requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // This never returns null, so Retrofit hands every request body type to this factory.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new JsonRequestConverter<>(gson, adapter);
    }
}
