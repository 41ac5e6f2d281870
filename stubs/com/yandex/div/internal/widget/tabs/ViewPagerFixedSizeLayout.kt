// Stand-in for DivKit's tabs pager layout (com.yandex.div.internal.widget.tabs): a plain FrameLayout.
package com.yandex.div.internal.widget.tabs

import android.content.Context
import android.widget.FrameLayout

class ViewPagerFixedSizeLayout(context: Context) : FrameLayout(context)
