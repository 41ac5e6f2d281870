// Stand-in for Firebase Messaging's minified classes: C_2 holds an intent and its task, f_2 takes
// an intent, ImageDownload's a takes a download and a task.
package com.google.firebase.messaging

import android.content.Intent
import com.google.android.gms.tasks.TaskCompletionSource
import stub.Reached

class C_2(val a: Intent, val b: TaskCompletionSource<Any?>)

class f_2 : Reached() {
    fun a(intent: Intent) = reach("a", intent)
}

class ImageDownload : Reached() {
    companion object {
        @JvmStatic fun a(target: ImageDownload, task: TaskCompletionSource<*>) = target.reach("a", task)
    }
}
