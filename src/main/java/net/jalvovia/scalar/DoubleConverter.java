/*
 * Parses the whole body text with Double.valueOf, which trims surrounding whitespace but throws
 * NumberFormatException on other non-numeric text.
 */
package net.jalvovia.scalar;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public final class DoubleConverter implements Converter<ResponseBody, Double> {

    public static final DoubleConverter instance = new DoubleConverter();

    @Override public Double convert(ResponseBody value) throws IOException {
        return Double.valueOf(value.string());
    }
}
