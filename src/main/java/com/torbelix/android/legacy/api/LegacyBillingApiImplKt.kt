package com.torbelix.android.legacy.api
