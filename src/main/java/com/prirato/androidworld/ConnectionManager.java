package com.prirato.androidworld;

import java.util.ArrayList;

/**
 * Queue for HttpConnection jobs, which block: at most MAX_CONNECTIONS of them run at once, each
 * on its own thread; a job calls didComplete when it ends, and the next queued one starts.
 */
public class ConnectionManager {
	public static final int MAX_CONNECTIONS = 5;

	private static ConnectionManager instance;

	private ArrayList<Runnable> active = new ArrayList<Runnable>();
	private ArrayList<Runnable> queue = new ArrayList<Runnable>();

	public static synchronized ConnectionManager getInstance() {
		if (instance == null)
			instance = new ConnectionManager();
		return instance;
	}

	public synchronized void push(Runnable runnable) {
		queue.add(runnable);
		if (active.size() < MAX_CONNECTIONS)
			startNext();
	}

	public synchronized void didComplete(Runnable runnable) {
		active.remove(runnable);
		startNext();
	}

	private void startNext() {
		if (!queue.isEmpty()) {
			Runnable next = queue.remove(0);
			active.add(next);
			new Thread(next).start();
		}
	}
}
