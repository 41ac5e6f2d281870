// Stand-in for WorkManager's database (androidx.work.impl.WorkDatabase): the ids of the pending work.
package androidx.work.impl

class WorkDatabase {
    val pending = ArrayList<String>()
}
