// Stand-in for Minecraft's LivingEntity: the stacks in its hands, and a teleport that needs a free spot.
package net.minecraft;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class class_1309 extends class_1297 {
    private final Map<class_1268, class_1799> hands = new EnumMap<>(class_1268.class);

    public class_1799 method_5998(class_1268 hand) {
        return hands.get(hand);
    }

    public void method_6122(class_1268 hand, class_1799 stack) {
        hands.put(hand, stack);
    }

    public boolean method_6082(double x, double y, double z, boolean particles) {
        List<Integer> block = List.of((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
        if (world != null && world.solidBlocks.contains(block)) {
            return false;
        }
        method_5814(x, y, z);
        return true;
    }
}
