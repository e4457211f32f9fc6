/*
 * Pairs a passphrase's raw bytes with an integer type.
 */
package com.torbelix.android.sync.models

class CommitablePassphrase(val passphraseType: Int, val passphrase: ByteArray)
