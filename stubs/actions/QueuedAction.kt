// Stand-in for a library's queued action (actions.QueuedAction).
package actions

class QueuedAction
