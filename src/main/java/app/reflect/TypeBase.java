/*
 * Empty base class extended by ClassHolder, ClassRef and ClassWrapper.
 */
package app.reflect;

public class TypeBase {
}
