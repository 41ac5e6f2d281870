// Stand-in for a minified media library's extractor types (extractor.ContainerExtractor, TrackListener).
package extractor

interface ContainerExtractor {
    fun unwrap(): ContainerExtractor = this
}

interface TrackListener
