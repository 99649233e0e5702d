package geometry

/** A position: x's float bits in the high 32 bits of packedValue, y's in the low 32. */
class Offset(val packedValue: Long)
