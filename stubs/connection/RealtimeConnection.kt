// Stand-in for a realtime database connection (connection): state, token providers, logger; token fetch listeners report to it.
package connection

import android.util.Log
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import java.util.concurrent.Executor
import java.util.concurrent.ScheduledExecutorService
import queueing.TaskQueue

enum class ConnectionState { Disconnected, GettingToken }

class RealtimeConnection(val executor: Executor, providerExecutor: ScheduledExecutorService) : stub.Reached() {
    var state = ConnectionState.Disconnected
    var currentTokenAttempt = 0L
    val logger = LogWrapper()
    val authTokenProvider = TokenProvider(providerExecutor)
    val appCheckTokenProvider = TokenProvider(providerExecutor)

    class TokenProvider(val executor: ScheduledExecutorService) {
        val queue = TaskQueue()
    }

    class LogWrapper {
        fun z(message: String, e: Throwable?, vararg args: Any?) {
            Log.d("Connection", message, e)
        }
    }
}

class TokenFetchSuccess(val connection: RealtimeConnection, val attempt: Long, val authTask: Task<Any>, val appCheckTask: Task<Any>) : OnSuccessListener<Void> {
    override fun onSuccess(result: Void?) = connection.reach("success", attempt, authTask, appCheckTask)
}

class TokenFetchFailure(val connection: RealtimeConnection, val attempt: Long) : OnFailureListener {
    override fun onFailure(e: Exception) = connection.reach("failure", attempt, e)
}

class SuccessNotifier : stub.Reached() {
    fun onSuccess() = reach("onSuccess")
}
