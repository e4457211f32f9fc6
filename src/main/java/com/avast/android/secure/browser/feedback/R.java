package com.avast.android.secure.browser.feedback;

public final class R {
}
