package reflect

import kotlin.jvm.internal.d_2

object ClassMapping {
    @JvmStatic
    fun javaClassOf(type: d_2): Class<*> = type.a
}
