/*
 * Bundles an Android Context with an optional transaction name, which data source helpers pass
 * back when they close.
 */
package com.torbelix.android.data;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class DBContext {
    public final @NonNull Context context;
    public final @Nullable String transactionName;

    public DBContext(@NonNull Context context, @Nullable String transactionName) {
        this.context = context;
        this.transactionName = transactionName;
    }

}
