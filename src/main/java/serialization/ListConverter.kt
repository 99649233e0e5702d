/*
 * Declares a marker ListConverter, and an ObjectInputStream subclass that resolves serialized
 * class names itself.
 */
package serialization

import java.io.InputStream
import java.io.ObjectInputStream
import java.io.ObjectStreamClass

interface ListConverter

/** Resolves classes through the app's class loader. */
class ObjectInputStreamCompat(input: InputStream) : ObjectInputStream(input) {
    /**
     * Passing false loads each class without running its static initializers.
     */
    override fun resolveClass(desc: ObjectStreamClass): Class<*> =
        Class.forName(desc.name, false, ObjectInputStreamCompat::class.java.classLoader)
}
