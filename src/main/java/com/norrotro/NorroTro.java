/*
 * Mod entrypoint: loads the config at startup and logs its frequency against vanilla, registers
 * the /norrotro command tree on each command registration event, and re-reads the config each time
 * a server starts so file edits made between worlds apply.
 */
package com.norrotro;

import com.norrotro.command.NorroTroCommand;
import com.norrotro.config.NorroTroConfig;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Common entrypoint. Loads the config and registers the {@code /norrotro}
 * command.
 */
public class NorroTro implements ModInitializer {

    public static final String MOD_ID = "norrotro";
    public static final Logger LOGGER = LoggerFactory.getLogger("NorroTro");

    @Override
    public void onInitialize() {
        // load() publishes the result as the shared instance and writes a default file if none
        // exists.
        NorroTroConfig config = NorroTroConfig.load();
        LOGGER.info("[NorroTro] Ready — stony_peaks frequency {}/100 (vanilla is {})",
                config.frequency(), NorroTroConfig.VANILLA_FREQUENCY);

        CommandRegistrationCallback.EVENT.register(
                (dispatcher, registryAccess, environment) -> NorroTroCommand.register(dispatcher));

        // Re-read the config file whenever a server starts.
        ServerLifecycleEvents.SERVER_STARTING.register(server -> NorroTroConfig.load());
    }
}
