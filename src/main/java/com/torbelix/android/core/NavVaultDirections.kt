/*
 * Builds the navigation requests for the vault screens and dialogs. Each nested data class pairs
 * one global action id with the values it carries, and its arguments getter packs those values
 * into a fresh Bundle under fixed string keys every time it is read. Callers normally go through
 * the companion factory functions, which build the matching class and return it typed only as
 * NavDirections, so a navigation controller can take the id and Bundle without knowing the
 * concrete type. No state is shared between actions; every Bundle is rebuilt from the immutable
 * constructor values.
 */
package com.torbelix.android.core

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.torbelix.android.fragments.vault.MediaListViewOptions
import com.torbelix.android.vault.fileinfo.FileInfo
import java.io.Serializable

/**
 * The private constructor means the outer class is never instantiated; it only groups the nested
 * action types and the companion factories.
 */
class NavVaultDirections private constructor() {
    /**
     * All three values default to null, so a plain navigation to the main vault screen still
     * writes all three keys, each holding null.
     */
    public data class VaultMainAction(
        public val path: String? = null,
        public val requestCode: String? = null,
        public val pickerMessage: String? = null
    ) : NavDirections {
        public override val actionId: Int = R.id.action_global_vaultMain

        public override val arguments: Bundle
            get() {
                // A new Bundle is made on every read, so changing one returned Bundle does not
                // affect later reads or the action itself. putString with a null value still
                // records the key, with null as its value.
                val result = Bundle()
                result.putString("path", this.path)
                result.putString("requestCode", this.requestCode)
                result.putString("pickerMessage", this.pickerMessage)
                return result
            }

        /**
         * Replaces the data-class default text with a label built from the action name rather than
         * the class name.
         */
        public override fun toString(): String =
                "ActionGlobalVaultMain(path=$path, requestCode=$requestCode, pickerMessage=$pickerMessage)"
    }

    /**
     * The four viewer actions (image, exo, book, pdf) have the same shape: one required path under
     * the key path. They differ only in the action id they target.
     */
    public data class ImageViewerAction(
        public val path: String
    ) : NavDirections {
        public override val actionId: Int = R.id.action_global_image_viewer

        public override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("path", this.path)
                return result
            }

        public override fun toString(): String = "ActionGlobalImageViewer(path=$path)"
    }

    public data class ExoViewerAction(
        public val path: String
    ) : NavDirections {
        public override val actionId: Int = R.id.action_global_exo_viewer

        public override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("path", this.path)
                return result
            }

        public override fun toString(): String = "ActionGlobalExoViewer(path=$path)"
    }

    public data class BookViewerAction(
        public val path: String
    ) : NavDirections {
        public override val actionId: Int = R.id.action_global_book_viewer

        public override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("path", this.path)
                return result
            }

        public override fun toString(): String = "ActionGlobalBookViewer(path=$path)"
    }

    public data class PdfViewerAction(
        public val path: String
    ) : NavDirections {
        public override val actionId: Int = R.id.action_global_pdf_viewer

        public override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("path", this.path)
                return result
            }

        public override fun toString(): String = "ActionGlobalPdfViewer(path=$path)"
    }

    /**
     * Because fileList is an array, the data-class equals and hashCode compare it by reference.
     * Two actions whose arrays hold equal contents but are separate arrays are therefore not
     * equal; the overridden toString only affects display, printing the elements through
     * contentToString.
     */
    public data class DetailsDialogAction(
        public val path: String,
        public val fileList: Array<FileInfo>
    ) : NavDirections {
        public override val actionId: Int = R.id.action_global_detailsDialog

        public override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("path", this.path)
                // This call compiles only because FileInfo is a Parcelable type, since
                // putParcelableArray takes an array of Parcelable.
                result.putParcelableArray("fileList", this.fileList)
                return result
            }

        public override fun toString(): String =
                "ActionGlobalDetailsDialog(path=$path, fileList=${fileList.contentToString()})"
    }

    public data class InputDialogAction(
        public val title: String,
        public val hint: String,
        public val requestCode: String,
        public val defaultValue: String? = null
    ) : NavDirections {
        /**
         * Both title and hint are required Strings. Only defaultValue may be null.
         */
        public override val actionId: Int = R.id.action_global_inputDialog

        public override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("title", this.title)
                result.putString("hint", this.hint)
                // The order of the put calls has no effect because values are read back by key.
                // Renaming a key string changes what a receiver finds under the old name.
                result.putString("defaultValue", this.defaultValue)
                result.putString("requestCode", this.requestCode)
                return result
            }

        public override fun toString(): String =
                "ActionGlobalInputDialog(title=$title, hint=$hint, requestCode=$requestCode, defaultValue=$defaultValue)"
    }

    public data class ViewOptionsDialogAction(
        public val viewType: Int,
        public val viewOptions: MediaListViewOptions,
        public val requestCode: String
    ) : NavDirections {
        public override val actionId: Int = R.id.action_global_viewOptionsDialog

        public override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putInt("viewType", this.viewType)
                // The type check runs on each read of arguments, not at construction. Parcelable
                // is tested first, so a type that implements both interfaces is stored as
                // Parcelable. Example: if MediaListViewOptions is Parcelable, the Bundle holds
                // viewType as an Int, viewOptions as a Parcelable and requestCode as a String.
                if (Parcelable::class.java.isAssignableFrom(MediaListViewOptions::class.java)) {
                    result.putParcelable("viewOptions", this.viewOptions as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(MediaListViewOptions::class.java)) {
                    result.putSerializable("viewOptions", this.viewOptions as Serializable)
                } else {
                    // Reached only when the type implements neither interface. The exception comes
                    // from the arguments getter, so creating the action still succeeds and the
                    // failure appears only when the Bundle is requested.
                    throw UnsupportedOperationException(MediaListViewOptions::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                result.putString("requestCode", this.requestCode)
                return result
            }

        public override fun toString(): String =
                "ActionGlobalViewOptionsDialog(viewType=$viewType, viewOptions=$viewOptions, requestCode=$requestCode)"
    }

    public data class MessageDialogAction(
        public val title: String,
        public val message: String,
        public val positiveButtonText: String? = null,
        public val negativeButtonText: String? = null
    ) : NavDirections {
        /**
         * Both button texts are optional; when left null, their keys are still written with null
         * values.
         */
        public override val actionId: Int = R.id.action_global_messageDialog

        public override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("title", this.title)
                result.putString("message", this.message)
                result.putString("positiveButtonText", this.positiveButtonText)
                result.putString("negativeButtonText", this.negativeButtonText)
                return result
            }

        public override fun toString(): String =
                "ActionGlobalMessageDialog(title=$title, message=$message, positiveButtonText=$positiveButtonText, negativeButtonText=$negativeButtonText)"
    }

    public data class WarningDialogAction(
        public val requestCode: String,
        public val fileInfo: FileInfo
    ) : NavDirections {
        public override val actionId: Int = R.id.action_global_warningDialog

        public override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("requestCode", this.requestCode)
                // This uses the same Parcelable-then-Serializable choice as
                // ViewOptionsDialogAction. Since DetailsDialogAction already passes FileInfo to
                // putParcelableArray, FileInfo is Parcelable and this first branch is the one
                // taken.
                if (Parcelable::class.java.isAssignableFrom(FileInfo::class.java)) {
                    result.putParcelable("fileInfo", this.fileInfo as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(FileInfo::class.java)) {
                    result.putSerializable("fileInfo", this.fileInfo as Serializable)
                } else {
                    throw UnsupportedOperationException(FileInfo::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }

        public override fun toString(): String =
                "ActionGlobalWarningDialog(requestCode=$requestCode, fileInfo=$fileInfo)"
    }

    /**
     * Each factory only forwards its parameters to the matching constructor, using the same
     * defaults, and widens the result to NavDirections. Callers therefore depend only on actionId
     * and arguments.
     */
    public companion object {
        public fun actionGlobalVaultMain(
            path: String? = null,
            requestCode: String? = null,
            pickerMessage: String? = null
        ): NavDirections = VaultMainAction(path, requestCode, pickerMessage)

        public fun actionGlobalImageViewer(path: String): NavDirections =
                ImageViewerAction(path)

        public fun actionGlobalExoViewer(path: String): NavDirections = ExoViewerAction(path)

        public fun actionGlobalBookViewer(path: String): NavDirections = BookViewerAction(path)

        public fun actionGlobalPdfViewer(path: String): NavDirections = PdfViewerAction(path)

        public fun actionGlobalDetailsDialog(path: String, fileList: Array<FileInfo>):
                NavDirections = DetailsDialogAction(path, fileList)

        /**
         * Arguments are forwarded by position. Because title and hint are both String, swapping
         * them would still compile, but it would put each value under the other key.
         */
        public fun actionGlobalInputDialog(
            title: String,
            hint: String,
            requestCode: String,
            defaultValue: String? = null
        ): NavDirections = InputDialogAction(title, hint, requestCode, defaultValue)

        public fun actionGlobalViewOptionsDialog(
            viewType: Int,
            viewOptions: MediaListViewOptions,
            requestCode: String
        ): NavDirections = ViewOptionsDialogAction(viewType, viewOptions, requestCode)

        /**
         * positiveButtonText and negativeButtonText are both String?, so the forwarding order must
         * keep matching the constructor. A swap would compile and silently exchange the two button
         * labels.
         */
        public fun actionGlobalMessageDialog(
            title: String,
            message: String,
            positiveButtonText: String? = null,
            negativeButtonText: String? = null
        ): NavDirections = MessageDialogAction(title, message, positiveButtonText,
                negativeButtonText)

        public fun actionGlobalWarningDialog(requestCode: String, fileInfo: FileInfo):
                NavDirections = WarningDialogAction(requestCode, fileInfo)
    }
}
