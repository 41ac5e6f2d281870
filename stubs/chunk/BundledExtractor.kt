// Stand-in for a minified media library's chunk extractor bundle (chunk.BundledExtractor).
package chunk

import extractor.ContainerExtractor
import player.TrackFormat

class BundledExtractor(val extractor: ContainerExtractor, val trackType: Int, val format: TrackFormat)
