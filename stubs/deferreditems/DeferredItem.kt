// Stand-in for a queued deferred item (deferreditems.DeferredItem): the action it runs.
package deferreditems

class DeferredItem(val action: Runnable)
