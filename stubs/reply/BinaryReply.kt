// Stand-in for a plug-in library's binary reply (reply.BinaryReply).
package reply

open class BinaryReply
