/*
 * Shows the sending player their stored life count and remaining cooldown, read from TotemManager.
 * The cooldown is rounded down to whole seconds, and the no-cooldown text is used once it reaches
 * zero.
 */
package me.Fensalio.totem;

import java.util.UUID;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class TotemCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        if(sender instanceof Player p){

            UUID id = p.getUniqueId();

            int lives = TotemManager.getLives(id);
            // Integer division truncates, so 29999 ms left gives 29 and anything under 1000 ms
            // gives 0, which the branch below treats as no cooldown.
            long left = TotemManager.getCooldownLeft(id) / 1000;

            String icon = "☠";

            if(left <= 0){
                p.sendMessage("§6" + icon + " §lLiczba żyć: §e" + lives + " §7| §aBrak cooldownu");
            } else {
                p.sendMessage("§6" + icon + " §lLiczba żyć: §e" + lives + " §7| §cCooldown: " + left + "s");
            }

            return true;
        }

        // Non-player senders get no reply, but returning true stops Bukkit from printing usage
        // text.
        return true;
    }
}
