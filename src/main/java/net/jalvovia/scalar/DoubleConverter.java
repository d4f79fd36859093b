package net.jalvovia.scalar;

import java.io.IOException;

import p.g0;

import s.j_2;

public final class DoubleConverter implements j_2 {

    public static final DoubleConverter instance = new DoubleConverter();

    @Override public Object a(Object value) throws IOException {
        // Throws NumberFormatException on unparsable text; "NaN" and "Infinity" are accepted.
        return Double.valueOf(((g0) value).g());
    }
}
