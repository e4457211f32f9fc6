package com.torbelix.android.repo.main.dao;

import com.torbelix.android.repo.bridge.IDao;

/**
 * Marks a data access object of the main database, so that a bridge of the main repository can
 * hold it (see {@link com.torbelix.android.repo.bridge.ABridge}).
 */
public interface IMainDao extends IDao {
}
