/*
 * Keeps a queue of resources and one worker thread, started by the constructor, that takes entries
 * from the front and passes each to the subclass's load. request puts entries at the front, so the
 * latest request is loaded next. stop ends the worker, and a later request starts another. The
 * queue's monitor guards the queue and stopped, and the worker waits on it.
 */
package com.vallalia.catchanimals.dispatch;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class ResourceLoader {
	protected final ArrayList<ResourceEntry> queue;
	protected final AtomicBoolean busy;
	protected boolean stopped;
	protected Thread worker;
	protected RequestCallback callback;
	protected ResourceEntry current;

	private ResourceLoader(byte tag) {
		this.queue = new ArrayList<>();
		this.busy = new AtomicBoolean(false);
		this.callback = null;
		this.startWorker();
	}

	public ResourceLoader() {
		this((byte) 0);
	}

	public final void setCallback(RequestCallback callback) {
		this.callback = callback;
	}

	private void startWorker() {
		if (this.worker == null) {
			this.stopped = false;
			this.worker = new Thread(new ResourceWorker(this, (byte) 0));
			this.worker.setName("Resource-Downloading");
			this.worker.start();
			if (this.callback != null) {
				RequestCallback callback = this.callback;
			}
		}

	}

	public final void stop() {
		synchronized (this.queue) {
			this.stopped = true;
			this.current = null;
			this.queue.notifyAll();
		}

		if (this.worker != null) {
			this.worker.interrupt();
			this.worker = null;
		}

		if (this.callback != null) {
			RequestCallback callback = this.callback;
			this.callback = null;
		}

	}

	// Moves the entry to the front of the queue, adding it if it is not queued yet.
	public final void request(ResourceEntry entry) {
		if (this.worker == null) {
			this.startWorker();
		}

		// An entry equal to the one loading is ignored. With queue [A, B, C], request(C) gives [C,
		// A, B], request(A) changes nothing and request(D) gives [D, A, B, C].
		if (this.current == null || !this.current.equals(entry)) {
			synchronized (this.queue) {
				int index;
				for (index = 0; index < this.queue.size()
						&& !this.queue.get(index).equals(entry); ++index) {
					;
				}

				if (index >= this.queue.size()) {
					index = -1;
				}

				if (index > 0) {
					this.queue.remove(index);
					this.queue.add(0, entry);
				} else if (index < 0) {
					this.queue.add(0, entry);
				}

				StringBuffer description = new StringBuffer();

				for (index = 0; index < this.queue.size(); ++index) {
					description.append(this.queue.get(index).toString()).append(" ");
				}

				// A worker inside load needs no wake-up; it rechecks the queue when load returns.
				if (!this.busy.get()) {
					this.queue.notifyAll();
				}
			}
		}

	}

	public abstract boolean load(ResourceEntry entry);
}
