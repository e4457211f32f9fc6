/*
 * Routes an adapter item click to one of two targets, picked by the mode given at construction. In
 * mode 0 the target is treated as a Spinner: the clicked position is recorded and the popup is
 * closed. Any other mode treats the target as a PdfViewerFragment: the view jumps to the clicked
 * spine entry and the spine is toggled.
 */
package com.torbelix.android.components.widgets

import android.view.View
import android.widget.AdapterView
import com.github.barteksc.pdfviewer.PDFView
import com.torbelix.android.fragments.vault.viewers.pdf.PdfViewerFragment
import com.torbelix.android.fragments.vault.viewers.utils.SpineItem

class ItemClickDispatcher(private val mode: Int, private val target: View.OnClickListener) : AdapterView.OnItemClickListener {

    /**
     * Dispatch [AdapterView.OnItemClickListener.onItemClick] to proper
     * view.
     */
    override fun onItemClick(parent: AdapterView<*>, clickedView: View?, position: Int, id: Long) {
        when (mode) {
            SPINNER -> {
                // The cast throws ClassCastException when the target does not match the mode, so
                // callers must pass a matching pair.
                val spin = target as Spinner
                try {
                    parent.setSelection(position)
                    spin.selectedIndex = position
                    if (spin.itemSelectionListener != null) {
                        val item = parent.getItemAtPosition(position) as Spinner.SpinnerData
                        spin.itemSelectionListener!!.onItemSelected(position, item.title)
                    }
                } catch (e: Exception) {
                    val message = { "item selection failed: $e" }
                    spin.selectedIndex = -1
                }
                spin.popupWindow.dismiss()
            }

            else -> {
                val fragment = target as PdfViewerFragment
                val spine = fragment.spineItems[position]
                val item: SpineItem = spine
                val pdfView: PDFView = fragment.pdfView!!
                // The href is parsed as an integer page index, and a non-numeric href throws
                // NumberFormatException here.
                pdfView.jumpTo(item.href.toInt())
                fragment.toggleSpine()
            }
        }
    }

    companion object {
        // spinner item list; any other mode serves the pdf table of contents
        private const val SPINNER = 0
    }
}
