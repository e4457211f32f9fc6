/*
 * Subclasses the Compose foundation bring-into-view child modifier, passing the given parent
 * through as its default parent and adding no behavior.
 */
package app.compose.relocation

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.relocation.BringIntoViewChildModifier
import androidx.compose.foundation.relocation.BringIntoViewParent

@ExperimentalFoundationApi
class DefaultBringIntoViewChildModifier(
    defaultParent: BringIntoViewParent,
) : BringIntoViewChildModifier(defaultParent)
