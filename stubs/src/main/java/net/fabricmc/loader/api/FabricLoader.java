// Stand-in for Fabric Loader's FabricLoader (not the real loader).
package net.fabricmc.loader.api;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.ModInitializer;

public final class FabricLoader {
	private static final FabricLoader INSTANCE = new FabricLoader();

	private Path gameDir;
	private final List<Map<String, Object>> mods = new ArrayList<>();
	/** Entrypoint objects by entrypoint key, then by mod id. */
	private final Map<String, Map<String, Object>> entrypoints = new HashMap<>();

	public static FabricLoader getInstance() { return INSTANCE; }

	/**
	 * Fails until discoverMods sets gameDir; Fabric Loader always has a config directory.
	 */
	public Path getConfigDir() { return gameDir.resolve("config"); }

	public List<String> getModIds() { return mods.stream().map(mod -> (String) mod.get("id")).toList(); }

	/**
	 * Keyed by mod id and untyped, where Fabric Loader's getEntrypoints takes a type and returns a
	 * list.
	 */
	public Map<String, Object> getEntrypoints(String key) { return entrypoints.getOrDefault(key, Map.of()); }

	/** Reads every fabric.mod.json on the class path; returns the mixin configs they name. */
	@SuppressWarnings("unchecked")
	public List<String> discoverMods(Path gameDir) throws IOException {
		this.gameDir = gameDir;
		List<String> mixinConfigs = new ArrayList<>();
		for (URL url : Collections.list(ClassLoader.getSystemResources("fabric.mod.json"))) {
			try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
				Map<String, Object> mod = new Gson().fromJson(reader, Map.class);
				mods.add(mod);
				mixinConfigs.addAll((List<String>) mod.getOrDefault("mixins", List.of()));
			}
		}
		return mixinConfigs;
	}

	/** Creates every entrypoint object through the game's class loader, then runs the "main" ones. */
	@SuppressWarnings("unchecked")
	public void startMods(ClassLoader gameLoader) throws ReflectiveOperationException {
		for (Map<String, Object> mod : mods) {
			for (Map.Entry<String, List<String>> declared : ((Map<String, List<String>>) mod.getOrDefault("entrypoints", Map.of())).entrySet()) {
				for (String className : declared.getValue()) {
					Object entrypoint = Class.forName(className, true, gameLoader).getConstructor().newInstance();
					entrypoints.computeIfAbsent(declared.getKey(), key -> new HashMap<>()).put((String) mod.get("id"), entrypoint);
				}
			}
		}
		getEntrypoints("main").values().forEach(main -> ((ModInitializer) main).onInitialize());
	}
}
