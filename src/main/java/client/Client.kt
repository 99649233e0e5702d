/*
 * Two interfaces with no members, for a client's callback and options.
 */
package client

interface ClientCallback

interface ClientOptions
