package unnamed;

import android.os.MessageQueue;

/** Holds the message queue that MessageQueueCapturer takes from the looper it runs on. */
class QueueHolder {
    MessageQueue messageQueue;
}
