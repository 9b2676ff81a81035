// Stand-in for Mod Menu's ModMenuApi (not the real Mod Menu).
package com.terraformersmc.modmenu.api;

public interface ModMenuApi {
	ConfigScreenFactory<?> getModConfigScreenFactory();
}
