/*
 * Drives the plugin through the stub server's console and checks what it prints. run feeds a
 * script of verb lines as standard input, captures standard output and calls Server.main, which
 * reads the script to its end. saved builds a script in which a player right-clicks two held
 * totems to bank two lives and then takes a 30-point hit against 20 health, which is lethal and
 * gets saved. Each test matches the start, end or middle of the captured log.
 */
package me.Fensalio.totem;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.*;

import java.io.*;

import org.bukkit.Server;
import org.junit.jupiter.api.Test;

// Lives outlast a server run, so each test has its own player.
class TotemTest {

    /**
     * Wraps the checked exception from Server.main so that tests need no throws clause.
     */
    static String run(String lines){
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setIn(new ByteArrayInputStream(lines.getBytes(UTF_8)));
        System.setOut(new PrintStream(buf, true, UTF_8));
        try {
            Server.main(null);
        } catch(Exception e){
            throw new IllegalStateException(e);
        } finally {
            // Restored in finally so a failing run does not hide later JUnit output. System.in is
            // not restored; the next call replaces it.
            System.setOut(out);
        }
        return buf.toString(UTF_8);
    }

    static String saved(String p){
        return "join @\nhold @ TOTEM_OF_UNDYING 2\nclick @ RIGHT_CLICK_AIR\nclick @ RIGHT_CLICK_AIR\ndamage @ 30\n".replace("@", p);
    }

    @Test
    void enable(){
        assertTrue(run("join A\nperform A totem").endsWith("[A] §6☠ §lLiczba żyć: §e0 §7| §aBrak cooldownu\n"));
    }

    @Test
    void join(){
        assertEquals("[B] max health 20.0\n", run("join B"));
    }

    @Test
    void totemUse(){
        // Five totems: the block click is ignored and three air clicks use three, reaching 3/3.
        // The fourth air click is refused, so the hand stays at x2.
        assertTrue(run("join C\nhold C TOTEM_OF_UNDYING 5\nclick C RIGHT_CLICK_AIR\nclick C RIGHT_CLICK_BLOCK\nclick C RIGHT_CLICK_AIR\nclick C RIGHT_CLICK_AIR")
                .endsWith("(3/3)\n[C] hand TOTEM_OF_UNDYING x2\n[C] §cMax 3 lives reached!\n[C] hand TOTEM_OF_UNDYING x2\n"));
    }

    @Test
    void lethalHit(){
        String out = run(saved("D"));
        for(String s : new String[]{"health 10.0", "REGENERATION, duration=200, amplifier=2", "ABSORPTION, duration=400, amplifier=1",
                "FIRE_RESISTANCE, duration=400, amplifier=0", "ITEM_TOTEM_USE", "SOUL x40", "saved your life!"})
            assertTrue(out.contains(s), s);
        assertFalse(out.contains("died"));
    }

    @Test
    void countdown(){
        // After the save, the countdown prints 30, 20, 10 and 5 seconds, then ready. The next
        // lethal hit after 31 seconds is saved again, leaving health 10.
        assertTrue(run(saved("E") + "wait 31\ndamage E 30").contains(
                "§f30s\n[E] §cCooldown: §f20s\n[E] §cCooldown: §f10s\n[E] §cCooldown: §f5s\n[E] §aCooldown ready!\n[E] health 10.0"));
    }

    @Test
    void typedTotem(){
        // A typed /totem is answered in another format and is not followed by the performed
        // command's line, so the chat event must be cancelled before dispatch.
        assertEquals("[F] max health 20.0\nUnknown command: totems\n[F] §6☠ Lives: §e0 §7| Cooldown: §c0s\n", run("join F\nchat F /totems\nchat F /totem"));
    }

    @Test
    void performedTotem(){
        assertTrue(run(saved("G") + "perform G totem").matches("(?s).*żyć: §e1 §7\\| §cCooldown: (29|30)s\n"));
        assertEquals("", run("console totem"));
    }

    @Test
    void otherClicksDoNothing(){
        assertFalse(run("join H\nclick H RIGHT_CLICK_AIR\nhold H STONE 1\nclick H RIGHT_CLICK_BLOCK\nhold H TOTEM_OF_UNDYING 1\nclick H LEFT_CLICK_AIR")
                .contains("life"));
    }

    @Test
    void onlyLethalHitsWithLivesOffCooldownAreSaved(){
        assertTrue(run("join I\nhold I TOTEM_OF_UNDYING 1\nclick I RIGHT_CLICK_AIR\ndamage I 5").endsWith("[I] health 15.0\n"));
        assertTrue(run("join J\ndamage J 30").endsWith("[J] died\n"));
        // A second lethal hit right after a save falls in the cooldown, so the player dies even
        // though one life remains.
        assertTrue(run(saved("K") + "damage K 30\nperform K totem").contains("[K] died\n[K] §6☠ §lLiczba żyć: §e1"));
    }

    @Test
    void countdownStopsOnQuit(){
        // The quit comes before any tick, so no countdown line may appear, even after the player
        // rejoins.
        assertFalse(run(saved("L") + "quit L\nwait 1\njoin L\nwait 1").contains("Cooldown: §f"));
    }
}
