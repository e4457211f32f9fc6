package com.torbelix.android.repo.data

/**
 * Marks the classes that Room stores as rows of a table (the entities), as opposed to the models
 * read from views and queries.
 */
interface IEntity
