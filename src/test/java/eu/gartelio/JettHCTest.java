/*
 * Runs the plug-in end to end. Before each test, a new Server in a fresh temporary plugins folder
 * loads it through the test class loader, with System.out sent into a buffer. Each test plays
 * console lines through run and checks only the printed output: lines that assertShows must find,
 * or strings that must be absent. Finding the usage suffix means an executor answered false.
 * CUFFED is the shared setup that leaves B cuffed and A holding a key.
 */
package eu.gartelio;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Loads the plug-in into the stand-in server from its plugin.yml and plays console lines, as players would.
 */
class JettHCTest {

    /**
     * The suffix of the usage line that PluginCommand sends when the executor answers false; its
     * absence shows the command was handled.
     */
    private static final String USAGE = " <help|info|get|give <player>|reload>";
    /**
     * A, allowed to get a cuff, and B both join at the origin of the same world. A gets a cuff and
     * clicks B, and wait 5 runs 100 ticks so the cuffing can finish.
     */
    private static final String[] CUFFED = {"join A jhandcuffs.get", "join B", "A /jhc get", "A click B", "wait 5"};

    /**
     * Kept so that restore can put it back after each test.
     */
    private final PrintStream systemOut = System.out;
    /**
     * Shared by every run; run empties it first, so each result holds only the output of its own
     * lines.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private Server server;

    /**
     * JUnit gives each test an empty folder, so the plug-in writes a fresh config.yml under
     * JettHandCuffs every time.
     */
    @TempDir
    File plugins;

    @BeforeEach
    void load() throws Exception {
        // Redirected before the server exists, so the messages printed while the plug-in enables
        // are captured too. UTF-8 here and in toString keeps non-ASCII text, such as the box
        // characters of info, intact.
        System.setOut(new PrintStream(out, true, UTF_8));
        server = new Server(plugins);
        // The test class loader finds plugin.yml and the main class on the test classpath; load
        // also enables the plug-in.
        server.load(getClass().getClassLoader());
    }

    @AfterEach
    void restore() {
        System.setOut(systemOut);
    }

    private String run(String... lines) {
        out.reset();
        for (String line : lines) {
            server.perform(line);
        }
        return out.toString(UTF_8);
    }

    /**
     * A newline is appended, so each expected text must end a printed line, though it may start
     * mid-line. A text with embedded newlines must match consecutive lines.
     */
    private static void assertShows(String out, String... lines) {
        for (String line : lines) {
            assertTrue(out.contains(line + "\n"), () -> "no line '" + line + "' in:\n" + out);
        }
    }

    @Test
    void startWritesConfigAndRegistersCommandStopPrintsBanner() throws Exception {
        // Read straight from the buffer, without run, because the enable message was printed
        // during load.
        assertTrue(out.toString(UTF_8).contains("Plugin enabled successfully."));
        assertTrue(new File(plugins, "JettHandCuffs/config.yml").isFile());
        // A has no permissions, yet the bare command answers with the missing-argument message and
        // a usage line carrying the label that was typed.
        assertShows(run("join A", "A /jetthandcuffs", "A /jhandcuffs"), "[A] Not enough arguments.\n[A] /jhandcuffs" + USAGE);
        // An empty reader ends the console loop at once, which disables the plug-in.
        server.console(new BufferedReader(new StringReader("")));
        assertTrue(out.toString(UTF_8).contains("Plugin disabled successfully."));
    }

    @Test
    void helpAndInfo() {
        String out = run("join A", "A /jhc help", "A /jhc info");
        assertShows(out, "[A] /jhc give [Player] Give 1x hand cuff to the chosen player.", "[A] ┃ This plugin adds Hand Cuffs for");
        // No usage line: both subcommands were handled.
        assertFalse(out.contains(USAGE), out);
    }

    @Test
    void getNeedsPermissionAndOtherwiseStaysSilent() {
        // B lacks jhandcuffs.get, so the command must print nothing for B, neither a message nor
        // the usage, and leave B's inventory empty.
        String out = run("join A jhandcuffs.get", "join B", "A /jhc get", "B /jhc get", "A inv", "B inv");
        assertShows(out, "[A] You received 1x hand cuff.", "[A] 0: LEAD Hand Cuff");
        assertFalse(out.contains("[B] You received") || out.contains("[B] 0:") || out.contains(USAGE), out);
    }

    @Test
    void giveAndItsErrors() {
        // With jhandcuffs.* A may give, and the cuff lands in B's first slot.
        String out = run("join A jhandcuffs.*", "join B", "A /jhc give B", "B inv");
        assertShows(out, "[B] [JettHandCuffs] You received 1x hand cuff.", "[A] [JettHandCuffs] You gave 1x hand cuff to B.", "[B] 0: LEAD Hand Cuff");
        assertFalse(out.contains(USAGE), out);
        // In order: no player name, a name no one online has, and a sender without permission.
        assertShows(run("A /jhc give", "A /jhc give Nobody", "B /jhc give A"), "[A] [JettHandCuffs] Not enough arguments.\n[A] /jhc" + USAGE,
                "[A] [JettHandCuffs] That player is not online.", "[B] [JettHandCuffs] You have no permission to do that.");
    }

    @Test
    void reloadReadsTheEditedConfig() throws Exception {
        Path config = plugins.toPath().resolve("JettHandCuffs/config.yml");
        // Edits the file on disk, so only a real re-read can show the new text.
        Files.writeString(config, Files.readString(config).replace("Config reloaded.", "Read again."));
        assertShows(run("join A", "A /jhc reload"), "[A] [JettHandCuffs] You have no permission to do that.");
        // matches needs the whole output to be this single line, ending in the time the reload
        // took in milliseconds.
        assertTrue(run("join R jhandcuffs.reload", "R /jhc reload").matches("\\[R] \\[JettHandCuffs] Read again\\. \\(\\d+ms\\)\n"));
    }

    @Test
    void consoleGetsOnlyTheUsage() {
        // Exact equality: from the console even info brings only the usage line, so the executor
        // answers false to this sender.
        assertEquals("[console] /jhc" + USAGE + "\n", run("console /jhc info"));
    }

    @Test
    void cuffsGoOnAfterTheDelayAndTheCuffBecomesTheirKey() {
        // run empties the buffer, so the two outputs are joined to check both. A's cuff has become
        // a key in slot 0.
        assertShows(run(CUFFED) + run("A inv"), "[B] title: Hand cuffs / Someone is putting hand cuffs on you",
                "[B] title: Handcuffed / You can't jump, drop or use things", "[A] 0: TRIPWIRE_HOOK Key");
        // C's attempt on the already cuffed B is refused, and the cuff stays in C's first slot.
        assertShows(run("join C jhandcuffs.get", "C /jhc get", "C click B", "wait 5", "C inv"), "[C] 0: LEAD Hand Cuff");
    }

    @Test
    void cuffingIsRefusedOrCancelled() {
        // B's raised shield refuses the first click. After B lowers it, the second click starts
        // cuffing, and the third, made while that runs, is refused.
        assertShows(run("join A jhandcuffs.get", "join B", "A /jhc get", "B block on", "A click B", "B block off", "A click B", "A click B"),
                "[A] [JettHandCuffs] That player is blocking with a shield.", "[A] Someone here is already handcuffed.");
        // B steps three blocks away along x, so the cuffing stops, A keeps the cuff and B's
        // interact is not cancelled.
        String out = run("B move 3 0 0", "wait 5", "A inv", "B interact");
        assertShows(out, "[A] title: Stopped / You are too far away", "[A] 0: LEAD Hand Cuff");
        assertFalse(out.contains("cancelled"), out);
        // B comes back and is cuffed again; this time B's change of world stops it. Cuffing then
        // starts once more and ends when B quits. A ends holding the cuff.
        assertShows(run("B move 0 0 0", "A click B", "B move 0 0 0 nether", "wait 5", "B move 0 0 0", "A click B", "B quit", "wait 5", "A inv"),
                "[A] title: Stopped / You are too far away", "[A] 0: LEAD Hand Cuff");
    }

    @Test
    void theKeyTakesTheCuffsOffUnlessTheyWalkAway() {
        run(CUFFED);
        // A starts unlocking, then walks three blocks along z, which stops it; B is still cuffed,
        // so the jump is cancelled.
        assertShows(run("A click B", "A move 0 0 3", "wait 5", "B jump"), "[A] title: Stopped / You are too far away", "[B] jump cancelled");
        // Back beside B, A's second click is refused while the first runs. B stepping one block
        // along x does not stop it, and once free B has no slowness and can jump.
        String out = run("A move 0 0 0", "A click B", "A click B", "B move 1 0 0", "wait 5", "A inv", "B inv", "B jump");
        assertShows(out, "[A] The hand cuffs are already coming off.", "[B] title: Free / Your hand cuffs are off", "[A] 0: LEAD Hand Cuff");
        assertFalse(out.contains("SLOW") || out.contains("cancelled"), out);
        // After B is cuffed again, B changing world stops the unlocking as well.
        assertShows(run("A click B", "wait 5", "A click B", "B move 0 0 0 nether", "wait 5"), "[A] title: Stopped / You are too far away");
    }

    @Test
    void aCuffedPlayerCanDoNothing() {
        run(CUFFED);
        // B gets a shield in slot 0 and a hoe in slot 1. Selecting the shield is refused as
        // blocking and the hoe as use, and an inventory click closes the inventory. Inv shows
        // slowness with amplifier 3, and B clicking A is refused because B is cuffed.
        assertShows(run("B item SHIELD", "B item DIAMOND_HOE", "B interact", "B invclick 0", "B hold 0", "B hold 1", "B move 1 0 0",
                "B jump", "B drop", "B click A", "B inv"), "[B] You can't do that while handcuffed.\n[B] interact cancelled",
                "[B] inventory closed\n[B] invclick cancelled", "[B] You can't block while handcuffed.\n[B] hold cancelled",
                "[B] You can't do that while handcuffed.\n[B] hold cancelled", "[B] SLOW 3", "[B] jump cancelled",
                "[B] You can't drop things while handcuffed.\n[B] drop cancelled", "[B] Someone here is already handcuffed.");
    }

    @Test
    void deathOrQuitGivesTheKeyHolderACuffBack() {
        run(CUFFED);
        // B's death frees B and gives A the cuff back: no slowness, nothing cancelled and no key
        // in either inventory.
        String out = run("B move 1 0 0", "B die", "A inv", "B inv", "B jump");
        assertShows(out, "[A] 0: LEAD Hand Cuff");
        assertFalse(out.contains("[B] SLOW") || out.contains("cancelled") || out.contains("Key"), out);
        // The same happens when the cuffed B quits.
        assertShows(run("A click B", "wait 5", "B quit", "A inv"), "[A] 0: LEAD Hand Cuff");
        // Quits and deaths in mid-action, including the key holder quitting and rejoining as a new
        // Player. Nothing may be cancelled and no handler may throw (perform prints "error:" for
        // that). A may never end up with a second item.
        out = run("join B", "A click B", "wait 5", "A click B", "B quit", "wait 5", "A inv", "join B", "A click B", "wait 5", "A quit",
                "B die", "B jump", "join A jhandcuffs.get", "A /jhc get", "A click B", "wait 5", "A quit", "B quit");
        assertFalse(out.contains("cancelled") || out.contains("error") || out.contains("[A] 1:"), out);
    }
}
