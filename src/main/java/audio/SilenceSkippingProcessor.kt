/*
 * An audio processor with nothing beyond what AudioProcessor declares.
 */
package audio

class SilenceSkippingProcessor : audioproc.AudioProcessor
