/*
 * A lookup from name to class over one shared, insertion-ordered map. findClass returns the entry
 * or null when nothing was put under that name. Nothing here fills the map; callers put entries
 * through getClassMap or the public classMap, which both give the same mutable map.
 */
package adsdk.core.ads.impl.registry;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.JvmStatic;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.ads.tip.config.StringDecoder;

public final class ClassRegistry {
    @NotNull
    public static final ClassRegistry INSTANCE = new ClassRegistry();
    @NotNull
    public static final Map<String,Class<?>> classMap = new LinkedHashMap<String,Class<?>>();

    @JvmStatic
    @Nullable
    public static final Class<?> findClass(@NotNull String customClassName) {
        // Throws when the name is null, before the lookup runs.
        Intrinsics.checkNotNullParameter(customClassName, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return classMap.get(customClassName);
    }

    @NotNull
    public final Map<String,Class<?>> getClassMap() {
        // Returns the shared map itself, so changes through it are seen by findClass.
        return classMap;
    }

}
