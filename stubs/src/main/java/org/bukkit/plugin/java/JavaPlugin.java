// Bukkit API stand-in.
package org.bukkit.plugin.java;

import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;

public class JavaPlugin {

    private static JavaPlugin enabled;
    private Server server;

    public void onEnable(){
    }

    public final void enable(Server server){
        this.server = server;
        enabled = this;
        onEnable();
    }

    public Server getServer(){
        return server;
    }

    public Command getCommand(String name){
        return server.getCommand(name);
    }

    public Logger getLogger(){
        return Logger.getLogger(getClass().getSimpleName());
    }

    public static <T extends JavaPlugin> T getPlugin(Class<T> type){
        // Casts the last enabled plugin; Bukkit finds the plugin by its class.
        return type.cast(enabled);
    }
}
