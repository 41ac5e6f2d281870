// Stand-in for a minified media library's Matroska extractor (mkv.MatroskaExtractor).
package mkv

import extractor.ContainerExtractor
import subtitle.ParserFactory

class MatroskaExtractor(val flags: Int, val factory: ParserFactory) : ContainerExtractor
