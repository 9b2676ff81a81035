// Stand-in for Fabric Loader's launcher (not the real loader): reads the mods, hands their mixin
// configs to the real Mixin library, loads game and mod classes through Mixin's transformer, runs
// the "main" entrypoints and starts the stand-in server or client.
package net.fabricmc.loader.launch;

import java.nio.file.Path;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.loader.api.FabricLoader;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.service.MixinService;

final class Launcher {

	private Launcher() {
	}

	/** Arguments: {@code --gameDir DIR} (default: the working directory); all are handed on to the game. */
	static void launch(EnvType side, String[] args) throws Exception {
		Path gameDir = Path.of("");
		for (int i = 0; i + 1 < args.length; i++) {
			if (args[i].equals("--gameDir")) {
				gameDir = Path.of(args[i + 1]);
			}
		}
		FabricLoader loader = FabricLoader.getInstance();
		List<String> mixinConfigs = loader.discoverMods(gameDir);

		MixinBootstrap.init();
		mixinConfigs.forEach(Mixins::addConfiguration);
		GameMixinService service = (GameMixinService) MixinService.getService();
		service.enterDefaultPhase();
		MixinEnvironment.getDefaultEnvironment().setSide(side == EnvType.SERVER ? MixinEnvironment.Side.SERVER : MixinEnvironment.Side.CLIENT);

		GameClassLoader gameLoader = new GameClassLoader(Launcher.class.getClassLoader(), service.createTransformer());
		Thread.currentThread().setContextClassLoader(gameLoader);
		loader.startMods(gameLoader);
		String main = side == EnvType.SERVER ? "net.minecraft.server.MinecraftServer" : "net.minecraft.client.Minecraft";
		gameLoader.loadClass(main).getMethod("main", String[].class).invoke(null, (Object) args);
	}
}
