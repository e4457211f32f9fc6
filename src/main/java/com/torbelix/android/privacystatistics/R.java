package com.torbelix.android.privacystatistics;

public final class R {
}
