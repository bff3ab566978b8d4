// Example host, never shipped: plays Fabric Loader's and the game's part so the Summoning Bell runs from the command line.
package host;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.api.ModInitializer;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3763;

/** Arguments: one raider each, x,y,z in an active raid or x,y,z,noraid outside any raid. */
public final class ExampleGame {
    public static void main(String[] args) throws Exception {
        // The loader's part: start each main entrypoint that fabric.mod.json names.
        String modJson;
        try (InputStream in = ClassLoader.getSystemResourceAsStream("fabric.mod.json")) {
            modJson = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // Reads every quoted string in the first "main" array as a class name; Fabric Loader
        // parses the JSON and also runs other kinds of entrypoint.
        Matcher entrypoints = Pattern.compile("\"main\"\\s*:\\s*\\[([^\\]]*)]").matcher(modJson);
        if (entrypoints.find()) {
            Matcher name = Pattern.compile("\"([^\"]+)\"").matcher(entrypoints.group(1));
            while (name.find()) {
                ((ModInitializer) Class.forName(name.group(1)).getDeclaredConstructor().newInstance()).onInitialize();
            }
        }

        // The game's part: a server world, a player at 0,64,0 with the bell in the main hand, the raiders.
        class_1792 bell = class_2378.field_11142.method_10223(new class_2960("hook_bell", "summoning_bell"));
        class_1937 world = new class_1937(false);
        class_1657 player = new class_1657();
        player.method_5814(0, 64, 0);
        class_1799 stack = new class_1799(bell);
        player.method_6122(class_1268.field_5808, stack);
        world.method_8649(player);
        List<class_3763> raiders = new ArrayList<>();
        for (String arg : args) {
            String[] parts = arg.split(",");
            class_3763 raider = new class_3763();
            raider.method_5814(Double.parseDouble(parts[0]), Double.parseDouble(parts[1]), Double.parseDouble(parts[2]));
            raider.activeRaid = parts.length < 4 || !parts[3].equals("noraid");
            world.method_8649(raider);
            raiders.add(raider);
        }

        String[] results = {"SUCCESS", "CONSUME", "PASS"};
        System.out.println("use: " + results[bell.method_7836(world, player, class_1268.field_5808).method_5467().ordinal()]);
        int ticks = 0;
        while (ticks < 1200 && stack.method_7969() != null && !stack.method_7969().method_33133()) {
            ticks++;
            List<String> before = raiders.stream().map(ExampleGame::position).toList();
            // Ticks only the bell stack, as selected in slot 0, whereas the game ticks every stack
            // in the inventory.
            stack.method_7909().method_7888(stack, world, player, 0, true);
            for (int i = 0; i < raiders.size(); i++) {
                if (!position(raiders.get(i)).equals(before.get(i))) {
                    System.out.println("tick " + ticks + ": raider " + args[i] + " moved to " + position(raiders.get(i)));
                }
            }
        }
        System.out.println("scan ended after " + ticks + " ticks");
        for (int i = 0; i < raiders.size(); i++) {
            System.out.println("raider " + args[i] + " is at " + position(raiders.get(i)));
        }
    }

    private static String position(class_1297 entity) {
        return String.format(Locale.ROOT, "%.3f,%.3f,%.3f", entity.method_23317(), entity.method_23318(), entity.method_23321());
    }
}
