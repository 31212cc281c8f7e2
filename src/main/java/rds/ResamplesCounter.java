package rds;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Process-wide count of the bootstrap resamples done since the last reset. The bootstrap bumps it
 * once per resample; the batch progress timer reads it from another thread.
 */
public class ResamplesCounter {

	private static final ResamplesCounter INSTANCE = new ResamplesCounter();

	private final AtomicInteger value = new AtomicInteger();

	private ResamplesCounter() {
	}

	public static ResamplesCounter getInstance() {
		return INSTANCE;
	}

	public void reset() {
		value.set(0);
	}

	public int getValue() {
		return value.get();
	}

	public void increment() {
		value.incrementAndGet();
	}
}
