/*
 * Writes String.valueOf of the value as a UTF-8 text/plain body; the shared Object-typed instance
 * serves every scalar type, and a null value becomes the four-character text null.
 */
package net.jalvovia.scalar;

import java.io.IOException;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import retrofit2.Converter;

/**
 * Turns any scalar value into a plain-text request body.
 */
public final class ToStringConverter<T> implements Converter<T, RequestBody> {
    public static final ToStringConverter<Object> instance = new ToStringConverter<>();
    public static final MediaType mediaType = MediaType.get("text/plain; charset=UTF-8");

    @Override
    public RequestBody convert(T value) throws IOException {
        return RequestBody.create(mediaType, String.valueOf(value));
    }
}
