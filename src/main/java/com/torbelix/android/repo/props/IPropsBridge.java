/*
 * Lets any IRepoBridge implementer use the props database by default. prepare, init, peekIn, and
 * the migrated and ready live data all forward to PropsRepository's static members.
 * getSwitchGenerator returns a new PropsSwitchGenerator on every call.
 */
package com.torbelix.android.repo.props;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.torbelix.android.repo.DbSwitchGenerator;
import com.torbelix.android.repo.IRepoBridge;
import com.torbelix.android.repo.PropsSwitchGenerator;
import com.torbelix.android.repo.RepoKeyProvider;
import com.torbelix.android.repo.RepoStatus;
import com.torbelix.android.repo.Repository;

/**
 * Repo bridge interface backed by the properties repository.
 */
public interface IPropsBridge extends IRepoBridge {

	@Override
	default RepoStatus prepare(Context context) {
		return PropsRepository.prepare(context);
	}

	@Override
	default Repository init(Context context, RepoKeyProvider keyProvider) throws Exception {
		return PropsRepository.init(context, keyProvider);
	}

	@Override
	default MutableLiveData<Boolean> migrated() {
		// Returns the shared static live data, so every implementer observes the same values.
		return PropsRepository.migrated;
	}

	@Override
	default MutableLiveData<Boolean> ready() {
		return PropsRepository.ready;
	}

	@Override
	default void peekIn() {
		PropsRepository.peekIn();
	}

	@Override
	default DbSwitchGenerator getSwitchGenerator() {
		return new PropsSwitchGenerator();
	}
}
