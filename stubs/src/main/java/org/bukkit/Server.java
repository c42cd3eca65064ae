// Stand-in for a Minecraft server: runs the plugin from console lines.
package org.bukkit;

import java.io.*;
import java.lang.reflect.Method;
import java.util.*;

import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.*;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

    private final Map<String, Command> commands = new HashMap<>();
    private final List<Listener> listeners = new ArrayList<>();
    private final Map<String, Player> players = new HashMap<>();
    private final List<Runnable> tasks = new ArrayList<>();

    public static void main(String[] args) throws Exception {
        new Server().run();
    }

    private void run() throws Exception {
        Map<String, Object> yml = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
        for(Object name : ((Map<?, ?>) yml.get("commands")).keySet())
            commands.put((String) name, new Command());
        ((JavaPlugin) Class.forName((String) yml.get("main")).getDeclaredConstructor().newInstance()).enable(this);

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for(String line; (line = in.readLine()) != null; ){
            String[] w = line.split(" ", 3);
            Player p = w.length > 1 ? players.computeIfAbsent(w[1], Player::new) : null;
            switch(w[0]){
                case "join" -> {
                    p.online = true;
                    fire(new PlayerJoinEvent(p));
                }
                case "hold" -> p.hand = new ItemStack(Material.valueOf(w[2].split(" ")[0]), Integer.parseInt(w[2].split(" ")[1]));
                case "click" -> {
                    fire(new PlayerInteractEvent(p, Action.valueOf(w[2]), p.hand == null || p.hand.getAmount() <= 0 ? null : p.hand));
                    p.say("hand " + p.hand);
                }
                case "damage" -> {
                    EntityDamageEvent e = new EntityDamageEvent(p, Double.parseDouble(w[2]));
                    if(!fire(e)) p.setHealth(Math.max(0, p.getHealth() - e.getFinalDamage()));
                }
                case "chat" -> {
                    if(!fire(new PlayerCommandPreprocessEvent(p, w[2]))) dispatch(p, w[2].substring(1));
                }
                case "perform" -> dispatch(p, w[2]);
                case "console" -> dispatch(m -> System.out.println("[console] " + m), line.substring(8));
                case "wait" -> {
                    for(int i = 0; i < Integer.parseInt(w[1]) * 20; i++){
                        Thread.sleep(50);
                        new ArrayList<>(tasks).forEach(Runnable::run);
                    }
                }
                case "quit" -> p.online = false;
                default -> System.out.println("Unknown verb: " + w[0]);
            }
        }
    }

    private boolean fire(Event e) throws ReflectiveOperationException {
        for(Listener l : listeners)
            for(Method m : l.getClass().getMethods())
                if(m.isAnnotationPresent(EventHandler.class) && m.getParameterTypes()[0].isInstance(e))
                    m.invoke(l, e);
        return e.isCancelled();
    }

    private void dispatch(CommandSender sender, String line){
        String[] w = line.split(" ");
        Command c = commands.get(w[0].toLowerCase());
        // An unknown name is printed to standard output, not sent to the sender as on a Bukkit
        // server.
        if(c == null) System.out.println("Unknown command: " + w[0]);
        else c.execute(sender, w[0], Arrays.copyOfRange(w, 1, w.length));
    }

    // Runs the task on each tick.
    public void schedule(Runnable task){
        tasks.add(task);
    }

    // The server is its own plugin manager.
    public Server getPluginManager(){
        return this;
    }

    /**
     * The plugin argument is ignored, while Bukkit registers the handlers under that plugin.
     */
    public void registerEvents(Listener listener, JavaPlugin plugin){
        listeners.add(listener);
    }

    public Command getCommand(String name){
        return commands.get(name);
    }
}
