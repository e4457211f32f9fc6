package com.torbelix.android.repo.entities.zone;

public final class R {
}
