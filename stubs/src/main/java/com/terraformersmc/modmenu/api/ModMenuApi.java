// Stand-in for Mod Menu's ModMenuApi (not the real Mod Menu): the "modmenu" entrypoint, whose
// factory Configure calls.
package com.terraformersmc.modmenu.api;

public interface ModMenuApi {

	ConfigScreenFactory<?> getModConfigScreenFactory();
}
