package net.jalvovia.scalar;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public final class FloatConverter implements Converter {

    public static final FloatConverter instance = new FloatConverter();

    @Override public Object convert(Object value) throws IOException {
        // Throws NumberFormatException on unparsable text; "NaN" and "Infinity" are accepted.
        return Float.valueOf(((ResponseBody) value).string());
    }
}
