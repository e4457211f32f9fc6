package com.torbelix.android.updater;

public final class R {}
