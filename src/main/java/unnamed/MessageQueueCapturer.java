/*
 * Run on a thread that has a Looper, it stores that thread's MessageQueue into the shared holder.
 */
package unnamed;

import android.os.Looper;

class MessageQueueCapturer implements Runnable {

    private QueueHolder holder;

    MessageQueueCapturer(QueueHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.messageQueue=Looper.myQueue();
    }
}
