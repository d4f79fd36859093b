/*
 * Parses the whole body text as a Float; surrounding whitespace is trimmed, while any non-numeric
 * text throws NumberFormatException.
 */
package net.jalvovia.scalar;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public final class FloatConverter implements Converter<ResponseBody, Float> {

    public static final FloatConverter instance = new FloatConverter();

    @Override public Float convert(ResponseBody value) throws IOException {
        return Float.valueOf(value.string());
    }
}
