package com.torbelix.android.analytics.impl;

public final class R {
}
