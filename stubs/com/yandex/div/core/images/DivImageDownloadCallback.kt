// Stand-in for the Div kit's image download callback.
package com.yandex.div.core.images

open class DivImageDownloadCallback
