package net.jalvovia.scalar;

import java.io.IOException;

import p.g0;

import s.j_2;

public final class LongConverter implements j_2 {

    public static final LongConverter instance = new LongConverter();

    @Override public Object a(Object value) throws IOException {
        // Throws NumberFormatException for text outside the long range or not a decimal number.
        return Long.valueOf(((g0) value).g());
    }
}
