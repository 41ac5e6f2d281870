// Stand-in for WorkManager's constraints tracker (constraints.ConstraintsTracker): whether constraints are met.
package constraints

import kotlinx.coroutines.flow.MutableStateFlow

class ConstraintsTracker(val trackers: MutableStateFlow<Boolean>) {
    fun areAllConstraintsMet(workSpec: Any) = trackers.value
}
