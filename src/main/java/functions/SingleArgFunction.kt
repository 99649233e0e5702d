package functions

/** A function of one argument. */
interface SingleArgFunction : (Any) -> Any {
    override fun invoke(arg: Any): Any
}
