package app.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import http.ContentType;
import http.EncodedBody;

import io.DataBuffer;
import io.DataBufferOutputStream;
import io.ImmutableBytes;

import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

import jsonio.JsonOutput;

import rest.BodyConverter;

// Serializes a value to JSON with Gson and wraps it as a UTF-8 JSON request body.
public final class JsonRequestConverter<T> implements BodyConverter {

    /**
     * The declared charset must agree with the UTF-8 writer used in convert.
     */
    public static final ContentType MEDIA_TYPE = ContentType.parse("application/json; charset=UTF-8");
    public static final Charset UTF_8 = Charset.forName("UTF-8");

    public final Gson gson;
    public final TypeAdapter<T> adapter;

    public JsonRequestConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public final Object convert(Object value) throws IOException {
        DataBuffer buffer = new DataBuffer();
        DataBufferOutputStream stream = new DataBufferOutputStream(buffer);
        // Must stay UTF-8 to match the charset in MEDIA_TYPE.
        OutputStreamWriter streamWriter = new OutputStreamWriter(stream, UTF_8);
        JsonOutput jsonWriter = gson.newJsonWriter(streamWriter);
        adapter.c(jsonWriter, (T) value);
        // Closing flushes the writer chain into the buffer; reading before this could yield a
        // truncated or empty body.
        jsonWriter.close();
        byte[] bytes;
        try {
            // Makes the EOFException handler legal; reading the buffer can still throw it.
            if (false) {
                throw (EOFException) null;
            }
            // Takes every byte written, so the body holds exactly the serialized JSON.
            bytes = buffer.readByteArray(buffer.size);
        } catch (EOFException e) {
            // The buffer holds the size it reports, so running out of bytes here is treated as an
            // internal error.
            throw new AssertionError(e);
        }
        return new EncodedBody(MEDIA_TYPE, new ImmutableBytes(bytes));
    }
}
