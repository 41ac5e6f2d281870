// Stand-in for minified classes of the Vungle SDK (com.vungle.ads.internal.load.d_2, m_2): the
// calls are noted on the SDK object handed over, or on m_2 where none is.
package com.vungle.ads.internal.load

import app.vungle.DownloadTracker
import com.vungle.ads.internal.downloader.p_2
import java.io.File

class d_2 : stub.Reached() {
    companion object {
        @JvmStatic fun a(file: File, target: d_2, request: p_2, loader: i_2) = target.reach("a", file, request, loader)
    }
}

class m_2 {
    companion object : stub.Reached() {
        @JvmStatic fun a(target: com.vungle.ads.internal.downloader.d_2, request: p_2, tracker: DownloadTracker, file: File) =
            target.reach("a", request, tracker, file)

        @JvmStatic fun b(file: File, other: File, tracker: DownloadTracker, dir: File) = reach("b", file, other, tracker, dir)
    }
}
