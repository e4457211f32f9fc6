package com.torbelix.android.repo.entities;

public final class R {
}
