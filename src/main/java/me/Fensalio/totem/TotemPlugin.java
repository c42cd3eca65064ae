/*
 * On enable, registers the event listener and the /totem executor, then logs a startup line.
 */
package me.Fensalio.totem;

import org.bukkit.plugin.java.JavaPlugin;

public class TotemPlugin extends JavaPlugin {

    @Override
    public void onEnable(){

        TotemManager.init();

        getServer().getPluginManager().registerEvents(new TotemListener(), this);

        getCommand("totem").setExecutor(new TotemCommand());

        getLogger().info("TotemPlugin działa!");
    }

}
