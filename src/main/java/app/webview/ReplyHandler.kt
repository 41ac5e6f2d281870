package app.webview

/** The error a pigeon answer carries: [code], message and [details]. */
class ReplyError(val code: String, message: String?, val details: Any?) : Throwable(message)

/**
 * Turns a pigeon answer into a Result for [callback]: a list of one value succeeds with it, a
 * longer list is the error [code, message, details], anything else means no handler answered.
 */
open class ReplyHandler(val callback: Function1<*, *>, val kind: Int) {
    @Suppress("UNCHECKED_CAST")
    fun reply(channel: String, answer: Any?) {
        val result = when {
            answer is List<*> && answer.size > 1 ->
                Result.failure(ReplyError(answer[0] as String, answer[1] as String?, answer[2]))
            answer is List<*> -> Result.success(answer.firstOrNull())
            else -> Result.failure(ReplyError("channel-error", "Unable to establish connection on channel: '$channel'.", ""))
        }
        (callback as (Result<Any?>) -> Unit)(result)
    }
}
