// Stand-in for a library's platform version (util.Platform).
package util

object Platform {
    @JvmStatic val sdkVersion get() = android.os.Build.VERSION.SDK_INT
}
