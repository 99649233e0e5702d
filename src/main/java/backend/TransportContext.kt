/*
 * Holds a backend name, optional extras bytes and a priority.
 */
package backend

import transport.Priority

class TransportContext(val backendName: String, val extras: ByteArray?, val priority: Priority)

interface TransportInternal
