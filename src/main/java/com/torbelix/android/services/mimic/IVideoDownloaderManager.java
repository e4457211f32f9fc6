/*
 * Adds video extraction to the manager contract. extract takes a context, a zone group, DNS data,
 * an optional browser and id, a URL and a Callback, whose onExtractionFinished receives a
 * VideoInfo.
 */
package com.torbelix.android.services.mimic;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.torbelix.android.media.videodownloader.VideoInfo;

import downloader.Browser;

import elbero.DnsData;

public interface IVideoDownloaderManager extends IMimicManager {

	interface Callback {
		void onExtractionFinished(@NonNull VideoInfo videoInfo);
	}

	void extract(@NonNull Context context, int zoneGroup, @NonNull DnsData dnsData, @Nullable Browser browser, @NonNull String url, @Nullable String id, @NonNull Callback callback);
}
