/*
 * Gives Gson a new empty TreeMap on each call, so the maps it builds keep their keys sorted.
 */
package app.serialization

import com.google.gson.internal.ObjectConstructor
import java.util.TreeMap

class TreeMapConstructor : ObjectConstructor<Any> {
    override fun construct(): Any {
        return TreeMap<Any, Any>()
    }
}
