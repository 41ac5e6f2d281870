// Stand-in for a minified library's index callbacks (indexing.IndexConsumer, IndexSource).
package indexing

interface IndexSource

interface IndexConsumer {
    fun accept(source: IndexSource, index: Int)
}
