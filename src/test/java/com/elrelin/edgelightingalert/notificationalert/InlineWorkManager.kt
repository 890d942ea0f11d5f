/*
 * Stands in for WorkManager in tests. install sets an instance as the WorkManagerImpl delegate.
 * enqueue records each request, builds its worker with the default factory and starts it at once.
 * When the worker's future completes, the end state is posted to a LiveData kept per request id.
 * getWorkInfoByIdLiveData and finishWork read the same map, so a test calls install before the
 * code under test and finishWork before asserting on results.
 */
package com.elrelin.edgelightingalert.notificationalert

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.work.Configuration
import androidx.work.ListenableWorker
import androidx.work.Operation
import androidx.work.WorkInfo
import androidx.work.WorkRequest
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.OperationImpl
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.SerialExecutor
import androidx.work.impl.utils.taskexecutor.TaskExecutor
import org.robolectric.Shadows.shadowOf
import java.util.UUID
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * WorkManager for the tests: each enqueued request's worker runs at once with the request's real
 * input, and its end state reaches getWorkInfoByIdLiveData. WorkManager's own database is never
 * opened (under Robolectric it needs a native SQLite that not every machine has).
 */
class InlineWorkManager(private val context: Context) :
    WorkManagerImpl(context, Configuration.Builder().build(), NoTaskExecutor) {
    /**
     * Every request ever enqueued, in order; finishWork waits until each one has a state.
     */
    val requests = mutableListOf<WorkRequest>()
    /**
     * One LiveData per request id, created by whichever of enqueue or getWorkInfoByIdLiveData asks
     * first, so an observer added before enqueue still sees the result.
     */
    val states = HashMap<UUID, MutableLiveData<WorkInfo>>()
    /**
     * Only records that cancelAllWork was called; running workers are not stopped.
     */
    var cancelledAll = false

    override fun enqueue(requests: List<WorkRequest>): Operation {
        this.requests.addAll(requests)
        for (request in requests) {
            // Fetched before the worker starts, so the listener posts to the same object observers
            // already hold.
            val state = liveData(request.id)
            // Run attempt 0; worker background work uses the shared single thread. The two last
            // arguments throw if a worker reports progress or asks to run in the foreground.
            val params = WorkerParameters(
                request.id, request.workSpec.input, request.tags, WorkerParameters.RuntimeExtras(), 0,
                background, NoTaskExecutor, WorkerFactory.getDefaultWorkerFactory(),
                { _, _, _ -> throw UnsupportedOperationException() }, { _, _, _ -> throw UnsupportedOperationException() }
            )
            val worker = WorkerFactory.getDefaultWorkerFactory()
                .createWorkerWithDefaultFallback(context, request.workSpec.workerClassName, params)!!
            val future = worker.startWork()
            // The listener runs on whichever thread completes the future. postValue hands the
            // value over to the main thread, so it appears only once the main looper is idled.
            future.addListener({
                val result = future.get()
                // Any result other than Success, including Retry, is reported as FAILED.
                val end = if (result is ListenableWorker.Result.Success) WorkInfo.State.SUCCEEDED else WorkInfo.State.FAILED
                state.postValue(WorkInfo(request.id, end, result.outputData, emptyList(), result.outputData, 0))
            }, Executor { it.run() })
        }
        // A new OperationImpl is returned whatever the workers do; callers cannot learn the
        // outcome from it.
        return OperationImpl()
    }

    override fun getWorkInfoByIdLiveData(id: UUID): LiveData<WorkInfo> = liveData(id)

    override fun cancelAllWork(): Operation {
        cancelledAll = true
        return OperationImpl()
    }

    private fun liveData(id: UUID) = states.getOrPut(id) { MutableLiveData() }

    /** Runs the main looper until every enqueued worker has finished (workers may run on a thread). */
    fun finishWork() = idleUntil { requests.all { states[it.id]?.value != null } }

    companion object {
        /**
         * One thread shared by every instance, so workers from separate enqueues run one after
         * another.
         */
        private val background = Executors.newSingleThreadExecutor()

        /** Installs a new one as the app's WorkManager. */
        fun install(context: Context) = InlineWorkManager(context).also { WorkManagerImpl.setDelegate(it) }
    }

    /**
     * Posts to the main thread go through a Handler on the main looper and run when a test idles
     * it. Background tasks are discarded, so the library's internal jobs never run.
     */
    private object NoTaskExecutor : TaskExecutor {
        private val main = Handler(Looper.getMainLooper())
        override fun postToMainThread(runnable: Runnable) { main.post(runnable) }
        override fun getMainThreadExecutor() = Executor { main.post(it) }
        override fun executeOnBackgroundThread(runnable: Runnable) {}
        override fun getBackgroundExecutor() = SerialExecutor(Executor {})
    }
}

/** Runs the main looper until the condition holds: the app also works on threads of its own. */
fun idleUntil(condition: () -> Boolean) {
    // Up to 500 rounds with 20 ms sleeps, about ten seconds, before the test fails.
    repeat(500) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        Thread.sleep(20)
    }
    throw AssertionError("the condition did not come true")
}
