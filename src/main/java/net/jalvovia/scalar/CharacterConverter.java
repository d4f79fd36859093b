/*
 * Reads the whole body as text and returns its single character; an empty body or one with two or
 * more characters, such as a trailing newline, raises IOException with the length.
 */
package net.jalvovia.scalar;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public final class CharacterConverter implements Converter<ResponseBody, Character> {

    public static final CharacterConverter instance = new CharacterConverter();

    @Override public Character convert(ResponseBody value) throws IOException {
        String body = value.string();
        if (body.length() != 1) {
            throw new IOException("Expected body of length 1 for Character conversion but was "
                    + body.length());
        }
        return body.charAt(0);
    }
}
