package com.torbelix.android.logging;

public final class R {
}
