/*
 * Holds two PEM-encoded public keys as constants, each paired with a string identifier, one for
 * account auth and one for sync.
 */
package com.torbelix.android.repo

object AuthConstants {
  /**
   * Uses the generic "PUBLIC KEY" PEM header (SubjectPublicKeyInfo), so it needs a different
   * parser from SNYC_CERT.
   */
  const val AUTH_CERT =
      "-----BEGIN PUBLIC KEY-----\nMIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAsIQui+j9akCoEY6hp2x6\ne3yMs5hcWMsVr8IbiEyj9DOIGxxTiVUKzxoWokEd9V1i1HxL8uw0hT+AO9YmORXW\nEo9y/JwOZ+5ppzChkO1uNWbthldK+DbarJLzR9htGFI306Jf/SCGpdQDygi5VGv+\nDey/OJmgc/DaWOjKOLOakGC6N5tw64SL13JFDNDXJlPBCSRhGmcqnsIptiBPwnQC\nTLGwd+eA1YOvhIsagMRTxayvnT6AT3EAvfWu2xInynvMpVL8tsFDhfesn1DVnaQe\nxc7+Fowd7geqU0T1zTXXKEhVH6KF/6TCf142WtvXzhMrCrq+hPvJckKW6eRqwyV6\nxQIDAQAB\n-----END PUBLIC KEY-----"
  const val AUTH_CERT_KEY = "account.auth_access.pem"

  /**
   * Uses the PKCS#1 "RSA PUBLIC KEY" header, so it must be read with an RSA-specific parser rather
   * than a SubjectPublicKeyInfo one.
   */
  const val SNYC_CERT =
      "-----BEGIN RSA PUBLIC KEY-----\nMIIBCgKCAQEAsoLfG3wJlCSQXWyXmkqT/tyT9yfVFrR1NQr7gcLlrK/3m2iWPEKh\ntFTpIrEgayIwouXRwHzI5127Z290Sl9t0AFQbcNYToOm4ErhRjcK2LmX3WneuELx\nEr+FIsEJhQKOCmwqWKntsR32QZzqweXXHg/Yb32LDOjq4zjn6krAL8lo5fIINA90\n58Z6qzvxr7Ko/I7lpn/q8MPFdIF/7ZwWE/x/nBcRLljja4LPIbHag44T39CMVaxf\nlV7qIco4qvy6yd83M/vGdCQdjvhZV5fu6smnATeaL5gHO0o8NLKaG8ZrGBESHm0M\nRtV4p6uw0rfsqOu1HGOx3idXmlFsDKZZiwIDAQAB\n-----END RSA PUBLIC KEY-----"
  const val SYNC_CERT_KEY = "sync.auth.access.pem"
}
