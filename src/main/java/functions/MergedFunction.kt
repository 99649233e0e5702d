package functions

import java.lang.reflect.Constructor

/**
 * Kind 2 maps an object, such as an extractor, to its simple class name. The other kinds supply
 * the constructor of an extension class, whose absence getConstructor reports as ClassNotFoundException.
 */
class MergedFunction(kind: Int, private val className: String = "", private vararg val parameterTypes: Class<*>) :
    (Any) -> Any {
    override fun invoke(arg: Any): Any = arg.javaClass.simpleName

    /**
     * Throws NoSuchMethodException if no public constructor takes exactly parameterTypes, in that
     * order.
     */
    fun getConstructor(): Constructor<*>? = Class.forName(className).getConstructor(*parameterTypes)
}
