package net.jalnorel.example;

public final class JalnoRelUtils {
    
    private JalnoRelUtils() {}

    /**
     * Рассчитывает уровень ожирения на основе hunger
     */
    public static int calculateObesityLevel(int hunger) {
        if (hunger <= 4) return 1;   // 0-4 hunger → уровень 1 (голодный)
        if (hunger <= 8) return 2;   // 5-8 hunger → уровень 2 (норма)
        if (hunger <= 12) return 3;  // 9-12 hunger → уровень 3 (набор веса)
        if (hunger <= 16) return 4;  // 13-16 hunger → уровень 4 (лёгкое ожирение)
        return 5;                    // 17+ hunger → уровень 5 (тяжёлое ожирение)
    }

    /**
     * Рассчитывает уровень скорости (для голодных)
     */
    public static int calculateSpeedLevel(int hunger) {
        // Speed is non-zero only up to 6 hunger and slowness only from 9, so the two never apply
        // together. Hunger 7 and 8 get neither.
        if (hunger <= 2) return 3;      // 0-2 hunger → уровень 3 (голодный)
        if (hunger <= 4) return 2;      // 3-4 hunger → уровень 2 (чуть голоден)
        if (hunger <= 6) return 1;      // 5-6 hunger → уровень 1 (немного голоден)
        return 0;                         // 7+ hunger → нет скорости (нормальный вес)
    }

    /**
     * Рассчитывает уровень замедления (для толстых)
     */
    public static int calculateSlownessLevel(int hunger) {
        if (hunger <= 8) return 0;       // 0-8 hunger → нет замедления
        if (hunger <= 12) return 1;     // 9-12 hunger → уровень 1
        if (hunger <= 16) return 2;     // 13-16 hunger → уровень 2
        return 3;                          // 17+ hunger → уровень 3 (макс)
    }

    /**
     * Рассчитывает уровень усталости шахтёра
     */
    public static int calculateMiningFatigueLevel(int hunger) {
        // Starts at 7, below slowness, so hunger 7–8 yields fatigue alone. For example, hunger 10
        // gives obesity 3, speed 0, slowness 1 and fatigue 1.
        if (hunger <= 6) return 0;
        if (hunger <= 10) return 1;
        if (hunger <= 14) return 2;
        if (hunger <= 18) return 3;
        return 4;
    }

    /**
     * Получает эмодзи для уровня скорости
     */
    public static String getSpeedEmoji(int level) {
        // Cases cover the 0–3 range returned by calculateSpeedLevel. Other values fall to the
        // default.
        switch (level) {
            case 0: return "§7🚶";
            case 1: return "§a🏃";
            case 2: return "§e⚡";
            case 3: return "§6🚀";
            default: return "§7❓";
        }
    }

    /**
     * Получает эмодзи для уровня замедления
     */
    public static String getSlownessEmoji(int level) {
        switch (level) {
            case 0: return "§a⚡";
            case 1: return "§e🐢";
            case 2: return "§6🐌";
            case 3: return "§c🪨";
            default: return "§7❓";
        }
    }

    /**
     * Получает эмодзи для уровня усталости шахтёра
     */
    public static String getMiningFatigueEmoji(int level) {
        // Levels 0–4 match calculateMiningFatigueLevel. Every branch shows the same symbol, and
        // only the § prefix changes.
        switch (level) {
            case 0: return "§a⛏";
            case 1: return "§e⛏";
            case 2: return "§6⛏";
            case 3: return "§c⛏";
            case 4: return "§4⛏";
            default: return "§7⛏";
        }
    }

    /**
     * Получает эмодзи для уровня ожирения
     */
    public static String getObesityEmoji(int level) {
        // Levels start at 1 here to match calculateObesityLevel. Level 0 hits the default, which
        // has no § prefix.
        switch (level) {
            case 1: return "§7🏃";      // Голодный - бегает быстро
            case 2: return "§a🚶";      // Норма - нормально ходит
            case 3: return "§e🐖";      // Набор веса - медленно ходит
            case 4: return "§6🐷";      // Лёгкое ожирение - совсем медленно
            case 5: return "§c🐘";      // Тяжёлое ожирение - еле двигается
            default: return "❓";
        }
    }

    /**
     * Получает описание уровня
     */
    public static String getObesityDescription(int level) {
        switch (level) {
            case 1: return "§7Голодный → ИЩУ ЕДУ!";
            case 2: return "§aВ норме";
            case 3: return "§eНабираю вес";
            case 4: return "§6Толстею";
            case 5: return "§cОЧЕНЬ ТОЛСТЫЙ!";
            default: return "§7Неизвестно";
        }
    }

    /**
     * Получает строку для отображения эффекта скорости
     */
    public static String getSpeedInfo(int level) {
        // Level 0 returns fixed text, so case 0 of getSpeedEmoji is reached only through direct
        // calls.
        if (level == 0) return "§7🏃 Скорость: §7нет";
        return "§7🏃 Скорость: " + getSpeedEmoji(level) + " §e" + level + " ур.";
    }

    /**
     * Получает строку для отображения эффекта замедления
     */
    public static String getSlownessInfo(int level) {
        // Same level-0 shortcut as getSpeedInfo.
        if (level == 0) return "§7🐌 Замедление: §aнет";
        return "§7🐌 Замедление: " + getSlownessEmoji(level) + " §e" + level + " ур.";
    }

    /**
     * Получает строку для отображения эффекта усталости шахтёра
     */
    public static String getFatigueInfo(int level) {
        // Same level-0 shortcut as getSpeedInfo.
        if (level == 0) return "§7⛏ Усталость: §aнет";
        return "§7⛏ Усталость: " + getMiningFatigueEmoji(level) + " §e" + level + " ур.";
    }
}
