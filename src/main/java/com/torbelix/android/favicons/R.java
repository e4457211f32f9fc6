package com.torbelix.android.favicons;

public final class R {
}
