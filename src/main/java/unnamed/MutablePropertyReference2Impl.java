/*
 * Kotlin reference to a mutable property that has two receivers, where get and set forward to the
 * reflected getter and setter. The first constructor sets flags to 1 when the owner is not a
 * KClass and to 0 when it is.
 */
package unnamed;

public class MutablePropertyReference2Impl extends MutablePropertyReference2 {
    public MutablePropertyReference2Impl(KDeclarationContainer owner, String name, String signature) {
        super(((ClassBasedDeclarationContainer) owner).getJClass(), name, signature, !(owner instanceof KClass) ? 1 : 0);
    }

    @Override
    public void set(Object receiver, Object value, Object newValue) {
        this.getSetter().call(receiver, value, newValue);
    }

    @Override
    public Object get(Object receiver, Object obj) {
        return this.getGetter().call(receiver, obj);
    }

    @SinceKotlin(
            version = "1.4"
    )
    public MutablePropertyReference2Impl(Class owner, String name, String signature, int flags) {
        super(owner, name, signature, flags);
    }
}
