package com.torbelix.android.repo.props;

public final class R {}
