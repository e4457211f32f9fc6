/*
 * Holds one in-memory map per property group, mirroring that group's table. All maps are created
 * when the class loads and are indexed by the group's ordinal, and callers lock on a map while
 * using it.
 */
package com.torbelix.android.data.props;

import android.content.Context;
import android.support.annotation.NonNull;

import java.util.HashMap;

public class PropCache extends HashMap<String, String> {

	private static final PropCache[] CACHES;

	public static PropCache getFor(@NonNull APropsDataSource.Group group) {
		return CACHES[group.ordinal()];
	}

	static {
		APropsDataSource.Group[] groups = APropsDataSource.Group.values();
		final int size = groups.length;
		CACHES = new PropCache[size];
		for (APropsDataSource.Group group : groups) {
			CACHES[group.ordinal()] = new PropCache(group);
		}
	}

	public static void resetAll() {
		for (PropCache cache : CACHES) {
			synchronized (cache) {
				// Forces the next assureLoaded to reload from the table.
				cache.loaded = false;
				cache.clear();
			}
		}
	}

  private boolean loaded = false;

	@NonNull
	private final APropsDataSource.Group group;

	private PropCache(@NonNull APropsDataSource.Group group) {
		this.group = group;
	}

	/**
	 * Callers must hold this cache's lock. loaded takes getAll's result, so a failed load leaves
	 * the cache unloaded and is retried on the next call.
	 */
	public void assureLoaded(@NonNull Context context) {
		if (!loaded) {
			clear();
			loaded = APropsDataSource.getAll(context, group, this);
		}
	}

}
