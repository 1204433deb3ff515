/*
 * Encodes one value as a JSON request body. The adapter writes the value through a Gson JsonWriter
 * into an in-memory UTF-8 buffer, and those bytes become an OkHttp body typed application/json.
 */
package app.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.ByteString;

import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

import com.google.gson.stream.JsonWriter;

import retrofit2.Converter;

// Serializes a value to JSON with Gson and wraps it as a UTF-8 JSON request body.
public final class JsonRequestConverter<T> implements Converter {

    public static final MediaType MEDIA_TYPE = MediaType.get("application/json; charset=UTF-8");
    public static final Charset UTF_8 = Charset.forName("UTF-8");

    public final Gson gson;
    public final TypeAdapter<T> adapter;

    public JsonRequestConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public final Object convert(Object value) throws IOException {
        Buffer buffer = new Buffer();
        OutputStream stream = buffer.outputStream();
        OutputStreamWriter streamWriter = new OutputStreamWriter(stream, UTF_8);
        // Gson's writer factory applies the instance's settings, such as null handling and HTML
        // escaping.
        JsonWriter jsonWriter = gson.newJsonWriter(streamWriter);
        adapter.write(jsonWriter, (T) value);
        // Closing flushes the stream writer's encoded bytes into the buffer; without it, the end
        // of the JSON could be missing from the bytes read below.
        jsonWriter.close();
        byte[] bytes;
        try {
            bytes = buffer.readByteArray(buffer.size());
        } catch (EOFException e) {
            throw new AssertionError(e);
        }
        return RequestBody.create(MEDIA_TYPE, ByteString.of(bytes));
    }
}
