package com.torbelix.android.legacy.repo
