package net.jalvovia.scalar;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public final class StringConverter implements Converter {

    public static final StringConverter instance = new StringConverter();

    @Override public Object convert(Object value) throws IOException {
        // The text from g() is returned unchanged, with no parsing.
        return ((ResponseBody) value).string();
    }
}
