/*
 * Tests the summoning bell mod on the stub game classes: the Hook_bell entrypoint registering the
 * item, Config reading hook_bell-common.toml, and the bell's use and per-tick calls pulling
 * raiders toward the player. setUp resets the static Config from a deleted file, then puts a
 * player at 0,64,0 on a server world, holding a fresh bell stack in the main hand. Each test calls
 * use to start a scan and tick to advance it. Progress is read from the stack's NBT:
 * SummoningBellRadius grows each tick, and an empty compound means the scan is over.
 */
package org.hp.hook_bell;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.api.ModInitializer;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1761;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3763;

import org.hp.hook_bell.item.SummoningBellItem;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class Hook_bellTest {
    /**
     * Resolved against the working directory, so every test reads and writes a real file there;
     * setUp deletes it first so no test sees another test's values.
     */
    private static final Path CONFIG_FILE = Path.of("config", "hook_bell-common.toml");
    /**
     * One item is shared by every test, while the world, player and stack below are created fresh
     * for each test instance.
     */
    private static final class_1792 BELL = Hook_bell.SUMMONING_BELL;

    private final class_1937 world = new class_1937(false);
    private final class_1657 player = new class_1657();
    private final class_1799 stack = new class_1799(BELL);

    @BeforeEach
    void setUp() throws IOException {
        Files.deleteIfExists(CONFIG_FILE);
        // With no file, load puts both values back to their defaults (128 and 4) and writes the
        // file again; the first test's Files.delete depends on that and would throw otherwise.
        Config.load();
        world.method_8649(player);
        player.method_5814(0, 64, 0);
        player.method_6122(class_1268.field_5808, stack);
    }

    @Test
    void startRegistersBellAndWritesDefaultConfig() throws IOException {
        Files.delete(CONFIG_FILE);
        ModInitializer mod = new Hook_bell();
        mod.onInitialize();
        // Looked up by id rather than through Hook_bell.SUMMONING_BELL, so the test checks the
        // registry entry itself.
        class_1792 bell = class_2378.field_11142.method_10223(new class_2960("hook_bell", "summoning_bell"));
        assertInstanceOf(SummoningBellItem.class, bell);
        assertEquals(1, bell.method_7882());
        assertSame(class_1761.field_7930, bell.method_7859());
        assertTrue(Files.readString(CONFIG_FILE).contains("maxSearchRange = 128\n"));
    }

    @Test
    void configFileValuesAreInForce() throws IOException {
        writeConfig("maxSearchRange = 300", "searchPerTick = 7");
        assertEquals(300, Config.maxSearchRange);
        assertEquals(7, Config.searchPerTick);
    }

    @Test
    void useMarksStackOnServerAndOnlyAnswersOnClient() {
        // Preset to 40 so that the later check for 0 shows use restarts the scan from the centre
        // instead of resuming it.
        stack.method_7948().method_10569("SummoningBellRadius", 40);
        class_1271<class_1799> result = BELL.method_7836(world, player, class_1268.field_5808);
        // On a server world, use answers CONSUME (the stub's second constant) and hands back the
        // same stack, now marked active.
        assertEquals(class_1269.field_21466, result.method_5467());
        assertSame(stack, result.method_5466());
        assertTrue(stack.method_7969().method_10577("SummoningBellActive"));
        assertEquals(0, radius());

        class_1799 clientStack = new class_1799(BELL);
        player.method_6122(class_1268.field_5810, clientStack);
        // A client world (true) gets SUCCESS and leaves the stack with no NBT at all.
        result = BELL.method_7836(new class_1937(true), player, class_1268.field_5810);
        assertEquals(class_1269.field_5812, result.method_5467());
        assertNull(clientStack.method_7969());
    }

    @Test
    void eachTickWidensShellAndRecallsRaidersAsItIsReached() throws IOException {
        // With searchPerTick at its default 4 and a maximum of 10, the radius goes 4, then 8, then
        // the third tick reaches 10 and ends the scan.
        writeConfig("maxSearchRange = 10");
        class_3763 raider = raider(9, true);
        use();
        tick(true);
        assertEquals(4, radius());
        tick(true);
        assertEquals(8, radius());
        // The raider at 9 lies beyond radius 8, so it has not been touched yet.
        assertEquals(9, raider.method_23317());
        // Added at 3, inside the radius already searched; the next tick searches only the new
        // shell from 8 to 10, so this raider is never found.
        class_3763 inside = raider(3, true);
        tick(true);
        assertEquals(3, inside.method_23317());
        // The raider reached in the last shell lands at x 1.125, z 0, next to the player at the
        // origin.
        assertEquals(1.125, raider.method_23317(), 1e-9);
        assertEquals(0, raider.method_23321(), 1e-9);
        // Once the maximum is reached every key is gone, and the helpers and loops below take that
        // as the end of the scan.
        assertTrue(stack.method_7969().method_33133());
    }

    @Test
    void deselectingEndsScanForGoodButOffHandBellKeepsScanning() {
        class_3763 raider = raider(6, true);
        use();
        tick(true);
        // Passing selected false while the stack sits in the main hand stops the scan and clears
        // its NBT; selecting it again on the next tick does not restart it.
        tick(false);
        tick(true);
        assertTrue(stack.method_7969().method_33133());
        assertEquals(6, raider.method_23317());

        // When the bell is moved to the off hand and started from there, it keeps scanning with
        // selected false: the radius goes 4, then 8, which reaches the raider at 6.
        player.method_6122(class_1268.field_5808, null);
        player.method_6122(class_1268.field_5810, stack);
        BELL.method_7836(world, player, class_1268.field_5810);
        tick(false);
        tick(false);
        assertEquals(1.125, raider.method_23317(), 1e-9);
    }

    @Test
    void badValuesGiveThatKeysDefaultAndBoundsAreInclusive() throws IOException {
        writeConfig("maxSearchRange = 2000", "searchPerTick = 9");
        // 2000 is out of range, so only this key falls back to its default of 128, while
        // searchPerTick = 9 is still read.
        assertEquals(128, Config.maxSearchRange);
        assertEquals(9, Config.searchPerTick);
        writeConfig("maxSearchRange = 50", "searchPerTick = 4.0");
        assertEquals(50, Config.maxSearchRange);
        // 4.0 is accepted as the whole number 4.
        assertEquals(4, Config.searchPerTick);
        writeConfig("maxSearchRange = 1024", "searchPerTick = 1");
        // 1024 and 1 are both accepted, so the maximum's upper bound and searchPerTick's lower
        // bound are inclusive.
        assertEquals(1024, Config.maxSearchRange);
        assertEquals(1, Config.searchPerTick);
    }

    @Test
    void commentsAndLinesWithoutKeyAreSkippedAndLastRepeatWins() throws IOException {
        // The commented line, the line without '=' and the line without a key all leave
        // searchPerTick at 4; maxSearchRange is set twice, and the later 30 wins.
        writeConfig("# searchPerTick = 2", "searchPerTick 9", "= 3", "maxSearchRange = 20", "maxSearchRange = 30");
        assertEquals(30, Config.maxSearchRange);
        assertEquals(4, Config.searchPerTick);
    }

    @Test
    void unreadableOrMissingFileResetsBothValues() throws IOException {
        // Non-default values are set first so that a reset to 128 and 4 can be seen.
        Config.maxSearchRange = 20;
        Config.searchPerTick = 9;
        // Written as ISO-8859-1, the file holds a lone 0xFF byte, which is not valid UTF-8; the
        // readable first line is discarded along with it.
        Files.write(CONFIG_FILE, "maxSearchRange = 20\n\u00ff\n".getBytes(StandardCharsets.ISO_8859_1));
        Config.load();
        assertEquals(128, Config.maxSearchRange);
        assertEquals(4, Config.searchPerTick);

        Config.maxSearchRange = 20;
        Config.searchPerTick = 9;
        Files.delete(CONFIG_FILE);
        Config.load();
        assertEquals(128, Config.maxSearchRange);
        assertEquals(4, Config.searchPerTick);
    }

    @Test
    void deadRaidlessAndOutOfRangeRaidersStay() {
        class_3763 dead = raider(3, true);
        dead.method_5768();
        class_3763 raidless = raider(5, false);
        // 129 is just beyond the default maximum of 128.
        class_3763 far = raider(129, true);
        use();
        // Capped at 1200 ticks so that a scan which never ends fails the asserts instead of
        // hanging; at 4 per tick up to 128, a normal scan ends after 32 ticks.
        for (int tick = 0; tick < 1200 && !stack.method_7969().method_33133(); tick++) {
            tick(true);
        }
        assertEquals(3, dead.method_23317());
        assertEquals(5, raidless.method_23317());
        assertEquals(129, far.method_23317());
    }

    @Test
    void blockedSpotsMoveRaiderAlongRingThenOntoPlayer() {
        // Makes cell (1,64,0) solid, which is where the usual landing spot (1.125, 64, 0) falls.
        world.solidBlocks.add(List.of(1, 64, 0));
        class_3763 first = raider(3, true);
        use();
        tick(true);
        // The raider is moved along the ring to 45 degrees: x and z are each 1.25·√0.5 ≈ 0.884,
        // which floors into the free cell (0,64,0).
        assertEquals(1.25 * Math.sqrt(0.5), first.method_23317(), 1e-9);
        assertEquals(1.25 * Math.sqrt(0.5), first.method_23321(), 1e-9);

        // Fills cells with x and z from -2 to 1 at height 64, covering every spot within about a
        // block of the player, including the player's own cell.
        for (int x = -2; x < 2; x++) {
            for (int z = -2; z < 2; z++) {
                world.solidBlocks.add(List.of(x, 64, z));
            }
        }
        // The next tick takes the radius from 4 to 8, which reaches this raider at 7.
        class_3763 second = raider(7, true);
        tick(true);
        // With every ring spot blocked, the raider ends on the player's x and z.
        assertEquals(0, second.method_23317());
        assertEquals(0, second.method_23321());
    }

    @Test
    void loweredMaximumEndsScanAndFieldsBelowOneCountAsOne() {
        class_3763 far = raider(20, true);
        use();
        tick(true);
        tick(true);
        // The maximum is lowered below the current radius of 8, so the next tick ends the scan
        // without reaching the raider at 20.
        Config.maxSearchRange = 6;
        tick(true);
        assertTrue(stack.method_7969().method_33133());
        assertEquals(20, far.method_23317());

        // Both values below one act as one: the first tick searches out to radius 1, reaches the
        // raider at 1 and ends the scan.
        Config.maxSearchRange = 0;
        Config.searchPerTick = -3;
        class_3763 near = raider(1, true);
        use();
        tick(true);
        assertEquals(1.125, near.method_23317(), 1e-9);
        assertTrue(stack.method_7969().method_33133());
    }

    private class_3763 raider(double x, boolean activeRaid) {
        class_3763 raider = new class_3763();
        raider.method_5814(x, 64, 0);
        // Raiders with false here are left where they are by the scan.
        raider.activeRaid = activeRaid;
        // Adding the raider to the world sets its world field, which its teleport checks against
        // solidBlocks.
        world.method_8649(raider);
        return raider;
    }

    private void use() {
        BELL.method_7836(world, player, class_1268.field_5808);
    }

    private void tick(boolean selected) {
        // Always passes slot 0; the tests vary only selected and which hand holds the stack.
        BELL.method_7888(stack, world, player, 0, selected);
    }

    private int radius() {
        // A missing key reads as 0, so the check right after use passes whether use stores 0 or
        // removes the key.
        return stack.method_7969().method_10550("SummoningBellRadius");
    }

    private static void writeConfig(String... lines) throws IOException {
        // Replaces the whole file and then reloads, so every call sets both keys from these lines
        // alone.
        Files.write(CONFIG_FILE, List.of(lines));
        Config.load();
    }
}
