// Stand-in for a minified media library's JPEG extractor (jpeg.JpegExtractor).
package jpeg

import extractor.ContainerExtractor

class JpegExtractor(val flags: Int) : ContainerExtractor
