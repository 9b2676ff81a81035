// Stand-in for Fabric API's ServerLifecycleEvents (not the real API).
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.server.MinecraftServer;

public final class ServerLifecycleEvents {

	/** Fired by the stand-in server after its registries are loaded, before its commands are built. */
	public static final Event<ServerStarting> SERVER_STARTING = new Event<>();

	private ServerLifecycleEvents() {
	}

	@FunctionalInterface
	public interface ServerStarting {

		void onServerStarting(MinecraftServer server);
	}
}
