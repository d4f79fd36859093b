/*
 * TypeBase subclass whose Class reference is set by the one-argument constructor and is otherwise
 * null.
 */
package app.reflect;

public class ClassWrapper extends TypeBase {
    public Class<?> type;

    {
        type = null;
    }

    public ClassWrapper() {
    }

    public ClassWrapper(Class<?> clazz) {
        type = clazz;
    }

}
