// Stand-in for Fabric Loader's client main class (not the real loader).
package net.fabricmc.loader.launch;

import net.fabricmc.api.EnvType;

public final class ClientLauncher {
	public static void main(String[] args) throws Exception {
		Launcher.launch(EnvType.CLIENT, args);
	}
}
