package com.torbelix.android.legacy.data;

public final class R {
}
