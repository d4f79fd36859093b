package net.jalvovia.scalar;

import java.io.IOException;

import p.g0;

import s.j_2;

public final class FloatConverter implements j_2 {

    public static final FloatConverter instance = new FloatConverter();

    @Override public Object a(Object value) throws IOException {
        // Throws NumberFormatException on unparsable text; "NaN" and "Infinity" are accepted.
        return Float.valueOf(((g0) value).g());
    }
}
