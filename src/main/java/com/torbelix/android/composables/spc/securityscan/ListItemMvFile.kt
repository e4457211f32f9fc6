/*
 * Draws one clickable row of a file list: a thumbnail, a checkmark or a file-type icon on the
 * left, then the file name, formatted size and modification date and time. ListItemMvFile adds the
 * selection background and a divider, MvFile lays out the row, FileThumbnail chooses the left
 * image, and FileDetails draws the text. The row keeps no selection state of its own, since the
 * caller supplies `selected` and gets it back through onClick. Thumbnails load asynchronously from
 * the vault FileManager into remembered Compose state, and a placeholder icon shows until a bitmap
 * arrives.
 */
package com.torbelix.android.composables.spc.securityscan

import android.graphics.Bitmap
import android.text.format.DateFormat

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

import com.torbelix.android.R
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.utils.Logger
import com.torbelix.android.utils.TentaUtils
import com.torbelix.android.vault.fileinfo.FileInfo
import com.torbelix.android.vault.filemanager.FileManager

@Composable
internal fun ListItemMvFile(
    fileInfo: FileInfo,
    selected: Boolean,
    onClick: (FileInfo, Boolean) -> Unit
) {
    // The click reports the selection flag this row was drawn with, so the caller decides the new
    // state and recomposes the row with it.
    val modifier = Modifier
        .fillMaxWidth()
        .clickable { onClick(fileInfo, selected) }
    // Selection changes both this background and the text color chosen in MvFile, so the two must
    // stay in contrast with each other.
    val backgroundColor = if (selected) ASBTheme.colors.antivirusColors.highEmphasis
    else ASBTheme.colors.background
    Column (
        modifier = modifier.background(backgroundColor),
        verticalArrangement = Arrangement.Top
    ) {
        MvFile(fileInfo, selected)
        Divider(color = ASBTheme.colors.antivirusColors.divider)
    }
}

@Composable
fun MvFile(fileInfo: FileInfo, selected: Boolean) {
    Row(
        modifier = Modifier
            .height(dimensionResource(R.dimen.av_file_row_height))
            .fillMaxWidth()
            .padding(
                start = dimensionResource(id = R.dimen.av_file_row_padding_horizontal),
                top = dimensionResource(id = R.dimen.av_file_row_padding_top),
                end = dimensionResource(id = R.dimen.av_file_row_padding_horizontal),
                bottom = dimensionResource(id = R.dimen.av_file_row_padding_bottom)
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        FileThumbnail(fileInfo, selected)
        // Text color follows the same `selected` flag as the background set in ListItemMvFile.
        val textColor = if (selected) ASBTheme.colors.antivirusColors.textSelected
        else ASBTheme.colors.antivirusColors.textUnselected
        FileDetails(fileInfo, textColor)
    }
}

@Composable
fun FileThumbnail(fileInfo: FileInfo, selected: Boolean) {
    if (!selected) {
        // This state is remembered inside the unselected branch. When a row is selected, the state
        // leaves composition, so deselecting it starts from null and loads the thumbnail again.
        val bitmap = remember { mutableStateOf<Bitmap?>(null) }
        // Only file types for which hasThumbnail is true start a load. Every other type keeps a
        // null bitmap and falls through to PlaceholderImage.
        if (FileInfo.hasThumbnail(FileInfo.getFileType(fileInfo.name))) {
            val mediaFs = FileManager.getFor(LocalContext.current, FileManager.FileSystem.VAULT)
            // Because the effect is keyed on fileInfo, the load runs once per file instead of on
            // every recomposition, and it is relaunched when the row is given a different file.
            LaunchedEffect(fileInfo) {
            mediaFs.loadThumbnail(fileInfo, object: FileManager.Callback<Bitmap> {
                override fun onFailure() {
                    // Resetting to null on failure keeps the placeholder visible rather than an
                    // earlier bitmap.
                    bitmap.value = null
                    Logger.v { "Failed loading bitmap for ${fileInfo.name}" }
                }
                override fun onSuccess(result: Bitmap?) {
                    // A successful callback may still deliver null, which also shows the
                    // placeholder. Any write to this state triggers recomposition.
                    bitmap.value = result
                    Logger.v { "Loaded bitmap for ${fileInfo.name}, null?:" + (result == null) }
                }
            })
            }
        }
        // The non-null check guards the `!!` on the next line, which reads the same state value.
        if (bitmap.value != null) Image(
            bitmap = bitmap.value!!.asImageBitmap(),
            contentDescription = null,
            modifier = Modifier
                .height(dimensionResource(id = R.dimen.av_image_size))
                .width(dimensionResource(id = R.dimen.av_image_size)),
            alignment = Alignment.CenterStart
        )
        else PlaceholderImage(fileInfo)
    } else Checkbox()
}

@Composable
fun Checkbox() {
    // The checkmark uses the same av_image_size box and start alignment as the thumbnail, so the
    // text column does not shift when selection toggles.
    Image(
        painter = painterResource(id = R.drawable.ic_checkmark_gray),
        contentDescription = null,
        modifier = Modifier
            .height(dimensionResource(id = R.dimen.av_image_size))
            .width(dimensionResource(id = R.dimen.av_image_size)),
        alignment = Alignment.CenterStart
    )
}

@Composable
fun FileDetails(fileInfo: FileInfo, textColor: Color) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = dimensionResource(id = R.dimen.av_file_name_padding_horizontal),
                end = dimensionResource(id = R.dimen.av_file_name_padding_horizontal)
            ),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = fileInfo.name,
            color = textColor,
            fontSize = dimensionResource(id = R.dimen.av_file_name_size).value.sp,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Left,
            maxLines = 1
        )
        // SpaceBetween pushes the size to the start and the date and time to the end of this line.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            val size = TentaUtils.formatFileSize(fileInfo.size)
            // Android DateFormat applies the device locale and its 12- or 24-hour setting. Date
            // and time are formatted separately and joined with a single space.
            val dateAndTime = fileInfo.let {
                val context = LocalContext.current
                DateFormat.getDateFormat(context).format(it.modificationTime) + " " +
                DateFormat.getTimeFormat(context).format(it.modificationTime)
            }
            Text(
                text = size,
                color = textColor,
                fontSize = dimensionResource(id = R.dimen.av_file_name_size).value.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Left
            )
            Text(
                text = dateAndTime,
                color = textColor,
                fontSize = dimensionResource(id = R.dimen.av_file_name_size).value.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Right
            )
        }
    }
}

@Composable
fun PlaceholderImage(fileInfo: FileInfo) {
    // The fallback icon comes from the same getFileType lookup that FileThumbnail uses to decide
    // whether a thumbnail exists.
    Image(
        painter = painterResource(id = FileInfo.getFileType(fileInfo.name).iconResource),
        contentDescription = null,
        modifier = Modifier
            .height(dimensionResource(id = R.dimen.av_image_size))
            .width(dimensionResource(id = R.dimen.av_image_size)),
        alignment = Alignment.CenterStart
    )
}
