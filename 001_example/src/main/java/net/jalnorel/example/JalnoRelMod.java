package net.jalnorel.example;

import java.util.UUID;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.jalnorel.example.quiz.QuizCommand;
import net.minecraft.class_2561;

public class JalnoRelMod implements ModInitializer {

    @Override
    public void onInitialize() {
        System.out.println("[JalnoRel] === NEW VERSION 1.2.0 STARTING ===");
        
        // Регистрация команд
        JalnoRelCommands.register();
        QuizCommand.register();
        
        // Регистрация обработчиков событий
        JalnoRelTickHandler.register();
        registerRespawnHandler();
        registerDisconnectHandler();
        
        System.out.println("[JalnoRel] === ALL HANDLERS REGISTERED ===");
    }

    /**
     * Обработчик респавна игрока
     */
    private void registerRespawnHandler() {
        // Only players in FAT_MODE_PLAYERS are touched. Membership survives death, but every timer
        // is reset.
        ServerPlayerEvents.AFTER_RESPAWN.register((oldPlayer, newPlayer, alive) -> {
            UUID playerId = newPlayer.method_5667();
            System.out.println("[JalnoRel] Respawn detected: " + newPlayer.method_5477().getString() + 
                             " inMode=" + JalnoRelState.FAT_MODE_PLAYERS.contains(playerId));
            
            if (JalnoRelState.FAT_MODE_PLAYERS.contains(playerId)) {
                // Сбрасываем все состояния кроме FAT_MODE_PLAYERS
                JalnoRelState.LAST_FATIGUE_TICK.put(playerId, newPlayer.field_6012);
                // With these entries gone, the tick handler's null checks fire on the next tick,
                // so effects and the status message go out at once.
                JalnoRelState.LAST_HUNGER_TICK.remove(playerId);
                JalnoRelState.LAST_MESSAGE_TICK.remove(playerId);
                JalnoRelState.LAST_BLOCK_BREAK_TICK.remove(playerId);
                // Without this, checkAndUpdateFatigue would find an active player without the
                // effect and post "Усталость прошла" along with a cooldown.
                JalnoRelState.FATIGUE_ACTIVE_PLAYERS.remove(playerId);
                JalnoRelState.FATIGUE_COOLDOWN_UNTIL.remove(playerId);
                JalnoRelState.MESSAGE_CACHE.remove(playerId);
                JalnoRelState.CACHE_TICK.remove(playerId);
                JalnoRelState.MESSAGE_CACHE_TIME.remove(playerId);
                
                // Применяем эффекты заново
                JalnoRelEffects.updatePlayerEffects(newPlayer);
                
                newPlayer.method_7353(class_2561.method_43470("§6💪 Жир вернулся после смерти!"), false);
            }
        });
    }

    /**
     * Обработчик отключения игрока
     */
    private void registerDisconnectHandler() {
        // FAT_MODE_PLAYERS and the fatigue maps are kept, so mode and fatigue carry over to a
        // reconnect.
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> {
            UUID playerId = handler.method_32311().method_5667();
            JalnoRelState.LAST_HUNGER_TICK.remove(playerId);
            JalnoRelState.LAST_MESSAGE_TICK.remove(playerId);
            JalnoRelState.LAST_BLOCK_BREAK_TICK.remove(playerId);
            JalnoRelState.MESSAGE_CACHE.remove(playerId);
            JalnoRelState.CACHE_TICK.remove(playerId);
            JalnoRelState.MESSAGE_CACHE_TIME.remove(playerId);
        });
    }
}
