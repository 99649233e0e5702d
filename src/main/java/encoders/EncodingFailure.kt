/*
 * Exception for a body that cannot be encoded; JsonRequestEncoder throws it for any body that is
 * not a JSON object.
 */
package encoders

class EncodingFailure(message: String) : Exception(message)
