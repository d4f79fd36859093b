package net.jalvovia.scalar;

import java.io.IOException;

import p.g0;

import s.j_2;

public final class CharacterConverter implements j_2 {

    public static final CharacterConverter instance = new CharacterConverter();

    @Override public Object a(Object value) throws IOException {
        String body = ((g0) value).g();
        // Empty or longer text is rejected; for example "ab" fails with length 2.
        if (body.length() != 1) {
            throw new IOException("Expected body of length 1 for Character conversion but was "
                    + body.length());
        }
        return body.charAt(0);
    }
}
