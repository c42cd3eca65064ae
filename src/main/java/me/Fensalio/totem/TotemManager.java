/*
 * Keeps per-player life counts and last-save timestamps in two static maps that stay in memory for
 * as long as the class is loaded.
 */
package me.Fensalio.totem;

import java.util.HashMap;
import java.util.UUID;

public class TotemManager {

    private static final HashMap<UUID,Integer> lives = new HashMap<>();
    private static final HashMap<UUID,Long> cooldown = new HashMap<>();

    public static void init(){

    }

    public static int getLives(UUID id){
        return lives.getOrDefault(id,0);
    }

    public static void addLife(UUID id){
        // Clamps the count at 3, so a player already at 3 stays at 3.
        lives.put(id, Math.min(getLives(id)+1,3));
    }

    public static void removeLife(UUID id){
        // Never goes below 0, and a player with no entry gets an explicit 0.
        lives.put(id, Math.max(getLives(id)-1,0));
    }

    public static void setCooldown(UUID id){
        cooldown.put(id,System.currentTimeMillis());
    }

    public static long getCooldownLeft(UUID id){
        // Players who have never been saved have no cooldown.
        if(!cooldown.containsKey(id)) return 0;

        long passed = System.currentTimeMillis() - cooldown.get(id);
        // For example, a save 12000 ms ago leaves 18000 ms, and after 30000 ms or more the result
        // is 0.
        return Math.max(30000 - passed,0);
    }
}
