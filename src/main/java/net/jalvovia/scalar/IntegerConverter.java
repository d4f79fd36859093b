package net.jalvovia.scalar;

import java.io.IOException;

import p.g0;

import s.j_2;

public final class IntegerConverter implements j_2 {

    public static final IntegerConverter instance = new IntegerConverter();

    @Override
    public Object a(Object value) throws IOException {
        // Throws NumberFormatException for text outside the int range or not a decimal number.
        return Integer.valueOf(((g0) value).g());
    }
}
