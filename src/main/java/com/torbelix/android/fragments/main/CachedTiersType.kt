package com.torbelix.android.fragments.main

import com.avast.android.secure.browser.billing.offers.ProOffer
import com.google.gson.reflect.TypeToken

//Necessary to get the type of a list
class CachedTiersType : TypeToken<List<ProOffer>>()
