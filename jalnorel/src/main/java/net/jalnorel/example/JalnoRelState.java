/*
 * Shared per-player state of the fat mode, held as static concurrent collections keyed by player
 * UUID, plus timing constants in server ticks. JalnoRelTickHandler and the respawn and disconnect
 * listeners read and write these directly, and the tick values stored are field_6012 readings of
 * that player.
 */
package net.jalnorel.example;

import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;

import net.minecraft.class_2561;

public final class JalnoRelState {
    private JalnoRelState() {}

    // Константы
    public static final int TICK_INTERVAL_HUNGER = 200;
    public static final int TICK_INTERVAL_MESSAGE = 100;
    public static final int TICK_INTERVAL_FATIGUE = 12000;  
    public static final int TICK_DURATION_FATIGUE = 100;   
    /**
     * After fatigue ends, the tick handler stores field_6012 + 1200 in FATIGUE_COOLDOWN_UNTIL.
     */
    public static final int FATIGUE_COOLDOWN_TICKS = 1200; 
    public static final int BLOCK_BREAK_INTERVAL = 20;     
    /**
     * The warning starts 600 ticks before TICK_INTERVAL_FATIGUE, from 11400 ticks since the last
     * fatigue.
     */
    public static final int FATIGUE_WARNING_TICKS = 600;    

    // Состояния игроков
    public static final Set<UUID> FAT_MODE_PLAYERS = new ConcurrentSkipListSet<>();
    public static final Set<UUID> FATIGUE_ACTIVE_PLAYERS = new ConcurrentSkipListSet<>();
    
    public static final Map<UUID, Integer> LAST_HUNGER_TICK = new ConcurrentHashMap<>();
    public static final Map<UUID, Integer> LAST_MESSAGE_TICK = new ConcurrentHashMap<>();
    public static final Map<UUID, Integer> LAST_FATIGUE_TICK = new ConcurrentHashMap<>();
    public static final Map<UUID, Integer> FATIGUE_COOLDOWN_UNTIL = new ConcurrentHashMap<>();
    public static final Map<UUID, Integer> LAST_BLOCK_BREAK_TICK = new ConcurrentHashMap<>();

    // Кэш сообщений
    public static final Map<UUID, class_2561> MESSAGE_CACHE = new ConcurrentHashMap<>();
    public static final Map<UUID, Integer> CACHE_TICK = new ConcurrentHashMap<>();
    /**
     * Holds System.currentTimeMillis readings; cleanupCache drops an id's cache entries once now
     * minus this value exceeds 30000 ms.
     */
    public static final Map<UUID, Long> MESSAGE_CACHE_TIME = new ConcurrentHashMap<>();
}
