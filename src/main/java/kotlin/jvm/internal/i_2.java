package kotlin.jvm.internal;

/** Base of the lambda classes: Kotlin's Lambda of the given arity. */
public abstract class i_2 extends Lambda<Object> {
    public i_2(int arity) {
        super(arity);
    }
}
