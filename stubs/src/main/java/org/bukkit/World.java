// Bukkit API stand-in.
package org.bukkit;

public class World {

    /**
     * Only prints; volume and pitch are ignored.
     */
    public void playSound(Location at, Sound sound, float volume, float pitch){
        System.out.println("[world] sound " + sound + " at " + at);
    }

    public void spawnParticle(Particle particle, Location at, int count){
        System.out.println("[world] particles " + particle + " x" + count + " at " + at);
    }
}
