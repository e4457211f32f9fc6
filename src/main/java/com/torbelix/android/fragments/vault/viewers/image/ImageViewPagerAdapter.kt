/*
 * Feeds a ViewPager with one ImageViewFragment per FileInfo in fileList, each built from the
 * entry's path and the shared fullScreen callback. The list must be set, through setFileList or
 * the field, before any count or item call, since every access unwraps it with !!. The add, remove
 * and set helpers edit the list in place and then call notifyDataSetChanged.
 */
package com.torbelix.android.fragments.vault.viewers.image

import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter
import com.torbelix.android.vault.fileinfo.FileInfo

/**
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the visible page reach onResume, which is where
 * ImageViewFragment loads its image.
 */
class ImageViewPagerAdapter(fragmentManager: FragmentManager, val fullScreen: VaultImageView.IFullScreen) : FragmentStatePagerAdapter(fragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    @JvmField
    var fileList: MutableList<FileInfo>? = null

    override fun getCount(): Int {
        return fileList!!.size
    }

    override fun getItem(position: Int): Fragment {
        return ImageViewFragment.newInstance(fileList!![position].path, fullScreen)
    }

    fun setFileList(fileList: MutableList<FileInfo>) {
        this.fileList = fileList
    }

    override fun getItemPosition(`object`: Any): Int {
        return if (fileList!!.contains(`object`)) fileList!!.indexOf(`object`) else PagerAdapter.POSITION_NONE
    }

    override fun restoreState(state: Parcelable?, loader: ClassLoader?) {
        try {
            super.restoreState(state, loader)
        } catch (e: Throwable) {
        }
    }

    fun addFileInfo(index: Int, fileInfo: FileInfo) {
        fileList!!.add(index, fileInfo)
        notifyDataSetChanged()
    }

    fun removeFileInfo(index: Int) {
        fileList!!.removeAt(index)
        notifyDataSetChanged()
    }

    fun getFileInfo(index: Int): FileInfo? {
        // An out-of-range index, such as -1 or the list size, gives null instead of throwing.
        return if (index >= 0 && index < fileList!!.count()) fileList!![index] else null

    }

    fun setFileInfo(index: Int, fileInfo: FileInfo) {
        fileList!![index] = fileInfo
        notifyDataSetChanged()
    }
}
