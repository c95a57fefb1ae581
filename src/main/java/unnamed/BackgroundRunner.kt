package unnamed

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

// Runs work off the main thread on a shared pool.
object BackgroundRunner {
    private val executor: ExecutorService = Executors.newCachedThreadPool()

    @JvmStatic
    fun execute(runnable: Runnable) {
        executor.execute(runnable)
    }
}
