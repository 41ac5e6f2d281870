// Stand-in for a media player library's listener and snapshot types (player).
package player

interface PlayerListener {
    fun onValueChanged(index: Int)
    fun onSnapshotChanged(snapshot: PlayerSnapshot, index: Int)
}

open class PlayerSnapshot
