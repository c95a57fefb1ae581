/*
 * Runs tasks one at a time, in the order they were queued. Each container gets this queue as its
 * listener. When a task reports that it has finished, the next pending container is started on a
 * single-thread executor.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class SerialTaskQueue implements TaskContainer.TaskListener {
	/**
	 * Non-null while a task runs; enqueue starts work only when it is null.
	 */
	private TaskContainer current = null;
	private final ThreadPoolExecutor executor;
	private final ArrayDeque<TaskContainer> pending = new ArrayDeque<>();
	private final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>();

	public SerialTaskQueue() {
		this.executor = new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS, this.workQueue);
	}

	/**
	 * An empty queue leaves current null, so the next enqueue starts its task immediately.
	 */
	private void startNext() {
		this.current = this.pending.poll();
		TaskContainer taskContainer = this.current;
		if (taskContainer != null) {
			taskContainer.execute(this.executor);
		}
	}

	@Override
	public void onTaskFinished(TaskContainer container) {
		this.current = null;
		startNext();
	}

	public void enqueue(TaskContainer container) {
		container.setListener(this);
		this.pending.add(container);
		if (this.current == null) {
			startNext();
		}
	}
}
