package com.torbelix.android.dns;

public final class R {
}
