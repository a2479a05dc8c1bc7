/*
 * Abstract mutable property reference taking one receiver: constructors forward receiver, owner,
 * name, signature and flags to b35, computeReflected supplies the reflected object through m35.j,
 * and f, getGetter and getSetter delegate to that object cast to l65, while invoke routes through
 * get.
 */
package unnamed;

public abstract class MutablePropertyReference3 extends b35 implements l65 {
    public MutablePropertyReference3() {
    }

    @eq4(
            version = "1.1"
    )
    public MutablePropertyReference3(Object receiver) {
        super(receiver);
    }

    @eq4(
            version = "1.4"
    )
    public MutablePropertyReference3(Object receiver, Class owner, String name, String signature, int flags) {
        super(receiver, owner, name, signature, flags);
    }

    @Override
    public c65 computeReflected() {
        return m35.j(this);
    }

    @Override
    @eq4(
            version = "1.1"
    )
    public Object f(Object receiver) {
        return ((l65)this.getReflected()).f(receiver);
    }

    @Override
    public Object invoke(Object receiver) {
        return this.get(receiver);
    }

    @Override
    public q65.a getGetter() {
        return ((l65)this.getReflected()).getGetter();
    }

    @Override
    public l65.a getSetter() {
        return ((l65)this.getReflected()).getSetter();
    }
}
