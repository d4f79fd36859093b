package net.jalvovia.scalar;

import java.io.IOException;

import p.g0;

import s.j_2;

public final class StringConverter implements j_2 {

    public static final StringConverter instance = new StringConverter();

    @Override public Object a(Object value) throws IOException {
        // The text from g() is returned unchanged, with no parsing.
        return ((g0) value).g();
    }
}
