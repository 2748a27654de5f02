package net.neoforged.fml.loading;

import java.io.*;
import java.net.URL;
import java.nio.file.Path;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.container.*;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.*;
import org.spongepowered.asm.service.*;

/**
 * Stand-in for NeoForge's launcher, and sponge-mixin's service: applies the mod's mixins (client
 * side) in a class loader that transforms the game's and the mod's classes, and starts the game host there.
 */
public class StandInLauncher extends MixinServiceAbstract implements IClassProvider, IClassBytecodeProvider, IGlobalPropertyService {
    private static final ClassLoader PARENT = StandInLauncher.class.getClassLoader();
    /** Classes shared with the launcher rather than defined by the transforming loader. */
    private static final Pattern SHARED = Pattern.compile(
            "(java|javax|jdk|sun|com\\.sun|org\\.spongepowered|org\\.objectweb|org\\.slf4j)\\..*|" + StandInLauncher.class.getName() + ".*");
    private static final Map<IPropertyKey, Object> PROPERTIES = new HashMap<>();
    private static IMixinTransformer transformer;

    public static void main(String[] args) throws Exception {
        run(Path.of(args.length > 0 ? args[0] : "run/world"), new BufferedReader(new InputStreamReader(System.in)), 4);
    }

    /** Starts the game on a world folder, with a console of the given permission level. */
    public static void run(Path world, BufferedReader in, int permissionLevel) throws Exception {
        ClassLoader loader = new ClassLoader(PARENT) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                synchronized (getClassLoadingLock(name)) {
                    Class<?> loaded = findLoadedClass(name);
                    if (loaded != null) {
                        return loaded;
                    }
                    InputStream bytes = SHARED.matcher(name).matches() ? null : PARENT.getResourceAsStream(classFile(name));
                    if (bytes == null) {
                        return super.loadClass(name, resolve);
                    }
                    try (bytes) {
                        byte[] transformed = transformer().transformClassBytes(name, name, bytes.readAllBytes());
                        return defineClass(name, transformed, 0, transformed.length);
                    } catch (IOException e) {
                        throw new ClassNotFoundException(name, e);
                    }
                }
            }
        };
        Class.forName(GameHost.class.getName(), true, loader).getMethod("run", Path.class, BufferedReader.class, int.class)
                .invoke(null, world, in, permissionLevel);
    }

    private static synchronized IMixinTransformer transformer() throws IOException {
        if (transformer == null) {
            MixinBootstrap.init();
            MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
            try (InputStream toml = PARENT.getResourceAsStream("META-INF/neoforge.mods.toml")) {
                // Takes each config = line by pattern and ignores TOML tables; NeoForge reads
                // mixin configs only from [[mixins]] entries.
                Matcher config = Pattern.compile("(?m)^config\\s*=\\s*\"([^\"]+)\"").matcher(new String(toml.readAllBytes()));
                while (config.find()) {
                    Mixins.addConfiguration(config.group(1));
                }
            }
            transformer = ((StandInLauncher) MixinService.getService()).getInternal(IMixinTransformerFactory.class).createTransformer();
        }
        return transformer;
    }

    private static String classFile(String name) {
        return name.replace('.', '/') + ".class";
    }

    public MixinEnvironment.Phase getInitialPhase() {
        return MixinEnvironment.Phase.DEFAULT;
    }

    public String getName() {
        return "StandInLauncher";
    }

    public boolean isValid() {
        return true;
    }

    public IClassProvider getClassProvider() {
        return this;
    }

    public IClassBytecodeProvider getBytecodeProvider() {
        return this;
    }

    public ITransformerProvider getTransformerProvider() {
        return null;
    }

    public IClassTracker getClassTracker() {
        return null;
    }

    public IMixinAuditTrail getAuditTrail() {
        return null;
    }

    public Collection<String> getPlatformAgents() {
        return List.of();
    }

    public IContainerHandle getPrimaryContainer() {
        return new ContainerHandleVirtual(getName());
    }

    public InputStream getResourceAsStream(String name) {
        return PARENT.getResourceAsStream(name);
    }

    public URL[] getClassPath() {
        return new URL[0];
    }

    public Class<?> findClass(String name) throws ClassNotFoundException {
        return findClass(name, true);
    }

    public Class<?> findClass(String name, boolean initialize) throws ClassNotFoundException {
        return Class.forName(name, initialize, PARENT);
    }

    public Class<?> findAgentClass(String name, boolean initialize) throws ClassNotFoundException {
        return findClass(name, initialize);
    }

    public ClassNode getClassNode(String name) throws ClassNotFoundException, IOException {
        return getClassNode(name, true, 0);
    }

    public ClassNode getClassNode(String name, boolean runTransformers) throws ClassNotFoundException, IOException {
        return getClassNode(name, runTransformers, 0);
    }

    /** The class as the class path holds it, untransformed. */
    public ClassNode getClassNode(String name, boolean runTransformers, int readerFlags) throws ClassNotFoundException, IOException {
        // runTransformers is ignored here; Mixin's interface uses it to ask for transformed bytes
        // when true.
        try (InputStream in = PARENT.getResourceAsStream(classFile(name))) {
            if (in == null) {
                throw new ClassNotFoundException(name);
            }
            ClassNode node = new ClassNode();
            new ClassReader(in).accept(node, readerFlags);
            return node;
        }
    }

    private record Key(String name) implements IPropertyKey {
    }

    public IPropertyKey resolveKey(String name) {
        return new Key(name);
    }

    @SuppressWarnings("unchecked")
    public <T> T getProperty(IPropertyKey key) {
        return (T) PROPERTIES.get(key);
    }

    public void setProperty(IPropertyKey key, Object value) {
        PROPERTIES.put(key, value);
    }

    @SuppressWarnings("unchecked")
    public <T> T getProperty(IPropertyKey key, T defaultValue) {
        return (T) PROPERTIES.getOrDefault(key, defaultValue);
    }

    public String getPropertyString(IPropertyKey key, String defaultValue) {
        return String.valueOf(PROPERTIES.getOrDefault(key, defaultValue));
    }
}
