/*
 * Adapts generated Wire messages to Wire's MessageBinding interface by passing each call straight
 * to the builder or the message. Builders come from the supplied factory, while field bindings,
 * type URL and syntax are returned as given. Unknown fields and the cached serialized size are
 * read from or written on the message or builder.
 */
package app.serialization

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.Syntax
import com.squareup.wire.internal.FieldOrOneOfBinding
import com.squareup.wire.internal.MessageBinding
import kotlin.reflect.KClass
import okio.ByteString

class WireMessageBinding<M : Message<M, B>, B : Message.Builder<M, B>>(
    override val messageType: KClass<M>,
    builderType: Class<B>,
    private val createBuilder: () -> B,
    override val fields: Map<Int, FieldOrOneOfBinding<M, B>>,
    override val typeUrl: String?,
    override val syntax: Syntax
) : MessageBinding<M, B> {

    /**
     * Unknown fields are kept on the builder, keyed by tag and wire encoding, until build produces
     * the message.
     */
    override fun addUnknownField(builder: B, tag: Int, fieldEncoding: FieldEncoding, value: Any?) {
        builder.addUnknownField(tag, fieldEncoding, value)
    }

    override fun build(builder: B): M {
        return builder.build()
    }

    override fun clearUnknownFields(builder: B) {
        builder.clearUnknownFields()
    }

    override fun getCachedSerializedSize(message: M): Int {
        return message.cachedSerializedSize
    }

    override fun newBuilder(): B {
        return createBuilder()
    }

    override fun setCachedSerializedSize(message: M, size: Int) {
        message.cachedSerializedSize = size
    }

    override fun unknownFields(message: M): ByteString {
        return message.unknownFields
    }
}
