/*
 * Parses the whole body text as a short; values outside -32768 to 32767 or padded text throw
 * NumberFormatException.
 */
package net.jalvovia.scalar;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public final class ShortConverter implements Converter<ResponseBody, Short> {

    public static final ShortConverter instance = new ShortConverter();

    @Override public Short convert(ResponseBody value) throws IOException {
        return Short.valueOf(value.string());
    }
}
