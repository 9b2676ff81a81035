// Stand-in for Fabric Loader's launcher (not the real loader), on the real Mixin library.
package net.fabricmc.loader.launch;

import java.nio.file.Path;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.loader.api.FabricLoader;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

final class Launcher {
	/** {@code --gameDir DIR} (default: the working directory). */
	static void launch(EnvType side, String[] args) throws Exception {
		int dirIndex = List.of(args).indexOf("--gameDir") + 1;
		List<String> mixinConfigs = FabricLoader.getInstance().discoverMods(Path.of(dirIndex > 0 ? args[dirIndex] : ""));

		MixinBootstrap.init();
		mixinConfigs.forEach(Mixins::addConfiguration);
		GameMixinService service = (GameMixinService) MixinService.getService();
		service.phaseConsumer.accept(MixinEnvironment.Phase.DEFAULT);
		MixinEnvironment.getDefaultEnvironment().setSide(side == EnvType.SERVER ? MixinEnvironment.Side.SERVER : MixinEnvironment.Side.CLIENT);

		GameClassLoader gameLoader = new GameClassLoader(service.createTransformer());
		Thread.currentThread().setContextClassLoader(gameLoader);
		FabricLoader.getInstance().startMods(gameLoader);
		// Minecraft's own entry points are net.minecraft.client.main.Main and
		// net.minecraft.server.Main, which Fabric Loader starts, but this stub invokes main on
		// these classes.
		String main = side == EnvType.SERVER ? "net.minecraft.server.MinecraftServer" : "net.minecraft.client.Minecraft";
		gameLoader.loadClass(main).getMethod("main", String[].class).invoke(null, (Object) args);
	}

	/** Game and mod classes, through Mixin's transformer; the loader, Mixin and the libraries stay with the parent. */
	static final class GameClassLoader extends ClassLoader {
		private static final String[] PARENT_PACKAGES = {"java.", "javax.", "jdk.", "sun.", "net.fabricmc.api.", "net.fabricmc.loader.",
			"org.spongepowered.", "org.objectweb.asm.", "org.slf4j.", "com.google."};

		private final IMixinTransformer transformer;

		GameClassLoader(IMixinTransformer transformer) {
			super(GameClassLoader.class.getClassLoader());
			this.transformer = transformer;
		}

		@Override
		protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
			for (String prefix : PARENT_PACKAGES) {
				if (name.startsWith(prefix)) {
					return super.loadClass(name, resolve);
				}
			}
			synchronized (getClassLoadingLock(name)) {
				Class<?> loaded = findLoadedClass(name);
				if (loaded == null) {
					byte[] bytes = transformer.transformClassBytes(name, name, GameMixinService.readClass(name));
					loaded = defineClass(name, bytes, 0, bytes.length);
				}
				return loaded;
			}
		}
	}
}
