/*
 * Acts as a hand-built mutable property reference to the configuration property of an AudioEncoder
 * receiver. Reads and writes go through AudioEncoder's static getConfiguration and
 * setConfiguration accessors. The set method casts its value to AudioConfiguration, so a value of
 * any other type throws ClassCastException.
 */
package unnamed

import kotlin.jvm.internal.KDeclarationContainer
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection

class ConfigurationPropertyReference(
    receiver: AudioEncoder
) : MutablePropertyReference0(receiver) {
    override val name: String
        get() = "configuration"

    override fun getOwner(): KDeclarationContainer =
        Reflection.getOrCreateKotlinClass(AudioEncoder::class.java)

    override fun getSignature(): String =
        "getConfiguration()Lcom/raltetix/android/media/config/Configuration;"

    override fun get(): Any? = AudioEncoder.getConfiguration(receiver as AudioEncoder)

    override fun set(value: Any?) {
        AudioEncoder.setConfiguration(receiver as AudioEncoder, value as AudioConfiguration)
    }
}
