/*
 * TypeBase subclass holding a Class reference that starts as null.
 */
package app.reflect;

public class ClassHolder extends TypeBase {
    public Class<?> type = null;
}
