package net.jalvovia.scalar;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public final class StringConverter implements Converter<ResponseBody, String> {

    public static final StringConverter instance = new StringConverter();

    @Override public String convert(ResponseBody value) throws IOException {
        // The body text is returned unchanged, with no parsing.
        return value.string();
    }
}
