// Stand-in for a minified class of the Vungle SDK (com.vungle.ads.internal.ui.m_2).
package com.vungle.ads.internal.ui

import android.webkit.WebView

class m_2 : stub.Reached() {
    companion object { @JvmStatic fun a(target: m_2, view: WebView) = target.reach("a", view) }
}
