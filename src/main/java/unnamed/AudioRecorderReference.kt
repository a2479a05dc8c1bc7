/*
 * Bound reflective reference to one AudioEncoder's audioRecorder property, whose get and set work
 * on the captured receiver.
 */
package unnamed

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

class AudioRecorderReference(audioEncoder: AudioEncoder) : MutablePropertyReference0(audioEncoder) {
    public override fun get(): Any? = (receiver as AudioEncoder).audioRecorder

    /**
     * The cast throws ClassCastException for a non-null value that is not an AudioRecorder, while
     * null is stored and clears the property.
     */
    public override fun set(value: Any?) {
        (receiver as AudioEncoder).audioRecorder = value as AudioRecorder?
    }

    public override fun getOwner(): KDeclarationContainer =
        Reflection.getOrCreateKotlinClass(AudioEncoder::class.java)

    public override val name: String
        get() = "audioRecorder"

    public override fun getSignature(): String =
        "getAudioRecorder()Lcom/raltetix/android/media/encoder/audio/AudioRecorder;"
}
