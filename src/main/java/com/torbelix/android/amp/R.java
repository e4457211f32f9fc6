package com.torbelix.android.amp;

public final class R {
}
