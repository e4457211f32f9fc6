package com.torbelix.android.securityscanner;

public final class R { }
