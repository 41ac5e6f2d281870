// Stand-in for a library class holding a channel (channels.ChannelOwner).
package channels

import java.nio.channels.Channel

class ChannelOwner(val channel: Channel)
