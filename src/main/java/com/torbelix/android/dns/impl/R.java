package com.torbelix.android.dns.impl;

public final class R {
}
