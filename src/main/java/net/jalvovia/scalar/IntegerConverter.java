/*
 * Parses the whole body text as a decimal int; spaces, a trailing newline or a value beyond the
 * int range throw NumberFormatException.
 */
package net.jalvovia.scalar;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public final class IntegerConverter implements Converter<ResponseBody, Integer> {

    public static final IntegerConverter instance = new IntegerConverter();

    @Override
    public Integer convert(ResponseBody value) throws IOException {
        return Integer.valueOf(value.string());
    }
}
