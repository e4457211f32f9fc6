package app.sequence

import kotlin.collections.AbstractIterator

// Yields only the source elements whose key has not been seen before.
class DistinctIterator<T, K>(
  val source: Iterator<T>,
  val keySelector: Function1<T, K>
) : AbstractIterator<T>() {
  val seen: HashSet<K> = HashSet<K>()

  override fun computeNext() {
    while (this.source.hasNext()) {
      val next: T = this.source.next()
      // add returns false for a key already seen, so only the first element with each key is
      // yielded.
      if (this.seen.add(this.keySelector.invoke(next))) {
        setNext(next)
        return
      }
    }
    done()
  }
}
