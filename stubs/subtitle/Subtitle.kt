// Stand-in for a minified media library's subtitle extractors (subtitle.ParserFactory, TextTrackExtractor, TranscodingExtractor).
package subtitle

import extractor.ContainerExtractor
import player.TrackFormat

fun interface ParserFactory {
    fun create(format: TrackFormat): Any?
}

class TextTrackExtractor(val parser: Any?, val format: TrackFormat) : ContainerExtractor

class TranscodingExtractor(val inner: ContainerExtractor, val factory: ParserFactory) : ContainerExtractor {
    override fun unwrap() = inner
}
