// Part of the Fabric Loader stand-in (not the real loader): loads game and mod classes itself,
// passing their bytes through Mixin's transformer; the loader, Mixin, ASM and the libraries stay
// with the parent.
package net.fabricmc.loader.launch;

import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

final class GameClassLoader extends ClassLoader {

	private static final String[] PARENT_PACKAGES = {"java.", "javax.", "jdk.", "sun.", "net.fabricmc.api.", "net.fabricmc.loader.",
		"org.spongepowered.", "org.objectweb.asm.", "org.slf4j.", "com.google."};

	private final IMixinTransformer transformer;

	GameClassLoader(ClassLoader parent, IMixinTransformer transformer) {
		super(parent);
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
				byte[] bytes = GameMixinService.readClass(name);
				if (bytes == null) {
					throw new ClassNotFoundException(name);
				}
				bytes = transformer.transformClassBytes(name, name, bytes);
				loaded = defineClass(name, bytes, 0, bytes.length);
			}
			return loaded;
		}
	}
}
