package com.torbelix.android.adblock.impl;

public final class R {
}
