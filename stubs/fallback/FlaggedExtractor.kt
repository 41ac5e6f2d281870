// Stand-in for a minified media library's fallback extractor (fallback.FlaggedExtractor).
package fallback

import extractor.ContainerExtractor
import extractor.TrackListener
import subtitle.ParserFactory

class FlaggedExtractor(
    val factory: ParserFactory,
    val flags: Int,
    val adjuster: Any?,
    val track: Any?,
    val formats: List<*>?,
    val sink: TrackListener?,
) : ContainerExtractor
