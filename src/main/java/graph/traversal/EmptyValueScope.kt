/*
 * A ValueScope that holds nothing: it reports no declarations, no parent and no nesting, ignores
 * added declarations, and gives nothing to collectors; only its symbol comes from the owner.
 */
package graph.traversal

import org.jetbrains.kotlin.ir.declarations.IrSymbolOwner
import org.jetbrains.kotlin.ir.declarations.IrValueDeclaration
import org.jetbrains.kotlin.ir.symbols.IrSymbol

class EmptyValueScope(override val owner: IrSymbolOwner): ValueScope() {
    override val declarations: Set<IrValueDeclaration>
        get() = emptySet()
    /**
     * Read from the constructor owner on each access.
     */
    override val symbol: IrSymbol
        get() = owner.symbol
    override fun addDeclaration(declaration: IrValueDeclaration?) {}
    override val isNested: Boolean
        get() = false
    override fun parent(): EnclosingScope? = null
    override fun collectValues(collector: ValueCollector) {
        // noop
    }

    override fun collectScopes(collector: ValueCollector) {
        // noop
    }

    /**
     * The owner passed to the constructor stays fixed; this argument is ignored.
     */
    override fun attachOwner(owner: IrSymbolOwner?) {}
    override fun containsDeclaration(declaration: IrValueDeclaration?): Boolean = false
}
