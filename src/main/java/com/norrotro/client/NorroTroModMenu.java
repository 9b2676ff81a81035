/*
 * Hands Mod Menu a factory that takes the screen to return to and builds the configuration screen
 * with NorroTroConfigScreen.create.
 */
package com.norrotro.client;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Mod Menu entrypoint: its Configure button opens {@link NorroTroConfigScreen}.
 */
@Environment(EnvType.CLIENT)
public class NorroTroModMenu implements ModMenuApi {

    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return NorroTroConfigScreen::create;
    }
}
