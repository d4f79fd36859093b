/*
 * Parses the whole body text as a decimal long; whitespace or a value beyond the long range throws
 * NumberFormatException.
 */
package net.jalvovia.scalar;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public final class LongConverter implements Converter<ResponseBody, Long> {

    public static final LongConverter instance = new LongConverter();

    @Override public Long convert(ResponseBody value) throws IOException {
        return Long.valueOf(value.string());
    }
}
