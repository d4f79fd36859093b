package net.jalvovia.scalar;

import java.io.IOException;

import p.g0;

import s.j_2;

public final class ByteConverter implements j_2 {

    public static final ByteConverter instance = new ByteConverter();

    @Override
    public Object a(Object value) throws IOException {
        // Throws NumberFormatException for text that is not a decimal number in -128..127, e.g.
        // "128".
        return Byte.valueOf(((g0) value).g());
    }
}
