// Stand-in for a minified media library's PNG extractor (png.PngExtractor).
package png

import extractor.ContainerExtractor

class PngExtractor(val flags: Int) : ContainerExtractor
