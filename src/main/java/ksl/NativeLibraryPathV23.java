package ksl;

import com.obrevo.utils.WLCGShareReflectUtil;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/** Puts a folder first in a class loader's native library path (DexPathList of API 23-24). */
public final class NativeLibraryPathV23 {
	@SuppressWarnings("unchecked")
	public static void installUnchecked(ClassLoader classLoader, File folder) {
		try {
			install(classLoader, folder);
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	static void install(ClassLoader classLoader, File folder) throws Exception {
		Object pathList = WLCGShareReflectUtil.findField(classLoader, "pathList").get(classLoader);
		List<File> all = prepend(pathList, folder);
		Method make = pathList.getClass().getDeclaredMethod("makePathElements", List.class, File.class, List.class);
		make.setAccessible(true);
		Object elements = make.invoke(pathList, all, null, new ArrayList<IllegalStateException>());
		WLCGShareReflectUtil.findField(pathList, "nativeLibraryPathElements").set(pathList, elements);
	}

	/** Moves folder to the front of nativeLibraryDirectories; returns it followed by the system ones. */
	@SuppressWarnings("unchecked")
	static List<File> prepend(Object pathList, File folder) throws Exception {
		Field dirsField = WLCGShareReflectUtil.findField(pathList, "nativeLibraryDirectories");
		List<File> dirs = (List<File>) dirsField.get(pathList);
		if (dirs == null) {
			dirs = new ArrayList<>(2);
		}
		dirs.remove(folder);
		dirs.add(0, folder);
		dirsField.set(pathList, dirs);
		List<File> system = (List<File>) WLCGShareReflectUtil.findField(pathList, "systemNativeLibraryDirectories").get(pathList);
		List<File> all = new ArrayList<>(dirs);
		if (system != null) {
			all.addAll(system);
		}
		return all;
	}
}
