/*
 * Feeds a ViewPager one ImageViewFragment per FileInfo, passing each the file's path and the
 * full-screen callback given at construction. setFileList must be called before the pager asks for
 * getCount, because that method reads the list directly.
 */
package com.torbelix.android.media.viewer.image;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.torbelix.android.media.data.FileInfo;

import java.util.List;

/**
 * A Adapter to provide the ability to swipe
 * through media files in a ViewPager
 */
public class ImageViewPagerAdapter extends FragmentStatePagerAdapter {

	private List<FileInfo> mFileList;
	private VaultImageView.IFullScreen fullScreen;

	public ImageViewPagerAdapter(@NonNull FragmentManager fragmentManager,
	                             @NonNull VaultImageView.IFullScreen fullScreen) {
		super(fragmentManager);
		this.fullScreen = fullScreen;
	}

	public void setFileList(@NonNull List<FileInfo> fileList) {
		mFileList = fileList;
	}

	@Override
	public int getCount() {
		return mFileList.size();
	}

	@Override
	public Fragment getItem(int position) {
		// A new fragment is built for each position; FragmentStatePagerAdapter keeps only saved
		// state for pages that are off screen.
		return ImageViewFragment.newInstance(mFileList.get(position).getPath(), this.fullScreen);
	}

}
