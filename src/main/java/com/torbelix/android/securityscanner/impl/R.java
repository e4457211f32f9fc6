package com.torbelix.android.securityscanner.impl;

public final class R { }
