// Stand-in for Play Billing's internal log entry (zzlk) and logging helper (zze).
package com.google.android.gms.internal.play_billing

import android.util.Log

class zzlk

object zze {
    @JvmStatic fun zzl(tag: String, message: String) {
        Log.w(tag, message)
    }
}
