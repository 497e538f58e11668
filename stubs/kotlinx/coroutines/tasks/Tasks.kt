// Stand-in for kotlinx-coroutines-play-services (kotlinx.coroutines.tasks): Task.await() over the Tasks stand-in,
// resuming with the task's result or throwing its exception.
package kotlinx.coroutines.tasks

import com.google.android.gms.tasks.Task
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

suspend fun <T> Task<T>.await(): T = suspendCancellableCoroutine { continuation ->
    addOnCompleteListener { task ->
        val exception = task.exception
        if (exception == null) {
            continuation.resume(task.result)
        } else {
            continuation.resumeWithException(exception)
        }
    }
}
