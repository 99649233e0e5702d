package kotlin.jvm.internal;

/** A class reference: d(x) tells whether x is an instance of the class. */
public final class d_2 {
    public final Class<?> a;

    public d_2(Class<?> jClass) {
        this.a = jClass;
    }

    public final boolean d(Object value) {
        return a.isInstance(value);
    }
}
