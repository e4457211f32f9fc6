package com.torbelix.android.analytics;

public final class R {
}
