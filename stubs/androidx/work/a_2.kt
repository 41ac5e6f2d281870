// Stand-in for WorkManager's configuration (androidx.work.a_2): how much work a scheduler takes at once.
package androidx.work

class a_2(val maxSchedulerLimit: Int)
