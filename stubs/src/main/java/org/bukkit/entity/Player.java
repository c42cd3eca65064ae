// Bukkit API stand-in.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;

public class Player implements Entity, CommandSender {

    private final String name;
    private double health = 20;
    public boolean online;
    public ItemStack hand;

    public Player(String name){
        this.name = name;
    }

    public UUID getUniqueId(){
        // Depends only on the name, so a name keeps one UUID across runs.
        return UUID.nameUUIDFromBytes(name.getBytes());
    }

    public boolean isOnline(){
        return online;
    }

    public World getWorld(){
        return new World();
    }

    public Location getLocation(){
        return new Location(0, 64, 0);
    }

    public double getHealth(){
        return health;
    }

    public void setHealth(double health){
        // No range check; Bukkit throws for health below 0 or above the maximum.
        this.health = health;
        say("health " + health);
        if(health <= 0) say("died");
    }

    public void setMaxHealth(double health){
        // Only prints; the maximum is not stored.
        say("max health " + health);
    }

    public void addPotionEffect(PotionEffect effect){
        say("effect " + effect);
    }

    @Override
    public void sendMessage(String message){
        say(message);
    }

    public void say(String line){
        System.out.println("[" + name + "] " + line);
    }
}
