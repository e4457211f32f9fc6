package com.avast.android.secure.browser.billing;

public final class R {
}
