/*
 * Supplies the constructor's CharArray as the database key, returning that same array rather than
 * a copy.
 */
package repo.key

import com.torbelix.android.repo.RepoKeyProvider
import com.torbelix.android.repo.props.PropsDaoModule

class DbKeyProvider(private val dbKey: CharArray) : RepoKeyProvider {
    override fun getDbKey(): CharArray {
        val passPhrase = dbKey
        PropsDaoModule
        return passPhrase
    }
}
