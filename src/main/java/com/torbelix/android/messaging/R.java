package com.torbelix.android.messaging;

public final class R {

}
