// Stand-in for Fabric Loader's server main class (not the real loader).
package net.fabricmc.loader.launch;

import net.fabricmc.api.EnvType;

public final class ServerLauncher {
	public static void main(String[] args) throws Exception {
		Launcher.launch(EnvType.SERVER, args);
	}
}
