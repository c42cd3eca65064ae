/*
 * Runs a life system from player events, with all counts and timestamps kept in TotemManager by
 * UUID. Right-clicking with a totem of undying uses one item to bank a life, up to three. A hit
 * that would kill a player who has a banked life and no running cooldown is cancelled instead.
 * That save costs a life, starts the 30-second cooldown, and heals and buffs the player. A timer
 * started by each save counts the cooldown down in chat, and /totem typed in chat is answered
 * here.
 */
package me.Fensalio.totem;

import java.util.UUID;

import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;

public class TotemListener implements Listener {

    // =================================
    // JOIN = FIX HEARTS (10)
    // =================================
    @EventHandler
    public void onJoin(PlayerJoinEvent e){
        Player p = e.getPlayer();
        // Runs on every join, so any other max-health value a player had is overwritten with 20
        // health points.
        p.setMaxHealth(20);
    }

    // =================================
    // TOTEM USE
    // =================================
    @EventHandler
    public void onUse(PlayerInteractEvent e){

        Player p = e.getPlayer();
        ItemStack item = e.getItem();

        // getItem is null when the hand is empty, so such clicks are ignored.
        if(item == null || item.getType() != Material.TOTEM_OF_UNDYING)
            return;

        Action a = e.getAction();
        // Left clicks and physical actions fall through without spending anything.
        if(a != Action.RIGHT_CLICK_AIR && a != Action.RIGHT_CLICK_BLOCK)
            return;

        UUID id = p.getUniqueId();

        // This is checked before the item is taken, so a player who already has 3 lives keeps the
        // totem.
        if(TotemManager.getLives(id) >= 3){
            p.sendMessage("§cMax 3 lives reached!");
            return;
        }

        // Shrinks the stack used in the click by one totem.
        item.setAmount(item.getAmount() - 1);

        TotemManager.addLife(id);

        p.sendMessage("§a+1 life §7(" + TotemManager.getLives(id) + "/3)");
    }

    // =================================
    // DAMAGE SYSTEM
    // =================================
    @EventHandler
    public void onDamage(EntityDamageEvent e){

        if(!(e.getEntity() instanceof Player p))
            return;

        // 1️⃣ Sprawdza czy gracz na pewno umrze
        if(p.getHealth() - e.getFinalDamage() > 0)
            return;

        UUID id = p.getUniqueId();

        // 2️⃣ Brak żyć
        if(TotemManager.getLives(id) <= 0)
            return;

        // 3️⃣ Cooldown 30s
        long left = TotemManager.getCooldownLeft(id);
        // getCooldownLeft is in milliseconds, so any positive value means the last save was under
        // 30 s ago and the player dies normally.
        if(left > 0)
            return;

        // ----------------------------
        // HUJ SMIERC
        // ----------------------------
        e.setCancelled(true);

        // consume life + cooldown
        TotemManager.removeLife(id);
        // Stores the save time, and TotemManager measures the 30-second window from this
        // timestamp.
        TotemManager.setCooldown(id);

        // ❤ życie = 5 serc
        p.setHealth(10);

        // ----------------------------
        // BUFFS
        // ----------------------------
        p.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, 200, 2));
        // Durations are in ticks at 20 per second and amplifiers start at zero: regeneration runs
        // 10 s at level III, absorption 20 s at level II and fire resistance 20 s at level I.
        p.addPotionEffect(new PotionEffect(PotionEffectType.ABSORPTION, 400, 1));
        p.addPotionEffect(new PotionEffect(PotionEffectType.FIRE_RESISTANCE, 400, 0));

        // ----------------------------
        // EFEKTY
        // ----------------------------
        p.getWorld().playSound(p.getLocation(), Sound.ITEM_TOTEM_USE, 1, 1);

        // Spawns forty soul particles one block above the player's feet.
        p.getWorld().spawnParticle(
                Particle.SOUL,
                p.getLocation().add(0, 1, 0),
                40
        );

        p.sendMessage("§6☠ Totem saved your life!");

        // ----------------------------
        // COOLDOWN MESSAGES
        // ----------------------------
        startCooldownMessages(p);
    }

    // =================================
    // COOLDOWN MESSAGES
    // 30,20,10,5,0
    // =================================
    private void startCooldownMessages(Player p){

        // Runs every 20 ticks starting immediately, so time counts seconds. Messages appear at 30,
        // 20, 10 and 5, and the ready message comes on the 31st run, at 600 ticks, which is about
        // when getCooldownLeft reaches 0.
        new BukkitRunnable() {

            int time = 30;

            @Override
            public void run(){

                // Stops the task when the player logs out, while the stored cooldown keeps
                // running, so no ready message follows on rejoin.
                if(!p.isOnline()){
                    cancel();
                    return;
                }

                if(time == 30 || time == 20 || time == 10 || time == 5){
                    p.sendMessage("§cCooldown: §f" + time + "s");
                }

                // Placed after the announcement so that time 0 reaches it, while the decrement
                // below only runs while time is positive.
                if(time <= 0){
                    p.sendMessage("§aCooldown ready!");
                    cancel();
                    return;
                }

                time--;
            }

        }.runTaskTimer(TotemPlugin.getPlugin(TotemPlugin.class), 0, 20);
    }

    // =================================
    // /totem COMMAND
    // =================================
    @EventHandler
    public void onCommand(PlayerCommandPreprocessEvent e){

        Player p = e.getPlayer();
        // Lowercased so that /TOTEM and /Totem also match.
        String msg = e.getMessage().toLowerCase();

        // Only /totem, with or without arguments, is intercepted here and cancelled
        // before TotemCommand runs.
        if(!(msg + " ").startsWith("/totem "))
            return;

        e.setCancelled(true);

        UUID id = p.getUniqueId();

        int lives = TotemManager.getLives(id);
        // Truncated to whole seconds, so this shows 0s when no cooldown remains.
        long cd = TotemManager.getCooldownLeft(id)/1000;

        p.sendMessage("§6☠ Lives: §e" + lives + " §7| Cooldown: §c" + cd + "s");
    }
}
