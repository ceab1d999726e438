/*
 * Implements cuffing between players through shared static lists and maps. A main-hand right-click
 * on a player while holding the cuff schedules a task that, if both are still in one world and
 * under three blocks apart, moves the target into ammanettato and swaps the cuff for a key bound
 * to that target. Right-clicking with that key schedules the reverse. While cuffed, a player is
 * slowed and cannot jump, interact, drop, or pick a shield or diamond hoe. Quit and death clear
 * the victim's entries and return a cuff to an online key holder.
 */
package eu.gartelio.Listeners;

import com.destroystokyo.paper.event.player.PlayerJumpEvent;

import eu.gartelio.JettHC;
import eu.gartelio.Utils.ConfigManager;
import eu.gartelio.Utils.HandCuffItems;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class HandCuffPlayer implements Listener {

    // Players that are fully handcuffed
    public static List<Player> ammanettato = new ArrayList<>();
    // Players currently being handcuffed (delay running)
    public static List<Player> beingHandcuffed = new ArrayList<>();
    // Players currently being released with a key
    public static List<Player> key = new ArrayList<>();

    // handcuffed player -> player holding the key
    public static Map<UUID, UUID> ammanettatoMap = new HashMap<>();
    // handcuffing player -> player being handcuffed
    public static Map<UUID, UUID> handcuffingMap = new HashMap<>();

    /**
     * Read once when the class initialises; the delayed tasks below pass this value as their
     * owning plugin.
     */
    static JettHC plugin = JettHC.getInstance();

    /**
     * Starts cuffing. The event can fire once per hand, so the EquipmentSlot.HAND checks keep the
     * off-hand firing from acting; the blocking refusal only applies when the clicker holds the
     * cuff.
     */
    @EventHandler
    public void HandCuff(PlayerInteractAtEntityEvent event) {
        if (!(event.getRightClicked() instanceof Player)) {
            return;
        }
        Player player = event.getPlayer();
        Player clickedPlayer = (Player) event.getRightClicked();
        // DELAY is in seconds and becomes ticks at scheduling, e.g. 3 seconds gives 60 ticks,
        // about three seconds at the normal 20 ticks per second.
        int seconds = ConfigManager.DELAY.getInt();

        if (event.getHand() == EquipmentSlot.HAND && player.getInventory().getItemInMainHand().isSimilar(HandCuffItems.HandCuff())) {
            if (clickedPlayer.isBlocking()) {
                player.sendMessage(ConfigManager.PREFIX.getFormattedString() + ConfigManager.PLAYER_IS_BLOCKING.getFormattedString());
                return;
            }
        }

        // Applies to any right-click on a player, cuff in hand or not: a cuffed player cannot
        // start cuffing and is sent ALREADY_HANDCUFFED.
        if (ammanettato.contains(player)) {
            player.sendMessage(ConfigManager.ALREADY_HANDCUFFED.getFormattedString());
            return;
        }

        // The loop variable is unused; the body runs only if some entity lies within one block of
        // the clicker on each axis, so cuffing needs that closeness. After a pass that schedules,
        // a further nearby entity makes the next pass find the target in beingHandcuffed, send
        // ALREADY_HANDCUFFED and return, so at most one task is scheduled per click.
        for (Entity e : player.getNearbyEntities(1.0, 1.0, 1.0)) {
            if (event.getRightClicked() instanceof Player) {
                if (event.getHand() == EquipmentSlot.HAND && player.getInventory().getItemInMainHand().isSimilar(HandCuffItems.HandCuff())) {
                    // Both lists are checked so a target still in its delay cannot be cuffed a
                    // second time.
                    if (ammanettato.contains(clickedPlayer) || beingHandcuffed.contains(clickedPlayer)) {
                        player.sendMessage(ConfigManager.ALREADY_HANDCUFFED.getFormattedString());
                        return;
                    }

                    if (event.getHand() == EquipmentSlot.HAND && player.getInventory().getItemInMainHand().isSimilar(HandCuffItems.HandCuff())) {
                        // Title timings are ticks: 10 to fade in, 200 shown (ten seconds), 10 to
                        // fade out.
                        clickedPlayer.sendTitle(ConfigManager.TITLE_HANDCUFF.getFormattedString(), ConfigManager.SUBTITLE_HANDCUFF.getFormattedString(), 10, 200, 10);
                        player.sendMessage(ConfigManager.HANDCUFF.getFormattedString().replace("%player%", clickedPlayer.getDisplayName()));
                        beingHandcuffed.add(clickedPlayer);
                        // HashMap.put replaces any earlier entry, so each cuffer has at most one
                        // target recorded here.
                        handcuffingMap.put(player.getUniqueId(), clickedPlayer.getUniqueId());
                        // Runs on the main thread after the delay; the distance check happens
                        // only once, at the end of the delay.
                        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
                            @Override
                            public void run() {
                                // Another world or three blocks or more apart at the end of the delay
                                // cancels; the pending entry is dropped, the map entry is left.
                                if (!clickedPlayer.getWorld().equals(player.getWorld()) || clickedPlayer.getLocation().distance(player.getLocation()) >= 3) {
                                    player.sendTitle(ConfigManager.TITLE_HANDCUFF_STOP.getFormattedString(), ConfigManager.SUBTITLE_HANDCUFF_STOP.getFormattedString(), 10, 100, 10);
                                    beingHandcuffed.remove(clickedPlayer);
                                    return;
                                } else {
                                    // Quit or death of the target during the delay removes it from
                                    // beingHandcuffed, so this skips completing a cuff on a player
                                    // who left or died.
                                    if (beingHandcuffed.contains(clickedPlayer)) {
                                        ammanettato.add(clickedPlayer);
                                        clickedPlayer.sendTitle(ConfigManager.TITLE_HANDCUFFED.getFormattedString(), ConfigManager.SUBTITLE_HANDCUFFED.getFormattedString(), 10, 100, 10);
                                        // The key is built for this target; unHandCuff matches it
                                        // with isSimilar, so it releases only this player.
                                        player.getInventory().removeItem(HandCuffItems.HandCuff());
                                        player.getInventory().addItem(HandCuffItems.Key(clickedPlayer));

                                        beingHandcuffed.remove(clickedPlayer);
                                        // Keyed by the target's UUID so the quit and death
                                        // handlers can find the key holder from the victim alone.
                                        ammanettatoMap.put(clickedPlayer.getUniqueId(), player.getUniqueId());
                                        player.sendMessage(ConfigManager.PREFIX.getFormattedString() + ConfigManager.HANDCUFFED.getFormattedString().replace("%player%", clickedPlayer.getDisplayName()));
                                        // The two-argument remove deletes the entry only if it
                                        // still maps to this target.
                                        handcuffingMap.remove(player.getUniqueId(), clickedPlayer.getUniqueId());
                                    }
                                }
                            }
                        }, seconds * 20);
                    }
                }
            }
        }
    }

    /**
     * HIGHEST priority runs after lower-priority listeners of the quit event. Key and list cleanup
     * happens only when the quitter is a cuffed player with a recorded key holder.
     */
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onQuit(PlayerQuitEvent e) {
        // Dropping the quitter from the pending list makes a running cuff task skip its
        // completion.
        beingHandcuffed.remove(e.getPlayer());
        if (ammanettatoMap.containsKey(e.getPlayer().getUniqueId())) {
            // Null if the key holder is offline; the key then stays with them.
            Player p = Bukkit.getPlayer(ammanettatoMap.get(e.getPlayer().getUniqueId()));
            if (p != null) {
                // The key made for the quitter is taken from the holder's inventory and a fresh
                // cuff is given back in its place.
                p.getInventory().remove(HandCuffItems.Key(e.getPlayer()));
                p.getInventory().addItem(HandCuffItems.HandCuff());
            }

            ammanettatoMap.remove(e.getPlayer().getUniqueId());

            ammanettato.remove(e.getPlayer());
            key.remove(e.getPlayer());

            Player player = e.getPlayer();

            // Only the slowness level 3 applied by onMove is removed; other slowness stays.
            if (player.hasPotionEffect(PotionEffectType.SLOW)) {
                if (player.getPotionEffect(PotionEffectType.SLOW).getAmplifier() == 3) {
                    player.removePotionEffect(PotionEffectType.SLOW);
                }
            }
        }
    }

    /**
     * Starts a release on the same right-click event HandCuff handles. Any main-hand click on a
     * target already being released sends ALREADY_PULLOFF, key in hand or not.
     */
    @EventHandler
    public void unHandCuff(PlayerInteractAtEntityEvent event) {
        if (!(event.getRightClicked() instanceof Player)) {
            return;
        }
        Player player = event.getPlayer();
        Player clickedPlayer = (Player) event.getRightClicked();
        int seconds = ConfigManager.DELAY.getInt();

        for (Entity e : player.getNearbyEntities(1.0, 1.0, 1.0)) {
            if (event.getRightClicked() instanceof Player) {
                if (event.getHand() == EquipmentSlot.HAND) {
                    if (key.contains(clickedPlayer)) {
                        player.sendMessage(ConfigManager.ALREADY_PULLOFF.getFormattedString());
                        return;
                    }

                    // The held key must match the one built for this exact target, so a key for
                    // another player does nothing here.
                    if (event.getHand() == EquipmentSlot.HAND && player.getInventory().getItemInMainHand().isSimilar(HandCuffItems.Key(clickedPlayer))) {
                        clickedPlayer.sendTitle(ConfigManager.TITLE_BEING_PULLOFF.getFormattedString(), ConfigManager.SUBTITLE_BEING_PULLOFF.getFormattedString(), 10, 200, 10);
                        key.add(clickedPlayer);
                        player.sendMessage(ConfigManager.BEING_PULLOFF.getFormattedString().replace("%player%", clickedPlayer.getDisplayName()));
                        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
                            @Override
                            public void run() {
                                // Moving to another world or three or more blocks apart during the
                                // delay cancels the release and the target stays cuffed.
                                if (!clickedPlayer.getWorld().equals(player.getWorld()) || clickedPlayer.getLocation().distance(player.getLocation()) >= 3) {
                                    player.sendTitle(ConfigManager.TITLE_HANDCUFF_STOP.getFormattedString(), ConfigManager.SUBTITLE_HANDCUFF_STOP.getFormattedString(), 10, 100, 10);
                                    key.remove(clickedPlayer);
                                    handcuffingMap.remove(player.getUniqueId(), clickedPlayer.getUniqueId());
                                    ammanettatoMap.remove(clickedPlayer);
                                    return;
                                } else if (key.contains(clickedPlayer)) {
                                    // Clears every list and map for the pair so the target moves
                                    // freely again, unless quit or death has cleared it meanwhile.
                                    ammanettato.remove(clickedPlayer);
                                    ammanettatoMap.remove(clickedPlayer.getUniqueId());
                                    beingHandcuffed.remove(clickedPlayer);
                                    handcuffingMap.remove(player.getUniqueId(), clickedPlayer.getUniqueId());
                                    key.remove(clickedPlayer);
                                    clickedPlayer.sendTitle(ConfigManager.TITLE_PULLOFF.getFormattedString(), ConfigManager.SUBTITLE_PULLOFF.getFormattedString(), 10, 100, 10);
                                    // Removes any slowness, not only the amplifier 3 one from
                                    // onMove, unlike the quit and death handlers.
                                    clickedPlayer.removePotionEffect(PotionEffectType.SLOW);
                                    player.sendMessage(ConfigManager.PREFIX.getFormattedString() + ConfigManager.PULLOFF.getFormattedString().replace("%player%", clickedPlayer.getDisplayName()));

                                    player.getInventory().removeItem(HandCuffItems.Key(clickedPlayer));
                                    player.getInventory().addItem(HandCuffItems.HandCuff());
                                }
                            }
                        }, seconds * 20);
                    }
                }
            }
        }
    }

    /**
     * Cancels every block or air interaction by a cuffed player and sends CANT_INTERACT once for
     * each such event.
     */
    @EventHandler
    public void onInteract(PlayerInteractEvent event) {
        if (ammanettato.contains(event.getPlayer())) {
            event.setCancelled(true);
            event.getPlayer().sendMessage(ConfigManager.CANT_INTERACT.getFormattedString());
        }
    }

    /**
     * Clicking a shield in any open inventory is cancelled and the inventory closed; other items
     * can still be moved.
     */
    @EventHandler
    public void onInvClick(InventoryClickEvent e){
        if (ammanettato.contains(e.getWhoClicked())) {
            if (e.getCurrentItem() != null && e.getCurrentItem().getType() == Material.SHIELD) {
                e.setCancelled(true);
                e.getWhoClicked().closeInventory();
            }
        }
    }

    /**
     * Cancelling the held-slot change keeps the previous slot selected, so a cuffed player cannot
     * switch to a shield; empty slots give null, which is checked before getType.
     */
    @EventHandler
    public void onHeld(PlayerItemHeldEvent e){
        if (ammanettato.contains(e.getPlayer())) {

            Player p = e.getPlayer();

            if (p.getInventory().getItem(e.getNewSlot()) != null && p.getInventory().getItem(e.getNewSlot()).getType() != Material.AIR && p.getInventory().getItem(e.getNewSlot()).getType() == Material.SHIELD) {
                e.setCancelled(true);
                e.getPlayer().sendMessage(ConfigManager.CANT_BLOCK.getFormattedString());
                return;
            }
        }
    }

    /**
     * Same check as onHeld on the same event, for a diamond hoe and with CANT_INTERACT as the
     * message.
     */
    @EventHandler
    public void onHeldHoe(PlayerItemHeldEvent e){
        if (ammanettato.contains(e.getPlayer())) {

            Player p = e.getPlayer();

            if (p.getInventory().getItem(e.getNewSlot()) != null && p.getInventory().getItem(e.getNewSlot()).getType() != Material.AIR && p.getInventory().getItem(e.getNewSlot()).getType() == Material.DIAMOND_HOE) {
                e.setCancelled(true);
                e.getPlayer().sendMessage(ConfigManager.CANT_INTERACT.getFormattedString());
                return;
            }
        }
    }

    /**
     * Runs on every movement event and re-adds slowness at amplifier 3 for 1000000 ticks; quit and
     * death remove slowness only at that amplifier, so the value must stay in step with those
     * checks.
     */
    @EventHandler
    public void onMove(PlayerMoveEvent e){
        if (ammanettato.contains(e.getPlayer())) {
            e.getPlayer().addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 1000000, 3));
        }
    }

    /**
     * PlayerJumpEvent comes from the Paper API, so this handler needs a Paper-based server.
     */
    @EventHandler
    public void onJump(PlayerJumpEvent e){
        if (ammanettato.contains(e.getPlayer())) {
            e.setCancelled(true);
        }
    }

    /**
     * Cancelling keeps the item in the cuffed player's inventory.
     */
    @EventHandler
    public void onDrop(PlayerDropItemEvent e){
        if (ammanettato.contains(e.getPlayer())) {
            e.setCancelled(true);
            e.getPlayer().sendMessage(ConfigManager.CANT_DROP.getFormattedString());
        }
    }

    /**
     * Mirrors onQuit for death: the victim leaves the pending list and, if cuffed with a known key
     * holder, an online holder's key becomes a cuff again and the victim's lists and amplifier 3
     * slowness are cleared.
     */
    @EventHandler
    public void onDeath(PlayerDeathEvent e){
        beingHandcuffed.remove(e.getEntity().getPlayer());
        if (ammanettatoMap.containsKey(e.getEntity().getPlayer().getUniqueId())) {
            Player p = Bukkit.getPlayer(ammanettatoMap.get(e.getEntity().getPlayer().getUniqueId()));
            if (p != null) {
                p.getInventory().remove(HandCuffItems.Key(e.getEntity().getPlayer()));
                p.getInventory().addItem(HandCuffItems.HandCuff());
            }

            ammanettatoMap.remove(e.getEntity().getPlayer().getUniqueId());

            ammanettato.remove(e.getEntity().getPlayer());
            key.remove(e.getEntity().getPlayer());

            Player player = e.getEntity().getPlayer();

            if (player.hasPotionEffect(PotionEffectType.SLOW)) {
                if (player.getPotionEffect(PotionEffectType.SLOW).getAmplifier() == 3) {
                    player.removePotionEffect(PotionEffectType.SLOW);
                }
            }
        }
    }
}
