package com.avast.android.secure.browser.mycomm.account;

public final class R {
}
