// Stand-in for the Firebase Flutter plug-ins' shared base: the cached thread pool they run work on.
package io.flutter.plugins.firebase.core

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

interface FlutterFirebasePlugin {
    companion object {
        @JvmField val cachedThreadPool: ExecutorService = Executors.newCachedThreadPool()
    }
}
