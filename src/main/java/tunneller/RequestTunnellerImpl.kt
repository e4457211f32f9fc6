package tunneller

import com.torbelix.android.mimic.MimicManager
import com.torbelix.android.request.RequestTunneller
import elbero.HttpRequest

/**
 * Sends requests through the browser's mimic tunnel when it has an active one.
 */
class RequestTunnellerImpl : RequestTunneller {
  override fun passThroughMimic(httpRequest: HttpRequest): Boolean =
    MimicManager.forBrowser().passThroughMimic(httpRequest)
}
