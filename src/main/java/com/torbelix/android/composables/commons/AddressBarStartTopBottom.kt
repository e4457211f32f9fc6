package com.torbelix.android.composables.commons
