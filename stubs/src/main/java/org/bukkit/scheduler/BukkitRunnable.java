// Bukkit API stand-in.
package org.bukkit.scheduler;

import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {

    private boolean cancelled;

    /**
     * No check that the task was scheduled; Bukkit throws IllegalStateException.
     */
    public void cancel(){
        cancelled = true;
    }

    public void runTaskTimer(JavaPlugin plugin, long delay, long period){
        long[] wait = {delay};
        plugin.getServer().schedule(() -> {
            if(!cancelled && wait[0]-- <= 0){
                wait[0] = period - 1;
                run();
            }
        });
    }
}
