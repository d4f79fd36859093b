package net.jalvovia.scalar;

import java.io.IOException;

import p.d0;
import p.v;

import s.j_2;

/**
 * Turns any scalar value into a plain-text request body.
 */
public final class ToStringConverter<T> implements j_2 {
    public static final ToStringConverter<Object> instance = new ToStringConverter<>();
    public static final v mediaType = v.a("text/plain; charset=UTF-8");

    @Override
    public Object a(Object value) throws IOException {
        // String.valueOf turns a null value into the text "null", so a body is always produced.
        return d0.c(mediaType, String.valueOf(value));
    }
}
