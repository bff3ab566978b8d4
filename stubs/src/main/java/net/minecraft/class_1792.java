// Stand-in for Minecraft's Item.
package net.minecraft;

public class class_1792 {
    private final int maxCount;
    private final class_1761 group;

    public class_1792(class_1793 settings) {
        maxCount = settings.maxCount;
        group = settings.group;
    }

    /**
     * Always passes; Minecraft's Item.use first handles food items.
     */
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        return new class_1271<>(class_1269.field_5811, user.method_5998(hand));
    }

    public void method_7888(class_1799 stack, class_1937 world, class_1297 entity, int slot, boolean selected) {
    }

    public int method_7882() {
        return maxCount;
    }

    public class_1761 method_7859() {
        return group;
    }

    // Stand-in for Item.Settings.
    public static class class_1793 {
        private int maxCount = 64;
        private class_1761 group;

        public class_1793 method_7889(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }

        public class_1793 method_7892(class_1761 group) {
            this.group = group;
            return this;
        }
    }
}
