/*
 * Parses the whole body text as a byte; text outside -128 to 127, or with spaces or newlines,
 * throws NumberFormatException.
 */
package net.jalvovia.scalar;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public final class ByteConverter implements Converter<ResponseBody, Byte> {

    public static final ByteConverter instance = new ByteConverter();

    @Override
    public Byte convert(ResponseBody value) throws IOException {
        return Byte.valueOf(value.string());
    }
}
