package de.jalsalix.pluginmanager.checks;

/**
 * Measures the server's ticks per second. Main schedules it to run every tick; each run records
 * the time of that tick in a fixed ring.
 */
public class LagCatcher implements Runnable {

	private static final long[] TICKS = new long[600];
	private static int tickCount = 0;

	@Override
	public void run() {
		TICKS[tickCount % TICKS.length] = System.currentTimeMillis();
		tickCount++;
	}

	/**
	 * Ticks per second over the last 100 ticks.
	 */
	public static double getTPS() {
		return getTPS(100);
	}

	/**
	 * Ticks per second over the last ticks, to one decimal and never above 20.
	 * Until that many ticks are recorded it is 20.
	 */
	public static double getTPS(int ticks) {
		if (tickCount <= ticks) {
			return 20;
		}
		long elapsed = TICKS[(tickCount - 1) % TICKS.length] - TICKS[(tickCount - 1 - ticks) % TICKS.length];
		return Math.min(20, Math.round(ticks * 10000.0 / elapsed) / 10.0);
	}
}
