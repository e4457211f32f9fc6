package com.torbelix.android.sync;

public final class R { }
