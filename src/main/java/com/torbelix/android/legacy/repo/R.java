package com.torbelix.android.legacy.repo;

public final class R {
}
