package org.bukkit.scheduler;

/**
 * Stand-in for the Minecraft server's scheduled task: runs every period ticks from its first tick
 * until cancelled.
 */
public class BukkitTask {
    private final int taskId;
    private final Runnable runnable;
    private final long period;
    private long nextTick;
    private boolean cancelled;

    public BukkitTask(int taskId, Runnable runnable, long firstTick, long period) {
        this.taskId = taskId;
        this.runnable = runnable;
        this.nextTick = firstTick;
        this.period = period;
    }

    public int getTaskId() {
        return taskId;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void cancel() {
        cancelled = true;
    }

    /**
     * Runs the task if it is due at this tick.
     */
    public void tick(long tick) {
        if (cancelled || tick < nextTick) return;
        // A negative period repeats every tick here, whereas Bukkit runs the task once.
        nextTick += period;
        runnable.run();
    }
}
