package com.avast.android.core;

public final class R {
}
