// Stand-in for a minified transport library's schedule callback (scheduling.ScheduleCallback).
package scheduling

class ScheduleCallback(val kind: Int)
