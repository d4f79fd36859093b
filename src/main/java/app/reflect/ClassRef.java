/*
 * TypeBase subclass holding a Class reference, which stays null under the no-argument constructor.
 */
package app.reflect;

public class ClassRef extends TypeBase {
    public Class<?> type;

    {
        type = null;
    }

    public ClassRef() {
    }

    public ClassRef(Class<?> clazz) {
        type = clazz;
    }

}
