/*
 * Holds the antivirus scan results for the infected-files screen and runs file deletion through
 * the vault file manager. Reads and writes go to AvScanRepository. The screen supplies the
 * FileInfo list through setInfectedFiles and observes it through infectedFilesStateFlow. Deletion
 * calls FileManager's delete with a callback. On success, the callback marks each removed file in
 * the repository by name and then stores a new count for the last scan id.
 */
package com.torbelix.android.fragments.main.av

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.torbelix.android.data.entity.InfectedFileEntity
import com.torbelix.android.data.repository.AvScanRepository
import com.torbelix.android.vault.fileinfo.FileInfo
import com.torbelix.android.vault.filemanager.FileManager

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
class AvViewModel @Inject constructor(
        private val avScanRepo: AvScanRepository
) : ViewModel() {

    /**
     * The list starts empty until setInfectedFiles is called, and it is exposed read-only below.
     */
    private var mutableInfectedFiles = MutableStateFlow<List<FileInfo>>(listOf())

    val infectedFilesStateFlow: StateFlow<List<FileInfo>> = mutableInfectedFiles.asStateFlow()

    /**
     * Each call creates a separate StateFlow with its own upstream collection. Its first value is
     * read directly from getAvInfectedFilesNotDeleted, so collectors see current rows before the
     * repository flow emits. The upstream keeps running while there are subscribers and stops 5000
     * ms after the last one leaves.
     */
    fun loadAvInfectedFilesNotDeletedStateFLow(scanId: Long): StateFlow<List<InfectedFileEntity>?> =
        avScanRepo.loadAvInfectedFilesNotDeleted(scanId).stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(5000),
                initialValue = avScanRepo.getAvInfectedFilesNotDeleted(scanId)
        )

    /**
     * The count is read for the scan returned by getLastScanId, not for any scan the caller
     * chooses.
     */
    fun getDeletedFilesNo(): Int {
        return avScanRepo.getAvDeletedFilesCountByScanId(getLastScanId())
    }

    fun getLastScanId() = avScanRepo.lastScanResultId

    fun setInfectedFiles(infectedFiles: List<FileInfo>) {
        mutableInfectedFiles.value =  infectedFiles
    }

    /**
     * isDeleted is an Int flag; deleteInfectedFiles passes 1 for each file it removed.
     */
    fun updateDeleteInfo(fileName:String, isDeleted: Int) {
        avScanRepo.updateDeleteInfo(fileName,isDeleted)
    }

    private fun updateInfectedFilesNo(count: Int, scanId: Long) {
        avScanRepo.updateInfectedFilesCount(count, scanId)
    }

    fun deleteInfectedFiles(context: Context, infectedFilesToDelete: List<FileInfo>) {
            FileManager.getFor(
                    context, FileManager.FileSystem.VAULT
            ).delete(infectedFilesToDelete, object : FileManager.Callback<List<FileInfo>> {
                override fun onSuccess(result: List<FileInfo>?) {
                    // The result lists the files that could not be deleted; the others are
                    // recorded. A null or empty result counts as every file deleted.
                    val deleted = infectedFilesToDelete.filterNot { result?.contains(it) == true }
                    if(deleted.isEmpty()) {
                        // No file could be deleted; nothing is recorded.
                    } else {
                        // map is used here only for its side effect, and each file's name is the
                        // key passed to the repository.
                        deleted.map {
                            updateDeleteInfo(it.name, 1)
                        }

                        // The stored deleted count is read after the flags above have been
                        // written. For example, with 3 files deleted and the repository reporting
                        // 5, the result is 8; if the repository reports 0, the result is 3.
                        val deletedFiles = if(getDeletedFilesNo() > 0){
                            deleted.size + getDeletedFilesNo()
                        } else {
                            deleted.size
                        }
                        // The total is stored under the scan id returned by getLastScanId.
                        updateInfectedFilesNo(deletedFiles, getLastScanId())
                    }
                }
                override fun onFailure() {
                    // Deletion failed; nothing is recorded.
                }
            })

    }

}
